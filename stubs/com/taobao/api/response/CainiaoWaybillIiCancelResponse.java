// Stand-in for the Taobao TOP SDK's cainiao.waybill.ii.cancel response (no registry serves it): whether the waybill was cancelled.
package com.taobao.api.response;

import com.taobao.api.TopResponse;

public class CainiaoWaybillIiCancelResponse extends TopResponse {
}
