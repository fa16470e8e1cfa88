// Stand-in for the Taobao TOP SDK's cainiao.waybill.ii.search request (no registry serves it): the cp code whose subscription is asked for.
package com.taobao.api.request;

import com.taobao.api.TopRequest;
import com.taobao.api.response.CainiaoWaybillIiSearchResponse;

public class CainiaoWaybillIiSearchRequest extends TopRequest<CainiaoWaybillIiSearchResponse> {
    private String cpCode;

    public CainiaoWaybillIiSearchRequest() {
        super("cainiao.waybill.ii.search", CainiaoWaybillIiSearchResponse.class);
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }
}
