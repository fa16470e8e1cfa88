package site.obvoro.common.core.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * A carrier in a corp's list (LogisticsUsed).
 */
@Entity
@Table(name = "LogisticsUsed")
public class Logisticsused {
    private String CorpNo_;
    @Id
    private String FastCode_;
    private String Name_;
}
