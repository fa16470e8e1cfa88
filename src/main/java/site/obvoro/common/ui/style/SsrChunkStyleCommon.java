package site.obvoro.common.ui.style;

import java.util.function.Supplier;

import cn.cerc.ui.ssr.block.SsrBlockItem;

/**
 * Chunk slot contents shared by this ERP's phone views.
 */
public class SsrChunkStyleCommon {

    /** A titled slot whose HTML the supplier builds for the current record. */
    public SsrBlockItem getCustomString(String title, String field, Supplier<String> html) {
        return new SsrBlockItem(title, field, dataSet -> html.get());
    }
}
