package site.obvoro.common.ui.style;

import java.util.List;

import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.ssr.form.SsrFormBlock;
import cn.cerc.ui.ssr.form.SsrFormString;
import cn.cerc.ui.ssr.form.VuiForm;

/**
 * Search form blocks shared by this ERP's search pages.
 */
public class SsrFormStyleExtends {

    /** The main search field, the maximum number of records and the search button on one line. */
    public SsrFormBlock getCustomSearchButton(SsrFormString field, String maxRecordField) {
        return new SsrFormBlock() {
            @Override
            public List<String> fields() {
                return List.of(field.fields().get(0), maxRecordField);
            }

            @Override
            public void output(HtmlWriter html, VuiForm form) {
                field.output(html, form);
                html.print(" <label>最大笔数 <input type=\"number\" name=\"" + maxRecordField + "\" value=\"")
                        .text(form.dataRow().getString(maxRecordField)).print("\"></label> ");
                html.print(form.submitButton("查询"));
            }
        };
    }
}
