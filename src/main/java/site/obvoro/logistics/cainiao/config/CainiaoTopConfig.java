package site.obvoro.logistics.cainiao.config;

import cn.cerc.db.core.ServerConfig;

import com.taobao.api.DefaultTaobaoClient;
import com.taobao.api.TaobaoClient;

/**
 * Taobao TOP client built from the settings cainiao.top.url, cainiao.top.appKey and
 * cainiao.top.appSecret.
 */
public class CainiaoTopConfig {

    public static TaobaoClient getClient() {
        return new DefaultTaobaoClient(ServerConfig.getProperty("cainiao.top.url"),
                ServerConfig.getProperty("cainiao.top.appKey"), ServerConfig.getProperty("cainiao.top.appSecret"));
    }
}
