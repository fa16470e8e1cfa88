// Stand-in for the Taobao TOP SDK's DefaultTaobaoClient (no registry serves it): posts a request as JSON to the TOP URL (the carrier stand-in server).
package com.taobao.api;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;

import com.google.gson.Gson;

/**
 * Unlike the real TOP SDK client, which posts form-encoded parameters including timestamp, v and
 * sign_method, and signs the sorted name-value pairs as upper-case hex MD5, this stub posts one
 * JSON object of five fields with a Base64 digest.
 */
public class DefaultTaobaoClient implements TaobaoClient {
    private static final HttpClient http = HttpClient.newHttpClient();
    private final String url;
    private final String appKey;
    private final String appSecret;

    public DefaultTaobaoClient(String url, String appKey, String appSecret) {
        this.url = url;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    /**
     * Posts method, session, app_key, param_json (the request as JSON) and sign = Base64(MD5(param_json +
     * appSecret)); reads the reply as the request's response, its raw text kept as body.
     */
    @Override
    public <T extends TopResponse> T execute(TopRequest<T> request, String session) throws ApiException {
        Gson gson = new Gson();
        String params = gson.toJson(request);
        String body = gson.toJson(Map.of("method", request.getMethod(), "session", String.valueOf(session),
                "app_key", appKey, "param_json", params, "sign", sign(params + appSecret)));
        try {
            HttpResponse<String> reply = http.send(HttpRequest.newBuilder(URI.create(url))
                    .header("Content-Type", "application/json; charset=utf-8")
                    .POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                    HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            if (reply.statusCode() != 200)
                throw new ApiException("TOP HTTP " + reply.statusCode() + ": " + reply.body(), null);
            T response = gson.fromJson(reply.body(), request.getResponseClass());
            response.setBody(reply.body());
            return response;
        } catch (IOException e) {
            throw new ApiException(e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ApiException(e.getMessage(), e);
        }
    }

    public static String sign(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return Base64.getEncoder().encodeToString(md5.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
