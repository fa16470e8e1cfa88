/*
 * Requests and cancels electronic waybills through the TaobaoClient from CainiaoTopConfig,
 * authorizing each call with the stored session. send maps the head row of an order DataSet into
 * one trade of a waybill-get request, adding the userid on the trade and the QimenOaid_ value and
 * trade id on the recipient. It turns each body row into a package item, executes the request, and
 * keeps the waybill code and print data of the returned module whose object id equals TBNo_.
 * cancel cancels one waybill by carrier code and waybill number. An ApiException from either call
 * is caught and turned into a false return with its message stored.
 */
package site.obvoro.logistics.cainiao.order;

import cn.cerc.db.core.DataRow;
import cn.cerc.db.core.DataSet;
import cn.cerc.db.core.Utils;
import cn.cerc.local.tool.JsonTool;

import com.google.gson.Gson;
import com.taobao.api.ApiException;
import com.taobao.api.TaobaoClient;
import com.taobao.api.request.CainiaoWaybillIiCancelRequest;
import com.taobao.api.request.CainiaoWaybillIiGetRequest;
import com.taobao.api.response.CainiaoWaybillIiCancelResponse;
import com.taobao.api.response.CainiaoWaybillIiGetResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import site.obvoro.common.core.other.OrderChannel;
import site.obvoro.logistics.ILogisticsRequest;
import site.obvoro.logistics.cainiao.config.CainiaoTopConfig;

public class CainiaoTopLogistics implements ILogisticsRequest {
    private static final Logger log = LoggerFactory.getLogger(CainiaoTopLogistics.class);

    /**
     * Failure reason from the last failed call; a successful call leaves it as it was.
     */
    private String message;
    private String fastMail; // 运单号
    private String template;
    /**
     * JSON of the wrapper request, written only when send returns true.
     */
    private String buildText;

    /**
     * Passed to every execute call. Since it has a setter, a new session can be swapped in between
     * calls on the same instance.
     */
    private String session;
    /**
     * Set on the trade order info of each waybill request; being a Long, a null value is passed
     * along unchanged.
     */
    private Long userid;

    public CainiaoTopLogistics(String session, Long userid) {
        this.session = session;
        this.userid = userid;
    }

    @Override
    public boolean send(DataSet orders) {
        // The whole order set is logged at info level before any request is built.
        log.info("订单数据 {}", orders.toString());

        TaobaoClient client = CainiaoTopConfig.getClient();
        // All request data is assembled in this inner parameter object, which is wrapped in a
        // CainiaoWaybillIiGetRequest only just before sending.
        CainiaoWaybillIiGetRequest.WaybillCloudPrintApplyNewRequest waybill = new CainiaoWaybillIiGetRequest.WaybillCloudPrintApplyNewRequest();
        DataRow headIn = orders.head();
        waybill.setCpCode(headIn.getString("LogisticsCode_")); // 物流公司号
        CainiaoWaybillIiGetRequest.UserInfoDto sender = new CainiaoWaybillIiGetRequest.UserInfoDto();
        waybill.setSender(sender);
        sender.setName(headIn.getString("UserName_"));// 发货人姓名
        sender.setMobile(headIn.getString("Mobile_"));// 发货人手机号
        CainiaoWaybillIiGetRequest.AddressDto senderAddress = new CainiaoWaybillIiGetRequest.AddressDto();
        sender.setAddress(senderAddress);
        senderAddress.setProvince(headIn.getString("ProvinceName"));// 发货的省
        senderAddress.setCity(headIn.getString("CityName"));// 发货的市
        senderAddress.setDistrict(headIn.getString("ExpAreaName"));// 发货的区
        senderAddress.setDetail(headIn.getString("Address"));

        List<CainiaoWaybillIiGetRequest.TradeOrderInfoDto> tradeList = new ArrayList<>();
        waybill.setTradeOrderInfoDtos(tradeList);
        // 数组TradeOrder
        CainiaoWaybillIiGetRequest.TradeOrderInfoDto tradeOrderInfo = new CainiaoWaybillIiGetRequest.TradeOrderInfoDto();
        tradeList.add(tradeOrderInfo);
        // TBNo_ is sent as the object id and later compared with each returned module's id to
        // choose the waybill to keep.
        String objectId = headIn.getString("TBNo_");
        tradeOrderInfo.setObjectId(objectId);// 请求逻辑对象
        tradeOrderInfo.setUserId(userid);
        tradeOrderInfo.setTemplateUrl(headIn.getString("TemplateUrl_")); // 电子面单模板地址
        CainiaoWaybillIiGetRequest.OrderInfoDto orderInfo = new CainiaoWaybillIiGetRequest.OrderInfoDto();
        tradeOrderInfo.setOrderInfo(orderInfo);

        // An empty channel and OBVORO are both sent as TB; any other value passes through
        // unchanged.
        String orderChannel = headIn.getString("OrderChannel_");
        if ("".equals(orderChannel)) {
            orderChannel = OrderChannel.TB.name();
        }
        if (OrderChannel.OBVORO.name().equals(orderChannel)) {
            orderChannel = OrderChannel.TB.name();
        }
        orderInfo.setOrderChannelsType(orderChannel);
        ArrayList<String> orderList = new ArrayList<>();
        // ManageNo_ may hold several trade numbers joined by '|', with TBNo_ as the fallback when
        // it is empty; "A1|A2" becomes the trade list [A1, A2].
        String manageNo = headIn.getString("ManageNo_");
        if (Utils.isEmpty(manageNo)) {
            manageNo = headIn.getString("TBNo_");
        }
        orderList.addAll(Arrays.asList(manageNo.split("\\|")));
        orderInfo.setTradeOrderList(orderList);

        CainiaoWaybillIiGetRequest.PackageInfoDto packageInfo = new CainiaoWaybillIiGetRequest.PackageInfoDto();
        tradeOrderInfo.setPackageInfo(packageInfo);
        ArrayList<CainiaoWaybillIiGetRequest.Item> items = new ArrayList<>();
        packageInfo.setItems(items);

        // first() positions the set before the fetch loop. Each body row becomes one item named by
        // Desc_, with its Num_ widened from int to the Long count the item takes.
        orders.first();
        while (orders.fetch()) {
            CainiaoWaybillIiGetRequest.Item item = new CainiaoWaybillIiGetRequest.Item();
            item.setName(orders.getString("Desc_"));
            item.setCount((long) orders.getInt("Num_"));
            items.add(item);
        }

        CainiaoWaybillIiGetRequest.RecipientInfoDto recipient = new CainiaoWaybillIiGetRequest.RecipientInfoDto();
        tradeOrderInfo.setRecipient(recipient);
        recipient.setName(headIn.getString("Contact_"));// 收货人姓名
        recipient.setMobile(headIn.getString("Tel_"));// 收货人手机号
        recipient.setOaid(headIn.getString("QimenOaid_"));// 加密后的信息
        // The tid gets the unsplit manageNo. With ManageNo_ "A1|A2", the recipient tid is "A1|A2"
        // while the trade list above holds two entries.
        recipient.setTid(manageNo);

        CainiaoWaybillIiGetRequest.AddressDto recipientAddress = new CainiaoWaybillIiGetRequest.AddressDto();
        recipient.setAddress(recipientAddress);
        recipientAddress.setProvince(headIn.getString("Area1_")); // 收货的省
        recipientAddress.setCity(headIn.getString("Area2_"));// 收货的市
        recipientAddress.setDistrict(headIn.getString("Area3_"));// 收货的区
        recipientAddress.setTown(headIn.getString("Area4_"));// 收货的镇
        recipientAddress.setDetail(headIn.getString("Area5_"));// 详细地址

        CainiaoWaybillIiGetRequest request = new CainiaoWaybillIiGetRequest();
        request.setParamWaybillCloudPrintApplyNewRequest(waybill);
        // The full request is logged at warn level on every send, not only on failure.
        log.warn("获取面单请求 {}", new Gson().toJson(request));

        try {
            // An ApiException from execute skips all remaining steps and is handled by the catch
            // below.
            CainiaoWaybillIiGetResponse rsp = client.execute(request, this.session);
            log.info("获取面单响应 {}", JsonTool.toJson(rsp));
            // A service error keeps the sub-message on the instance and logs the sub-code with it.
            if (!rsp.isSuccess()) {
                log.warn("errorCode: {}, errorMessage: {}", rsp.getSubCode(), rsp.getSubMsg());
                this.setMessage(rsp.getSubMsg());
                return false;
            }

            final List<CainiaoWaybillIiGetResponse.WaybillCloudPrintResponse> modules = rsp.getModules();
            // More than one module is logged as a warning; the loop below still picks by object
            // id.
            if (modules.size() > 1) {
                log.warn("订单号 {} 取到了{}张电子面单", objectId, modules.size());
            }
            // Only modules whose object id equals TBNo_ are kept. The last match wins, and with no
            // match send fails.
            boolean found = false;
            for (CainiaoWaybillIiGetResponse.WaybillCloudPrintResponse module : modules) {
                if (!objectId.equals(module.getObjectId())) {
                    log.warn("电子面单 请求id {} 与参数传入时id {} 不相同", module.getObjectId(), objectId);
                    continue;
                }
                log.info("top电子面单: {}", module.getWaybillCode());
                log.info("top打印内容: {}", module.getPrintData());
                this.setFastMail(module.getWaybillCode());
                this.setTemplate(module.getPrintData());
                found = true;
            }
            if (!found) {
                this.setMessage("获取电子面单失败");
                return false;
            }
        } catch (ApiException e) {
            log.error(e.getMessage(), e);
            this.setMessage(e.getMessage());
            return false;
        }
        // Only reached after a matched module, so buildText changes only on success.
        this.setBuildText(new Gson().toJson(request));
        return true;
    }

    @Override
    public boolean cancel(DataRow orders) {
        try {
            TaobaoClient client = CainiaoTopConfig.getClient();
            CainiaoWaybillIiCancelRequest request = new CainiaoWaybillIiCancelRequest();
            request.setCpCode(orders.getString("LogisticsCode_"));// 物流公司号
            request.setWaybillCode(orders.getString("FastMail_"));// 运单号

            CainiaoWaybillIiCancelResponse response = client.execute(request, this.session);
            if (!response.isSuccess()) {
                log.warn("errorCode: {}, errorMessage: {}", response.getSubCode(), response.getSubMsg());
                this.setMessage(response.getSubMsg());
                return false;
            }
            // On success only the raw response body is logged; no field on the instance changes.
            log.info("取消面单 {}", response.getBody());
            return true;
        } catch (ApiException e) {
            log.error(e.getMessage(), e);
            this.setMessage(e.getMessage());
            return false;
        }
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getFastMail() {
        return fastMail;
    }

    public void setFastMail(String fastMail) {
        this.fastMail = fastMail;
    }

    @Override
    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    @Override
    public String getBuildText() {
        return buildText;
    }

    public void setBuildText(String buildText) {
        this.buildText = buildText;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }
}
