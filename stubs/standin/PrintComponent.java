// Stand-in for the Cainiao print component (its installer is not served by any registry): answers getPrinters on a local websocket.
package standin;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Request: {"cmd":"getPrinters","requestID":"..."}. Reply: {"cmd":"getPrinters","requestID":"...",
 * "status":"success","printers":[{"name":"..."}],"defaultPrinter":"..."}; any other cmd gets status "failed"
 * and a msg.
 */
public class PrintComponent extends WebSocketServer {

    public PrintComponent(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
    }

    public static PrintComponent start(int port) {
        PrintComponent server = new PrintComponent(port);
        server.setReuseAddr(true);
        server.start();
        return server;
    }


    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject request = new Gson().fromJson(message, JsonObject.class);
        Map<String, Object> reply = new LinkedHashMap<>();
        String cmd = request != null && request.has("cmd") ? request.get("cmd").getAsString() : "";
        reply.put("cmd", cmd);
        if (request != null && request.has("requestID"))
            reply.put("requestID", request.get("requestID").getAsString());
        // Only getPrinters is answered; print and every other command get status failed, while the
        // real Cainiao component also prints documents.
        if ("getPrinters".equals(cmd)) {
            List<Map<String, String>> printers = new ArrayList<>();
            for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null))
                printers.add(Map.of("name", service.getName()));
            PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
            reply.put("status", "success");
            reply.put("printers", printers);
            reply.put("defaultPrinter", defaultService == null ? "" : defaultService.getName());
        } else {
            reply.put("status", "failed");
            reply.put("msg", "unknown cmd: " + cmd);
        }
        conn.send(new Gson().toJson(reply));
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
    }
}
