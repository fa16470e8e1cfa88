/*
 * Checks that CloudPrintContent.buildData turns a template URL and custom data into JSON with
 * templateURL and data keys, and that an empty URL is refused with a WorkingException.
 */
package site.obvoro.logistics.cainiao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import site.obvoro.common.core.WorkingException;
import site.obvoro.logistics.cainiao.link.print.custom.CloudCustomData;
import site.obvoro.logistics.cainiao.link.print.custom.CloudPrintContent;
import site.obvoro.logistics.cainiao.link.print.custom.CloudPrintProduct;

/**
 * The custom print area payload.
 */
class CloudPrintContentTest {

    @Test
    void buildData() throws WorkingException {
        CloudCustomData<CloudPrintProduct> data = new CloudCustomData<>();
        data.setRemark("送鱼线");
        data.add(CloudPrintProduct.builder().code("911001").num("5").build());
        // The exact text fixes key order and shows num kept as the string "5"; a change in field
        // order or type breaks this comparison.
        assertEquals("{\"templateURL\":\"http://127.0.0.1/custom/1\",\"data\":{\"remark\":\"送鱼线\","
                + "\"items\":[{\"code\":\"911001\",\"num\":\"5\"}]}}",
                CloudPrintContent.buildData("http://127.0.0.1/custom/1", data));
        // The same data object is reused, so the empty URL alone causes the exception.
        WorkingException e = assertThrows(WorkingException.class, () -> CloudPrintContent.buildData("", data));
        assertEquals("商家自定义模板不允许为空", e.getMessage());
    }
}
