package site.obvoro.common.ui.parts;

import cn.cerc.mis.security.Webform;
import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.UIComponent;
import site.obvoro.common.ui.CustomForm;

/**
 * The side bar of a page, titled with the form's name, holding help and link sections.
 */
public class UIToolbar extends UIComponent {
    private final String caption;

    public UIToolbar(UIComponent owner, CustomForm form) {
        super(owner);
        Webform webform = form.getClass().getAnnotation(Webform.class);
        this.caption = webform == null ? "" : webform.name();
    }

    @Override
    public void output(HtmlWriter html) {
        html.print("<aside><h3>").text(caption).print("</h3>");
        super.output(html);
        html.print("</aside>");
    }
}
