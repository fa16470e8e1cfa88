// Stand-in for the framework's KnowallLog (not served by any registry): extra text attached to a log line.
package cn.cerc.db.log;

public class KnowallLog {
    private final String text;

    private KnowallLog(String text) {
        this.text = text;
    }

    public static KnowallLog of(String text) {
        return new KnowallLog(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
