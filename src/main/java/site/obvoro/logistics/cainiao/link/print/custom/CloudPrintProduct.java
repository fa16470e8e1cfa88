/*
 * Describes one goods line printed in a custom area, with every value, quantity included, kept as
 * a string. A product is made either by the six-argument constructor or by the nested Builder. The
 * Builder's fluent setters return the builder itself so calls chain, and build() passes its
 * current values to that constructor. Because build() reads the fields at the moment it is called,
 * one builder can produce several products, and changing it afterwards leaves products already
 * built unchanged.
 */
package site.obvoro.logistics.cainiao.link.print.custom;

public class CloudPrintProduct {
    /**
     * Sequence number; the builder chains in CloudPrintContent.main never set it, so it stays null
     * there.
     */
    private String it;// 货品序号
    private String code;// 货品编码
    private String desc;// 货品描述
    private String location;// 货品货位
    /**
     * Quantity is text, for example "5", so no numeric check or conversion happens here.
     */
    private String num;// 货品数量
    private String property;// 货品特征

    /**
     * Leaves all six fields null; the setters then fill them one by one.
     */
    public CloudPrintProduct() {
    }

    /**
     * Arguments go in field order: it, code, desc, location, num, property. All are strings, so
     * swapping two still compiles without error.
     */
    public CloudPrintProduct(String it, String code, String desc, String location, String num, String property) {
        this.it = it;
        this.code = code;
        this.desc = desc;
        this.location = location;
        this.num = num;
        this.property = property;
    }

    public String getIt() {
        return it;
    }

    public void setIt(String it) {
        this.it = it;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    /**
     * Returns a new builder on every call.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each field has two pairs of accessors, getX/setX and x()/x(value), that read and write the
     * same slot. Mixing styles on one field keeps whichever write came last.
     */
    public static class Builder {
        private String it;
        private String code;
        private String desc;
        private String location;
        private String num;
        private String property;

        public String getIt() {
            return it;
        }

        public Builder setIt(String it) {
            this.it = it;
            return this;
        }

        public String it() {
            return it;
        }

        public Builder it(String it) {
            this.it = it;
            return this;
        }

        public String getCode() {
            return code;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public String code() {
            return code;
        }

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public String getDesc() {
            return desc;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public String desc() {
            return desc;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public String getLocation() {
            return location;
        }

        public Builder setLocation(String location) {
            this.location = location;
            return this;
        }

        public String location() {
            return location;
        }

        public Builder location(String location) {
            this.location = location;
            return this;
        }

        public String getNum() {
            return num;
        }

        public Builder setNum(String num) {
            this.num = num;
            return this;
        }

        public String num() {
            return num;
        }

        public Builder num(String num) {
            this.num = num;
            return this;
        }

        public String getProperty() {
            return property;
        }

        public Builder setProperty(String property) {
            this.property = property;
            return this;
        }

        public String property() {
            return property;
        }

        public Builder property(String property) {
            this.property = property;
            return this;
        }

        /**
         * Fields never set stay null in the product, and Gson's default settings leave those keys
         * out when it is serialized.
         */
        public CloudPrintProduct build() {
            return new CloudPrintProduct(it, code, desc, location, num, property);
        }
    }
}
