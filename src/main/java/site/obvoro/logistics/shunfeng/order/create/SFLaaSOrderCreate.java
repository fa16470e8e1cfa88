/*
 * Creates an SF waybill order and extracts its waybill number. create posts the JSON to the
 * create-order service and treats a transport failure or a false success flag as failure with a
 * message. On success it stores msgData as JSON text, then re-parses the full response in
 * decodeFastMail to pull the first usable waybill number. Fields are not reset between calls.
 */
package site.obvoro.logistics.shunfeng.order.create;

import cn.cerc.db.core.Utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sf.csim.express.service.code.ExpressServiceCodeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import site.obvoro.logistics.shunfeng.config.ISFLaaSService;
import site.obvoro.logistics.shunfeng.config.SFLaaSHttpClient;

/**
 * 顺丰运单创建下单接口
 */

public class SFLaaSOrderCreate implements ISFLaaSService {
    private static final Logger log = LoggerFactory.getLogger(SFLaaSOrderCreate.class);
    private final String clientCode;
    private final String checkWord;
    private String message;
    private String data;
    private String fastMail;
    private static final ObjectMapper mapper = new ObjectMapper();

    public SFLaaSOrderCreate(String clientCode, String checkWord) {
        this.clientCode = clientCode;
        this.checkWord = checkWord;
    }

    @Override
    public boolean create(String json) {
        SFLaaSHttpClient client = new SFLaaSHttpClient(clientCode, checkWord);

        // 创建下单
        boolean result = client.post(ExpressServiceCodeEnum.EXP_RECE_CREATE_ORDER, json);
        if (!result) {
            setMessage(client.getMessage());
            return false;
        }
        String apiResultData = client.getResultData();
        log.info("创建面单apiResultData {}", apiResultData);

        try {
            JsonNode node = mapper.readTree(apiResultData);
            // A response lacking success makes get return null and throws NullPointerException,
            // which the catch below does not handle.
            boolean success = node.get("success").asBoolean();

            if (!success) {
                String errorMessage = node.get("errorMsg").asText();
                String errorCode = node.get("errorCode").asText();
                setMessage(String.format("errorCode: %s, errorMsg: %s", errorCode, errorMessage));
                return false;
            }

            // data
            String msgData = node.get("msgData").toString();
            setData(msgData);

            // fastMail
            setFastMail(decodeFastMail(apiResultData));
            return true;
        } catch (JsonProcessingException e) {
            log.error(e.getMessage(), e);
            setMessage(e.getMessage());
            return false;
        }
    }

    /**
     * Returns the first non-empty waybillNo in msgData.waybillNoInfoList. It returns an empty
     * string for empty input, a non-array node, an empty list or unparseable JSON. Example:
     * entries A then B set fastMail to A on the first pass and return it at the top of the second;
     * entries "" then B return B.
     */
    public String decodeFastMail(String json) {
        String fastMail = "";
        if (Utils.isEmpty(json)) return fastMail;

        try {
            // msgData and waybillNoInfoList must both be present; a missing one yields null and a
            // NullPointerException.
            JsonNode arrNode = mapper.readTree(json).get("msgData").get("waybillNoInfoList");
            if (arrNode.isArray()) {
                for (JsonNode objNode : arrNode) {
                    // The check runs before assignment, so the loop stops one step after the first
                    // non-empty number, and a blank number is overwritten by the next entry's.
                    if (!Utils.isEmpty(fastMail)) return fastMail;
                    fastMail = objNode.get("waybillNo").asText();
                }
            }
        } catch (JsonProcessingException e) {
            log.error(e.getMessage(), e);
        }

        return fastMail;

    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFastMail() {
        return fastMail;
    }

    public void setFastMail(String fastMail) {
        this.fastMail = fastMail;
    }
}
