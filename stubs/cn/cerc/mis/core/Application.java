// Stand-in for the framework's application holder (not served by any registry): the Spring context that scans site.obvoro.
package cn.cerc.mis.core;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class Application {
    private static AnnotationConfigApplicationContext context;

    public static synchronized AnnotationConfigApplicationContext getContext() {
        if (context == null)
            context = new AnnotationConfigApplicationContext("site.obvoro");
        return context;
    }
}
