package site.obvoro.logistics.shunfeng.config;

/**
 * 顺丰丰桥接口：以 msgData 的 JSON 文本调用一项服务，成功返回 true
 */
public interface ISFLaaSService {
    boolean create(String json);
}
