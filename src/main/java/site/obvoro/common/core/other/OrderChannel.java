package site.obvoro.common.core.other;

/**
 * Sales channels of an order: TB is Taobao, OBVORO the shop's own.
 */
public enum OrderChannel {
    TB, OBVORO
}
