package site.obvoro.logistics.cainiao.config;

import cn.cerc.db.core.ServerConfig;

import com.taobao.pac.sdk.cp.PacClient;

/**
 * Cainiao LINK client built from the settings cainiao.link.url, cainiao.link.appKey and
 * cainiao.link.secretKey.
 */
public class CainiaoLinkConfig {

    public static PacClient getClient() {
        return new PacClient(ServerConfig.getProperty("cainiao.link.url"),
                ServerConfig.getProperty("cainiao.link.appKey"), ServerConfig.getProperty("cainiao.link.secretKey"));
    }
}
