/*
 * Renders a post form around its child fields and binds them to one DataRow, which the fields
 * receive through current as their RecordSource. readAll copies request values into that row. It
 * finds the request by walking up the owners to the enclosing page.
 */
package site.obvoro.common.ui.parts;

import cn.cerc.db.core.DataRow;
import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.RecordSource;
import cn.cerc.ui.core.UIComponent;
import cn.cerc.ui.fields.AbstractField;
import site.obvoro.common.ui.UICustomPage;

/**
 * An edit form posting to its action: its fields one under another, showing and reading one record.
 */
public class UIFormVertical extends UIComponent implements RecordSource {
    private DataRow record = new DataRow();
    private String action = "";

    public UIFormVertical(UIComponent owner) {
        super(owner);
        setId("form");
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setRecord(DataRow record) {
        this.record = record;
    }

    @Override
    public DataRow current() {
        return record;
    }

    /** Takes the request's values of the fields into the record. */
    public void readAll() {
        UIComponent owner = getOwner();
        // The form must sit somewhere below a UICustomPage; otherwise the walk runs out of owners
        // and fails.
        while (!(owner instanceof UICustomPage))
            owner = owner.getOwner();
        // Only direct children that are AbstractField read a value; any other component is
        // skipped.
        for (UIComponent child : getComponents())
            if (child instanceof AbstractField)
                ((AbstractField) child).readValue(((UICustomPage) owner).getForm().getRequest(), record);
    }

    @Override
    public void output(HtmlWriter html) {
        html.print("<form method=\"post\" action=\"").text(action).print("\" id=\"").text(getId()).print("\">");
        super.output(html);
        html.print("</form>");
    }
}
