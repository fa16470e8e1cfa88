/*
 * Maps a row of link_shop_info, keyed by shop_code_, to an object. Only the shop name, the access
 * token and the Taobao user id can be read back, through getters.
 */
package site.obvoro.common.core.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * An online shop of the corp and its Taobao (TOP) authorization.
 */
@Entity
@Table(name = "link_shop_info")
public class LinkShopInfoEntity {
    private String CorpNo_;
    @Id
    private String shop_code_;
    private String shop_name_;
    private String access_token_;
    private String taobao_user_id_;

    public String getShop_name_() {
        return shop_name_;
    }

    public String getAccess_token_() {
        return access_token_;
    }

    public String getTaobao_user_id_() {
        return taobao_user_id_;
    }
}
