// Stand-in for SF's SDK service codes (not served by any registry): the five std/service codes the callers use.
package com.sf.csim.express.service.code;

public enum ExpressServiceCodeEnum {
    EXP_RECE_CREATE_ORDER, EXP_RECE_UPDATE_ORDER, EXP_RECE_SEARCH_ORDER_RESP, EXP_RECE_GET_SUB_MAILNO,
    COM_RECE_CLOUD_PRINT_WAYBILLS;

    /** The serviceCode text sent to std/service. */
    public String getCode() {
        return name();
    }
}
