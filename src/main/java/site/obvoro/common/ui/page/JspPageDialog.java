package site.obvoro.common.ui.page;

import site.obvoro.common.ui.CustomForm;
import site.obvoro.common.ui.UICustomPage;

/**
 * A dialog page: a custom page without its own menu.
 */
public class JspPageDialog extends UICustomPage {

    public JspPageDialog(CustomForm form) {
        super(form);
    }
}
