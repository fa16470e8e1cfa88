/*
 * Sends an order-search request through SFLaaSHttpClient under the search-order service code, then
 * reads the reply envelope with Jackson. When the transport succeeds and the reply's "success"
 * flag is true, the msgData subtree is kept as JSON text in data for the caller to deserialize.
 * Otherwise message holds the client's message, the reply's errorCode/errorMsg pair, or the parse
 * error. The caller runs create first and then reads getData or getMessage, since only create
 * fills them. SearchType supplies the numeric search type placed in the request.
 */
package site.obvoro.logistics.shunfeng.order.query;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sf.csim.express.service.code.ExpressServiceCodeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import site.obvoro.logistics.shunfeng.config.ISFLaaSService;
import site.obvoro.logistics.shunfeng.config.SFLaaSHttpClient;

public class SFLaaSOrderQuery implements ISFLaaSService {

    private static final Logger log = LoggerFactory.getLogger(SFLaaSOrderQuery.class);

    /**
     * Maps each search kind to the integer sent as the request's search type: forward orders send
     * 1, returns send 2.
     */
    public enum SearchType {
        正向单查询(1),
        退货单查询(2);

        private final int action;

        SearchType(int type) {
            this.action = type;
        }

        public int getAction() {
            return action;
        }
    }

    private final String clientCode;
    private final String checkWord;

    /**
     * Written only on failure paths of create and never cleared, so after a success it may still
     * hold text from an earlier failed call on this instance.
     */
    private String message;
    /**
     * Written only on success; a later failed call leaves the previous value in place.
     */
    private String data;

    private static final ObjectMapper mapper = new ObjectMapper();

    public SFLaaSOrderQuery(String clientCode, String checkWord) {
        this.clientCode = clientCode;
        this.checkWord = checkWord;
    }

    @Override
    public boolean create(String json) {
        // A new client is built for every call from the stored credentials, so no transport state
        // carries over between create calls.
        SFLaaSHttpClient client = new SFLaaSHttpClient(clientCode, checkWord);
        boolean result = client.post(ExpressServiceCodeEnum.EXP_RECE_SEARCH_ORDER_RESP, json);
        if (!result) {
            setMessage(client.getMessage());
            return false;
        }
        String apiResultData = client.getResultData();
        log.info("查询面单apiResultData {}", apiResultData);

        try {
            JsonNode node = mapper.readTree(apiResultData);
            boolean success = node.get("success").asBoolean();
            if (!success) {
                String errorMessage = node.get("errorMsg").asText();
                String errorCode = node.get("errorCode").asText();
                // For example, errorCode "E1" and errorMsg "bad" give "errorCode: E1, errorMsg:
                // bad".
                setMessage(String.format("errorCode: %s, errorMsg: %s", errorCode, errorMessage));
                return false;
            }
            // 获取 msgData 数据对象以备后续转换
            String msgData = node.get("msgData").toString();
            // Calling toString on the JsonNode re-serializes the whole subtree, so data holds
            // msgData as JSON text rather than as a plain text value.
            setData(msgData);
            return true;
        } catch (JsonProcessingException e) {
            log.error(e.getMessage(), e);
            setMessage(e.getMessage());
            return false;
        }
    }

    public String getClientCode() {
        return clientCode;
    }

    public String getCheckWord() {
        return checkWord;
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
