// Stand-in for the Cainiao LINK SDK's PacClient (no registry serves it): posts a message as JSON to the LINK URL (the carrier stand-in server).
package com.taobao.pac.sdk.cp;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import com.google.gson.Gson;

/**
 * Unlike the real LINK client, which posts msg_type, logistics_interface, logistic_provider_id and
 * data_digest as form-encoded fields, this stub wraps them in one JSON body, so only a server that
 * parses JSON can read them.
 */
public class PacClient {
    private static final HttpClient http = HttpClient.newHttpClient();
    private final String url;
    private final String appKey;
    private final String secretKey;

    public PacClient(String url, String appKey, String secretKey) {
        this.url = url;
        this.appKey = appKey;
        this.secretKey = secretKey;
    }

    /**
     * Posts msg_type, logistics_interface (the request as JSON), logistic_provider_id (the from-code), app_key
     * and data_digest = Base64(MD5(logistics_interface + secretKey)); reads the reply as the request's response.
     */
    public <T extends PacResponse> T send(PacRequest<T> request, SendSysParams params) {
        Gson gson = new Gson();
        String content = gson.toJson(request);
        String body = gson.toJson(Map.of("msg_type", request.getMsgType(), "logistics_interface", content,
                "logistic_provider_id", String.valueOf(params.getFromCode()), "app_key", appKey,
                "data_digest", digest(content + secretKey)));
        try {
            HttpResponse<String> reply = http.send(HttpRequest.newBuilder(URI.create(url))
                    .header("Content-Type", "application/json; charset=utf-8")
                    .POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                    HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            if (reply.statusCode() != 200)
                throw new IllegalStateException("LINK HTTP " + reply.statusCode() + ": " + reply.body());
            return gson.fromJson(reply.body(), request.getResponseClass());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public static String digest(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return Base64.getEncoder().encodeToString(md5.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
