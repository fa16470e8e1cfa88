// Stand-in for the framework's RadioField (not served by any registry): a field whose number picks one of its items.
package cn.cerc.ui.fields;

import java.util.ArrayList;
import java.util.List;

import cn.cerc.db.core.DataRow;
import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.UIComponent;

public class RadioField extends AbstractField {
    private final List<String> items = new ArrayList<>();

    public RadioField(UIComponent owner, String name, String field, int width) {
        super(owner, name, field, width);
    }

    public RadioField add(String... items) {
        this.items.addAll(List.of(items));
        return this;
    }

    @Override
    public void outputCell(HtmlWriter html, DataRow record) {
        int index = record.getInt(getField());
        html.text(index >= 0 && index < items.size() ? items.get(index) : record.getString(getField()));
    }
}
