// Stand-in for the framework's BooleanField (not served by any registry): a checkbox field.
package cn.cerc.ui.fields;

import cn.cerc.db.core.DataRow;
import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.UIComponent;
import jakarta.servlet.http.HttpServletRequest;

public class BooleanField extends AbstractField {

    public BooleanField(UIComponent owner, String name, String field) {
        super(owner, name, field, 0);
    }

    /** A posted form leaves an unchecked box out, so on a post its absence means false. */
    @Override
    public void readValue(HttpServletRequest request, DataRow record) {
        if ("POST".equals(request.getMethod()))
            record.setValue(getField(), request.getParameter(getField()) != null);
    }

    @Override
    protected void outputInput(HtmlWriter html, DataRow record) {
        html.print("<input type=\"checkbox\" value=\"1\"" + attributes() + (record.getBoolean(getField()) ? " checked>" : ">"));
    }
}
