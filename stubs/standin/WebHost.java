// Stand-in for the framework's web host (not served by any registry): serves /forms/{Form}[.{method}] from the forms' Spring beans, and js/.
package standin;

import java.beans.Introspector;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.Fields;

import cn.cerc.db.core.Handle;
import cn.cerc.db.core.ServerConfig;
import cn.cerc.mis.core.Application;
import cn.cerc.mis.security.Webform;
import site.obvoro.common.ui.CustomForm;

public class WebHost extends Handler.Abstract {
    /** The page script: what the forms' pages call. */
    private static final String SCRIPT = "<script>function submitForm(formId, opera) {"
            + " var form = document.getElementById(formId); var input = form.querySelector('input[name=opera]');"
            + " if (!input) { input = document.createElement('input'); input.type = 'hidden'; input.name = 'opera';"
            + " form.appendChild(input); } input.value = opera || 'submit'; form.submit(); }"
            + " function clearNearHidden() { document.querySelectorAll('input[name=opera]')"
            + ".forEach(function (input) { input.value = ''; }); }</script>";

    public static Server start(int port) throws Exception {
        Server server = new Server(port);
        server.setHandler(new WebHost());
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(ServerConfig.getProperty("web.port"))).join();
    }

    @Override
    public boolean handle(Request request, Response response, Callback callback) throws Exception {
        String path = Request.getPathInContext(request);
        String file = path.startsWith("/forms/js/") ? path.substring(7) : path.startsWith("/js/") ? path.substring(1) : null;
        if (file != null && !file.contains("..")) {
            try (InputStream in = WebHost.class.getClassLoader().getResourceAsStream(file)) {
                if (in != null)
                    return send(response, callback, 200, "application/javascript;charset=utf-8", in.readAllBytes());
            }
        }
        if (file != null || !path.matches("/forms/\\w+(\\.\\w+)?"))
            return send(response, callback, 404, "text/plain;charset=utf-8", "not found".getBytes());
        String[] name = path.substring(7).split("\\.");
        String beanName = Introspector.decapitalize(name[0]);
        if (!Application.getContext().containsBean(beanName)
                || Application.getContext().findAnnotationOnBean(beanName, Webform.class) == null)
            return send(response, callback, 404, "text/plain;charset=utf-8", ("no form " + name[0]).getBytes());
        Fields fields = Request.getParameters(request);
        String agent = request.getHeaders().get(HttpHeader.USER_AGENT);
        CustomForm form = (CustomForm) Application.getContext().getBean(beanName);
        form.setRequest(new WebRequest() {
            @Override
            public String getParameter(String key) {
                return fields.getValue(key);
            }

            @Override
            public boolean isPost() {
                return "POST".equals(request.getMethod());
            }

            @Override
            public boolean isPhone() {
                return agent != null && agent.matches(".*(Mobile|Android|iPhone).*");
            }
        });
        String page;
        try (Handle handle = new Handle(ServerConfig.getProperty("session.corpNo"),
                ServerConfig.getProperty("session.userCode"))) {
            form.setHandle(handle);
            page = form._call(name.length > 1 ? name[1] : "");
        } catch (NoSuchMethodException e) {
            return send(response, callback, 404, "text/plain;charset=utf-8", ("no page " + path).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return send(response, callback, 500, "text/plain;charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (page.startsWith("redirect:")) {
            Response.sendRedirect(request, response, callback, 302, "/forms/" + page.substring(9), false);
            return true;
        }
        page = page.replace("<head>", "<head>" + SCRIPT);
        return send(response, callback, 200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean send(Response response, Callback callback, int status, String type, byte[] body) {
        response.setStatus(status);
        response.getHeaders().put(HttpHeader.CONTENT_TYPE, type);
        response.write(true, ByteBuffer.wrap(body), callback);
        return true;
    }
}
