/*
 * Checks which waybill client LogisticsFactory.get returns for a carrier code and a shop code, and
 * which errors it raises, against MariaDB rows and a local carrier HTTP server. Before any test,
 * the TOP URL system property is pointed at that server so the factory's clients reach it. Each
 * test starts from fresh token and shop rows for corp 100001, inserted in rows(). The four shops
 * are an authorised one, one without a token, one with an empty user id and one with a non-numeric
 * user id.
 */
package site.obvoro.logistics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.cerc.db.core.Handle;
import cn.cerc.mis.core.Application;

import com.sun.net.httpserver.HttpServer;

import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import site.obvoro.common.core.WorkingException;
import site.obvoro.logistics.cainiao.order.CainiaoLinkLogistics;
import site.obvoro.logistics.cainiao.order.CainiaoTopLogistics;
import site.obvoro.logistics.shunfeng.order.SFLaaSLogisticsRequest;
import standin.CarrierServer;

/**
 * Which waybill client the factory gives, against MariaDB and the carrier stand-in server
 * (session OBVORO-TOP-SESSION has subscribed YTO and ZTO).
 */
class LogisticsFactoryTest {
    /**
     * Shared by all tests and started once; it is static because the BeforeAll and AfterAll
     * methods are static.
     */
    private static HttpServer server;
    private final Handle handle = new Handle("100001", "10000101");
    /**
     * Taken from the application context, so that context must be set up before this class is
     * instantiated.
     */
    private final LogisticsFactory factory = Application.getContext().getBean(LogisticsFactory.class);

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back into the URL.
        server = CarrierServer.start(0);
        System.setProperty("cainiao.top.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/top/router/rest");
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @BeforeEach
    void rows() throws SQLException {
        // Removes only shops whose code starts with W1, so other rows of the corp stay and reruns
        // do not meet duplicate shops.
        execute("delete from link_shop_info where shop_code_ like 'W1%'");
        // Deleting before inserting leaves exactly one LINK token row for the corp in each test.
        execute("delete from s_cainiao_token where CorpNo_='100001'");
        execute("insert into s_cainiao_token (CorpNo_, Token_) values ('100001', 'OBVORO-LINK-TOKEN')");
        execute("insert into link_shop_info (CorpNo_, shop_code_, shop_name_, owner_id_, access_token_, taobao_user_id_)"
                + " values ('100001', 'W1TOP', '天猫店', '42', 'OBVORO-TOP-SESSION', '42'),"
                + " ('100001', 'W1NOTOKEN', '未授权店', '43', '', ''),"
                + " ('100001', 'W1NOUSERID', '无号店', '44', 'OBVORO-TOP-SESSION', ''),"
                + " ('100001', 'W1BADUSERID', '错号店', '45', 'OBVORO-TOP-SESSION', 'abc')");
    }

    @AfterEach
    void close() {
        handle.close();
    }

    @Test
    void sf() throws WorkingException {
        // An SF code yields the SF request even for a shop that has a TOP session.
        assertInstanceOf(SFLaaSLogisticsRequest.class, factory.get(handle, "SF", "W1TOP"));
    }

    @Test
    void topForSubscribedShop() throws WorkingException {
        CainiaoTopLogistics top = assertInstanceOf(CainiaoTopLogistics.class, factory.get(handle, "YTO", "W1TOP"));
        assertEquals("OBVORO-TOP-SESSION", top.getSession());
        // The text '42' from taobao_user_id_ comes back as the long value 42.
        assertEquals(42L, top.getUserid());
    }

    @Test
    void linkOtherwise() throws WorkingException {
        // no shop, a shop without token, a carrier the shop has not subscribed
        String[][] cases = { { "YTO", "" }, { "YTO", "W1NOTOKEN" }, { "STO", "W1TOP" } };
        for (String[] c : cases) {
            CainiaoLinkLogistics link = assertInstanceOf(CainiaoLinkLogistics.class, factory.get(handle, c[0], c[1]));
            assertEquals("OBVORO-LINK-TOKEN", link.getToken());
        }
    }

    @Test
    void errors() throws SQLException {
        assertEquals("W1NONE 店铺不存在", message("YTO", "W1NONE"));
        assertEquals("淘系店铺 无号店 授权失败，taobao_user_id 无效，请到电商店铺管理重新授权地藤WMS", message("YTO", "W1NOUSERID"));
        assertEquals("淘系店铺 错号店 授权失败，taobao_user_id 无效，请到电商店铺管理重新授权地藤WMS", message("YTO", "W1BADUSERID"));
        // With the LINK token gone, the order without a shop has no client left, so it fails
        // instead of falling back to LINK.
        execute("delete from s_cainiao_token where CorpNo_='100001'");
        assertEquals("菜鸟明文打单LINK没有授权，请前往菜鸟物流云授权或咨询客服。", message("YTO", ""));
    }

    private String message(String logisticsCode, String shopCode) {
        // Returns the message of the WorkingException that the call must throw; the assertion
        // fails if the call returns normally.
        return assertThrows(WorkingException.class, () -> factory.get(handle, logisticsCode, shopCode)).getMessage();
    }

    private void execute(String sql) throws SQLException {
        // Closes the statement here; the connection belongs to the handle, which is closed in
        // close().
        try (Statement statement = handle.getConnection().createStatement()) {
            statement.executeUpdate(sql);
        }
    }
}
