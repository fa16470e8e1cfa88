// Stand-in for the framework's HtmlWriter (not served by any registry): collects the HTML of a page.
package cn.cerc.ui.core;

public class HtmlWriter {
    private final StringBuilder builder = new StringBuilder();

    public HtmlWriter print(String html) {
        builder.append(html);
        return this;
    }

    /** Prints the value as text, escaped. */
    public HtmlWriter text(Object value) {
        return print(escape(value == null ? "" : value.toString()));
    }

    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
