// Stand-in for the framework's VuiBlock310101 (not served by any registry): a chunk block of its slots.
package cn.cerc.ui.ssr.block;

public class VuiBlock310101 extends VuiBlock {

    public VuiBlock310101(VuiChunk chunk) {
        super(chunk);
    }
}
