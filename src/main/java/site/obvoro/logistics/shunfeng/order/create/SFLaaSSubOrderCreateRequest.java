/*
 * Holds the order number and parcel count for a child-waybill request; both fields are boxed and
 * stay null until set.
 */
package site.obvoro.logistics.shunfeng.order.create;

public class SFLaaSSubOrderCreateRequest {
    // 订单号
    private String orderId;

    // 申请子单的包裹数
    private Integer parcelQty;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getParcelQty() {
        return parcelQty;
    }

    public void setParcelQty(Integer parcelQty) {
        this.parcelQty = parcelQty;
    }
}
