package site.obvoro.logistics.cainiao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import site.obvoro.common.core.WorkingException;
import site.obvoro.logistics.cainiao.link.print.custom.CloudCustomData;
import site.obvoro.logistics.cainiao.link.print.custom.CloudPrintContent;
import site.obvoro.logistics.cainiao.link.print.custom.CloudPrintProduct;

/**
 * W5: the custom print area payload.
 */
class CloudPrintContentTest {

    @Test
    void buildData() throws WorkingException {
        CloudCustomData<CloudPrintProduct> data = new CloudCustomData<>();
        data.setRemark("送鱼线");
        data.add(CloudPrintProduct.builder().code("911001").num("5").build());
        assertEquals("{\"templateURL\":\"http://127.0.0.1/custom/1\",\"data\":{\"remark\":\"送鱼线\","
                + "\"items\":[{\"code\":\"911001\",\"num\":\"5\"}]}}",
                CloudPrintContent.buildData("http://127.0.0.1/custom/1", data));
        WorkingException e = assertThrows(WorkingException.class, () -> CloudPrintContent.buildData("", data));
        assertEquals("商家自定义模板不允许为空", e.getMessage());
    }

    @Test
    void mainPrintsDataAndPayload() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            CloudPrintContent.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] lines = buffer.toString(StandardCharsets.UTF_8).split("\\R");
        assertEquals(2, lines.length);
        assertTrue(lines[0].startsWith("{\"remark\":\"发圆通"), lines[0]);
        assertTrue(lines[1].startsWith("{\"templateURL\":\"http://cloudprint.cainiao.com/template/customArea/17150626/1\",\"data\":" + lines[0]), lines[1]);
    }
}
