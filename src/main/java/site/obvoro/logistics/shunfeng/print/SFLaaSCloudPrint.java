/*
 * Sends a cloud-print waybill request through SFLaaSHttpClient under the cloud-print service code
 * and reports the outcome as a boolean. A transport failure copies the client's message. A reply
 * whose "success" is true returns true without storing anything. Any other reply sets message to
 * an errorCode/errorMsg string, and a JSON parse failure is logged and its text kept as the
 * message.
 */
package site.obvoro.logistics.shunfeng.print;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sf.csim.express.service.code.ExpressServiceCodeEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import site.obvoro.logistics.shunfeng.config.ISFLaaSService;
import site.obvoro.logistics.shunfeng.config.SFLaaSHttpClient;

public class SFLaaSCloudPrint implements ISFLaaSService {

    private static final Logger log = LoggerFactory.getLogger(SFLaaSCloudPrint.class);
    private final String clientCode;
    private final String checkWord;

    private String message;
    private String requestId;
    private static final ObjectMapper mapper = new ObjectMapper();

    public SFLaaSCloudPrint(String clientCode, String checkWord) {
        this.clientCode = clientCode;
        this.checkWord = checkWord;
    }

    @Override
    public boolean create(String json) {
        SFLaaSHttpClient client = new SFLaaSHttpClient(clientCode, checkWord);
        // The json argument is passed through unchanged; building the print payload is left to the
        // caller.
        boolean result = client.post(ExpressServiceCodeEnum.COM_RECE_CLOUD_PRINT_WAYBILLS, json);
        if (!result) {
            setMessage(client.getMessage());
            return false;
        }
        String apiResultData = client.getResultData();

        log.info("云打印面单apiResultData {}", apiResultData);
        try {
            JsonNode node = mapper.readTree(apiResultData);
            boolean success = node.get("success").asBoolean();
            // Success returns before message is touched, so a message from an earlier failed call
            // on this instance stays readable.
            if (success) {
                return true;
            }
            // This reply carries its text under "errorMessage", not "errorMsg" as the order query
            // reply does.
            String errorMessage = node.get("errorMessage").asText();
            // Defaults to empty when the reply has no errorCode, giving for example "errorCode: ,
            // errorMsg: template missing".
            String errorCode = "";
            if (node.has("errorCode")) {
                errorCode = node.get("errorCode").asText();
            }
            setMessage(String.format("errorCode: %s, errorMsg: %s", errorCode, errorMessage));
            return false;
        } catch (JsonProcessingException e) {
            // Unparseable reply text is logged with its stack trace and reported as a plain false.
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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
