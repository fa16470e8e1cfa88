// Stand-in for the framework's EntityOne (not served by any registry): the first matching record of
// an entity's table (jakarta.persistence @Table; String fields named as columns). Where the entity
// has a CorpNo_ field and the lookup does not name it, the handle's corp is added.
package cn.cerc.mis.ado;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import cn.cerc.db.core.DataRow;
import cn.cerc.db.core.IHandle;
import cn.cerc.db.mysql.BuildQuery;
import cn.cerc.db.mysql.MysqlQuery;
import jakarta.persistence.Table;

public class EntityOne<T> {
    private final Class<T> clazz;
    private final MysqlQuery dataSet;

    private EntityOne(IHandle handle, Class<T> clazz, SqlWhere where) {
        this.clazz = clazz;
        Map<String, Object> items = where.items();
        if (hasField(clazz, "CorpNo_") && !items.containsKey("CorpNo_"))
            items.put("CorpNo_", handle.getCorpNo());
        BuildQuery query = new BuildQuery(handle);
        items.forEach(query::byField);
        query.add("select * from %s", clazz.getAnnotation(Table.class).name());
        this.dataSet = query.open();
    }

    public static <T> EntityOne<T> open(IHandle handle, Class<T> clazz, Consumer<SqlWhere> where) {
        SqlWhere items = new SqlWhere();
        where.accept(items);
        return new EntityOne<>(handle, clazz, items);
    }

    static <T> EntityOne<T> open(IHandle handle, Class<T> clazz, SqlWhere where) {
        return new EntityOne<>(handle, clazz, where);
    }

    public boolean isEmpty() {
        return dataSet.eof();
    }

    public <X extends Throwable> EntityOne<T> isEmptyThrow(Supplier<X> supplier) throws X {
        if (isEmpty())
            throw supplier.get();
        return this;
    }

    public MysqlQuery dataSet() {
        return dataSet;
    }

    public T get() {
        return isEmpty() ? null : toEntity(dataSet.current());
    }

    /** Inserts a new record, filled by the action, when there is none. */
    public T orElseInsert(Consumer<T> action) {
        if (!isEmpty())
            return get();
        try {
            T entity = clazz.getDeclaredConstructor().newInstance();
            action.accept(entity);
            dataSet.append();
            toRow(entity, dataSet.current());
            dataSet.post();
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public T update(Consumer<T> action) {
        T entity = get();
        action.accept(entity);
        dataSet.edit();
        toRow(entity, dataSet.current());
        dataSet.post();
        return entity;
    }

    private T toEntity(DataRow row) {
        try {
            T entity = clazz.getDeclaredConstructor().newInstance();
            for (Field field : fields(clazz)) {
                String name = field.getName();
                if (row.has(name))
                    field.set(entity, row.getValue(name) == null ? null : row.getString(name));
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private void toRow(T entity, DataRow row) {
        try {
            for (Field field : fields(clazz)) {
                Object value = field.get(entity);
                if (value != null || row.has(field.getName()))
                    row.setValue(field.getName(), value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static java.util.List<Field> fields(Class<?> clazz) {
        java.util.List<Field> items = new java.util.ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()))
                continue;
            field.setAccessible(true);
            items.add(field);
        }
        return items;
    }

    private static boolean hasField(Class<?> clazz, String name) {
        return fields(clazz).stream().anyMatch(field -> field.getName().equals(name));
    }
}
