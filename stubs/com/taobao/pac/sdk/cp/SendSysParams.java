// Stand-in for the Cainiao LINK SDK's SendSysParams (no registry serves it): the caller's from-code (its token).
package com.taobao.pac.sdk.cp;

public class SendSysParams {
    private String fromCode;

    public String getFromCode() {
        return fromCode;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }
}
