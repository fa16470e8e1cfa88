// Stand-in for the framework's TextAreaField (not served by any registry): a multi-line text field.
package cn.cerc.ui.fields;

import cn.cerc.db.core.DataRow;
import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.UIComponent;

public class TextAreaField extends AbstractField {

    public TextAreaField(UIComponent owner, String name, String field) {
        super(owner, name, field, 0);
    }

    @Override
    protected void outputInput(HtmlWriter html, DataRow record) {
        html.print("<textarea" + attributes() + ">").text(record.getString(getField())).print("</textarea>");
    }
}
