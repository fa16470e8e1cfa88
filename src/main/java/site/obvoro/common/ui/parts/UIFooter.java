package site.obvoro.common.ui.parts;

import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.UIComponent;
import cn.cerc.ui.core.UrlRecord;

/**
 * The page's button bar: each button is a link to a form or a javascript call.
 */
public class UIFooter extends UIComponent {

    public UIFooter(UIComponent owner) {
        super(owner);
    }

    public void addButton(String caption, String url) {
        new UIComponent(this) {
            @Override
            public void output(HtmlWriter html) {
                html.print(new UrlRecord().setSite(url).toHtml(caption));
            }
        };
    }

    @Override
    public void output(HtmlWriter html) {
        html.print("<footer>");
        super.output(html);
        html.print("</footer>");
    }
}
