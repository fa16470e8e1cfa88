// Stand-in for the framework's VuiForm (not served by any registry): a search form whose blocks read the request into its row, remembered in a buffer.
package cn.cerc.ui.ssr.form;

import java.util.ArrayList;
import java.util.List;

import cn.cerc.db.core.DataRow;
import cn.cerc.db.core.IHandle;
import cn.cerc.mis.other.MemoryBuffer;
import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.UIComponent;
import cn.cerc.ui.core.ViewDisplay;
import jakarta.servlet.http.HttpServletRequest;

public class VuiForm extends UIComponent {
    private final List<SsrFormBlock> blocks = new ArrayList<>();
    private MemoryBuffer buffer;
    private String action = "";
    private DataRow dataRow = new DataRow();
    private String submitName = "submit";
    private String submitValue = "search";

    public VuiForm(UIComponent owner) {
        super(owner);
    }

    public VuiForm buffer(MemoryBuffer buffer) {
        this.buffer = buffer;
        return this;
    }

    public VuiForm action(String action) {
        this.action = action;
        return this;
    }

    public VuiForm dataRow(DataRow dataRow) {
        this.dataRow = dataRow;
        return this;
    }

    public DataRow dataRow() {
        return dataRow;
    }

    /** The stand-in never checks that the blocks' fields exist, strict or not. */
    public VuiForm strict(boolean strict) {
        return this;
    }

    public SsrFormStyleDefault defaultStyle() {
        return new SsrFormStyleDefault();
    }

    /** The layout's id, used as the form's HTML id. */
    public VuiForm templateId(String templateId) {
        setId(templateId);
        return this;
    }

    /** There are no saved layouts in the stand-in: every block keeps the display it was given. */
    public VuiForm loadConfig(IHandle handle) {
        return this;
    }

    public SsrFormBlock addBlock(SsrFormBlock block) {
        blocks.add(block);
        return block;
    }

    /**
     * Fills the row with the request's values, remembering them in the buffer. When the form was not
     * submitted (no submitName=submitValue), a field the request lacks takes its remembered value.
     */
    public void readAll(HttpServletRequest request, String submitName, String submitValue) {
        this.submitName = submitName;
        this.submitValue = submitValue;
        boolean submit = submitValue.equals(request.getParameter(submitName));
        for (SsrFormBlock block : blocks) {
            for (String field : block.fields()) {
                String value = request.getParameter(field);
                if (value == null && !submit && buffer != null && !buffer.getString(field).isEmpty())
                    value = buffer.getString(field);
                if (value == null && submit)
                    value = "";
                if (value == null)
                    continue;
                dataRow.setValue(field, value);
                if (buffer != null)
                    buffer.setValue(field, value);
            }
        }
    }

    /** The button that submits this form the way readAll recognizes. */
    public String submitButton(String caption) {
        return String.format("<button type=\"submit\" name=\"%s\" value=\"%s\">%s</button>", submitName, submitValue,
                HtmlWriter.escape(caption));
    }

    @Override
    public void output(HtmlWriter html) {
        html.print("<form class=\"search\" method=\"post\" action=\"").text(action).print("\"")
                .print(getId() == null ? ">" : " id=\"" + getId() + "\">");
        for (SsrFormBlock block : blocks) {
            boolean hidden = block.display() == ViewDisplay.默认隐藏.ordinal();
            html.print(hidden ? "<details class=\"block\"><summary>更多条件</summary>" : "<div class=\"block\">");
            block.output(html, this);
            html.print(hidden ? "</details>" : "</div>");
        }
        html.print("</form>");
    }
}
