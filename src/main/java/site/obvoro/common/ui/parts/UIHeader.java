/*
 * Writes the page's header line: an optional link back to a menu, followed by the page title. The
 * title is the one that was set, or else the name in the form class's Webform annotation, or ""
 * when there is no annotation. The page's head title reads the same getPageTitle.
 */
package site.obvoro.common.ui.parts;

import cn.cerc.mis.security.Webform;
import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.UIComponent;
import cn.cerc.ui.core.UrlRecord;
import site.obvoro.common.ui.UICustomPage;

/**
 * The page's title line: a link back to the menu it came from, then the title (the form's name by default).
 */
public class UIHeader extends UIComponent {
    private final UICustomPage page;
    private UrlRecord leftMenu;
    private String pageTitle;

    public UIHeader(UICustomPage page) {
        super(page);
        this.page = page;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageTitle() {
        if (pageTitle != null)
            return pageTitle;
        Webform webform = page.getForm().getClass().getAnnotation(Webform.class);
        return webform == null ? "" : webform.name();
    }

    /**
     * Only one menu link is kept, so a later call replaces the earlier one.
     */
    public void addLeftMenu(String url, String caption) {
        leftMenu = new UrlRecord().setSite(url).setName(caption);
    }

    @Override
    public void output(HtmlWriter html) {
        html.print("<header>");
        if (leftMenu != null)
            html.print(leftMenu.toHtml(leftMenu.getName()) + " › ");
        html.text(getPageTitle()).print("</header>");
    }
}
