/*
 * Turns an order DataSet into an SF waybill order, submits it, then asks for a cloud print of the
 * label; it can also cancel an order by its number. send reads sender, recipient, credentials and
 * service flags from the head row and one cargo line from each body row. It builds an
 * SFLaaSOrderCreateRequest, serializes it with JsonTool and hands the text to SFLaaSOrderCreate.
 * After a successful create, the waybill number, request JSON and response msgData are stored in
 * fields that callers read through the ILogisticsRequest getters; after a failure only message is
 * set.
 */
package site.obvoro.logistics.shunfeng.order;

import cn.cerc.db.core.DataRow;
import cn.cerc.db.core.DataSet;
import cn.cerc.db.core.Utils;
import cn.cerc.local.tool.JsonTool;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import site.obvoro.common.core.WorkingException;
import site.obvoro.logistics.ILogisticsRequest;
import site.obvoro.logistics.shunfeng.config.SFExpressTypeType;
import site.obvoro.logistics.shunfeng.order.cancel.SFLaaSOrderCancel;
import site.obvoro.logistics.shunfeng.order.cancel.SFLaaSOrderCancelRequest;
import site.obvoro.logistics.shunfeng.order.create.SFLaaSOrderCreate;
import site.obvoro.logistics.shunfeng.order.create.SFLaaSOrderCreateRequest;
import site.obvoro.logistics.shunfeng.print.SFLaaSLogisticsPrint;

public class SFLaaSLogisticsRequest implements ILogisticsRequest {
    private static final Logger log = LoggerFactory.getLogger(SFLaaSLogisticsRequest.class);
    /**
     * Failure text copied from the create or cancel service; success does not clear it, so a
     * reused instance can still hold an earlier error.
     */
    private String message;
    private String fastMail;
    private String template;
    private String buildText;
    /**
     * Used only to tag the warning logged when cloud printing fails.
     */
    private final String company;

    public SFLaaSLogisticsRequest(String company) {
        this.company = company;
    }

    /**
     * 根据推送 数据 向顺丰发起面单请求
     *
     * @param dataSet 推送数据
     * @return 发送状态
     */
    @Override
    public boolean send(DataSet dataSet) {
        log.info("订单数据 {}", dataSet.toString());
        // The head row supplies every single-valued field: credentials, sender and recipient,
        // product type and service flags. Body rows are read only by the cargo loop below.
        DataRow record = dataSet.head();

        String monthCard = record.getString("MonthCode_"); // 月卡
        String orderId = record.getString("TBNo_"); // 唯一单号

        // 封装 请求对象
        SFLaaSOrderCreateRequest request = new SFLaaSOrderCreateRequest();
        request.setLanguage("zh-CN");
        request.setAttrName("channelCode");
        request.setAttrVal("YOUR_CHANNEL_CODE");
        request.setOrderId(orderId);
        request.setCargoDesc("渔具用品");
        request.setMonthlyCard(monthCard);
        // Always one parcel; the cloud print call below likewise passes a count of 1.
        request.setParcelQty(1);

        // 默认 顺丰标快
        int expressTypeId = SFExpressTypeType.顺丰标快.getCode();
        String sfType = record.getString("SFType_"); // 产品类型
        // An empty SFType_ keeps the standard-express default. Any other value must be a decimal
        // integer: parseInt throws NumberFormatException otherwise, and send does not catch it.
        if (!Utils.isEmpty(sfType)) {
            expressTypeId = Integer.parseInt(sfType);
        }
        request.setExpressTypeId(expressTypeId);

        request.setRemark("轻拿轻放");

        List<SFLaaSOrderCreateRequest.ContactInfo> contactInfoList = new ArrayList<>();
        // 寄件人
        SFLaaSOrderCreateRequest.ContactInfo sender = new SFLaaSOrderCreateRequest.ContactInfo();
        // Contact type 1 marks the sender and 2 the recipient; both objects are passed again as
        // arguments to the cloud print call.
        sender.setContactType(1);
        sender.setCompany(record.getString("Company_"));
        sender.setContact(record.getString("UserName_"));
        sender.setTel(record.getString("Mobile_"));
        sender.setProvince(record.getString("ProvinceName"));
        sender.setCity(record.getString("CityName"));
        sender.setCounty(record.getString("ExpAreaName"));
        sender.setAddress(record.getString("Address"));
        contactInfoList.add(sender);

        // 收件人
        SFLaaSOrderCreateRequest.ContactInfo recipient = new SFLaaSOrderCreateRequest.ContactInfo();
        recipient.setContactType(2);
        recipient.setContact(record.getString("Contact_"));
        recipient.setTel(record.getString("Tel_"));
        recipient.setProvince(record.getString("Area1_"));
        recipient.setCity(record.getString("Area2_"));
        recipient.setCounty(record.getString("Area3_"));
        recipient.setAddress(record.getString("Address_"));
        contactInfoList.add(recipient);

        // 发件人 收件人
        request.setContactInfoList(contactInfoList);

        List<SFLaaSOrderCreateRequest.CargoDetail> cargoDetails = new ArrayList<>();
        // 详情
        while (dataSet.fetch()) {
            SFLaaSOrderCreateRequest.CargoDetail cargo = new SFLaaSOrderCreateRequest.CargoDetail();
            cargo.setName(dataSet.getString("Desc_"));
            cargo.setUnit(dataSet.getString("Unit_"));
            cargo.setAmount(Utils.roundTo(dataSet.getDouble("OriAmount_"), -2));
            cargo.setCount(Utils.roundTo(dataSet.getDouble("Num_"), -2));
            // Weight is fixed at 1.0 per line rather than read from the row.
            cargo.setWeight(1.0);
            cargoDetails.add(cargo);
        }
        // 发货详情
        request.setCargoDetails(cargoDetails);

        // Each optional service below is added only when its head-row field is set, in the order
        // checked; when none is set an empty list is still attached.
        List<SFLaaSOrderCreateRequest.Service> services = new ArrayList<>();
        // 保价
        String insureValue = record.getString("Insure_"); // 保价
        if (!Utils.isEmpty(insureValue)) {
            SFLaaSOrderCreateRequest.Service insure = new SFLaaSOrderCreateRequest.Service();
            insure.setName("INSURE");
            // Insure_ text is passed through unchanged as the service value.
            insure.setValue(insureValue);
            services.add(insure);
        }

        // 包装服务
        boolean packaging = record.getBoolean("Packaging_");
        if (packaging) {
            SFLaaSOrderCreateRequest.Service pack = new SFLaaSOrderCreateRequest.Service();
            pack.setName("IN67");
            services.add(pack);
        }

        // 抛货服务
        boolean overweight = record.getBoolean("Overweight_");
        if (overweight) {
            SFLaaSOrderCreateRequest.Service weight = new SFLaaSOrderCreateRequest.Service();
            weight.setName("IN23");
            services.add(weight);
        }

        // 保鲜服务
        boolean keepFresh = record.getBoolean("KeepFresh_");
        if (keepFresh) {
            SFLaaSOrderCreateRequest.Service fresh = new SFLaaSOrderCreateRequest.Service();
            fresh.setName("IN41");
            services.add(fresh);
        }
        request.setServiceList(services);

        // 转换Json 备查
        String json = JsonTool.toJson(request);
        log.info("顺丰获取订单请求 {}", json);

        // 顺丰客户编码与校验码
        String clientCode = record.getString("CustomerName_");
        String checkWord = record.getString("CustomerPwd_");

        //// 请求
        SFLaaSOrderCreate create = new SFLaaSOrderCreate(clientCode, checkWord);
        // On failure, fastMail, template and buildText keep their previous values and only message
        // is replaced.
        if (!create.create(json)) {
            setMessage(create.getMessage());
            return false;
        }

        log.info("顺丰获取订单响应 {}", create.getData());
        // fastMail is the first non-empty waybillNo from the response and is read again below by
        // the print call.
        setFastMail(create.getFastMail());
        log.info("商家订单 {}， 顺丰面单 {}", orderId, getFastMail());
        setBuildText(json);
        // template holds the response msgData as JSON text.
        setTemplate(create.getData());

        try {
            // Blocks the calling thread for 3000 ms once the order exists, so every successful
            // send takes at least three seconds.
            Thread.sleep(3000); // 顺丰睡眠3秒打印
            //// 云打印
            SFLaaSLogisticsPrint sfLaaSLogisticsPrint = new SFLaaSLogisticsPrint(clientCode, checkWord);
            sfLaaSLogisticsPrint.callCloudPrint(
                    orderId, // 业务单号
                    fastMail, // 面单号
                    sender, // 发件人
                    recipient, // 收件人
                    1,
                    record.getString("Remark"), // 备注
                    record.getString("TemplateUrl_")); // 模板地址
        } catch (WorkingException | InterruptedException e) {
            // Restores the interrupt flag that sleep cleared, so callers further up still see the
            // interruption.
            if (e instanceof InterruptedException)
                Thread.currentThread().interrupt();
            // Print failures are only logged: the waybill already exists, so send still returns
            // true.
            log.warn("{} 呼叫顺丰云打印服务失败 {}", getCompany(), e.getMessage());
        }
        return true;
    }

    @Override
    public boolean cancel(DataRow data) {
        // 封装 取消订单请求
        SFLaaSOrderCancelRequest request = new SFLaaSOrderCancelRequest();
        // Deal type 2 (取消) requests cancellation; only the order number is sent, no waybill
        // number.
        request.setDealType(SFLaaSOrderCancel.DealType.取消.getAction());
        // 订单号
        String orderId = data.getString("TBNo_");
        request.setOrderId(orderId);

        // 转换Json 查看
        String json = JsonTool.toJson(request);
        log.info("顺丰取消订单请求数据 {}", json);

        // 顺丰客户编码与校验码
        String clientCode = data.getString("CustomerName_");
        // cancel reads the same credential fields as send, from the row it is given.
        String checkWord = data.getString("CustomerPwd_");

        //// 请求
        SFLaaSOrderCancel cancel = new SFLaaSOrderCancel(clientCode, checkWord);

        if (!cancel.create(json)) {
            setMessage(cancel.getMessage());
            return false;
        }

        // Response data is only logged; a cancel does not touch fastMail, template or buildText.
        log.info("顺丰取消订单响应数据 {}", cancel.getData());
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

    public String getCompany() {
        return company;
    }
}
