// Stand-in for SF Express's servers (not to be had here): std/service with an in-memory store of orders, waybills and prints.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SfStandIn {
    private final Properties settings;
    /**
     * Orders, waybills and prints live only in memory and are lost when the server stops.
     */
    private final Map<String, JsonObject> orders = new HashMap<>(); // partnerID/orderId -> order
    private final Map<String, String> waybills = new HashMap<>(); // waybillNo -> partnerID/orderId
    private final JsonArray prints = new JsonArray();
    /**
     * Waybill numbers are SF followed by this counter, seeded from the clock at start, not numbers
     * from SF's own allocation.
     */
    private final AtomicLong serial = new AtomicLong(System.currentTimeMillis());

    private SfStandIn(Properties settings) {
        this.settings = settings;
    }

    /** Serves std/service at /sf/std/service and the recorded cloud prints at GET /sf/prints. */
    public static void register(HttpServer server, Properties settings) {
        SfStandIn sf = new SfStandIn(settings);
        server.createContext("/sf/std/service", sf::service);
        server.createContext("/sf/prints", ex -> {
            synchronized (sf) {
                reply(ex, sf.prints.toString());
            }
        });
    }

    private synchronized void service(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2)
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String partner = form.getOrDefault("partnerID", "");
        String checkWord = settings.getProperty("sf.partner." + partner);
        String msgData = form.getOrDefault("msgData", "");
        JsonObject answer = new JsonObject();
        answer.addProperty("apiResponseID", UUID.randomUUID().toString());
        if (checkWord == null) {
            api(answer, "A1001", "合作伙伴编码 " + partner + " 不存在");
        } else if (!digest(msgData + form.get("timestamp") + checkWord).equals(form.get("msgDigest"))) {
            api(answer, "A1001", "数字签名无效（msgDigest）");
        } else {
            JsonObject msg;
            try {
                msg = JsonParser.parseString(msgData).getAsJsonObject();
            } catch (RuntimeException e) {
                reply(ex, api(answer, "A1003", "msgData 不是 JSON 对象").toString());
                return;
            }
            JsonObject result = switch (form.getOrDefault("serviceCode", "")) {
                case "EXP_RECE_CREATE_ORDER" -> create(partner, msg);
                case "EXP_RECE_SEARCH_ORDER_RESP" -> search(partner, msg);
                case "EXP_RECE_UPDATE_ORDER" -> update(partner, msg);
                case "EXP_RECE_GET_SUB_MAILNO" -> subMailNo(partner, msg);
                case "COM_RECE_CLOUD_PRINT_WAYBILLS" -> print(partner, msg);
                default -> null;
            };
            if (result == null)
                api(answer, "A1003", "未知服务 " + form.get("serviceCode"));
            else
                api(answer, "A1000", null).addProperty("apiResultData", result.toString());
        }
        reply(ex, answer.toString());
    }

    private JsonObject create(String partner, JsonObject msg) {
        String orderId = text(msg, "orderId");
        if (orderId.isEmpty())
            return fail("E0001", "orderId 不能为空");
        if (orders.containsKey(partner + "/" + orderId))
            return fail("E0002", "订单号 " + orderId + " 重复下单");
        String product = msg.has("expressTypeId") ? settings.getProperty("sf.product." + text(msg, "expressTypeId")) : null;
        if (product == null)
            return fail("E0007", "不支持的产品类型 " + text(msg, "expressTypeId"));
        JsonObject sender = new JsonObject(), recipient = new JsonObject();
        if (msg.has("contactInfoList"))
            for (JsonElement item : msg.getAsJsonArray("contactInfoList")) {
                JsonObject contact = item.getAsJsonObject();
                if ("1".equals(text(contact, "contactType")))
                    sender = contact;
                else if ("2".equals(text(contact, "contactType")))
                    recipient = contact;
            }
        // route label data derived from the product and the two addresses
        JsonObject label = new JsonObject();
        label.addProperty("proCode", "T" + text(msg, "expressTypeId"));
        label.addProperty("proName", product);
        label.addProperty("destRouteLabel", text(recipient, "province") + text(recipient, "city"));
        // The team code is only the recipient address's hash taken mod 1000 and zero-padded (a
        // hash of -1234 gives 766), not SF's routing lookup.
        label.addProperty("destTeamCode", String.format("%03d", Math.floorMod(text(recipient, "address").hashCode(), 1000)));
        label.addProperty("codingMapping", text(recipient, "county"));
        // abFlag is A for every order, whatever the addresses are.
        label.addProperty("abFlag", "A");
        label.addProperty("codingMappingOut", text(sender, "city"));
        label.addProperty("sourceTransferCode", text(sender, "province"));
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("cancelled", false);
        order.add("waybillNoInfoList", new JsonArray());
        order.add("label", label);
        orders.put(partner + "/" + orderId, order);
        issue(partner, order, 1);
        return ok(view(order));
    }

    private JsonObject search(String partner, JsonObject msg) {
        JsonObject order = orders.get(partner + "/" + text(msg, "orderId"));
        JsonObject refused = refuse(order, msg);
        return refused != null ? refused : ok(view(order));
    }

    private JsonObject update(String partner, JsonObject msg) {
        JsonObject order = orders.get(partner + "/" + text(msg, "orderId"));
        JsonObject refused = refuse(order, msg);
        if (refused != null)
            return refused;
        String dealType = text(msg, "dealType");
        if (!"1".equals(dealType) && !"2".equals(dealType))
            return fail("E0008", "dealType 无效：" + dealType);
        order.addProperty("cancelled", "2".equals(dealType));
        JsonObject data = new JsonObject();
        data.addProperty("orderId", text(order, "orderId"));
        data.add("waybillNoInfoList", order.get("waybillNoInfoList"));
        data.addProperty("resStatus", Integer.parseInt(dealType));
        return ok(data);
    }

    private JsonObject subMailNo(String partner, JsonObject msg) {
        JsonObject order = orders.get(partner + "/" + text(msg, "orderId"));
        JsonObject refused = refuse(order, msg);
        if (refused != null)
            return refused;
        int parcelQty = msg.has("parcelQty") ? msg.get("parcelQty").getAsInt() : 0;
        if (parcelQty < 1 || parcelQty > 300)
            return fail("E0005", "parcelQty 须在 1 到 300 之间");
        JsonObject data = new JsonObject();
        data.addProperty("orderId", text(order, "orderId"));
        data.add("waybillNoInfoList", issue(partner, order, parcelQty));
        return ok(data);
    }

    private JsonObject print(String partner, JsonObject msg) {
        JsonArray documents = msg.has("documents") ? msg.getAsJsonArray("documents") : new JsonArray();
        JsonObject refused = new JsonObject();
        refused.addProperty("success", false);
        if (text(msg, "templateCode").isEmpty() || documents.isEmpty()) {
            refused.addProperty("errorCode", "E0009");
            refused.addProperty("errorMessage", "templateCode 与 documents 不能为空");
            return refused;
        }
        for (JsonElement document : documents) {
            String waybillNo = text(document.getAsJsonObject(), "masterWaybillNo");
            String key = waybills.get(waybillNo);
            if (key == null || !key.startsWith(partner + "/") || orders.get(key).get("cancelled").getAsBoolean()) {
                refused.addProperty("errorCode", "E0006");
                refused.addProperty("errorMessage", "运单号 " + waybillNo + " 不存在或已取消");
                return refused;
            }
        }
        for (JsonElement document : documents) {
            JsonObject record = new JsonObject();
            record.addProperty("partnerID", partner);
            record.addProperty("templateCode", text(msg, "templateCode"));
            record.addProperty("waybillNo", text(document.getAsJsonObject(), "masterWaybillNo"));
            record.addProperty("printedAt", LocalDateTime.now().toString());
            record.add("document", document);
            // Prints are only recorded here, to be read at GET /sf/prints; no label file is made,
            // unlike SF's cloud print, which returns the printed files.
            prints.add(record);
        }
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.addProperty("requestId", UUID.randomUUID().toString());
        return result;
    }

    /** Issues count new waybill numbers to the order (the first is the master, type 1), returning them. */
    private JsonArray issue(String partner, JsonObject order, int count) {
        JsonArray list = order.getAsJsonArray("waybillNoInfoList"), issued = new JsonArray();
        for (int i = 0; i < count; i++) {
            String waybillNo = "SF" + serial.getAndIncrement();
            JsonObject info = new JsonObject();
            info.addProperty("waybillType", list.isEmpty() ? 1 : 2);
            info.addProperty("waybillNo", waybillNo);
            list.add(info);
            issued.add(info);
            waybills.put(waybillNo, partner + "/" + text(order, "orderId"));
        }
        return issued;
    }

    /** The order's msgData: its waybills, each with its route label. */
    private static JsonObject view(JsonObject order) {
        JsonArray labels = new JsonArray();
        for (JsonElement item : order.getAsJsonArray("waybillNoInfoList")) {
            String waybillNo = text(item.getAsJsonObject(), "waybillNo");
            JsonObject data = order.getAsJsonObject("label").deepCopy();
            data.addProperty("waybillNo", waybillNo);
            data.addProperty("twoDimensionCode", "MMM={'k1':'" + text(data, "destTeamCode") + "','k5':'" + waybillNo + "'}");
            JsonObject label = new JsonObject();
            label.addProperty("code", "1000");
            label.add("routeLabelData", data);
            labels.add(label);
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderId", text(order, "orderId"));
        data.add("waybillNoInfoList", order.get("waybillNoInfoList"));
        data.add("routeLabelInfo", labels);
        return data;
    }

    private static JsonObject refuse(JsonObject order, JsonObject msg) {
        if (order == null)
            return fail("E0003", "订单 " + text(msg, "orderId") + " 不存在");
        if (order.get("cancelled").getAsBoolean())
            return fail("E0004", "订单 " + text(msg, "orderId") + " 已取消");
        return null;
    }

    private static JsonObject ok(JsonObject msgData) {
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.addProperty("errorCode", "S0000");
        result.add("msgData", msgData);
        return result;
    }

    private static JsonObject fail(String errorCode, String errorMsg) {
        JsonObject result = new JsonObject();
        result.addProperty("success", false);
        result.addProperty("errorCode", errorCode);
        result.addProperty("errorMsg", errorMsg);
        return result;
    }

    private static JsonObject api(JsonObject answer, String code, String errorMsg) {
        answer.addProperty("apiResultCode", code);
        answer.addProperty("apiErrorMsg", errorMsg);
        return answer;
    }

    private static String digest(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest(URLEncoder.encode(text, StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(md5);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
