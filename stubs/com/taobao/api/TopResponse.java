// Stand-in base of the Taobao TOP SDK's responses (no registry serves it): the error, if any, and the raw reply.
package com.taobao.api;

public class TopResponse {
    private String subCode;
    private String subMsg;
    private transient String body;

    public boolean isSuccess() {
        return subCode == null;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public String getBody() {
        return body;
    }

    void setBody(String body) {
        this.body = body;
    }
}
