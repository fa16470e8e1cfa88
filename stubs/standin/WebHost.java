// Stand-in for the framework's web host (not served by any registry): serves /forms/{Form}[.{method}] from the forms' Spring beans, and js/.
package standin;

import java.beans.Introspector;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;

import cn.cerc.db.core.Handle;
import cn.cerc.db.core.ServerConfig;
import cn.cerc.mis.core.Application;
import cn.cerc.mis.security.Webform;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import site.obvoro.common.ui.CustomForm;

public class WebHost extends HttpServlet {
    /** The page script: what the forms' pages call. */
    private static final String SCRIPT = "<script>function submitForm(formId, opera) {"
            + " var form = document.getElementById(formId); var input = form.querySelector('input[name=opera]');"
            + " if (!input) { input = document.createElement('input'); input.type = 'hidden'; input.name = 'opera';"
            + " form.appendChild(input); } input.value = opera || 'submit'; form.submit(); }"
            + " function clearNearHidden() { document.querySelectorAll('input[name=opera]')"
            + ".forEach(function (input) { input.value = ''; }); }</script>";

    public static Server start(int port) throws Exception {
        Server server = new Server(port);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new WebHost()), "/");
        server.setHandler(context);
        server.start();
        return server;
    }

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        request.setCharacterEncoding("UTF-8");
        String path = request.getRequestURI();
        String file = path.startsWith("/forms/js/") ? path.substring(7) : path.startsWith("/js/") ? path.substring(1) : null;
        if (file != null && !file.contains("..")) {
            try (InputStream in = WebHost.class.getClassLoader().getResourceAsStream(file)) {
                if (in != null) {
                    send(response, 200, "application/javascript;charset=utf-8", new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        if (file != null || !path.matches("/forms/\\w+(\\.\\w+)?")) {
            send(response, 404, "text/plain;charset=utf-8", "not found");
            return;
        }
        String[] name = path.substring(7).split("\\.");
        String beanName = Introspector.decapitalize(name[0]);
        if (!Application.getContext().containsBean(beanName)
                || Application.getContext().findAnnotationOnBean(beanName, Webform.class) == null) {
            send(response, 404, "text/plain;charset=utf-8", "no form " + name[0]);
            return;
        }
        CustomForm form = (CustomForm) Application.getContext().getBean(beanName);
        form.setRequest(request);
        String page;
        // Every request runs under the corp and user fixed in the config, with no sign-in step, so
        // each page sees the same session.
        try (Handle handle = new Handle(ServerConfig.getProperty("session.corpNo"),
                ServerConfig.getProperty("session.userCode"))) {
            form.setHandle(handle);
            page = form._call(name.length > 1 ? name[1] : "");
        } catch (NoSuchMethodException e) {
            send(response, 404, "text/plain;charset=utf-8", "no page " + path);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            send(response, 500, "text/plain;charset=utf-8", e.toString());
            return;
        }
        if (page.startsWith("redirect:"))
            response.sendRedirect("/forms/" + page.substring(9));
        else
            send(response, 200, "text/html;charset=utf-8", page.replace("<head>", "<head>" + SCRIPT));
    }

    private static void send(HttpServletResponse response, int status, String type, String body) throws IOException {
        response.setStatus(status);
        response.setContentType(type);
        response.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
    }
}
