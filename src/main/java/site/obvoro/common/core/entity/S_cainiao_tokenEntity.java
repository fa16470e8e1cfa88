package site.obvoro.common.core.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * A corp's Cainiao LINK token, one row per corp.
 */
@Entity
@Table(name = "s_cainiao_token")
public class S_cainiao_tokenEntity {
    @Id
    private String CorpNo_;
    private String Token_;

    public void setCorpNo_(String corpNo_) {
        CorpNo_ = corpNo_;
    }

    public void setToken_(String token_) {
        Token_ = token_;
    }
}
