// Stand-in for the framework's AbstractField (not served by any registry): a labelled input named after its field code in a form, a cell in a grid.
package cn.cerc.ui.fields;

import cn.cerc.db.core.DataRow;
import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.RecordSource;
import cn.cerc.ui.core.UIComponent;
import jakarta.servlet.http.HttpServletRequest;

public abstract class AbstractField extends UIComponent {
    private final String name;
    private final String field;
    private final int width;
    private String shortName;
    private String placeholder;
    private boolean readonly;
    private boolean autofocus;
    private boolean showStar;
    private int colSpan = 1;

    public AbstractField(UIComponent owner, String name, String field, int width) {
        super(owner);
        this.name = name;
        this.field = field;
        this.width = width;
    }

    public String getName() {
        return name;
    }

    public String getField() {
        return field;
    }

    /** The column title in a grid: the short name when one is set. */
    public String getTitle() {
        return shortName != null ? shortName : name;
    }

    public int getWidth() {
        return width;
    }

    public int getColSpan() {
        return colSpan;
    }

    public AbstractField setColSpan(int colSpan) {
        this.colSpan = colSpan;
        return this;
    }

    public AbstractField setShortName(String shortName) {
        this.shortName = shortName;
        return this;
    }

    public AbstractField setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public AbstractField setReadonly(boolean readonly) {
        this.readonly = readonly;
        return this;
    }

    public AbstractField setAutofocus(boolean autofocus) {
        this.autofocus = autofocus;
        return this;
    }

    public AbstractField setShowStar(boolean showStar) {
        this.showStar = showStar;
        return this;
    }

    /** The record of the nearest owner that shows one. */
    protected DataRow record() {
        UIComponent owner = getOwner();
        while (owner != null && !(owner instanceof RecordSource))
            owner = owner.getOwner();
        return owner == null ? new DataRow() : ((RecordSource) owner).current();
    }

    public String getString() {
        return record().getString(field);
    }

    /** Takes the submitted value, if any, into the record. */
    public void readValue(HttpServletRequest request, DataRow record) {
        String value = request.getParameter(field);
        if (value != null)
            record.setValue(field, value);
    }

    protected String attributes() {
        return String.format(" name=\"%s\"%s%s%s", field, readonly ? " readonly" : "", autofocus ? " autofocus" : "",
                placeholder == null ? "" : " placeholder=\"" + HtmlWriter.escape(placeholder) + "\"");
    }

    @Override
    public void output(HtmlWriter html) {
        html.print("<div class=\"field\"><label>").text(name).print(showStar ? "<b>*</b>" : "").print("</label>");
        outputInput(html, record());
        html.print("</div>");
    }

    protected void outputInput(HtmlWriter html, DataRow record) {
        html.print("<input type=\"text\"" + attributes() + " value=\"").text(record.getString(field)).print("\">");
    }

    /** The cell of this field in a grid row. */
    public void outputCell(HtmlWriter html, DataRow record) {
        html.text(record.getString(field));
    }
}
