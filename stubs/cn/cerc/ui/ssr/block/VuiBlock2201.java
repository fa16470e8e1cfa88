// Stand-in for the framework's VuiBlock2201 (not served by any registry): a chunk block of its slots.
package cn.cerc.ui.ssr.block;

public class VuiBlock2201 extends VuiBlock {

    public VuiBlock2201(VuiChunk chunk) {
        super(chunk);
    }
}
