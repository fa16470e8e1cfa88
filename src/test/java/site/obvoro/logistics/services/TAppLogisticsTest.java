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
        for (String table : new String[]{"LogisticsUsed", "t_o2o_logistics"})
            handle.getConnection().createStatement()
                    .execute("delete from " + table + " where CorpNo_ in ('100001','173015')");
    }

    @AfterEach
    void close() {
        handle.close();
    }

    private ServiceSign append(String code, String name) {
        return TAppLogistics.Append.callLocal(handle, DataRow.of("FastCode_", code, "Name_", name, "Tel_", "123"));
    }

    private MysqlQuery rows(String sql) {
        MysqlQuery query = new MysqlQuery(handle);
        query.add(sql);
        return query.open();
    }

    @Test
    void appendRefusesEmptyAndExistingAndNumbersIt() {
        assertFalse(append("JD", "京东").isFail());
        assertEquals("公司编号不允许为空！", append("", "x").message());
        assertEquals("公司名称不允许为空！", append("X", "").message());
        assertEquals("物流公司编号 JD 已经存在！", append("JD", "x").message());
        assertEquals("物流公司名称 京东 已经存在！", append("X", "京东").message());
        TAppLogistics.Append.callLocal(handle, DataRow.of("FastCode_", "DB", "Name_", "德邦", "It_", 7));
        assertFalse(append("ZJS", "宅急送").isFail());
        MysqlQuery ds = rows("select FastCode_,It_,Level_,AppUser_ from LogisticsUsed where CorpNo_='100001' order by It_");
        assertEquals(3, ds.size());
        assertEquals("JD", ds.getString("FastCode_"));
        assertEquals(1, ds.getInt("It_"));
        assertEquals("10000101", ds.getString("AppUser_"));
        ds.next();
        assertEquals(7, ds.getInt("It_"));
        ds.next();
        assertEquals(8, ds.getInt("It_"));
    }

    @Test
    void modifyAndDeleteWithItsOutletSettings() {
        append("JD", "京东");
        assertEquals("公司编码 X 不存在！",
                TAppLogistics.Modify.callLocal(handle, DataRow.of("FastCode_", "X", "Name_", "x")).message());
        assertFalse(TAppLogistics.Modify.callLocal(handle,
                DataRow.of("FastCode_", "JD", "Name_", "京东物流", "Remark_", "次日达", "It_", 3)).isFail());
        MysqlQuery ds = rows("select * from LogisticsUsed where CorpNo_='100001'");
        assertEquals("京东物流", ds.getString("Name_"));
        assertEquals("次日达", ds.getString("Remark_"));
        assertEquals("123", ds.getString("Tel_"));
        assertEquals(3, ds.getInt("It_"));

        saveOutlet("JD", 1);
        assertFalse(TAppLogistics.Delete.callLocal(handle, DataRow.of("FastCode_", "JD")).isFail());
        assertTrue(rows("select * from LogisticsUsed where CorpNo_='100001'").eof());
        assertTrue(rows("select * from t_o2o_logistics where CorpNo_='100001'").eof());
    }

    @Test
    void searchFiltersAndFillsUserNames() {
        append("JD", "京东");
        append("DB", "德邦");
        TAppLogistics.Modify.callLocal(handle, DataRow.of("FastCode_", "DB", "Name_", "德邦", "Remark_", "大件"));
        ServiceSign svr = TAppLogistics.Search_Logistics.callLocal(handle, DataRow.of("Name_", "京"));
        assertEquals(1, svr.dataOut().size());
        assertEquals("JD", svr.dataOut().getString("FastCode_"));
        assertEquals("演示管理员", svr.dataOut().getString("AppName_"));
        assertEquals("演示管理员", svr.dataOut().getString("UpdateName_"));
        assertEquals("DB", TAppLogistics.Search_Logistics.callLocal(handle, DataRow.of("FastCode_", "DB"))
                .dataOut().getString("FastCode_"));
        assertEquals("DB", TAppLogistics.Search_Logistics.callLocal(handle, DataRow.of("SearchText_", "大件"))
                .dataOut().getString("FastCode_"));
        assertEquals(2, TAppLogistics.Search_Logistics.callLocal(handle, DataRow.of("Level_", "0")).dataOut().size());
        assertEquals(1, TAppLogistics.Search_Logistics.callLocal(handle, DataRow.of("MaxRecord_", 1)).dataOut().size());
        svr = TAppLogistics.Search_Logistics.callLocal(handle, DataRow.of("Level_", "1"));
        assertTrue(svr.isFail());
        assertTrue(svr.message().startsWith("您当前还未设有任何物流公司"));
    }

    @Test
    void appendDefaultSeedsOnceAndNeedsCorp() {
        assertEquals("帐套不允许为空！", TAppLogistics.appendDefault.callLocal(handle, DataRow.of("CorpNo_", "")).message());
        assertFalse(TAppLogistics.appendDefault.callLocal(handle, DataRow.of("CorpNo_", "173015")).isFail());
        TAppLogistics.appendDefault.callLocal(handle, DataRow.of("CorpNo_", "173015"));
        MysqlQuery ds = rows("select * from LogisticsUsed where CorpNo_='173015' order by It_");
        assertEquals(rows("select * from Logistics").size(), ds.size());
        assertEquals(1, ds.getInt("It_"));
        assertEquals(1, ds.getInt("Level_"));
        assertEquals("17301501", ds.getString("AppUser_"));
        assertEquals("顺丰速运", ds.getString("Name_"));
    }

    @Test
    void myLogisticsSeedAddModifyDelete() {
        int master = rows("select * from Logistics where Level_=1").size();
        ServiceSign svr = TAppLogistics.Search_MyLogistics.callLocal(handle, new DataRow());
        assertEquals(master, svr.dataOut().size());
        assertEquals("顺丰速运", svr.dataOut().getString("Name_"));
        assertEquals("YTO", TAppLogistics.Search_MyLogistics.callLocal(handle, DataRow.of("SearchText_", "圆通"))
                .dataOut().getString("Code_"));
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
        assertEquals("很遗憾，物流公司总表不存在该记录，请确认！", svr.message());
        assertEquals(master, rows("select * from LogisticsUsed where CorpNo_='100001'").size());

        assertFalse(TAppLogistics.Modify_MyLogistics_It.callLocal(handle, DataRow.of("Code_", "EMS", "It_", 99)).isFail());
        assertEquals("传入的物流公司不存在，请确认！",
                TAppLogistics.Modify_MyLogistics_It.callLocal(handle, DataRow.of("Code_", "NONE", "It_", 1)).message());
        assertEquals(99, rows("select It_ from LogisticsUsed where CorpNo_='100001' and FastCode_='EMS'").getInt("It_"));
    }

    @Test
    void dialogShowsDefaultAndCheckFindsByName() throws Exception {
        append("JD", "京东");
        append("DB", "德邦");
        saveOutlet("DB", 1);
        DataSet ds = TAppLogistics.SearchDialogLogistics.callLocal(handle, new DataRow()).dataOut();
        assertTrue(ds.locate("FastCode_", "DB"));
        assertEquals(1, ds.getInt("Default_"));
        assertTrue(ds.locate("FastCode_", "JD"));
        assertEquals(0, ds.getInt("Default_"));

        assertEquals("DB", TAppLogistics.searchLogisticsForCheck.callLocal(handle, DataRow.of("Name_", "德邦"))
                .dataOut().getString("FastCode_"));
        assertEquals("暂无相关物流公司",
                TAppLogistics.searchLogisticsForCheck.callLocal(handle, DataRow.of("Name_", "无")).message());
    }

    private ServiceSign saveOutlet(String code, int isDefault, Object... more) {
        DataRow row = DataRow.of("FastCode", code, "LogisticsCode_", code, "UserName_", "王五", "Mobile_", "13800000000",
                "Address_", "文一路1号", "Area1_", "浙江省", "Area2_", "杭州市", "Area3_", "西湖区",
                "TemplateUrl_", "http://t/1", "Default_", isDefault, "Packaging_", "true");
        for (int i = 0; i + 1 < more.length; i += 2)
            row.setValue((String) more[i], more[i + 1]);
        return TAppLogistics.logisticsModify.callLocal(handle, row);
    }

    @Test
    void outletSettingsValidateUpsertAndKeepOneDefault() {
        append("JD", "京东");
        append("DB", "德邦");
        DataSet ds = TAppLogistics.logisticsDownload.callLocal(handle, DataRow.of("FastCode_", "JD")).dataOut();
        assertEquals("JD", ds.getString("FastCode"));
        assertEquals("", ds.getString("LogisticsCode_"));
        assertTrue(TAppLogistics.logisticsDownload.callLocal(handle, DataRow.of("FastCode_", "X")).isFail());

        assertEquals("公司编号不允许为空！", saveOutlet("", 0).message());
        String[][] required = {{"LogisticsCode_", "快递公司编码不允许为空！"}, {"UserName_", "发货人名称不允许为空！"},
                {"Mobile_", "发货人手机号不允许为空！"}, {"Address_", "发货详细地址不允许为空！"},
                {"Area1_", "省份信息不允许为空！"}, {"Area2_", "城市信息不允许为空！"}, {"Area3_", "县区信息不允许为空！"},
                {"TemplateUrl_", "电子面单打印模板不允许为空！"}};
        for (String[] item : required)
            assertEquals(item[1], saveOutlet("JD", 1, item[0], "").message());
        assertEquals("省份信息不允许为空！", saveOutlet("JD", 1, "Area1_", "请选择").message());
        assertTrue(rows("select * from t_o2o_logistics where CorpNo_='100001'").eof());

        assertFalse(saveOutlet("JD", 1).isFail());
        assertFalse(saveOutlet("DB", 1).isFail());
        assertFalse(saveOutlet("JD", 0, "Remark_", "改").isFail());
        MysqlQuery saved = rows("select * from t_o2o_logistics where CorpNo_='100001' order by FastCode_");
        assertEquals(2, saved.size());
        assertEquals("DB", saved.getString("FastCode_"));
        assertEquals(1, saved.getInt("Default_"));
        saved.next();
        assertEquals(0, saved.getInt("Default_"));
        assertEquals("改", saved.getString("Remark_"));
        assertTrue(saved.getBoolean("Packaging_"));

        try (Handle other = new Handle("173015", "17301501")) {
            TAppLogistics.Append.callLocal(other, DataRow.of("FastCode_", "JD", "Name_", "京东"));
            DataRow row = DataRow.of("FastCode", "JD", "LogisticsCode_", "JD", "UserName_", "王五", "Mobile_", "1",
                    "Address_", "文一路1号", "Area1_", "浙江省", "Area2_", "杭州市", "Area3_", "", "TemplateUrl_", "t");
            assertFalse(TAppLogistics.logisticsModify.callLocal(other, row).isFail());
        }
    }
}
