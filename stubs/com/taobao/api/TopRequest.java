// Stand-in base of the Taobao TOP SDK's requests (no registry serves it): names the API method and its response class.
package com.taobao.api;

public abstract class TopRequest<T extends TopResponse> {
    private final transient String method;
    private final transient Class<T> responseClass;

    protected TopRequest(String method, Class<T> responseClass) {
        this.method = method;
        this.responseClass = responseClass;
    }

    public String getMethod() {
        return method;
    }

    public Class<T> getResponseClass() {
        return responseClass;
    }
}
