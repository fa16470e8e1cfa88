/*
 * Tells whether the current corp has a non-empty Token_ in s_cainiao_token, which is the same
 * condition the factory's LINK route needs.
 */
package site.obvoro.logistics;

import cn.cerc.db.core.IHandle;
import cn.cerc.db.core.Utils;
import cn.cerc.db.mysql.MysqlQuery;

public class LogisticsTools {

    public static boolean isPrintLogisticsTemplate(IHandle handle) {
        MysqlQuery cdsTmp = new MysqlQuery(handle);
        cdsTmp.add("select * from %s", "s_cainiao_token");
        cdsTmp.add("where CorpNo_='%s'", handle.getCorpNo());
        // Opened read-only, while the factory's token query uses open().
        cdsTmp.openReadonly();
        if (cdsTmp.eof()) {
            return false;
        }
        String token = cdsTmp.getString("Token_");
        return !Utils.isEmpty(token);
    }

}
