// Stand-in for the framework's Datetime (not served by any registry): a point in time shown as yyyy-MM-dd HH:mm:ss.
package cn.cerc.db.core;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class Datetime {
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final LocalDateTime value;

    public Datetime() {
        this.value = LocalDateTime.now().withNano(0);
    }

    public Datetime(LocalDateTime value) {
        this.value = value.withNano(0);
    }

    public LocalDateTime asLocalDateTime() {
        return value;
    }

    @Override
    public String toString() {
        return value.format(FORMAT);
    }
}
