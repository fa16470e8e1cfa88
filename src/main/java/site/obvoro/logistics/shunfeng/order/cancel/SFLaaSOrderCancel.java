/*
 * Each create call opens a fresh SFLaaSHttpClient with the stored credentials and posts the given
 * JSON. It then checks two layers: a transport failure copies the client's message, while a body
 * whose success flag is false yields an errorCode/errorMsg message. Callers read getMessage or
 * getData afterwards; neither field is cleared at the start of a call.
 */
package site.obvoro.logistics.shunfeng.order.cancel;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sf.csim.express.service.code.ExpressServiceCodeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import site.obvoro.logistics.shunfeng.config.ISFLaaSService;
import site.obvoro.logistics.shunfeng.config.SFLaaSHttpClient;

/**
 * 顺丰运单取消下单接口
 * <p>
 * Posts a cancel to EXP_RECE_UPDATE_ORDER. On success data holds msgData as JSON text; on
 * failure message holds the reason.
 */
public class SFLaaSOrderCancel implements ISFLaaSService {
    private final static Logger log = LoggerFactory.getLogger(SFLaaSOrderCancel.class);
    private final String clientCode;
    private final String checkWord;
    private String message;
    private String data;

    /**
     * Numeric dealType codes for the update-order service: 1 for 确认, 2 for 取消.
     */
    public enum DealType {
        确认(1), 取消(2);

        private int action;

        public int getAction() {
            return action;
        }

        DealType(int type) {
            this.action = type;
        }
    }

    /**
     * Shared by all instances; Jackson's ObjectMapper can be shared for readTree once configured.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    public SFLaaSOrderCancel(String clientCode, String checkWord) {
        this.clientCode = clientCode;
        this.checkWord = checkWord;
    }

    @Override
    public boolean create(String json) {
        SFLaaSHttpClient client = new SFLaaSHttpClient(clientCode, checkWord);

        // 取消下单
        boolean result = client.post(ExpressServiceCodeEnum.EXP_RECE_UPDATE_ORDER, json);
        if (!result) {
            setMessage(client.getMessage());
            return false;
        }
        String apiResultData = client.getResultData();
        log.info("取消面单apiResultData {}", apiResultData);

        try {
            JsonNode node = mapper.readTree(apiResultData);
            // The body must contain success; if it is absent, get returns null and the
            // NullPointerException escapes, since only JsonProcessingException is caught.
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
