/*
 * Holds a caption and lines of text for a toolbar help section. It writes them as a section with a
 * heading and one paragraph per line, in the order the lines were added.
 */
package site.obvoro.common.ui.parts;

import java.util.ArrayList;
import java.util.List;

import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.UIComponent;

/**
 * A help section of the toolbar: a caption and lines of text.
 */
public class UISheetHelp extends UIComponent {
    private final List<String> lines = new ArrayList<>();
    /**
     * Default caption, used unless setCaption replaces it.
     */
    private String caption = "操作提示";

    public UISheetHelp(UIToolbar owner) {
        super(owner);
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void addLine(String line) {
        lines.add(line);
    }

    @Override
    public void output(HtmlWriter html) {
        html.print("<section><h4>").text(caption).print("</h4>");
        for (String line : lines)
            html.print("<p>").text(line).print("</p>");
        html.print("</section>");
    }
}
