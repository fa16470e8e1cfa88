// Stand-in base of the Cainiao LINK SDK's requests (no registry serves it): names the message type and its response class.
package com.taobao.pac.sdk.cp;

public abstract class PacRequest<T extends PacResponse> {
    private final transient String msgType;
    private final transient Class<T> responseClass;

    protected PacRequest(String msgType, Class<T> responseClass) {
        this.msgType = msgType;
        this.responseClass = responseClass;
    }

    public String getMsgType() {
        return msgType;
    }

    public Class<T> getResponseClass() {
        return responseClass;
    }
}
