// Stand-in for the framework's search form blocks (not served by any registry): a part of a VuiForm holding some of its fields.
package cn.cerc.ui.ssr.form;

import java.util.List;

import cn.cerc.ui.core.HtmlWriter;

public abstract class SsrFormBlock {
    /** Shown, unless display() gives an ordinal of ViewDisplay. */
    private int display = -1;

    public SsrFormBlock display(int display) {
        this.display = display;
        return this;
    }

    public int display() {
        return display;
    }

    public abstract List<String> fields();

    public abstract void output(HtmlWriter html, VuiForm form);
}
