// Stand-in for the Cainiao LINK SDK's TMS_WAYBILL_GET WaybillCloudPrintResponse (no registry serves it): one waybill code with its print data, per trade order.
package com.taobao.pac.sdk.cp.dataobject.response.TMS_WAYBILL_GET;

public class WaybillCloudPrintResponse {
    private String objectId;
    private String waybillCode;
    private String printData;

    public String getObjectId() {
        return objectId;
    }

    public String getWaybillCode() {
        return waybillCode;
    }

    public String getPrintData() {
        return printData;
    }
}
