package site.obvoro.logistics.cainiao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.cerc.db.core.DataRow;
import cn.cerc.db.core.Handle;
import cn.cerc.mis.core.Application;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import site.obvoro.logistics.LogisticsFactory;
import site.obvoro.logistics.LogisticsServicesConfig.SvrCaiNiao;
import site.obvoro.logistics.LogisticsTools;

class SvrCaiNiaoTest {
    private final Handle handle = new Handle("100001", "10000101");

    @BeforeEach
    void clean() throws Exception {
        handle.getConnection().createStatement().execute("delete from s_cainiao_token where CorpNo_='100001'");
    }

    @AfterEach
    void close() {
        handle.close();
    }

    @Test
    void tokenIsRefusedWhenEmptyThenInsertedThenUpdated() {
        LogisticsFactory factory = Application.getContext().getBean(LogisticsFactory.class);
        assertEquals("", SvrCaiNiao.download.callLocal(handle, new DataRow()).dataOut().head().getString("Token_"));
        assertNull(factory.getCainiaoToken(handle));
        assertFalse(LogisticsTools.isPrintLogisticsTemplate(handle));

        assertEquals("授权 token 不允许为空", SvrCaiNiao.modify.callLocal(handle, DataRow.of("Token_", "")).message());
        assertFalse(SvrCaiNiao.modify.callLocal(handle, DataRow.of("Token_", "t1")).isFail());
        assertFalse(SvrCaiNiao.modify.callLocal(handle, DataRow.of("Token_", "t2")).isFail());
        assertEquals("t2", SvrCaiNiao.download.callLocal(handle, new DataRow()).dataOut().head().getString("Token_"));
        assertEquals("t2", factory.getCainiaoToken(handle));
        assertTrue(LogisticsTools.isPrintLogisticsTemplate(handle));
    }
}
