/*
 * Exercises the SF order clients against a local HTTP server that is started once for the whole
 * class, with its address published as the sf.url system property. order() builds a DataSet whose
 * head carries the account, sender, receiver and option fields and whose single body record is one
 * goods line. SFLaaSLogisticsRequest.send takes that set through create and print, and the
 * server's /sf/prints list is then read back to confirm the print. createOrder makes an order
 * directly with SFLaaSOrderCreate, so the cancel, sub-order and query tests have an existing order
 * to act on. All tests share the one server, so each works on its own TBNo_ and new tests should
 * keep that.
 */
package site.obvoro.logistics.shunfeng;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.cerc.db.core.DataRow;
import cn.cerc.db.core.DataSet;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import site.obvoro.logistics.shunfeng.order.SFLaaSLogisticsRequest;
import site.obvoro.logistics.shunfeng.order.create.SFLaaSOrderCreate;
import site.obvoro.logistics.shunfeng.order.create.SFLaaSSubOrderCreate;
import site.obvoro.logistics.shunfeng.order.query.SFLaaSOrderQuery;
import standin.CarrierServer;

/**
 * SF waybill calls against the carrier stand-in server (partner and check word from carrier.properties).
 */
class SFLaaSWaybillTest {
    /**
     * The partner and check word must be the pair the server accepts; wrongCheckWordIsRefused
     * shows that a different check word gets the order refused.
     */
    private static final String PARTNER = "OBVORO_SF";
    private static final String CHECK_WORD = "obvoro-sf-checkword";
    private static HttpServer server;
    private static String base;

    @BeforeAll
    static void start() throws Exception {
        server = CarrierServer.start(0);
        // The port is read back from the bound address rather than assumed, so base is only usable
        // after start() has run.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("sf.url", base + "/sf/std/service");
    }

    @AfterAll
    static void stop() {
        server.stop(0);
        // Cleared so the local address does not carry over into other test classes run later in
        // the same JVM.
        System.clearProperty("sf.url");
    }

    /**
     * checkWord is a parameter so that a test can build the same order with a bad CustomerPwd_;
     * TBNo_ becomes orderId in the request's build text, as sendCreatesOrderAndPrints checks.
     */
    private static DataSet order(String orderId, String checkWord) {
        DataSet ds = new DataSet();
        ds.head().setValue("TBNo_", orderId).setValue("MonthCode_", "7551234567")
                .setValue("CustomerName_", PARTNER).setValue("CustomerPwd_", checkWord)
                .setValue("Company_", "欧博渔具").setValue("UserName_", "王五").setValue("Mobile_", "13800138000")
                .setValue("ProvinceName", "广东省").setValue("CityName", "深圳市").setValue("ExpAreaName", "南山区")
                .setValue("Address", "科技园1号").setValue("Contact_", "李四").setValue("Tel_", "13900139000")
                .setValue("Area1_", "浙江省").setValue("Area2_", "杭州市").setValue("Area3_", "西湖区")
                .setValue("Address_", "文三路2号").setValue("SFType_", "").setValue("Insure_", "500")
                .setValue("Packaging_", true).setValue("Overweight_", false).setValue("KeepFresh_", false)
                .setValue("TemplateUrl_", "fm_150_standard_HRZXKUSQPsWR");
        // append() adds a record and makes it current, so the chained setValue calls fill this
        // goods line; Desc_ is what later appears as the first cargoDetails name.
        ds.append().setValue("Desc_", "鱼竿").setValue("Unit_", "支").setValue("OriAmount_", 99.5).setValue("Num_", 2);
        return ds;
    }

    /** Creates an order directly (no print, no 3 s pause) and returns its waybill number. */
    private static String createOrder(String orderId) {
        SFLaaSOrderCreate create = new SFLaaSOrderCreate(PARTNER, CHECK_WORD);
        // The carrier's message is the assertion text, so a refused create shows the reason in the
        // test report.
        assertTrue(create.create("{\"orderId\":\"" + orderId + "\",\"expressTypeId\":2}"), create.getMessage());
        return create.getFastMail();
    }

    @Test
    void sendCreatesOrderAndPrints() throws Exception {
        SFLaaSLogisticsRequest request = new SFLaaSLogisticsRequest("company");
        assertTrue(request.send(order("TB-SEND-1", CHECK_WORD)), request.getMessage());
        String fastMail = request.getFastMail();
        // The waybill number is expected to be SF followed only by digits, and it is reused below
        // to tie the template and the print to this order.
        assertTrue(fastMail.matches("SF\\d+"), fastMail);
        assertTrue(request.getTemplate().contains("\"waybillNo\":\"" + fastMail + "\""), request.getTemplate());
        assertTrue(request.getBuildText().contains("\"orderId\":\"TB-SEND-1\""), request.getBuildText());
        // A plain GET on the server's /sf/prints path shows what was recorded for printing,
        // independently of the client under test; send() may throw IOException or
        // InterruptedException, hence the method's throws clause.
        String prints = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(base + "/sf/prints")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(prints.contains("\"masterWaybillNo\":\"" + fastMail + "\""), prints);
        // The Mobile_ value must appear only masked: of its eleven digits, the first three and
        // last four are kept and the four in between become stars.
        assertTrue(prints.contains("138****8000"), prints);
    }

    @Test
    void wrongCheckWordIsRefused() {
        SFLaaSLogisticsRequest request = new SFLaaSLogisticsRequest("company");
        DataSet order = order("TB-BAD-1", "wrong");
        assertFalse(request.send(order));
        // The refusal message is compared exactly, so any change to its wording breaks this check.
        assertEquals("数字签名无效（msgDigest）", request.getMessage());
        // sent again with the check word corrected, the same data set still carries its goods lines
        order.head().setValue("CustomerPwd_", CHECK_WORD);
        // Passes only if the first, refused send left both the head and the goods record readable
        // for a second call.
        assertTrue(request.send(order), request.getMessage());
        assertTrue(request.getBuildText().contains("\"cargoDetails\":[{\"name\":\"鱼竿\""), request.getBuildText());
    }

    @Test
    void cancelKnownAndUnknownOrder() {
        createOrder("TB-CANCEL-1");
        SFLaaSLogisticsRequest request = new SFLaaSLogisticsRequest("company");
        // cancel needs only the order number and the credentials, so a bare row with these three
        // fields is enough.
        DataRow row = DataRow.of("TBNo_", "TB-CANCEL-1", "CustomerName_", PARTNER, "CustomerPwd_", CHECK_WORD);
        assertTrue(request.cancel(row), request.getMessage());
        // setValue returns the same row, so this second call keeps the credentials and changes
        // only the order number to one the server never saw.
        assertFalse(request.cancel(row.setValue("TBNo_", "TB-NONE")));
        // The failure message joins the carrier's error code and error text in this exact format.
        assertEquals("errorCode: E0003, errorMsg: 订单 TB-NONE 不存在", request.getMessage());
    }

    @Test
    void subOrderGivesChildNumbers() {
        String master = createOrder("TB-SUB-1");
        SFLaaSSubOrderCreate sub = new SFLaaSSubOrderCreate(PARTNER, CHECK_WORD);
        // Asks for two parcels on the order that createOrder just made.
        assertTrue(sub.create("{\"orderId\":\"TB-SUB-1\",\"parcelQty\":2}"), sub.getMessage());
        // Counts occurrences by splitting: two markers give three pieces, and 3 - 1 = 2; this
        // holds while the reply does not end with the marker, because split drops trailing empty
        // pieces.
        assertEquals(2, sub.getData().split("\"waybillType\":2").length - 1, sub.getData());
        // The child waybill numbers must differ from the master number that createOrder returned.
        assertFalse(sub.getData().contains(master), sub.getData());
    }

    @Test
    void queryGivesOrderMsgData() {
        String fastMail = createOrder("TB-QUERY-1");
        SFLaaSOrderQuery query = new SFLaaSOrderQuery(PARTNER, CHECK_WORD);
        // searchType 1 looks the order up by orderId; the reply must carry the code "1000" and the
        // waybill number from creation.
        assertTrue(query.create("{\"searchType\":1,\"orderId\":\"TB-QUERY-1\"}"), query.getMessage());
        assertTrue(query.getData().contains("\"code\":\"1000\""), query.getData());
        assertTrue(query.getData().contains("\"waybillNo\":\"" + fastMail + "\""), query.getData());
    }
}
