// Stand-in for the Taobao TOP SDK's cainiao.waybill.ii.get response (no registry serves it): the waybills issued.
package com.taobao.api.response;

import java.util.List;

import com.taobao.api.TopResponse;

public class CainiaoWaybillIiGetResponse extends TopResponse {
    private List<WaybillCloudPrintResponse> modules;

    public List<WaybillCloudPrintResponse> getModules() {
        return modules;
    }

    public static class WaybillCloudPrintResponse {
        private String objectId;
        private String waybillCode;
        private String printData;

        public String getObjectId() {
            return objectId;
        }

        public String getWaybillCode() {
            return waybillCode;
        }

        public String getPrintData() {
            return printData;
        }
    }
}
