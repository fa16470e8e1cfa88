// Starts the program on its stand-ins: the carrier stand-in server, the Cainiao print component stand-in and the web host.
package standin;

import cn.cerc.db.core.ServerConfig;

public class Main {
    public static void main(String[] args) throws Exception {
        CarrierServer.start(Integer.parseInt(ServerConfig.getProperty("standin.carrier.port")));
        PrintComponent.start(13528);
        int port = Integer.parseInt(ServerConfig.getProperty("web.port"));
        WebHost.start(port);
        System.out.println("http://localhost:" + port + "/forms/TFrmLogistics");
    }
}
