/*
 * Picks the waybill backend for a carrier code and shop, trying three routes in a fixed order. The
 * SF code always gets the SF backend. For any other code, authorizeTop checks that the shop
 * exists, has an access token and is signed with the carrier, and if so the TOP backend uses that
 * shop's session. Otherwise get falls back to LINK, which needs the corp's row in s_cainiao_token.
 * Each unmet condition either returns null to move on to the next route or throws a
 * WorkingException that stops the lookup.
 */
package site.obvoro.logistics;

import cn.cerc.db.core.IHandle;
import cn.cerc.db.core.Utils;
import cn.cerc.db.mysql.MysqlQuery;
import cn.cerc.local.tool.JsonTool;
import cn.cerc.mis.ado.EntityQuery;

import com.taobao.api.ApiException;
import com.taobao.api.TaobaoClient;
import com.taobao.api.request.CainiaoWaybillIiSearchRequest;
import com.taobao.api.response.CainiaoWaybillIiSearchResponse;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import site.obvoro.common.cache.OurInfoList;
import site.obvoro.common.core.WorkingException;
import site.obvoro.common.core.entity.LinkShopInfoEntity;
import site.obvoro.logistics.cainiao.config.CainiaoTopConfig;
import site.obvoro.logistics.cainiao.order.CainiaoLinkLogistics;
import site.obvoro.logistics.cainiao.order.CainiaoTopLogistics;
import site.obvoro.logistics.shunfeng.order.SFLaaSLogisticsRequest;

@Component
@Scope("prototype")
public class LogisticsFactory implements LogisticsFactoryImpl {
    private static final Logger log = LoggerFactory.getLogger(LogisticsFactory.class);

    /**
     * 电子面单授权码（LINK 菜鸟明文加密使用）
     *
     * @param handle 上下文
     * @return 电子面单授权码，没有授权时返回 null
     */
    @Override
    public String getCainiaoToken(IHandle handle) {
        // Only the first row for the corp is read.
        MysqlQuery cainiao = new MysqlQuery(handle);
        cainiao.add("select * from %s", "s_cainiao_token");
        cainiao.add("where CorpNo_='%s'", handle.getCorpNo());
        cainiao.open();
        if (cainiao.eof()) {
            return null;
        }
        // A stored empty Token_ is returned unchanged rather than as null, so callers must test
        // with Utils.isEmpty and not only against null.
        return cainiao.getString("Token_");
    }


    /**
     * Example: code "SF" returns the SF backend with no shop lookup. Code "YTO" with an
     * authorised, signed shop returns the TOP backend. With a blank shopCode it returns the LINK
     * backend if the corp has a token, and otherwise throws.
     */
    @Override
    public ILogisticsRequest get(IHandle handle, String logisticsCode, String shopCode)
            throws WorkingException {
        // The company name is passed to the SF and LINK backends; the TOP backend does not receive
        // it.
        String company = OurInfoList.getName(handle.getCorpNo());
        // 顺丰电子面单
        if (SF.equals(logisticsCode)) {
            // Returning here skips authorizeTop, so shopCode is never looked up for SF.
            return new SFLaaSLogisticsRequest(company);
        }
        // 电子面单（TOP 加密）
        LinkShopInfoEntity shopInfo = authorizeTop(handle, logisticsCode, shopCode);
        // A null result means no shop, no access token, an unsigned carrier or a failed API call;
        // each of these falls through to LINK.
        if (shopInfo != null) {
            String userId = shopInfo.getTaobao_user_id_();
            // A shop that passed authorizeTop but has no numeric taobao user id throws here instead
            // of falling back to LINK.
            if (Utils.isEmpty(userId) || !userId.matches("\\d+")) {
                throw new WorkingException(
                        String.format("淘系店铺 %s 授权失败，taobao_user_id 无效，请到电商店铺管理重新授权地藤WMS",
                                shopInfo.getShop_name_()));
            }
            // The TOP backend acts with the shop's own access token as its session.
            String session = shopInfo.getAccess_token_();
            // Because of the digit check above, Long.valueOf receives only digit characters.
            return new CainiaoTopLogistics(session, Long.valueOf(userId));
        }
        // 电子面单（LINK 明文加密）
        String token = getCainiaoToken(handle);
        // This covers both a missing row (null) and a row with an empty Token_.
        if (Utils.isEmpty(token)) {
            throw new WorkingException("菜鸟明文打单LINK没有授权，请前往菜鸟物流云授权或咨询客服。");
        }
        return new CainiaoLinkLogistics(token, company);
    }

    /**
     * 查询淘系店铺的 TOP 授权，并确认物流公司已与菜鸟签约
     *
     * @param handle        上下文
     * @param logisticsCode 物流公司代码
     * @param shopCode      店铺代码
     * @return 已授权且已签约的店铺信息，否则返回 null
     * @throws WorkingException 店铺不存在
     */
    private static LinkShopInfoEntity authorizeTop(IHandle handle, String logisticsCode, String shopCode)
            throws WorkingException {
        // With no shop there is nothing to authorise, so get goes straight to LINK.
        if (Utils.isEmpty(shopCode)) {
            return null;
        }
        // An unknown shop code throws instead of falling back, so it aborts get.
        LinkShopInfoEntity entity = EntityQuery.findOne(handle, LinkShopInfoEntity.class, shopCode)
                .orElseThrow(() -> new WorkingException(String.format("%s 店铺不存在", shopCode)));
        String shopName = entity.getShop_name_();
        String session = entity.getAccess_token_();
        // An unauthorised shop is only logged at info level and returns null, which makes get try
        // LINK.
        if (Utils.isEmpty(session)) {
            log.info("淘系店铺 {} 尚未授权给地藤WMS，请联系客服处理", shopName);
            return null;
        }
        // 判断授权的店铺是否已经与物流公司签约
        TaobaoClient client = CainiaoTopConfig.getClient();
        // The subscription search is filtered only by the carrier code and runs under the shop's
        // session.
        CainiaoWaybillIiSearchRequest req = new CainiaoWaybillIiSearchRequest();
        req.setCpCode(logisticsCode);
        try {
            CainiaoWaybillIiSearchResponse rsp = client.execute(req, session);
            // An API-level failure is logged and treated the same as no authorisation.
            if (!rsp.isSuccess()) {
                log.error(rsp.getSubMsg());
                return null;
            }
            List<CainiaoWaybillIiSearchResponse.WaybillApplySubscriptionInfo> subscriptions = rsp.getWaybillApplySubscriptionCols();
            // Only a null list counts as unsigned; an empty non-null list passes on to the return
            // below.
            if (subscriptions == null) {
                log.warn("淘系店铺 {} 的物流公司 {} 尚未与菜鸟物流网点签约，请前往菜鸟物流云签约或联系客服协助", shopName, logisticsCode);
                return null;
            }
            log.info("淘系店铺 {}，快递公司 {}，订购关系查询结果 {}", shopName, logisticsCode, JsonTool.toJson(subscriptions));
        } catch (ApiException e) {
            log.error(e.getMessage(), e);
            return null;
        }
        // The entity is returned only after every check above has passed.
        return entity;
    }

}
