/*
 * Calls an SF service as a signed form post and keeps the outcome on the instance. post builds the
 * fields, signs msgData with the check word and the current time, and sends them to the url in the
 * sf.url setting. It then reads the JSON reply, and getMessage or getResultData give the error or
 * the data. Neither field is cleared when a call starts, so after a failure getResultData still
 * returns the data of an earlier success.
 */
package site.obvoro.logistics.shunfeng.config;

import cn.cerc.db.core.ServerConfig;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.csim.express.service.code.ExpressServiceCodeEnum;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 顺丰丰桥 std/service 调用：表单提交 partnerID、requestID、serviceCode、timestamp、msgDigest、msgData。
 * 成功（apiResultCode 为 A1000）时保留 apiResultData，否则 message 为失败原因。
 */
public class SFLaaSHttpClient {
    private static final Logger log = LoggerFactory.getLogger(SFLaaSHttpClient.class);
    /**
     * One HttpClient is shared by all instances. Its 10-second limit covers connecting, and each
     * request adds its own 30-second limit.
     */
    private static final HttpClient http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
    private final String clientCode;
    private final String checkWord;
    private String message;
    private String resultData;

    public SFLaaSHttpClient(String clientCode, String checkWord) {
        this.clientCode = clientCode;
        this.checkWord = checkWord;
    }

    /**
     * msgDigest = Base64(MD5(URL 编码(msgData + timestamp + checkWord)))
     */
    private static String digest(String msgData, String timestamp, String checkWord) {
        try {
            String text = URLEncoder.encode(msgData + timestamp + checkWord, StandardCharsets.UTF_8);
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(md5);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to support MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    public boolean post(ExpressServiceCodeEnum code, String msgData) {
        // The same timestamp goes into both the timestamp field and the digest, so the two match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> form = new LinkedHashMap<>();
        form.put("partnerID", clientCode);
        form.put("requestID", UUID.randomUUID().toString());
        form.put("serviceCode", code.getCode());
        form.put("timestamp", timestamp);
        form.put("msgDigest", digest(msgData, timestamp, checkWord));
        form.put("msgData", msgData);
        // Each value is URL-encoded for the form body; the keys are plain ASCII and are sent as
        // they are.
        String body = form.entrySet().stream()
                .map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(ServerConfig.getProperty("sf.url")))
                    .timeout(Duration.ofSeconds(30))
                    .header("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8")
                    .POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8))
                    .build();
            HttpResponse<String> response = http.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            JsonObject reply = JsonParser.parseString(response.body()).getAsJsonObject();
            // Any result code other than A1000, including a missing one, counts as failure, and
            // apiErrorMsg becomes the message.
            if (!"A1000".equals(text(reply, "apiResultCode"))) {
                this.message = text(reply, "apiErrorMsg");
                return false;
            }
            this.resultData = text(reply, "apiResultData");
            return true;
        } catch (Exception e) {
            // Sets the interrupt flag again, because send cleared it when it threw, so callers can
            // still see it.
            if (e instanceof InterruptedException)
                Thread.currentThread().interrupt();
            log.error("{} {}", code.getCode(), e.getMessage(), e);
            // Some exceptions carry no message; toString then gives at least the class name.
            this.message = e.getMessage() != null ? e.getMessage() : e.toString();
            return false;
        }
    }

    private static String text(JsonObject json, String key) {
        // A missing key and a JSON null both give ""; a nested object or array would make
        // getAsString throw.
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    public String getMessage() {
        return message;
    }

    public String getResultData() {
        return resultData;
    }
}
