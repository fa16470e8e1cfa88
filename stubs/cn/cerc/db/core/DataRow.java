// Stand-in for the framework's DataRow (not served by any registry): one record of named values.
package cn.cerc.db.core;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataRow {
    private final Map<String, Object> items = new LinkedHashMap<>();

    public static DataRow of(Object... args) {
        DataRow row = new DataRow();
        for (int i = 0; i + 1 < args.length; i += 2)
            row.setValue((String) args[i], args[i + 1]);
        return row;
    }

    public DataRow setValue(String field, Object value) {
        items.put(field, value);
        return this;
    }

    public Object getValue(String field) {
        return items.get(field);
    }

    public boolean has(String field) {
        return items.containsKey(field);
    }

    public boolean hasValue(String field) {
        Object value = items.get(field);
        return value != null && !"".equals(value.toString());
    }

    public String getString(String field) {
        Object value = items.get(field);
        if (value == null)
            return "";
        if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d))
                return String.valueOf((long) d);
        }
        return value.toString();
    }

    public double getDouble(String field) {
        Object value = items.get(field);
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        if (value instanceof Boolean)
            return (Boolean) value ? 1 : 0;
        String text = value == null ? "" : value.toString().trim();
        if (text.isEmpty())
            return 0;
        if ("true".equalsIgnoreCase(text) || "on".equalsIgnoreCase(text))
            return 1;
        if ("false".equalsIgnoreCase(text))
            return 0;
        return Double.parseDouble(text);
    }

    public int getInt(String field) {
        return (int) getDouble(field);
    }

    public boolean getBoolean(String field) {
        Object value = items.get(field);
        if (value instanceof Boolean)
            return (Boolean) value;
        String text = value == null ? "" : value.toString().trim();
        return "true".equalsIgnoreCase(text) || "on".equalsIgnoreCase(text)
                || (!text.isEmpty() && text.matches("-?[0-9.]+") && Double.parseDouble(text) != 0);
    }

    /** Copies every value of the source row into this one. */
    public DataRow copyValues(DataRow source) {
        items.putAll(source.items);
        return this;
    }

    public Map<String, Object> items() {
        return items;
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
