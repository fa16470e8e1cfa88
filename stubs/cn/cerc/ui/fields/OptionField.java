// Stand-in for the framework's OptionField (not served by any registry): a select field.
package cn.cerc.ui.fields;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.cerc.db.core.DataRow;
import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.UIComponent;

public class OptionField extends AbstractField {
    private final Map<String, String> items = new LinkedHashMap<>();

    public OptionField(UIComponent owner, String name, String field) {
        super(owner, name, field, 0);
    }

    public OptionField put(String key, String text) {
        items.put(key, text);
        return this;
    }

    @Override
    protected void outputInput(HtmlWriter html, DataRow record) {
        html.print("<select" + attributes() + ">");
        String value = record.getString(getField());
        for (Map.Entry<String, String> item : items.entrySet())
            html.print("<option value=\"").text(item.getKey()).print(item.getKey().equals(value) ? "\" selected>" : "\">")
                    .text(item.getValue()).print("</option>");
        html.print("</select>");
    }
}
