// Stand-in for the framework's search form text field (not served by any registry): a labelled input, or a select when given a map.
package cn.cerc.ui.ssr.form;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.cerc.ui.core.HtmlWriter;

public class SsrFormString extends SsrFormBlock {
    private final String title;
    private final String field;
    private final Map<String, String> map = new LinkedHashMap<>();
    private boolean autofocus;

    public SsrFormString(String title, String field) {
        this.title = title;
        this.field = field;
    }

    public SsrFormString autofocus(boolean autofocus) {
        this.autofocus = autofocus;
        return this;
    }

    public SsrFormString toMap(String key, String text) {
        map.put(key, text);
        return this;
    }

    @Override
    public List<String> fields() {
        return List.of(field);
    }

    @Override
    public void output(HtmlWriter html, VuiForm form) {
        String value = form.dataRow().getString(field);
        html.print("<label>").text(title).print(" ");
        if (map.isEmpty()) {
            html.print("<input type=\"text\" name=\"" + field + "\" value=\"").text(value)
                    .print(autofocus ? "\" autofocus>" : "\">");
        } else {
            html.print("<select name=\"" + field + "\">");
            for (Map.Entry<String, String> item : map.entrySet())
                html.print("<option value=\"").text(item.getKey()).print(item.getKey().equals(value) ? "\" selected>" : "\">")
                        .text(item.getValue()).print("</option>");
            html.print("</select>");
        }
        html.print("</label>");
    }
}
