/*
 * Collects the parts of one web page and writes them out as a single HTML document when execute is
 * called. Callers fill the header, content and footer, and a toolbar if they ask for one. They may
 * also add script files for the head and code writers for one inline script at the end of the
 * body. The form supplies the request that getValue reads and the form class that the header title
 * comes from. Output order is fixed: head, header, message, content, footer, then the toolbar
 * after main.
 */
package site.obvoro.common.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import cn.cerc.db.core.DataSet;
import cn.cerc.mis.core.IPage;
import cn.cerc.mis.other.MemoryBuffer;
import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.UIComponent;
import cn.cerc.ui.grid.DataGrid;
import site.obvoro.common.ui.parts.UIFooter;
import site.obvoro.common.ui.parts.UIFormVertical;
import site.obvoro.common.ui.parts.UIHeader;
import site.obvoro.common.ui.parts.UIToolbar;

/**
 * A page of a form: header, message, content, toolbar and footer, written out as one HTML document.
 */
public class UICustomPage extends UIComponent implements IPage {
    /**
     * Inline stylesheet written into the head of every page. Its selectors match the tags and
     * classes the page parts print, such as header, main, aside, footer and .message.
     */
    private static final String STYLE = "body{font-family:sans-serif;margin:0 1em}header{font-size:1.3em;margin:.5em 0}"
            + "main{display:inline-block;vertical-align:top;min-width:60%}aside{display:inline-block;width:25%;margin-left:2em}"
            + ".message{background:#ffe9a8;border:1px solid #d9a400;padding:.5em;margin:.5em 0}"
            + ".field{margin:.3em 0}.field label{display:inline-block;width:14em}.field b{color:red}"
            + "table.grid{border-collapse:collapse}.grid td,.grid th{border:1px solid #ccc;padding:2px 6px}"
            + ".chunk{border:1px solid #ccc;margin:.5em 0;padding:.3em}.block span{margin-right:1em}"
            + "footer{margin:1em 0}footer a{border:1px solid #888;padding:.3em 1em;margin-right:.5em}";
    private final CustomForm form;
    private final UIHeader header = new UIHeader(this);
    private final UIComponent content = new UIComponent(this);
    private final UIFooter footer = new UIFooter(this);
    /**
     * Each consumer writes raw text into one inline script element at the end of the body, in the
     * order the consumers were added.
     */
    private final List<Consumer<HtmlWriter>> scriptCodes = new ArrayList<>();
    private final List<String> scriptFiles = new ArrayList<>();
    private final Map<String, UIComponent> items = new HashMap<>();
    private UIToolbar toolbar;
    private String message;

    public UICustomPage(CustomForm form) {
        super(null);
        this.form = form;
    }

    public CustomForm getForm() {
        return form;
    }

    public UIHeader getHeader() {
        return header;
    }

    public UIComponent getContent() {
        return content;
    }

    public UIFooter getFooter() {
        return footer;
    }

    /**
     * Creates the toolbar on the first call and returns that same toolbar afterwards, so the form
     * argument is used only once. A page that never calls this writes no aside.
     */
    public UIToolbar getToolBar(CustomForm form) {
        if (toolbar == null)
            toolbar = new UIToolbar(this, form);
        return toolbar;
    }

    public UICustomPage setMessage(String message) {
        this.message = message;
        return this;
    }

    public void addScriptCode(Consumer<HtmlWriter> code) {
        scriptCodes.add(code);
    }

    public void addScriptFile(String file) {
        scriptFiles.add(file);
    }

    public DataGrid createGrid(UIComponent owner, DataSet dataSet) {
        return new DataGrid(owner, dataSet);
    }

    public UIFormVertical createForm() {
        return new UIFormVertical(content);
    }

    /** Names a part of the page, as a page template would refer to it. */
    public void add(String key, UIComponent component) {
        items.put(key, component);
    }

    /** The request's value of the key, remembered in the buffer; else the buffer's value; else "". */
    public String getValue(MemoryBuffer buff, String key) {
        // A request parameter that is present, even an empty one, wins and overwrites the buffer.
        // Only an absent parameter falls back to the buffer. For example, key=abc stores and
        // returns abc, while a request without key returns what the buffer last held.
        String value = form.getRequest().getParameter(key);
        if (value == null)
            return buff.getString(key);
        buff.setValue(key, value);
        return value;
    }

    @Override
    public String execute() {
        HtmlWriter html = new HtmlWriter();
        html.print("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">");
        html.print("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>");
        html.text(header.getPageTitle()).print("</title><style>" + STYLE + "</style>");
        for (String file : scriptFiles)
            html.print("<script src=\"").text(file).print("\"></script>");
        html.print("</head><body>");
        header.output(html);
        html.print("<main>");
        if (message != null && !message.isEmpty())
            html.print("<div class=\"message\" id=\"message\">").text(message).print("</div>");
        content.output(html);
        footer.output(html);
        html.print("</main>");
        // The toolbar is written after main, so the inline-block rules in STYLE place it beside
        // the main column.
        if (toolbar != null)
            toolbar.output(html);
        // The script element is written even when no code was added, and is then left empty.
        html.print("<script>");
        for (Consumer<HtmlWriter> code : scriptCodes)
            code.accept(html);
        html.print("</script></body></html>");
        return html.toString();
    }
}
