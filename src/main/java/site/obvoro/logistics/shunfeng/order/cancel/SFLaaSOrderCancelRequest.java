/*
 * Carries the deal type and order id for that call, set through setters; any field left unset
 * stays null.
 */
package site.obvoro.logistics.shunfeng.order.cancel;

/**
 * 顺丰订单确认/取消（EXP_RECE_UPDATE_ORDER）的 msgData
 */
public class SFLaaSOrderCancelRequest {
    private Integer dealType;
    private String orderId;

    public void setDealType(Integer dealType) {
        this.dealType = dealType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
