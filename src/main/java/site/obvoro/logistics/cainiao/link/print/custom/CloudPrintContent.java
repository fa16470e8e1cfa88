/*
 * Builds the JSON content for a custom print area: a template URL and a CloudCustomData payload.
 * Both are serialized with Gson, so the field names templateURL and data become the JSON keys.
 * buildData is the entry point and checks the URL before building anything; main only prints
 * sample JSON for a payload with a remark and two products.
 */
package site.obvoro.logistics.cainiao.link.print.custom;

import cn.cerc.db.core.Utils;

import com.google.gson.Gson;

import site.obvoro.common.core.WorkingException;

public class CloudPrintContent {
    private String templateURL;
    private CloudCustomData<?> data;

    /**
     * Fails with WorkingException when the URL is empty. The data argument is not checked, and
     * Gson's default settings leave a null data field out of the output.
     */
    public static String buildData(String customTemplateUrl, CloudCustomData<?> data) throws WorkingException {
        if (Utils.isEmpty(customTemplateUrl)) {
            throw new WorkingException("商家自定义模板不允许为空");
        }

        CloudPrintContent content = new CloudPrintContent();
        content.setData(data);
        content.setTemplateURL(customTemplateUrl);
        return new Gson().toJson(content);
    }

    public static void main(String[] args) {
        CloudPrintContent content = new CloudPrintContent();
        CloudCustomData<CloudPrintProduct> data = new CloudCustomData<>();
        content.setData(data);
        content.setTemplateURL("http://cloudprint.cainiao.com/template/customArea/17150626/1");

        data.setRemark("发圆通，送鱼线，白色钓箱，红色浮漂，白色帽子，黑色渔轮");
        CloudPrintProduct item1 = CloudPrintProduct.builder()
                .code("911001")
                .desc("\u8001\u9b3c \u9cb3\u9c7c\u82b1\u751f")
                .location("3号-2架-1箱")
                .num("5")
                .property("赠品")
                .build();
        data.add(item1);

        // Each '{' gains a leading double quote, so {09} becomes "{09}, which Gson then writes as
        // \"{09} inside the code value.
        String partCode = "{09}";
        if (partCode.contains("{")) {
            partCode = partCode.replace("{", "\"{");
        }

        CloudPrintProduct item2 = CloudPrintProduct.builder()
                .code(partCode)
                .desc("\u5c0f\u9b3c \u9c87\u9c7c\u867e\u7c73")
                .location("8号-2架-1箱")
                .num("1")
                .property("赠品")
                .build();
        data.add(item2);

        System.out.println(new Gson().toJson(data));

        System.out.println(new Gson().toJson(content));
    }

    public String getTemplateURL() {
        return templateURL;
    }

    public void setTemplateURL(String templateURL) {
        this.templateURL = templateURL;
    }

    public CloudCustomData<?> getData() {
        return data;
    }

    public void setData(CloudCustomData<?> data) {
        this.data = data;
    }
}
