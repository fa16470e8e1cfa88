// Stand-in for the framework's RedirectPage (not served by any registry): answers a form request by sending the browser to another form.
package cn.cerc.mis.core;

import cn.cerc.db.core.IHandle;

public class RedirectPage implements IPage {
    private final String url;

    public RedirectPage(IHandle form, String url) {
        this.url = url;
    }

    @Override
    public String execute() {
        return "redirect:" + url;
    }
}
