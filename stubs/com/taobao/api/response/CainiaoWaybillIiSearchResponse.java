// Stand-in for the Taobao TOP SDK's cainiao.waybill.ii.search response (no registry serves it): the shop's subscriptions, null when none.
package com.taobao.api.response;

import java.util.List;

import com.taobao.api.TopResponse;

public class CainiaoWaybillIiSearchResponse extends TopResponse {
    private List<WaybillApplySubscriptionInfo> waybillApplySubscriptionCols;

    public List<WaybillApplySubscriptionInfo> getWaybillApplySubscriptionCols() {
        return waybillApplySubscriptionCols;
    }

    public static class WaybillApplySubscriptionInfo {
        private String cpCode;
    }
}
