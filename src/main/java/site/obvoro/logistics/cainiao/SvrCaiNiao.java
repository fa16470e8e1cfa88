/*
 * Reads and writes the corp's row in s_cainiao_token. download copies the row into the output head
 * when it exists, and modify inserts or updates its Token_ for the current corp.
 */
package site.obvoro.logistics.cainiao;

import cn.cerc.db.core.DataRow;
import cn.cerc.db.mysql.MysqlQuery;
import cn.cerc.mis.ado.EntityOne;
import cn.cerc.mis.core.CustomService;
import cn.cerc.mis.core.DataValidate;
import cn.cerc.mis.core.DataValidateException;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import site.obvoro.common.core.entity.S_cainiao_tokenEntity;

@Component
@Scope("prototype")
public class SvrCaiNiao extends CustomService {

    public boolean download() {
        // 取出当前帐套的菜鸟授权数据
        MysqlQuery cdsTmp = new MysqlQuery(this);
        cdsTmp.add("select * from %s", "s_cainiao_token");
        cdsTmp.add("where CorpNo_='%s'", getCorpNo());
        cdsTmp.open();
        // With no row the head stays empty and the call still succeeds, so callers must check
        // Token_ themselves.
        if (!cdsTmp.eof()) {
            dataOut().head().copyValues(cdsTmp.current());
        }
        return true;
    }
    /**
     * The validation rejects an empty Token_ before the body runs. The entity is then matched by
     * corp number alone, which keeps at most one row per corp through this path: the first save
     * inserts it and later saves overwrite only Token_.
     */
    @DataValidate(value = "Token_", message = "授权 token 不允许为空")
    public boolean modify() throws DataValidateException {
        DataRow headIn = dataIn().head();
        String token = headIn.getString("Token_");
        EntityOne<S_cainiao_tokenEntity> entityOne = EntityOne
                .open(this, S_cainiao_tokenEntity.class, where -> {
                    where.eq("CorpNo_", getCorpNo());
                });
        if (entityOne.isEmpty()) {
            entityOne.orElseInsert(item -> {
                item.setCorpNo_(getCorpNo());
                item.setToken_(token);
            });
        } else {
            entityOne.update(item -> item.setToken_(token));
        }
        return true;
    }
}
