// Stand-in for the Cainiao LINK SDK's TMS_WAYBILL_DISCARD request (no registry serves it): the waybill to discard.
package com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_DISCARD;

import com.taobao.pac.sdk.cp.PacRequest;
import com.taobao.pac.sdk.cp.dataobject.response.TMS_WAYBILL_DISCARD.TmsWaybillDiscardResponse;

public class TmsWaybillDiscardRequest extends PacRequest<TmsWaybillDiscardResponse> {
    private String cpCode;
    private String waybillCode;

    public TmsWaybillDiscardRequest() {
        super("TMS_WAYBILL_DISCARD", TmsWaybillDiscardResponse.class);
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }
}
