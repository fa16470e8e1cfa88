/*
 * Holds the reply of the order query: the order id, its waybill numbers and its route labels, all
 * read through getters only. Each RouteLabelInfo pairs a result code with the label data needed to
 * print one waybill.
 */
package site.obvoro.logistics.shunfeng.order.query;

import java.util.List;

/**
 * 顺丰订单结果查询返回的 msgData，字段名即顺丰的 JSON 名
 */
public class SFLaaSOrderQueryResponse {
    private String orderId;
    /**
     * Both lists start as null, and nothing here sets them, so they stay null unless the reply
     * fills them.
     */
    private List<WaybillNoInfo> waybillNoInfoList;
    private List<RouteLabelInfo> routeLabelInfo;

    public String getOrderId() {
        return orderId;
    }

    public List<WaybillNoInfo> getWaybillNoInfoList() {
        return waybillNoInfoList;
    }

    public List<RouteLabelInfo> getRouteLabelInfo() {
        return routeLabelInfo;
    }

    /**
     * 运单号，waybillType 1 为母单，2 为子单
     */
    public static class WaybillNoInfo {
        /**
         * This is a boxed Integer, so a missing type is null; check for null before unboxing it or
         * comparing it to an int.
         */
        private Integer waybillType;
        private String waybillNo;

        public Integer getWaybillType() {
            return waybillType;
        }

        public String getWaybillNo() {
            return waybillNo;
        }
    }

    /**
     * 路由标签，code 为 1000 时 routeLabelData 有效
     */
    public static class RouteLabelInfo {
        /**
         * code is a string, so compare it with "1000" as text.
         */
        private String code;
        private RouteLabelData routeLabelData;

        public String getCode() {
            return code;
        }

        public RouteLabelData getRouteLabelData() {
            return routeLabelData;
        }
    }

    /**
     * 面单打印所需的路由标签数据
     */
    public static class RouteLabelData {
        private String waybillNo;
        private String proCode;
        private String proName;
        private String destRouteLabel;
        private String destTeamCode;
        private String codingMapping;
        private String twoDimensionCode;
        private String abFlag;
        private String codingMappingOut;
        private String sourceTransferCode;

        public String getWaybillNo() {
            return waybillNo;
        }

        public String getProCode() {
            return proCode;
        }

        public String getProName() {
            return proName;
        }

        public String getDestRouteLabel() {
            return destRouteLabel;
        }

        public String getDestTeamCode() {
            return destTeamCode;
        }

        public String getCodingMapping() {
            return codingMapping;
        }

        public String getTwoDimensionCode() {
            return twoDimensionCode;
        }

        public String getAbFlag() {
            return abFlag;
        }

        public String getCodingMappingOut() {
            return codingMappingOut;
        }

        public String getSourceTransferCode() {
            return sourceTransferCode;
        }
    }
}
