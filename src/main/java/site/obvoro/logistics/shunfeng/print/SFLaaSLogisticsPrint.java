/*
 * Prints a waybill through cloud printing in three steps: it queries the order by id to get route
 * label data, picks the label entry whose waybill number matches, then builds a one-document print
 * request and sends it. Each step that fails becomes a WorkingException, so callCloudPrint either
 * completes or throws. The stored credentials go to a new SFLaaSOrderQuery and a new
 * SFLaaSCloudPrint on every call. The public template constants are values a caller can pass as
 * templateUrl.
 */
package site.obvoro.logistics.shunfeng.print;

import cn.cerc.db.core.Datetime;
import cn.cerc.db.core.Utils;
import cn.cerc.local.tool.JsonTool;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import site.obvoro.common.core.WorkingException;
import site.obvoro.logistics.shunfeng.order.create.SFLaaSOrderCreateRequest;
import site.obvoro.logistics.shunfeng.order.query.SFLaaSOrderQuery;
import site.obvoro.logistics.shunfeng.order.query.SFLaaSOrderQueryRequest;
import site.obvoro.logistics.shunfeng.order.query.SFLaaSOrderQueryResponse;

public class SFLaaSLogisticsPrint {

    private static final Logger log = LoggerFactory.getLogger(SFLaaSLogisticsPrint.class);
    /**
     * 丰密二联面单：100mm*150mm
     */
    public static final String 丰密二联面单100mm_150mm = "fm_150_standard_HRZXKUSQPsWR";
    /**
     * 丰密三联面单：100mm*210mm
     */
    public static final String 丰密三联面单100mm_210mm = "fm_210_standard_HRZXKUSQPsWR";
    /**
     * 丰密二联国际面单：100mm*150mm
     */
    public static final String 丰密二联国际面单100mm_150mm = "fm_150_international_HRZXKUSQPsWR";
    /**
     * 丰密三联国际面单：100mm*210mm
     */
    public static final String 丰密三联国际面单100mm_210mm = "fm_210_international_HRZXKUSQPsWR";
    /**
     * 丰密二联面单*76mm*130mm
     */
    public static final String 丰密二联面单76mm_130mm = "fm_76130_standard_HRZXKUSQPsWR";
    /**
     * 丰密二联面单*100mm*180mm
     */
    public static final String 丰密二联面单100mm_180mm = "fm_180_standard_HRZXKUSQPsWR";

    private final String clientCode;
    private final String checkWord;

    public SFLaaSLogisticsPrint(String clientCode, String checkWord) {
        this.clientCode = clientCode;
        this.checkWord = checkWord;
    }

    /**
     * 调用顺丰发货单云打印服务
     *
     * @param orderId 订单号
     * @param fastMail 运单号
     * @param sender 发件人
     * @param recipient 收件人
     * @param printNum 打印次数
     * @param remark 备注
     * @param templateUrl 打印模板
     * @throws WorkingException 打印异常
     */
    public void callCloudPrint(
            String orderId,
            String fastMail,
            SFLaaSOrderCreateRequest.ContactInfo sender,
            SFLaaSOrderCreateRequest.ContactInfo recipient,
            int printNum,
            String remark,
            String templateUrl)
            throws WorkingException {
        // The template is checked first, so a missing template fails before any remote call is
        // made.
        if (Utils.isEmpty(templateUrl)) {
            throw new WorkingException("templateUrl 打印模板不允许为空");
        }
        // Null here means the query service call itself failed. The exception text names the
        // waybill number, not the order id.
        SFLaaSOrderQueryResponse query = queryOrder(orderId);
        if (query == null) {
            throw new WorkingException(String.format("%s 电子面单信息查询异常", fastMail));
        }
        // Null means no label entry carried this waybill number; a matching entry with a bad code
        // throws inside getRouteLabelData instead.
        SFLaaSOrderQueryResponse.RouteLabelData route = this.getRouteLabelData(query, fastMail);
        if (route == null) {
            throw new WorkingException(String.format("%s 电子面单路由信息为空", fastMail));
        }

        // 组装顺丰发货单云打印消息报文
        SFLaaSCloudPrintRequest print = new SFLaaSCloudPrintRequest();
        print.setTemplateCode(templateUrl);
        print.setVersion("1.0");

        List<SFLaaSCloudPrintRequest.Document> documents = new ArrayList<>();
        SFLaaSCloudPrintRequest.Document document = new SFLaaSCloudPrintRequest.Document();
        document.setMasterWaybillNo(fastMail);
        document.setIsPrintLogo("false");
        document.setSystemSource("scp");
        // The count is sent as text, for example 2 becomes "2".
        document.setPrintNum(String.valueOf(printNum));
        document.setPrintDateTime(new Datetime().toString());
        // The aging text field is filled from the route's product code, and the product name from
        // the route's product name.
        document.setAgingText(route.getProCode());
        document.setProductName(route.getProName());
        document.setDestRouteLabel(route.getDestRouteLabel());
        document.setDestTeamCode(route.getDestTeamCode());
        String senderTel = sender.getTel();
        // Only a phone number exactly 11 characters long goes through Utils.confused with 3 and 4;
        // a 10-character number, for example, is sent unchanged. The recipient number below
        // follows the same rule.
        if (senderTel.length() == 11) {
            senderTel = Utils.confused(senderTel, 3, 4);
        }
        document.setFromName(sender.getContact());
        document.setFromPhone(senderTel);
        document.setFromAddress(sender.getAddress());
        String recipientTel = recipient.getTel();
        if (recipientTel.length() == 11) {
            recipientTel = Utils.confused(recipientTel, 3, 4);
        }
        document.setToName(recipient.getContact());
        document.setToPhone(recipientTel);
        document.setToAddress(recipient.getAddress());
        // The payment label and the single print icon below are fixed for every document this
        // method prints.
        document.setPayment("寄付月结");
        document.setCodingMapping(route.getCodingMapping());
        document.setTwoDimensionCode(route.getTwoDimensionCode());
        document.setAbFlag(route.getAbFlag());
        document.setCodingMappingOut(route.getCodingMappingOut());
        document.setRemark(remark);
        document.setSourceTransferCode(route.getSourceTransferCode());
        document.setPrintIcons(new String[]{"轻放"});
        documents.add(document);
        print.setDocuments(documents);

        // The request is serialized with JsonTool, while the query reply in queryOrder is read
        // back with Gson.
        String json = JsonTool.toJson(print);
        SFLaaSCloudPrint request = new SFLaaSCloudPrint(clientCode, checkWord);
        // The print service's formatted errorCode/errorMsg text, or its transport message, becomes
        // the exception text.
        if (!request.create(json)) {
            throw new WorkingException(request.getMessage());
        }
    }

    /**
     * Builds a forward-order search (type 1) in zh-CN for the given order id, sends it through
     * SFLaaSOrderQuery, and deserializes the returned msgData JSON with Gson into
     * SFLaaSOrderQueryResponse. A failed query is logged and returns null.
     */
    private SFLaaSOrderQueryResponse queryOrder(String orderId) {
        SFLaaSOrderQueryRequest request = new SFLaaSOrderQueryRequest();
        request.setSearchType(SFLaaSOrderQuery.SearchType.正向单查询.getAction());
        request.setOrderId(orderId);
        request.setLanguage("zh-CN");
        String json = JsonTool.toJson(request);
        log.info("订单查询接口请求数据 {}", json);

        SFLaaSOrderQuery query = new SFLaaSOrderQuery(clientCode, checkWord);
        if (!query.create(json)) {
            log.info("订单查询失败 {}", orderId);
            return null;
        }

        String data = query.getData();
        log.info(data);
        SFLaaSOrderQueryResponse response = new Gson().fromJson(data, SFLaaSOrderQueryResponse.class);
        // These logging lines read the waybill list and the first route label entry, so the reply
        // is expected to carry both before the response is returned.
        response.getWaybillNoInfoList().forEach(item -> {
            log.info("{}-{}", item.getWaybillType(), item.getWaybillNo());
        });
        log.info(response.getOrderId());
        log.info(response.getRouteLabelInfo().get(0).getRouteLabelData().getWaybillNo());
        return response;
    }

    /**
     * Scans the route label entries in order, and the first entry whose label waybill number
     * equals fastMail decides the result. Code "1000" returns its label data, and any other code
     * throws. If no entry matches, the method returns null. For example, with entries A (code
     * 1000) and B (code 2000), fastMail B throws, while fastMail C returns null.
     */
    private SFLaaSOrderQueryResponse.RouteLabelData getRouteLabelData(SFLaaSOrderQueryResponse query, String fastMail) throws WorkingException {
        List<SFLaaSOrderQueryResponse.RouteLabelInfo> items = query.getRouteLabelInfo();
        for (SFLaaSOrderQueryResponse.RouteLabelInfo item : items) {
            String waybillNo = item.getRouteLabelData().getWaybillNo();
            if (fastMail.equals(waybillNo)) {
                if ("1000".equals(item.getCode())) {
                    return item.getRouteLabelData();
                } else {
                    throw new WorkingException(String.format("%s 电子面单路由信息异常", fastMail));
                }
            }
        }
        return null;
    }
}
