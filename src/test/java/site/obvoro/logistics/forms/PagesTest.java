/*
 * Drives the carrier list, carrier edit, outlet and LINK authorisation pages over HTTP through a
 * local web host, as corp 100001 and user 10000101, with a local carrier server answering LINK
 * calls. Before each test, the corp's carrier, outlet and token rows are deleted and the pages'
 * user-form buffers are blanked, because messages and search filters are kept there between
 * requests. The helpers post forms, return a redirect's Location instead of following it, pull the
 * message div out of a page and read single values from MariaDB. A message appears once: a save
 * redirects, the next view shows the message and the view after that shows none.
 */
package site.obvoro.logistics.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpServer;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import cn.cerc.db.core.DataRow;
import cn.cerc.db.core.Handle;
import cn.cerc.mis.other.MemoryBuffer;
import site.obvoro.common.core.BufferType;
import site.obvoro.logistics.LogisticsServicesConfig.TAppLogistics;
import standin.CarrierServer;
import standin.WebHost;

/** The carrier, outlet and Cainiao LINK pages through the web host, as corp 100001 and user 10000101. */
class PagesTest {
    private static final String PC = "Mozilla/5.0 (X11; Linux x86_64)";
    /**
     * Under this phone User-Agent the list page renders div chunks instead of a table.
     */
    private static final String PHONE = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0) Mobile/15E148";
    /**
     * The default client does not follow redirects, so open sees the 302 and its Location.
     */
    private static final HttpClient client = HttpClient.newHttpClient();
    private static Server server;
    private static String base;

    private static HttpServer carriers;

    /**
     * Binds port 0 to learn a free port, then closes the socket so the server can take that port.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @BeforeAll
    static void start() throws Exception {
        int port = freePort();
        server = WebHost.start(port);
        // Every page path is relative to /forms/, the same prefix that the redirect Locations are
        // checked against.
        base = "http://127.0.0.1:" + port + "/forms/";
        carriers = CarrierServer.start(freePort());
        // Points LINK calls made by the pages at the local carrier server.
        System.setProperty("cainiao.link.url", "http://127.0.0.1:" + carriers.getAddress().getPort() + "/link/gateway");
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
        carriers.stop(0);
    }

    @BeforeEach
    void clean() throws Exception {
        try (Handle handle = new Handle("100001", "10000101"); Statement st = handle.getConnection().createStatement()) {
            // Deleting the corp's rows from all three tables gives each test an empty carrier
            // list, no outlets and no LINK token.
            for (String table : List.of("LogisticsUsed", "t_o2o_logistics", "s_cainiao_token"))
                st.execute("delete from " + table + " where CorpNo_='100001'");
        }
        // Forget what earlier tests left in the pages' buffers: messages, search filters, codes.
        for (String form : List.of("TFrmLogistics", "TFrmLogistics.modify", "TFrmLogistics.logistics", "FrmCainiaoLink"))
            try (MemoryBuffer buff = new MemoryBuffer(BufferType.getUserForm, "10000101", form)) {
                for (String key : List.of("msg", "Name_", "FastCode_", "Level_", "fastCode"))
                    buff.setValue(key, "");
            }
    }

    /**
     * Sends a GET when form is empty; otherwise it sends a url-encoded POST built from name, value
     * pairs.
     */
    private static HttpResponse<String> call(String path, String agent, String... form) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).header("User-Agent", agent);
        if (form.length > 0) {
            StringJoiner body = new StringJoiner("&");
            // The bound i + 1 < form.length drops a trailing name that has no value; with three
            // strings, only the first pair is sent.
            for (int i = 0; i + 1 < form.length; i += 2)
                body.add(URLEncoder.encode(form[i], StandardCharsets.UTF_8) + "="
                        + URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
            request.header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString()));
        }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /** Gets the page, or posts the form when one is given; answers the page, or the Location of a redirect. */
    private static String open(String path, String... form) throws Exception {
        HttpResponse<String> response = call(path, PC, form);
        // Any status other than 302, errors included, returns the body, so a failed page shows up
        // as a missing message rather than as an exception.
        return response.statusCode() == 302 ? response.headers().firstValue("Location").orElse("") : response.body();
    }

    private static String message(String page) {
        // Non-greedy, so it stops at the first closing div; only the first message div is read,
        // and a page without one gives the empty string.
        Matcher matcher = Pattern.compile("<div class=\"message\" id=\"message\">(.*?)</div>").matcher(page);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static String value(String sql) throws Exception {
        try (Handle handle = new Handle("100001", "10000101"); Statement st = handle.getConnection().createStatement();
                ResultSet rs = st.executeQuery(sql)) {
            // Returns the first column of the first row, or null when there is no row, as the
            // token check after a refused save expects.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    private static String append(String code, String name, String... more) throws Exception {
        // Posts the add form with opera=submit; any extra name, value pairs follow the code and
        // the name.
        List<String> form = new ArrayList<>(List.of("FastCode_", code, "Name_", name, "opera", "submit"));
        form.addAll(List.of(more));
        return open("TFrmLogistics.append", form.toArray(new String[0]));
    }

    @Test
    void listSearchesWithFilterAndShowsCardsOnPhone() throws Exception {
        try (Handle handle = new Handle("100001", "10000101")) {
            // Seeds the corp's carrier list from the master table, so built-in carriers such as SF
            // are listed besides the one added.
            TAppLogistics.appendDefault.callLocal(handle, DataRow.of("CorpNo_", "100001"));
        }
        append("JD", "京东", "Remark_", "夜间不收件");
        String all = open("TFrmLogistics");
        assertEquals("物流公司【京东】保存成功！", message(all));
        assertTrue(all.contains("fastCode=SF") && all.contains("TFrmLogistics.modify?fastCode=JD"));
        assertEquals(1, all.split("<tr class=\"line\">").length - 1);
        assertTrue(all.contains("备注：夜间不收件"));
        // The save message was used up by the previous view, so a second view shows none.
        assertEquals("", message(open("TFrmLogistics")));

        // The search filter is kept for the user: the phone request below sends no filter, yet
        // still sees only the match for the name.
        String found = open("TFrmLogistics", "Name_", "顺丰", "MaxRecord_", "500", "submit", "search");
        assertTrue(found.contains("顺丰速运") && !found.contains("fastCode=JD"));
        String phone = call("TFrmLogistics", PHONE).body();
        assertTrue(phone.contains("<div class=\"chunk\">") && !phone.contains("<table"));
        assertTrue(phone.contains("顺丰速运") && !phone.contains("fastCode=JD"), "the filter is remembered");
        // With an empty name and Level_ 0, the list shows JD, added through the form, and not the
        // seeded SF.
        String custom = open("TFrmLogistics", "Name_", "", "Level_", "0", "submit", "search");
        assertTrue(custom.contains("fastCode=JD") && !custom.contains("fastCode=SF"));
    }

    @Test
    void appendSavesAndRefuses() throws Exception {
        // A fresh add page carries no message div.
        assertFalse(open("TFrmLogistics.append").contains("class=\"message\""));
        // A successful add redirects to the list.
        assertEquals("/forms/TFrmLogistics", append("JD", "京东", "Tel_", "950616"));
        assertEquals("950616", value("select Tel_ from LogisticsUsed where CorpNo_='100001' and Name_='京东'"));
        // A duplicate code and an empty name are both refused on the add page, and neither adds a
        // row, as the count of 1 shows.
        assertEquals("物流公司编号 JD 已经存在！", message(append("JD", "京东快递")));
        assertEquals("公司名称不允许为空！", message(append("X", "")));
        assertEquals("1", value("select count(*) from LogisticsUsed where CorpNo_='100001'"));
    }

    @Test
    void modifySaves() throws Exception {
        append("JD", "京东");
        String page = open("TFrmLogistics.modify?fastCode=JD");
        // The code field is read-only, so the post below sends no FastCode_ and the page keeps JD
        // from this GET.
        assertTrue(page.contains("name=\"FastCode_\" readonly value=\"JD\"") && page.contains("value=\"京东\""));
        page = open("TFrmLogistics.modify", "Name_", "京东快递", "Tel_", "950616", "Remark_", "r", "It_", "9",
                "opera", "submit");
        assertEquals("保存成功！", message(page));
        assertEquals("京东快递 950616 r 9", value("select concat_ws(' ',Name_,Tel_,Remark_,It_) from LogisticsUsed"
                + " where CorpNo_='100001' and FastCode_='JD'"));
    }

    @Test
    void deleteRemovesCarrierAndOutletAndTellsOnce() throws Exception {
        append("JD", "京东");
        append("DB", "德邦");
        try (Handle handle = new Handle("100001", "10000101"); Statement st = handle.getConnection().createStatement()) {
            st.execute("insert into t_o2o_logistics (CorpNo_, FastCode_) values ('100001', 'JD')");
        }
        // Views the list first so the add messages are used up, leaving the delete's message as
        // the only one pending.
        open("TFrmLogistics");
        assertEquals("/forms/TFrmLogistics", open("TFrmLogistics.delete?fastCode=JD"));
        assertEquals("0", value("select count(*) from LogisticsUsed where CorpNo_='100001' and FastCode_='JD'"));
        // Deleting the carrier also removes its outlet row.
        assertEquals("0", value("select count(*) from t_o2o_logistics where CorpNo_='100001'"));
        assertEquals("公司代码 JD 删除成功！", message(open("TFrmLogistics")));
        assertEquals("", message(open("TFrmLogistics")));
    }

    @Test
    void outletLoadsThePrinterScript() throws Exception {
        append("JD", "京东");
        // The outlet page must include the printer script, and the host must serve that script.
        assertTrue(open("TFrmLogistics.logistics?fastCode=JD").contains("<script src=\"js/logistics.js\"></script>"));
        HttpResponse<String> script = call("js/logistics.js", PC);
        assertEquals(200, script.statusCode());
        assertTrue(script.body().contains("getPrinters") && script.body().contains("InvoicePrintName_"));
    }

    @Test
    void outletChecksRequiredFieldsAndSavesOneDefault() throws Exception {
        append("JD", "京东");
        append("SF", "顺丰");
        String page = open("TFrmLogistics.logistics?fastCode=JD");
        assertTrue(page.contains("name=\"FastCode\" readonly value=\"JD\""));
        String[] form = {"opera", "submit", "FastCode", "JD", "LogisticsCode_", "JD", "Mobile_", "13800000000",
            "Area1_", "广东省", "Area2_", "深圳市", "Area3_", "南山区", "Address_", "科技园1号", "TemplateUrl_", "http://t/1",
            "Default_", "1", "PrintName_", "HP"};
        // Every field but UserName_ is filled, so only the sender name message appears and no
        // outlet row is saved.
        assertEquals("发货人名称不允许为空！", message(open("TFrmLogistics.logistics", form)));
        assertEquals("0", value("select count(*) from t_o2o_logistics where CorpNo_='100001'"));

        List<String> full = new ArrayList<>(List.of(form));
        full.addAll(List.of("UserName_", "张三"));
        // A complete form redirects back to the outlet page; its next view shows the message, the
        // chosen printer and the default flag.
        assertEquals("/forms/TFrmLogistics.logistics", open("TFrmLogistics.logistics", full.toArray(new String[0])));
        page = open("TFrmLogistics.logistics");
        assertEquals("保存成功！", message(page));
        assertTrue(page.contains("<option value=\"HP\" selected>") && page.contains("name=\"Default_\" checked"));
        // Opening the SF outlet page sets the code for the next post; full[3] is the FastCode
        // value, switched here from JD to SF.
        open("TFrmLogistics.logistics?fastCode=SF");
        full.set(3, "SF");
        open("TFrmLogistics.logistics", full.toArray(new String[0]));
        // Saving SF as default clears JD's flag, so SF alone is listed.
        assertEquals("SF", value("select group_concat(FastCode_) from t_o2o_logistics where CorpNo_='100001' and Default_=1"));
    }

    @Test
    void cainiaoLinkSavesTokenAndRefusesEmpty() throws Exception {
        // An empty token redirects back with a message and stores nothing.
        assertEquals("/forms/FrmCainiaoLink", open("FrmCainiaoLink", "Token_", "", "opera", "modify"));
        assertEquals("授权 token 不允许为空", message(open("FrmCainiaoLink")));
        assertEquals(null, value("select Token_ from s_cainiao_token where CorpNo_='100001'"));
        open("FrmCainiaoLink", "Token_", "abc123", "opera", "modify");
        String page = open("FrmCainiaoLink");
        assertEquals("保存成功", message(page));
        assertTrue(page.contains("name=\"Token_\" value=\"abc123\""));
        assertEquals("abc123", value("select Token_ from s_cainiao_token where CorpNo_='100001'"));
    }

    @Test
    void cainiaoLinkTestsTheSavedToken() throws Exception {
        // Testing with no saved token still redirects, and the next view reports that no token is
        // set.
        assertEquals("/forms/FrmCainiaoLink", open("FrmCainiaoLink.test"));
        assertEquals("当前帐套没有设置token", message(open("FrmCainiaoLink")));
        open("FrmCainiaoLink", "Token_", "OBVORO-LINK-TOKEN", "opera", "modify");
        open("FrmCainiaoLink.test");
        assertEquals("授权有效", message(open("FrmCainiaoLink")));
        assertEquals("", message(open("FrmCainiaoLink")));
        open("FrmCainiaoLink", "Token_", "BAD", "opera", "modify");
        open("FrmCainiaoLink.test");
        assertEquals("token 无效或已过期：BAD", message(open("FrmCainiaoLink")));
    }
}
