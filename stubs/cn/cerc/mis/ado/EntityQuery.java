// Stand-in for the framework's EntityQuery (not served by any registry): finds an entity by the
// values of its @Id fields, in their order.
package cn.cerc.mis.ado;

import java.lang.reflect.Field;
import java.util.Optional;

import cn.cerc.db.core.IHandle;
import jakarta.persistence.Id;

public class EntityQuery {
    public static <T> Optional<T> findOne(IHandle handle, Class<T> clazz, Object... values) {
        SqlWhere where = new SqlWhere();
        int i = 0;
        for (Field field : clazz.getDeclaredFields())
            if (field.isAnnotationPresent(Id.class) && i < values.length)
                where.eq(field.getName(), values[i++]);
        return Optional.ofNullable(EntityOne.open(handle, clazz, where).get());
    }
}
