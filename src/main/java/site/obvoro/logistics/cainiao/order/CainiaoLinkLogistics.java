/*
 * Requests and discards electronic waybills through the PacClient from CainiaoLinkConfig, signing
 * each call with the token as the from-code. send turns the head row of an order DataSet into one
 * trade of a waybill-get request (sender, order channel, trade numbers, recipient) and each body
 * row into a package item. It then keeps the waybill code and print data from the response entry
 * whose object id equals TBNo_. cancel discards one waybill by carrier code and waybill number.
 * Outcomes are left in fields rather than returned: message after a failure, and fastMail,
 * template and buildText after a successful send; none of them is cleared before a new call.
 */
package site.obvoro.logistics.cainiao.order;

import cn.cerc.db.core.DataRow;
import cn.cerc.db.core.DataSet;
import cn.cerc.db.core.Utils;
import cn.cerc.db.log.KnowallLog;

import com.google.gson.Gson;
import com.taobao.pac.sdk.cp.PacClient;
import com.taobao.pac.sdk.cp.SendSysParams;
import com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_DISCARD.TmsWaybillDiscardRequest;
import com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_GET.AddressDto;
import com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_GET.Item;
import com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_GET.OrderInfoDto;
import com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_GET.PackageInfoDto;
import com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_GET.TmsWaybillGetRequest;
import com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_GET.TradeOrderInfoDto;
import com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_GET.UserInfoDto;
import com.taobao.pac.sdk.cp.dataobject.response.TMS_WAYBILL_DISCARD.TmsWaybillDiscardResponse;
import com.taobao.pac.sdk.cp.dataobject.response.TMS_WAYBILL_GET.TmsWaybillGetResponse;
import com.taobao.pac.sdk.cp.dataobject.response.TMS_WAYBILL_GET.WaybillCloudPrintResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import site.obvoro.common.core.other.OrderChannel;
import site.obvoro.logistics.ILogisticsRequest;
import site.obvoro.logistics.cainiao.config.CainiaoLinkConfig;

public class CainiaoLinkLogistics implements ILogisticsRequest {
    private static final Logger log = LoggerFactory.getLogger(CainiaoLinkLogistics.class);

    /**
     * Last failure reason. It is not reset when a later call succeeds, so read it only after a
     * false return.
     */
    private String message;
    private String fastMail; // 运单号
    /**
     * Print data of the matched waybill, as returned by the service.
     */
    private String template;
    /**
     * JSON of the request that produced the current waybill; written only when send returns true.
     */
    private String buildText;
    private final String token;
    /**
     * Within this class the company name appears only in log lines.
     */
    private final String company;

    public CainiaoLinkLogistics(String token, String company) {
        this.token = token;
        this.company = company;
    }

    @Override
    public boolean send(DataSet orders) {
        PacClient client = CainiaoLinkConfig.getClient();
        SendSysParams sysParam = new SendSysParams();
        sysParam.setFromCode(this.token);

        TmsWaybillGetRequest request = new TmsWaybillGetRequest();
        // The head row supplies every single-valued field of the request; the body rows, walked
        // below, supply only the items.
        DataRow headIn = orders.head();
        request.setCpCode(headIn.getString("LogisticsCode_"));
        UserInfoDto sender = new UserInfoDto();
        request.setSender(sender);
        sender.setName(headIn.getString("UserName_"));// 发货人姓名
        sender.setMobile(headIn.getString("Mobile_"));// 发货人手机号
        AddressDto sendAddress = new AddressDto();
        sender.setAddress(sendAddress);
        sendAddress.setProvince(headIn.getString("ProvinceName"));// 发货的省
        sendAddress.setCity(headIn.getString("CityName"));// 发货的市
        sendAddress.setDistrict(headIn.getString("ExpAreaName"));// 发货的区
        sendAddress.setDetail(headIn.getString("Address"));

        List<TradeOrderInfoDto> tradeList = new ArrayList<>();
        request.setTradeOrderInfoDtos(tradeList);
        // 数组TradeOrder
        TradeOrderInfoDto tradeOrderInfo = new TradeOrderInfoDto();
        tradeList.add(tradeOrderInfo);
        // TBNo_ is sent as the object id and later compared with each response entry's id to find
        // the waybill to keep.
        String objectId = headIn.getString("TBNo_");
        tradeOrderInfo.setObjectId(objectId);// 请求逻辑对象
        tradeOrderInfo.setTemplateUrl(headIn.getString("TemplateUrl_")); // 电子面单模板地址
        OrderInfoDto orderInfo = new OrderInfoDto();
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
        // ManageNo_ may carry several trade numbers joined by '|', falling back to TBNo_ when
        // empty. For example "A1|A2" becomes the list [A1, A2], and "A1|" gives just [A1] because
        // split drops trailing empty strings.
        String manageNo = headIn.getString("ManageNo_");
        if (Utils.isEmpty(manageNo)) {
            manageNo = headIn.getString("TBNo_");
        }
        orderList.addAll(Arrays.asList(manageNo.split("\\|")));
        orderInfo.setTradeOrderList(orderList);

        PackageInfoDto packageInfo = new PackageInfoDto();
        ArrayList<Item> items = new ArrayList<>();
        // first() positions the set before the fetch loop walks its rows; each body row becomes
        // one Item named by Desc_ with Num_ as its count.
        orders.first();
        while (orders.fetch()) {
            Item item = new Item();
            item.setName(orders.getString("Desc_"));
            item.setCount(orders.getInt("Num_"));
            items.add(item);
        }
        packageInfo.setItems(items);
        tradeOrderInfo.setPackageInfo(packageInfo);

        UserInfoDto recipient = new UserInfoDto();
        recipient.setName(headIn.getString("Contact_"));// 收货人姓名
        recipient.setMobile(headIn.getString("Tel_")); // 收货人手机号
        AddressDto address = new AddressDto();
        address.setProvince(headIn.getString("Area1_")); // 收货的省
        address.setCity(headIn.getString("Area2_"));// 收货的市
        address.setDistrict(headIn.getString("Area3_"));// 收货的区
        address.setTown(headIn.getString("Area4_"));// 收货的镇
        address.setDetail(headIn.getString("Area5_"));// 详细地址
        recipient.setAddress(address);
        tradeOrderInfo.setRecipient(recipient);

        log.debug("获取订单请求 {}", new Gson().toJson(request));
        // The response is checked in stages: service error, then empty result, then object-id
        // match.
        TmsWaybillGetResponse response = client.send(request, sysParam);
        log.debug("响应数据 {}", new Gson().toJson(response));
        // On a service error only the message is kept on the instance; the error code goes to the
        // log.
        if (!response.isSuccess()) {
            log.warn("{} 获取电子面单失败，原因 {}，请联系其负责人处理", this.getCompany(), response.getErrorMsg(),
                    KnowallLog.of("errorCode: " + response.getErrorCode()));
            this.setMessage(response.getErrorMsg());
            return false;
        }

        // A null or empty entry list counts as failure even when the call itself succeeded.
        List<WaybillCloudPrintResponse> list = response.getWaybillCloudPrintResponseList();
        if (list == null || list.isEmpty()) {
            log.warn("获取电子面单失败");
            this.setMessage("获取电子面单失败");
            return false;
        }

        // Several entries are only logged here; the loop below decides which one is kept.
        if (list.size() > 1) {
            log.debug("订单号 {} 取到了{}张电子面单", objectId, list.size());
        }
        // Only entries whose object id equals TBNo_ are kept. If several match, the last one wins.
        // If none match, send fails.
        boolean found = false;
        for (WaybillCloudPrintResponse single : list) {
            if (!objectId.equals(single.getObjectId())) {
                log.warn("电子面单 请求id {} 与参数传入时id {} 不相同", single.getObjectId(), objectId);
                continue;
            }
            log.debug("link电子面单: {}", single.getWaybillCode());
            log.debug("link打印内容: {}", single.getPrintData());
            this.setFastMail(single.getWaybillCode());
            this.setTemplate(single.getPrintData());
            found = true;
        }
        if (!found) {
            this.setMessage("获取电子面单失败");
            return false;
        }
        // Recorded only after a match is found, so a failed send leaves buildText from any earlier
        // success.
        this.setBuildText(new Gson().toJson(request));

        return true;
    }

    @Override
    public boolean cancel(DataRow orders) {
        PacClient client = CainiaoLinkConfig.getClient();
        SendSysParams sysParam = new SendSysParams();
        sysParam.setFromCode(this.token);

        TmsWaybillDiscardRequest request = new TmsWaybillDiscardRequest();
        request.setCpCode(orders.getString("LogisticsCode_"));// 物流公司号
        request.setWaybillCode(orders.getString("FastMail_"));// 运单号

        TmsWaybillDiscardResponse response = client.send(request, sysParam);

        if (!response.isSuccess()) {
            log.warn(response.getErrorMsg(), KnowallLog.of("errorCode: " + response.getErrorCode()));
            this.setMessage(response.getErrorMsg());
            return false;
        }
        log.debug("{} 取消面单 {}", this.getCompany(), response);
        return true;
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

    public String getToken() {
        return token;
    }

    public String getCompany() {
        return company;
    }
}
