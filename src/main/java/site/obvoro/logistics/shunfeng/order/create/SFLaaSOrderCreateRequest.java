/*
 * Builds the order message as a tree of plain objects. It holds the order's own fields, a list of
 * contacts, a list of cargo lines and a list of added services, each filled through setters. The
 * nested classes contain no logic, and any field left unset stays null. Of the nested classes,
 * only the contact class also has getters, for its contact, tel and address.
 */
package site.obvoro.logistics.shunfeng.order.create;

import java.util.List;

/**
 * 顺丰下单（EXP_RECE_CREATE_ORDER）的 msgData，字段名即顺丰的 JSON 名
 */
public class SFLaaSOrderCreateRequest {
    private String language;
    private String orderId;
    private String monthlyCard;
    private String cargoDesc;
    /**
     * Boxed types let a count or type id stay null when not set, where a plain int would default
     * to 0.
     */
    private Integer parcelQty;
    /**
     * Takes the int from an SFExpressTypeType, such as 2 from getCode.
     */
    private Integer expressTypeId;
    private String remark;
    private String attrName;
    private String attrVal;
    /**
     * The lists are stored as given rather than copied, so later changes to the caller's list show
     * up here.
     */
    private List<ContactInfo> contactInfoList;
    private List<CargoDetail> cargoDetails;
    private List<Service> serviceList;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setMonthlyCard(String monthlyCard) {
        this.monthlyCard = monthlyCard;
    }

    public void setCargoDesc(String cargoDesc) {
        this.cargoDesc = cargoDesc;
    }

    public void setParcelQty(Integer parcelQty) {
        this.parcelQty = parcelQty;
    }

    public void setExpressTypeId(Integer expressTypeId) {
        this.expressTypeId = expressTypeId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public void setAttrVal(String attrVal) {
        this.attrVal = attrVal;
    }

    public void setContactInfoList(List<ContactInfo> contactInfoList) {
        this.contactInfoList = contactInfoList;
    }

    public void setCargoDetails(List<CargoDetail> cargoDetails) {
        this.cargoDetails = cargoDetails;
    }

    public void setServiceList(List<Service> serviceList) {
        this.serviceList = serviceList;
    }

    /**
     * 收寄双方联系人，contactType 1 为寄件人，2 为收件人
     */
    public static class ContactInfo {
        private Integer contactType;
        private String company;
        private String contact;
        private String tel;
        private String province;
        private String city;
        private String county;
        private String address;

        public void setContactType(Integer contactType) {
            this.contactType = contactType;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContact() {
            return contact;
        }

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * 托寄物明细
     */
    public static class CargoDetail {
        private String name;
        private String unit;
        /**
         * These Double fields accept fractions such as 1.5 and stay null when unset.
         */
        private Double amount;
        private Double count;
        private Double weight;

        public void setName(String name) {
            this.name = name;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        public void setCount(Double count) {
            this.count = count;
        }

        public void setWeight(Double weight) {
            this.weight = weight;
        }
    }

    /**
     * 增值服务，如保价 INSURE
     */
    public static class Service {
        /**
         * Both name and value are strings, so a numeric value such as an insured amount is passed
         * as text, for example "2000".
         */
        private String name;
        private String value;

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
