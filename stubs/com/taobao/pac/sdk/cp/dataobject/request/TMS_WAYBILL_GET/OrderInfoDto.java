// Stand-in for the Cainiao LINK SDK's TMS_WAYBILL_GET OrderInfoDto (no registry serves it): the order channel and the order numbers.
package com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_GET;

import java.util.List;

public class OrderInfoDto {
    private String orderChannelsType;
    private List<String> tradeOrderList;

    public void setOrderChannelsType(String orderChannelsType) {
        this.orderChannelsType = orderChannelsType;
    }

    public void setTradeOrderList(List<String> tradeOrderList) {
        this.tradeOrderList = tradeOrderList;
    }
}
