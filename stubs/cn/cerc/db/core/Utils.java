// Stand-in for the framework's Utils (not served by any registry): the helpers this module calls.
package cn.cerc.db.core;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** Rounds to -scale decimals, e.g. roundTo(1.235, -2) gives 1.24. */
    public static double roundTo(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(-scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Masks the text after its first {@code head} characters with {@code length} stars. */
    public static String confused(String text, int head, int length) {
        if (text == null || text.length() < head + length)
            return text;
        return text.substring(0, head) + "*".repeat(length) + text.substring(head + length);
    }
}
