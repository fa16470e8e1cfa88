package site.obvoro.common.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;

import cn.cerc.db.core.IHandle;
import cn.cerc.mis.core.IPage;
import jakarta.servlet.http.HttpServletRequest;

/**
 * Base of the web forms: the request being served and the signed-in corp and user, both given by the
 * web host before it calls {@link #_call(String)}.
 */
public abstract class CustomForm implements IHandle {
    private HttpServletRequest request;
    private IHandle handle;

    public record Client(boolean isPhone) {
    }

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setHandle(IHandle handle) {
        this.handle = handle;
    }

    @Override
    public String getCorpNo() {
        return handle.getCorpNo();
    }

    @Override
    public String getUserCode() {
        return handle.getUserCode();
    }

    @Override
    public Connection getConnection() {
        return handle.getConnection();
    }

    public Client getClient() {
        String agent = request.getHeader("User-Agent");
        return new Client(agent != null && agent.matches(".*(Mobile|Android|iPhone).*"));
    }

    public boolean isPhone() {
        return getClient().isPhone();
    }

    /** The default page, shown when no method is asked for. */
    public IPage execute() throws Exception {
        return new UICustomPage(this);
    }

    /**
     * Runs the public no-argument page method of that name (execute when none is given) and gives its
     * page as IPage.execute() writes it: HTML, or "redirect:" and a form url.
     */
    public String callDefault(String funcCode) throws Exception {
        Method method = getClass().getMethod(funcCode == null || funcCode.isEmpty() ? "execute" : funcCode);
        if (!IPage.class.isAssignableFrom(method.getReturnType()))
            throw new NoSuchMethodException(getClass().getSimpleName() + "." + funcCode);
        try {
            return ((IPage) method.invoke(this)).execute();
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    public String _call(String funcCode) throws Exception {
        return callDefault(funcCode);
    }
}
