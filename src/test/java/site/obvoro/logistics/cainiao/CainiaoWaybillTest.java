/*
 * Sends a waybill order through the LINK and TOP clients and cancels it, against a local carrier
 * HTTP server that both clients find through system properties. sendAndCancel runs the shared
 * flow: it sends the order, reads the waybill and the print template, cancels, then cancels again
 * to see the refusal. One test swaps in its own server with a fixed reply, showing that a waybill
 * for another order, or an empty list, counts as a failure. That test restores the properties
 * afterwards, because they are global.
 */
package site.obvoro.logistics.cainiao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.cerc.db.core.DataSet;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import site.obvoro.logistics.ILogisticsRequest;
import site.obvoro.logistics.cainiao.order.CainiaoLinkLogistics;
import site.obvoro.logistics.cainiao.order.CainiaoTopLogistics;
import standin.CarrierServer;

/**
 * Waybills of Cainiao LINK and TOP, against the carrier stand-in server.
 */
class CainiaoWaybillTest {
    private static HttpServer server;

    @BeforeAll
    static void start() throws Exception {
        server = CarrierServer.start(0);
        // Sets both URLs before any test runs.
        use(server, "/link/gateway", "/top/router/rest");
    }

    /**
     * Points both JVM-wide properties at the given server, so the last call decides which server
     * the clients reach.
     */
    private static void use(HttpServer site, String link, String top) {
        String url = "http://127.0.0.1:" + site.getAddress().getPort();
        System.setProperty("cainiao.link.url", url + link);
        System.setProperty("cainiao.top.url", url + top);
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @Test
    void linkSendAndCancel() {
        sendAndCancel(new CainiaoLinkLogistics("OBVORO-LINK-TOKEN", "演示商贸有限公司"), "面单不存在或已回收：");
    }

    @Test
    void linkUnknownToken() {
        CainiaoLinkLogistics link = new CainiaoLinkLogistics("NO-SUCH-TOKEN", "演示商贸有限公司");
        // An unknown token makes send answer false and leaves the server's reason in getMessage.
        assertFalse(link.send(orders()));
        assertEquals("token 无效或已过期：NO-SUCH-TOKEN", link.getMessage());
    }

    @Test
    void linkOrderWithoutCarrierIsRefused() {
        CainiaoLinkLogistics link = new CainiaoLinkLogistics("OBVORO-LINK-TOKEN", "演示商贸有限公司");
        DataSet orders = orders();
        // Blanks only the carrier code in the head; the detail line stays as orders() built it.
        orders.head().setValue("LogisticsCode_", "");
        assertFalse(link.send(orders));
        assertEquals("bad request: cpCode is empty", link.getMessage());
    }

    @Test
    void topSendAndCancel() {
        // TOP takes a session and a numeric user id instead of a token, and its refusal text for a
        // missing waybill differs from LINK's.
        sendAndCancel(new CainiaoTopLogistics("OBVORO-TOP-SESSION", 42L), "面单不存在或已取消：");
    }

    @Test
    void topUnknownSession() {
        CainiaoTopLogistics top = new CainiaoTopLogistics("NO-SUCH-SESSION", 42L);
        assertFalse(top.send(orders()));
        assertEquals("无效的 session：NO-SUCH-SESSION", top.getMessage());
    }

    @Test
    void waybillOfAnotherOrderIsNotTaken() throws IOException {
        // a server whose reply carries another order's waybill, or none
        String[] reply = new String[1];
        // Port 0 lets the system choose a free port.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] bytes = reply[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        other.start();
        // Empty paths point both clients at the root context, which answers every request with
        // reply[0].
        use(other, "", "");
        try {
            // objectId TB20230001 differs from the order's TBNo_ TB20240001, so the reply's
            // waybill belongs to another order.
            String another = "[{\"objectId\":\"TB20230001\",\"waybillCode\":\"YTO1\",\"printData\":\"{}\"}]";
            reply[0] = "{\"success\":true,\"waybillCloudPrintResponseList\":" + another + "}";
            CainiaoLinkLogistics link = new CainiaoLinkLogistics("OBVORO-LINK-TOKEN", "演示商贸有限公司");
            assertFalse(link.send(orders()));
            assertEquals("获取电子面单失败", link.getMessage());
            // TOP is tried both with the other order's waybill and with an empty list; each gives
            // the same failure message.
            for (String modules : new String[] { another, "[]" }) {
                reply[0] = "{\"modules\":" + modules + "}";
                CainiaoTopLogistics top = new CainiaoTopLogistics("OBVORO-TOP-SESSION", 42L);
                assertFalse(top.send(orders()), modules);
                assertEquals("获取电子面单失败", top.getMessage());
            }
        } finally {
            other.stop(0);
            use(server, "/link/gateway", "/top/router/rest");
        }
    }

    /**
     * unknown is the refusal prefix for a waybill that no longer exists; the expected message is
     * that prefix followed by the waybill code.
     */
    private static void sendAndCancel(ILogisticsRequest client, String unknown) {
        DataSet orders = orders();
        assertTrue(client.send(orders), client.getMessage());
        String waybill = client.getFastMail();
        assertTrue(waybill.startsWith("YTO"), waybill);
        // The template is JSON text that holds the URL from TemplateUrl_ and, under data, the same
        // waybill code that getFastMail returned.
        JsonObject print = JsonParser.parseString(client.getTemplate()).getAsJsonObject();
        assertEquals("http://127.0.0.1/template/yto", print.get("templateURL").getAsString());
        assertEquals(waybill, print.getAsJsonObject("data").get("waybillCode").getAsString());

        // cancel takes the waybill to recall from FastMail_ of the given row.
        orders.head().setValue("FastMail_", waybill);
        assertTrue(client.cancel(orders.head()), client.getMessage());
        // the waybill is gone now, so the server refuses it
        assertFalse(client.cancel(orders.head()));
        assertEquals(unknown + waybill, client.getMessage());
    }

    /**
     * Builds one order: a head with carrier YTO, order number TB20240001, the template URL,
     * contact, phone and two address parts, plus a single detail line of two items.
     */
    private static DataSet orders() {
        DataSet orders = new DataSet();
        orders.head().setValue("LogisticsCode_", "YTO").setValue("TBNo_", "TB20240001")
                .setValue("TemplateUrl_", "http://127.0.0.1/template/yto").setValue("Contact_", "张三")
                .setValue("Tel_", "13800000000").setValue("Area1_", "广东省").setValue("Area5_", "科技路1号");
        orders.append().setValue("Desc_", "鱼线").setValue("Num_", 2).post();
        return orders;
    }
}
