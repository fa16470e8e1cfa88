// Stand-in for the framework's VuiBlock1101 (not served by any registry): a chunk block of its slots.
package cn.cerc.ui.ssr.block;

public class VuiBlock1101 extends VuiBlock {

    public VuiBlock1101(VuiChunk chunk) {
        super(chunk);
    }
}
