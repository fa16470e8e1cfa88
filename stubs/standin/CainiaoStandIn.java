// Stand-in for Cainiao LINK's and Taobao TOP's waybill servers (not to be had here): checks the caller, issues, discards and cancels waybills in memory, answers subscriptions.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.taobao.api.DefaultTaobaoClient;
import com.taobao.pac.sdk.cp.PacClient;

public class CainiaoStandIn {
    /**
     * Each issued code is the cp code followed by the next value of this counter, not a number
     * from a carrier's own ranges.
     */
    private final AtomicLong serial = new AtomicLong(7_000_000_000L);
    // issued waybills, as "owner|cpCode|waybillCode"; the owner is the LINK token or the TOP session
    private final Set<String> waybills = ConcurrentHashMap.newKeySet();
    private final Properties settings;

    private CainiaoStandIn(Properties settings) {
        this.settings = settings;
    }

    public static void register(HttpServer server, Properties settings) {
        CainiaoStandIn standIn = new CainiaoStandIn(settings);
        server.createContext("/link/gateway",
                exchange -> reply(exchange, standIn::link, message -> linkError("S04", message)));
        server.createContext("/top/router/rest",
                exchange -> reply(exchange, standIn::top, message -> topError("isv.invalid-parameter", message)));
    }

    /** Answers the work's reply, or a request it cannot read refused with the protocol's error reply. */
    private static void reply(HttpExchange exchange, Function<JsonObject, JsonObject> work,
            Function<String, JsonObject> refuse) throws IOException {
        String out;
        try {
            String in = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            out = work.apply(JsonParser.parseString(in).getAsJsonObject()).toString();
        } catch (RuntimeException e) {
            out = refuse.apply("bad request: " + e.getMessage()).toString();
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** LINK: msg_type, logistics_interface, logistic_provider_id (the token), app_key, data_digest. */
    private JsonObject link(JsonObject in) {
        String content = text(in, "logistics_interface");
        String secret = settings.getProperty("cainiao.link.app." + text(in, "app_key"));
        if (secret == null || !PacClient.digest(content + secret).equals(text(in, "data_digest")))
            return linkError("S01", "非法的数字签名");
        String token = text(in, "logistic_provider_id");
        if (!list("cainiao.link.tokens").contains(token))
            return linkError("S02", "token 无效或已过期：" + token);
        JsonObject params = JsonParser.parseString(content).getAsJsonObject();
        JsonObject out = new JsonObject();
        switch (text(in, "msg_type")) {
            case "TMS_WAYBILL_GET" -> out.add("waybillCloudPrintResponseList", issue(token, params));
            case "TMS_WAYBILL_DISCARD" -> {
                if (!discard(token, params))
                    return linkError("W02", "面单不存在或已回收：" + text(params, "waybillCode"));
            }
            case "TMS_WAYBILL_SUBSCRIPTION_QUERY" -> {
                // the token was accepted above: nothing more to answer
            }
            default -> {
                return linkError("S03", "不支持的消息类型：" + text(in, "msg_type"));
            }
        }
        out.addProperty("success", true);
        return out;
    }

    /** TOP: method, session, app_key, param_json, sign. */
    private JsonObject top(JsonObject in) {
        String params = text(in, "param_json");
        String secret = settings.getProperty("cainiao.top.app." + text(in, "app_key"));
        if (secret == null || !DefaultTaobaoClient.sign(params + secret).equals(text(in, "sign")))
            return topError("isv.invalid-signature", "非法的签名");
        String session = text(in, "session");
        if (settings.getProperty("cainiao.top.session." + session) == null)
            return topError("isv.invalid-session", "无效的 session：" + session);
        List<String> subscribed = list("cainiao.top.session." + session);
        JsonObject req = JsonParser.parseString(params).getAsJsonObject();
        JsonObject out = new JsonObject();
        switch (text(in, "method")) {
            case "cainiao.waybill.ii.search" -> {
                // a cp code not subscribed gets no list at all
                if (subscribed.contains(text(req, "cpCode"))) {
                    JsonObject info = new JsonObject();
                    info.addProperty("cpCode", text(req, "cpCode"));
                    JsonArray cols = new JsonArray();
                    cols.add(info);
                    out.add("waybillApplySubscriptionCols", cols);
                }
            }
            case "cainiao.waybill.ii.get" -> {
                JsonObject apply = req.getAsJsonObject("paramWaybillCloudPrintApplyNewRequest");
                if (!subscribed.contains(text(apply, "cpCode")))
                    return topError("isv.not-subscribed", "店铺未订购该物流公司的电子面单：" + text(apply, "cpCode"));
                out.add("modules", issue(session, apply));
            }
            case "cainiao.waybill.ii.cancel" -> {
                if (!discard(session, req))
                    return topError("isv.waybill-not-exist", "面单不存在或已取消：" + text(req, "waybillCode"));
                out.addProperty("cancelResult", true);
            }
            default -> {
                return topError("isv.invalid-method", "不支持的方法：" + text(in, "method"));
            }
        }
        return out;
    }

    /** One waybill code per trade order, echoing its objectId, with print data for its template. */
    private JsonArray issue(String owner, JsonObject apply) {
        String cpCode = text(apply, "cpCode");
        if (cpCode.isEmpty())
            throw new IllegalArgumentException("cpCode is empty");
        JsonArray list = new JsonArray();
        // No quantity is drawn down per order here, so issuing never runs out, unlike a real
        // subscription.
        for (JsonElement item : apply.getAsJsonArray("tradeOrderInfoDtos")) {
            JsonObject order = item.getAsJsonObject();
            String code = cpCode + serial.incrementAndGet();
            waybills.add(owner + "|" + cpCode + "|" + code);
            JsonObject data = new JsonObject();
            data.addProperty("waybillCode", code);
            data.addProperty("cpCode", cpCode);
            data.add("sender", apply.get("sender"));
            data.add("recipient", order.get("recipient"));
            data.add("packageInfo", order.get("packageInfo"));
            JsonObject print = new JsonObject();
            print.addProperty("templateURL", text(order, "templateUrl"));
            print.add("data", data);
            JsonObject one = new JsonObject();
            one.addProperty("objectId", text(order, "objectId"));
            one.addProperty("waybillCode", code);
            // printData is the plain JSON of the template URL and the waybill data, not the
            // encrypted content the real cloud print service returns.
            one.addProperty("printData", print.toString());
            list.add(one);
        }
        return list;
    }

    private boolean discard(String owner, JsonObject req) {
        return waybills.remove(owner + "|" + text(req, "cpCode") + "|" + text(req, "waybillCode"));
    }

    private List<String> list(String key) {
        return Arrays.asList(settings.getProperty(key, "").split("\\s*,\\s*"));
    }

    private static String text(JsonObject obj, String key) {
        JsonElement value = obj.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject linkError(String code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("success", false);
        out.addProperty("errorCode", code);
        out.addProperty("errorMsg", message);
        return out;
    }

    private static JsonObject topError(String code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("subCode", code);
        out.addProperty("subMsg", message);
        return out;
    }
}
