// Stand-in for the framework's VuiBlock2101 (not served by any registry): a chunk block of its slots.
package cn.cerc.ui.ssr.block;

public class VuiBlock2101 extends VuiBlock {

    public VuiBlock2101(VuiChunk chunk) {
        super(chunk);
    }
}
