// Stand-in for the framework's block slot content (not served by any registry): a title and the HTML it shows for the current record.
package cn.cerc.ui.ssr.block;

import java.util.function.Function;

import cn.cerc.db.core.DataSet;
import cn.cerc.ui.core.HtmlWriter;

public class SsrBlockItem {
    private final String title;
    private final String field;
    private Function<DataSet, String> body;
    private boolean hideTitle;

    public SsrBlockItem(String title, String field, Function<DataSet, String> body) {
        this.title = title;
        this.field = field;
        this.body = body;
    }

    public SsrBlockItem hideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
        return this;
    }

    /** Shows the item of the list at the position the record's number gives. */
    public SsrBlockItem toList(String[] list) {
        body = dataSet -> {
            int index = dataSet.getInt(field);
            return HtmlWriter.escape(index >= 0 && index < list.length ? list[index] : dataSet.getString(field));
        };
        return this;
    }

    public String html(DataSet dataSet) {
        return (hideTitle || title.isEmpty() ? "" : HtmlWriter.escape(title) + "：") + body.apply(dataSet);
    }
}
