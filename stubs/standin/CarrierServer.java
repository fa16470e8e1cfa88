// Stand-in for the carriers' servers (SF, Cainiao LINK, Taobao TOP; not to be had here): one small HTTP server on 127.0.0.1.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import com.sun.net.httpserver.HttpServer;

public class CarrierServer {

    public static HttpServer start(int port) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = CarrierServer.class.getResourceAsStream("/standin/carrier.properties")) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // one line per carrier: register(server, settings)
        SfStandIn.register(server, settings);
        CainiaoStandIn.register(server, settings);
        server.start();
        return server;
    }
}
