// Stand-in for the framework's ServiceSign (not served by any registry): calls "Class.method" on the
// service bean of that class name in the Spring context, with the given row as dataIn's head.
package cn.cerc.mis.client;

import java.beans.Introspector;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import cn.cerc.db.core.DataRow;
import cn.cerc.db.core.DataSet;
import cn.cerc.db.core.IHandle;
import cn.cerc.db.core.ServiceException;
import cn.cerc.mis.core.Application;
import cn.cerc.mis.core.CustomService;
import cn.cerc.mis.core.DataValidate;

public class ServiceSign {
    private final String id;
    private Set<String> properties = Set.of();
    private boolean result;
    private DataSet dataOut;

    public ServiceSign(String id) {
        this.id = id;
    }

    /** The head fields this service declares. */
    public ServiceSign setProperties(Set<String> properties) {
        this.properties = properties;
        return this;
    }

    public ServiceSign callLocal(IHandle handle, DataRow headIn) {
        DataSet dataIn = new DataSet();
        dataIn.head().copyValues(headIn);
        return callLocal(handle, dataIn);
    }

    public ServiceSign callLocal(IHandle handle, DataSet dataIn) {
        String[] parts = id.split("\\.");
        CustomService service = (CustomService) Application.getContext().getBean(Introspector.decapitalize(parts[0]));
        service.init(handle, dataIn);
        ServiceSign sign = new ServiceSign(id).setProperties(properties);
        sign.dataOut = service.dataOut();
        try {
            Method method = findMethod(service.getClass(), parts[1]);
            DataValidate validate = method.getAnnotation(DataValidate.class);
            if (validate != null && !dataIn.head().hasValue(validate.value())) {
                service.fail(!validate.message().isEmpty() ? validate.message()
                        : String.format("%s不允许为空！", validate.name().isEmpty() ? validate.value() : validate.name()));
            } else {
                Object value = method.getParameterCount() == 0 ? method.invoke(service)
                        : method.invoke(service, service, dataIn.head());
                sign.result = Boolean.TRUE.equals(value);
            }
        } catch (InvocationTargetException e) {
            if (!(e.getCause() instanceof ServiceException))
                throw new IllegalStateException(e.getCause().getMessage(), e.getCause());
            service.fail(e.getCause().getMessage());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        sign.dataOut.first();
        return sign;
    }

    private static Method findMethod(Class<?> clazz, String name) throws NoSuchMethodException {
        for (Method method : clazz.getMethods())
            if (method.getName().equals(name))
                return method;
        throw new NoSuchMethodException(clazz.getSimpleName() + "." + name);
    }

    public boolean isFail() {
        return !result;
    }

    public DataSet dataOut() {
        return dataOut;
    }

    public String message() {
        return dataOut.message();
    }
}
