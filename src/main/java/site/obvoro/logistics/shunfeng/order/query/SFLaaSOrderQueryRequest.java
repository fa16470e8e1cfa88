/*
 * Carries the search type, order id and language for that query, set through setters; any field
 * left unset stays null.
 */
package site.obvoro.logistics.shunfeng.order.query;

/**
 * 顺丰订单结果查询（EXP_RECE_SEARCH_ORDER_RESP）的 msgData
 */
public class SFLaaSOrderQueryRequest {
    private Integer searchType;
    private String orderId;
    private String language;

    public void setSearchType(Integer searchType) {
        this.searchType = searchType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
