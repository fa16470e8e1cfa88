// Stand-in for the Cainiao LINK SDK's TMS_WAYBILL_GET request (no registry serves it): the sender, cp code and trade orders of a waybill request.
package com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_GET;

import java.util.List;

import com.taobao.pac.sdk.cp.PacRequest;
import com.taobao.pac.sdk.cp.dataobject.response.TMS_WAYBILL_GET.TmsWaybillGetResponse;

public class TmsWaybillGetRequest extends PacRequest<TmsWaybillGetResponse> {
    private String cpCode;
    private UserInfoDto sender;
    private List<TradeOrderInfoDto> tradeOrderInfoDtos;

    public TmsWaybillGetRequest() {
        super("TMS_WAYBILL_GET", TmsWaybillGetResponse.class);
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public void setSender(UserInfoDto sender) {
        this.sender = sender;
    }

    public void setTradeOrderInfoDtos(List<TradeOrderInfoDto> tradeOrderInfoDtos) {
        this.tradeOrderInfoDtos = tradeOrderInfoDtos;
    }
}
