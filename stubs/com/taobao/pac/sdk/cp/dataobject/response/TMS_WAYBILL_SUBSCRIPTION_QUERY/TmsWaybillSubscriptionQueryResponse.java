// Stand-in for the Cainiao LINK SDK's TMS_WAYBILL_SUBSCRIPTION_QUERY response (no registry serves it): success shows the token was accepted.
package com.taobao.pac.sdk.cp.dataobject.response.TMS_WAYBILL_SUBSCRIPTION_QUERY;

import com.taobao.pac.sdk.cp.PacResponse;

public class TmsWaybillSubscriptionQueryResponse extends PacResponse {
}
