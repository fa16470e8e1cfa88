// Stand-in for the Cainiao LINK SDK's TMS_WAYBILL_SUBSCRIPTION_QUERY request (no registry serves it): asks for the token's subscriptions; it has no fields.
package com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_SUBSCRIPTION_QUERY;

import com.taobao.pac.sdk.cp.PacRequest;
import com.taobao.pac.sdk.cp.dataobject.response.TMS_WAYBILL_SUBSCRIPTION_QUERY.TmsWaybillSubscriptionQueryResponse;

public class TmsWaybillSubscriptionQueryRequest extends PacRequest<TmsWaybillSubscriptionQueryResponse> {
    public TmsWaybillSubscriptionQueryRequest() {
        super("TMS_WAYBILL_SUBSCRIPTION_QUERY", TmsWaybillSubscriptionQueryResponse.class);
    }
}
