// Stand-in for the framework's OperaField (not served by any registry): a grid column linking each record to a page.
package cn.cerc.ui.fields;

import java.util.function.BiConsumer;

import cn.cerc.db.core.DataRow;
import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.UIComponent;
import cn.cerc.ui.core.UrlRecord;

public class OperaField extends AbstractField {
    private BiConsumer<DataRow, UrlRecord> urlBuilder;

    public OperaField(UIComponent owner) {
        super(owner, "操作", "opera", 0);
    }

    public OperaField createUrl(BiConsumer<DataRow, UrlRecord> urlBuilder) {
        this.urlBuilder = urlBuilder;
        return this;
    }

    @Override
    public void outputCell(HtmlWriter html, DataRow record) {
        UrlRecord url = new UrlRecord();
        if (urlBuilder != null)
            urlBuilder.accept(record, url);
        html.print(url.toHtml("内容"));
    }
}
