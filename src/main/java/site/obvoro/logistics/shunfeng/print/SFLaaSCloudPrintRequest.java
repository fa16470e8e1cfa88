/*
 * Holds the message data of a cloud waybill print request: a template code, a version and a list
 * of documents, one per waybill, each holding the strings printed on it. The class is filled only
 * through setters. None of them checks, trims or converts its argument, so null and empty values
 * are kept as passed. Every value is held as text, counts and flags included.
 */
package site.obvoro.logistics.shunfeng.print;

import java.util.List;

/**
 * 顺丰云打印面单（COM_RECE_CLOUD_PRINT_WAYBILLS）的 msgData，字段名即顺丰的 JSON 名
 */
public class SFLaaSCloudPrintRequest {
    private String templateCode;
    private String version;
    /**
     * One entry per waybill. The list reference is stored as given, so adding to the caller's list
     * afterwards also changes this request.
     */
    private List<Document> documents;

    /**
     * Stores the value without checks; passing null gives the same state as never calling it.
     */
    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDocuments(List<Document> documents) {
        this.documents = documents;
    }

    /**
     * 一张面单的打印数据
     */
    public static class Document {
        /**
         * Waybill number of this entry; every other field of the document describes that same
         * waybill.
         */
        private String masterWaybillNo;
        private String isPrintLogo;
        private String systemSource;
        /**
         * Held as text, so a count is set in its string form, for example "1".
         */
        private String printNum;
        private String printDateTime;
        private String agingText;
        private String productName;
        private String destRouteLabel;
        private String destTeamCode;
        private String fromName;
        private String fromPhone;
        private String fromAddress;
        private String toName;
        private String toPhone;
        private String toAddress;
        private String payment;
        private String codingMapping;
        private String twoDimensionCode;
        private String abFlag;
        private String codingMappingOut;
        private String remark;
        private String sourceTransferCode;
        /**
         * Stored by reference, like the documents list: changing the caller's array after the call
         * changes what this document holds.
         */
        private String[] printIcons;

        public void setMasterWaybillNo(String masterWaybillNo) {
            this.masterWaybillNo = masterWaybillNo;
        }

        public void setIsPrintLogo(String isPrintLogo) {
            this.isPrintLogo = isPrintLogo;
        }

        public void setSystemSource(String systemSource) {
            this.systemSource = systemSource;
        }

        public void setPrintNum(String printNum) {
            this.printNum = printNum;
        }

        public void setPrintDateTime(String printDateTime) {
            this.printDateTime = printDateTime;
        }

        public void setAgingText(String agingText) {
            this.agingText = agingText;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setDestRouteLabel(String destRouteLabel) {
            this.destRouteLabel = destRouteLabel;
        }

        public void setDestTeamCode(String destTeamCode) {
            this.destTeamCode = destTeamCode;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public void setFromPhone(String fromPhone) {
            this.fromPhone = fromPhone;
        }

        public void setFromAddress(String fromAddress) {
            this.fromAddress = fromAddress;
        }

        public void setToName(String toName) {
            this.toName = toName;
        }

        public void setToPhone(String toPhone) {
            this.toPhone = toPhone;
        }

        public void setToAddress(String toAddress) {
            this.toAddress = toAddress;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public void setCodingMapping(String codingMapping) {
            this.codingMapping = codingMapping;
        }

        public void setTwoDimensionCode(String twoDimensionCode) {
            this.twoDimensionCode = twoDimensionCode;
        }

        public void setAbFlag(String abFlag) {
            this.abFlag = abFlag;
        }

        public void setCodingMappingOut(String codingMappingOut) {
            this.codingMappingOut = codingMappingOut;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSourceTransferCode(String sourceTransferCode) {
            this.sourceTransferCode = sourceTransferCode;
        }

        public void setPrintIcons(String[] printIcons) {
            this.printIcons = printIcons;
        }
    }
}
