// Stand-in for the framework's MemoryBuffer (not served by any registry): named values kept in this process between requests, per key.
package cn.cerc.mis.other;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryBuffer implements AutoCloseable {
    private static final Map<String, Map<String, String>> buffers = new ConcurrentHashMap<>();
    private final Map<String, String> values;

    public MemoryBuffer(Enum<?> type, String... keys) {
        values = buffers.computeIfAbsent(type.name() + ":" + String.join(".", keys), key -> new ConcurrentHashMap<>());
    }

    public String getString(String field) {
        return values.getOrDefault(field, "");
    }

    public void setValue(String field, Object value) {
        values.put(field, value == null ? "" : value.toString());
    }

    /** Values are written through to the shared map, so there is nothing left to save here. */
    @Override
    public void close() {
    }
}
