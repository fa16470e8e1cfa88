/*
 * Checks that LogisticsTools.isPrintLogisticsTemplate answers by whether corp 100001 has a row in
 * s_cainiao_token: false after the delete before each test, true once a token row is inserted.
 */
package site.obvoro.logistics.cainiao;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.cerc.db.core.Handle;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import site.obvoro.logistics.LogisticsTools;

class SvrCaiNiaoTest {
    private final Handle handle = new Handle("100001", "10000101");

    @BeforeEach
    void clean() throws Exception {
        // Removes any token of the corp, so every test starts from the no-token case.
        handle.getConnection().createStatement().execute("delete from s_cainiao_token where CorpNo_='100001'");
    }

    @AfterEach
    void close() {
        handle.close();
    }

    @Test
    void printTemplateNeedsAToken() throws Exception {
        // Relies on the delete above; a token left behind by another test would make this true.
        assertFalse(LogisticsTools.isPrintLogisticsTemplate(handle));
        handle.getConnection().createStatement()
                .execute("insert into s_cainiao_token (CorpNo_, Token_) values ('100001', 't2')");
        assertTrue(LogisticsTools.isPrintLogisticsTemplate(handle));
    }
}
