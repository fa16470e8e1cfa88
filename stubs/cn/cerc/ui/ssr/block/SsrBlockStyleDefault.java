// Stand-in for the framework's SsrBlockStyleDefault (not served by any registry): the usual contents of a chunk's block slots.
package cn.cerc.ui.ssr.block;

import java.util.function.Supplier;

import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.UrlRecord;

public class SsrBlockStyleDefault {

    /** The record's position in the list. */
    public SsrBlockItem getIt() {
        return new SsrBlockItem("", "", dataSet -> dataSet.recNo() + ".");
    }

    public SsrBlockItem getString2(String title, String field) {
        return new SsrBlockItem(title, field, dataSet -> HtmlWriter.escape(dataSet.getString(field)));
    }

    public SsrBlockItem getRowString2(String title, String field) {
        return getString2(title, field);
    }

    public SsrBlockItem getRowNumber(String title, String field) {
        return getString2(title, field);
    }

    /** A link to the url the supplier builds for the current record. */
    public SsrBlockItem getOpera(Supplier<String> url) {
        return new SsrBlockItem("", "", dataSet -> new UrlRecord().setSite(url.get()).toHtml("内容"));
    }
}
