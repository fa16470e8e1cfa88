// Stand-in for the Taobao TOP SDK's cainiao.waybill.ii.cancel request (no registry serves it): the waybill to cancel.
package com.taobao.api.request;

import com.taobao.api.TopRequest;
import com.taobao.api.response.CainiaoWaybillIiCancelResponse;

public class CainiaoWaybillIiCancelRequest extends TopRequest<CainiaoWaybillIiCancelResponse> {
    private String cpCode;
    private String waybillCode;

    public CainiaoWaybillIiCancelRequest() {
        super("cainiao.waybill.ii.cancel", CainiaoWaybillIiCancelResponse.class);
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }
}
