/*
 * Collects link records for a toolbar section and writes each one as a paragraph under a fixed
 * heading.
 */
package site.obvoro.common.ui.parts;

import java.util.ArrayList;
import java.util.List;

import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.UIComponent;
import cn.cerc.ui.core.UrlRecord;

/**
 * A links section of the toolbar.
 */
public class UISheetUrl extends UIComponent {
    private final List<UrlRecord> urls = new ArrayList<>();

    public UISheetUrl(UIToolbar owner) {
        super(owner);
    }

    /**
     * The record is added empty and filled in by the caller afterwards. Output uses its name as
     * the link text, so set the name before the page is written.
     */
    public UrlRecord addUrl() {
        UrlRecord url = new UrlRecord();
        urls.add(url);
        return url;
    }

    @Override
    public void output(HtmlWriter html) {
        html.print("<section><h4>相关操作</h4>");
        for (UrlRecord url : urls)
            html.print("<p>" + url.toHtml(url.getName()) + "</p>");
        html.print("</section>");
    }
}
