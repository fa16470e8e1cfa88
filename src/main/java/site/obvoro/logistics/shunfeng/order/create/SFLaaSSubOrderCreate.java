/*
 * Follows the same flow as the other SF services: each create call uses a fresh SFLaaSHttpClient.
 * A transport failure copies the client's message, a false success flag becomes an
 * errorCode/errorMsg message, and success stores msgData as JSON text for getData. Callers read
 * getMessage or getData after create returns; neither is reset between calls.
 */
package site.obvoro.logistics.shunfeng.order.create;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sf.csim.express.service.code.ExpressServiceCodeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import site.obvoro.logistics.shunfeng.config.ISFLaaSService;
import site.obvoro.logistics.shunfeng.config.SFLaaSHttpClient;

/**
 * 顺丰运单创建子单接口
 * <p>
 * Requests extra child waybill numbers for an existing order via EXP_RECE_GET_SUB_MAILNO. Only
 * msgData is kept and no waybill number is extracted.
 */
public class SFLaaSSubOrderCreate implements ISFLaaSService {
    private final static Logger log = LoggerFactory.getLogger(SFLaaSSubOrderCreate.class);
    private final String clientCode;
    private final String checkWord;
    private String message;
    private String data;

    /**
     * Static and shared across instances; ObjectMapper can be shared for readTree.
     */
    private final static ObjectMapper mapper = new ObjectMapper();

    public SFLaaSSubOrderCreate(String clientCode, String checkWord) {
        this.clientCode = clientCode;
        this.checkWord = checkWord;
    }

    @Override
    public boolean create(String json) {
        SFLaaSHttpClient client = new SFLaaSHttpClient(clientCode, checkWord);

        // 创建子单
        boolean result = client.post(ExpressServiceCodeEnum.EXP_RECE_GET_SUB_MAILNO, json);
        if (!result) {
            setMessage(client.getMessage());
            return false;
        }
        String apiResultData = client.getResultData();
        log.info("创建子单 apiResultData {}", apiResultData);

        try {
            JsonNode node = mapper.readTree(apiResultData);
            // success, errorMsg and errorCode are read without null checks, so a body lacking them
            // throws NullPointerException rather than returning false.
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
            return true;
        } catch (JsonProcessingException e) {
            log.error(e.getMessage(), e);
            setMessage(e.getMessage());
            return false;
        }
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
}
