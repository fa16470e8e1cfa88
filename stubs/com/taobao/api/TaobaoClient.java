// Stand-in for the Taobao TOP SDK's TaobaoClient (no registry serves it): runs a request under a shop's session.
package com.taobao.api;

public interface TaobaoClient {
    <T extends TopResponse> T execute(TopRequest<T> request, String session) throws ApiException;
}
