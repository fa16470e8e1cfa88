// Stand-in for the Cainiao LINK SDK's TMS_WAYBILL_GET TradeOrderInfoDto (no registry serves it): one trade order that asks for a waybill.
package com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_GET;

public class TradeOrderInfoDto {
    private String objectId;
    private String templateUrl;
    private OrderInfoDto orderInfo;
    private PackageInfoDto packageInfo;
    private UserInfoDto recipient;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public void setOrderInfo(OrderInfoDto orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setPackageInfo(PackageInfoDto packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setRecipient(UserInfoDto recipient) {
        this.recipient = recipient;
    }
}
