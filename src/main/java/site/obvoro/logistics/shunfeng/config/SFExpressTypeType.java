/*
 * Maps each product type to the int sent to SF; getCode returns 2 for the one constant.
 */
package site.obvoro.logistics.shunfeng.config;

/**
 * 顺丰快件产品类别，code 为下单时的 expressTypeId
 */
public enum SFExpressTypeType {
    顺丰标快(2);

    private final int code;

    SFExpressTypeType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
