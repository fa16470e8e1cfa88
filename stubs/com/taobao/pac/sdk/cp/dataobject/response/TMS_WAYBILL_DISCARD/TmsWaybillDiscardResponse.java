// Stand-in for the Cainiao LINK SDK's TMS_WAYBILL_DISCARD response (no registry serves it): whether the waybill was discarded.
package com.taobao.pac.sdk.cp.dataobject.response.TMS_WAYBILL_DISCARD;

import com.taobao.pac.sdk.cp.PacResponse;

public class TmsWaybillDiscardResponse extends PacResponse {
}
