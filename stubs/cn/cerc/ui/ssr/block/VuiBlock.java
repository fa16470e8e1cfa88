// Stand-in for the framework's chunk blocks (not served by any registry): one row of a chunk's card, with its slots side by side.
package cn.cerc.ui.ssr.block;

import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.UIComponent;

public class VuiBlock extends UIComponent {
    private final VuiChunk chunk;
    private final SsrBlockItem[] slots = new SsrBlockItem[3];

    public VuiBlock(VuiChunk chunk) {
        super(chunk);
        this.chunk = chunk;
    }

    public void slot0(SsrBlockItem item) {
        slots[0] = item;
    }

    public void slot1(SsrBlockItem item) {
        slots[1] = item;
    }

    public void slot2(SsrBlockItem item) {
        slots[2] = item;
    }

    @Override
    public void output(HtmlWriter html) {
        html.print("<div class=\"block\">");
        for (SsrBlockItem item : slots)
            if (item != null)
                html.print("<span>" + item.html(chunk.dataSet()) + "</span>");
        html.print("</div>");
    }
}
