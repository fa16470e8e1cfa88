// Stand-in for the framework's JsonTool (not served by any registry): writes an object as JSON by its fields.
package cn.cerc.local.tool;

import com.google.gson.Gson;

public class JsonTool {
    public static String toJson(Object value) {
        return new Gson().toJson(value);
    }
}
