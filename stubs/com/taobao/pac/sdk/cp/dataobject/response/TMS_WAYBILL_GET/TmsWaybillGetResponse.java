// Stand-in for the Cainiao LINK SDK's TMS_WAYBILL_GET response (no registry serves it): the waybills issued.
package com.taobao.pac.sdk.cp.dataobject.response.TMS_WAYBILL_GET;

import java.util.List;

import com.taobao.pac.sdk.cp.PacResponse;

public class TmsWaybillGetResponse extends PacResponse {
    private List<WaybillCloudPrintResponse> waybillCloudPrintResponseList;

    public List<WaybillCloudPrintResponse> getWaybillCloudPrintResponseList() {
        return waybillCloudPrintResponseList;
    }
}
