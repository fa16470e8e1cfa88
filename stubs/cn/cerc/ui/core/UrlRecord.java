// Stand-in for the framework's UrlRecord (not served by any registry): a link's name, site, parameters and target.
package cn.cerc.ui.core;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlRecord {
    private final Map<String, String> params = new LinkedHashMap<>();
    private String name = "";
    private String site = "";
    private String target;

    public UrlRecord setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public UrlRecord setSite(String site) {
        this.site = site;
        return this;
    }

    public UrlRecord putParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public UrlRecord setTarget(String target) {
        this.target = target;
        return this;
    }

    public String getUrl() {
        StringBuilder url = new StringBuilder(site);
        for (Map.Entry<String, String> param : params.entrySet())
            url.append(url.indexOf("?") < 0 ? "?" : "&").append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
        return url.toString();
    }

    /** The link as an HTML anchor showing the given text. */
    public String toHtml(String text) {
        return String.format("<a href=\"%s\"%s>%s</a>", HtmlWriter.escape(getUrl()),
                target == null ? "" : " target=\"" + HtmlWriter.escape(target) + "\"", HtmlWriter.escape(text));
    }
}
