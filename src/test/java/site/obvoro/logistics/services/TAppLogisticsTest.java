/*
 * Calls the carrier services of TAppLogistics in process through callLocal for corp 100001 and
 * checks their data and messages against MariaDB. Before each test, the carrier and outlet rows of
 * that corp and of corp 173015 are deleted. The master table Logistics is only read, and it sets
 * the expected counts. The tests cover seeding a corp from the master table, the search, delete,
 * add and reorder services, and the carrier dialog with its default flag and the name check.
 */
package site.obvoro.logistics.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.cerc.db.core.DataRow;
import cn.cerc.db.core.DataSet;
import cn.cerc.db.core.Handle;
import cn.cerc.db.mysql.MysqlQuery;
import cn.cerc.mis.client.ServiceSign;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import site.obvoro.logistics.LogisticsServicesConfig.TAppLogistics;

class TAppLogisticsTest {
    private final Handle handle = new Handle("100001", "10000101");

    @BeforeEach
    void clean() throws Exception {
        // Corp 173015 is cleared too, because the first test seeds it through appendDefault.
        for (String table : new String[]{"LogisticsUsed", "t_o2o_logistics"})
            handle.getConnection().createStatement()
                    .execute("delete from " + table + " where CorpNo_ in ('100001','173015')");
    }

    @AfterEach
    void close() {
        handle.close();
    }

    private void append(String code, String name) {
        // Adds a carrier through the service rather than through SQL, always with phone 123.
        TAppLogistics.Append.callLocal(handle, DataRow.of("FastCode_", code, "Name_", name, "Tel_", "123"));
    }

    private MysqlQuery rows(String sql) {
        MysqlQuery query = new MysqlQuery(handle);
        query.add(sql);
        // Opened at once, so the query sits on its first row for getInt and getString.
        return query.open();
    }

    @Test
    void appendDefaultSeedsOnceAndNeedsCorp() {
        // An empty CorpNo_ is refused with a message.
        assertEquals("帐套不允许为空！", TAppLogistics.appendDefault.callLocal(handle, DataRow.of("CorpNo_", "")).message());
        assertFalse(TAppLogistics.appendDefault.callLocal(handle, DataRow.of("CorpNo_", "173015")).isFail());
        // Seeding the same corp a second time still leaves as many rows as the master table has,
        // as the next asserts show.
        TAppLogistics.appendDefault.callLocal(handle, DataRow.of("CorpNo_", "173015"));
        MysqlQuery ds = rows("select * from LogisticsUsed where CorpNo_='173015' order by It_");
        assertEquals(rows("select * from Logistics").size(), ds.size());
        // Ordered by It_, the first row has It_ 1 and Level_ 1, an AppUser_ equal to the corp
        // number followed by 01, and the SF name.
        assertEquals(1, ds.getInt("It_"));
        assertEquals(1, ds.getInt("Level_"));
        assertEquals("17301501", ds.getString("AppUser_"));
        assertEquals("顺丰速运", ds.getString("Name_"));
    }

    @Test
    void myLogisticsSeedAddModifyDelete() {
        // With no rows for the corp yet, Search_MyLogistics returns as many rows as the master
        // table has with Level_ 1.
        int master = rows("select * from Logistics where Level_=1").size();
        ServiceSign svr = TAppLogistics.Search_MyLogistics.callLocal(handle, new DataRow());
        assertEquals(master, svr.dataOut().size());
        assertEquals("顺丰速运", svr.dataOut().getString("Name_"));
        assertEquals("YTO", TAppLogistics.Search_MyLogistics.callLocal(handle, DataRow.of("SearchText_", "圆通"))
                .dataOut().getString("Code_"));
        // Search_Logistics1 lists master carriers the corp lacks; with none missing, it fails with
        // a message.
        assertEquals("该物流公司不存在，请确认！", TAppLogistics.Search_Logistics1.callLocal(handle, new DataRow()).message());

        assertFalse(TAppLogistics.Delete_MyLogistics.callLocal(handle, DataRow.of("FastCode_", "EMS")).isFail());
        assertEquals("该物流公司不存在，不允许删除操作，请确认！",
                TAppLogistics.Delete_MyLogistics.callLocal(handle, DataRow.of("FastCode_", "EMS")).message());
        svr = TAppLogistics.Search_Logistics1.callLocal(handle, new DataRow());
        assertEquals(1, svr.dataOut().size());
        assertEquals("EMS", svr.dataOut().getString("Code_"));

        DataSet dataIn = new DataSet();
        dataIn.append().setValue("Code_", "EMS");
        dataIn.append().setValue("Code_", "NONE");
        svr = TAppLogistics.Add_MyLogistics.callLocal(handle, dataIn);
        // The unknown code fails the call, yet the count is back to the master size, so EMS from
        // the same batch was still added.
        assertEquals("很遗憾，物流公司总表不存在该记录，请确认！", svr.message());
        assertEquals(master, rows("select * from LogisticsUsed where CorpNo_='100001'").size());

        assertFalse(TAppLogistics.Modify_MyLogistics_It.callLocal(handle, DataRow.of("Code_", "EMS", "It_", 99)).isFail());
        assertEquals("传入的物流公司不存在，请确认！",
                TAppLogistics.Modify_MyLogistics_It.callLocal(handle, DataRow.of("Code_", "NONE", "It_", 1)).message());
        // EMS keeps It_ 99; the refused call for NONE changed nothing.
        assertEquals(99, rows("select It_ from LogisticsUsed where CorpNo_='100001' and FastCode_='EMS'").getInt("It_"));
    }

    @Test
    void dialogShowsDefaultAndCheckFindsByName() {
        append("JD", "京东");
        append("DB", "德邦");
        // Saves an outlet for DB marked as default through logisticsModify.
        TAppLogistics.logisticsModify.callLocal(handle, DataRow.of("FastCode", "DB", "LogisticsCode_", "DB",
                "UserName_", "王五", "Mobile_", "13800000000", "Address_", "文一路1号", "Area1_", "浙江省",
                "Area2_", "杭州市", "Area3_", "西湖区", "TemplateUrl_", "http://t/1", "Default_", 1));
        // The dialog gives Default_ 1 only to the carrier whose outlet is the default, and 0 to
        // the others.
        DataSet ds = TAppLogistics.SearchDialogLogistics.callLocal(handle, new DataRow()).dataOut();
        assertTrue(ds.locate("FastCode_", "DB"));
        assertEquals(1, ds.getInt("Default_"));
        assertTrue(ds.locate("FastCode_", "JD"));
        assertEquals(0, ds.getInt("Default_"));

        assertEquals("DB", TAppLogistics.searchLogisticsForCheck.callLocal(handle, DataRow.of("Name_", "德邦"))
                .dataOut().getString("FastCode_"));
        assertEquals("暂无相关物流公司",
                TAppLogistics.searchLogisticsForCheck.callLocal(handle, DataRow.of("Name_", "无")).message());
        // Modify accepts a name that another carrier has; the check still answers
        TAppLogistics.Modify.callLocal(handle, DataRow.of("FastCode_", "JD", "Name_", "德邦"));
        assertFalse(TAppLogistics.searchLogisticsForCheck.callLocal(handle, DataRow.of("Name_", "德邦")).isFail());
    }
}
