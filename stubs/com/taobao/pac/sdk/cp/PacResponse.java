// Stand-in base of the Cainiao LINK SDK's responses (no registry serves it): success flag and error.
package com.taobao.pac.sdk.cp;

public class PacResponse {
    private boolean success;
    private String errorCode;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
