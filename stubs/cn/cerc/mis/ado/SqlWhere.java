// Stand-in for the framework's SqlWhere (not served by any registry): the equal conditions of an entity lookup.
package cn.cerc.mis.ado;

import java.util.LinkedHashMap;
import java.util.Map;

public class SqlWhere {
    private final Map<String, Object> items = new LinkedHashMap<>();

    public SqlWhere eq(String field, Object value) {
        items.put(field, value);
        return this;
    }

    Map<String, Object> items() {
        return items;
    }
}
