// Stand-in for the framework's Webform annotation (not served by any registry): marks a class the web host may serve as a form.
package cn.cerc.mis.security;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Webform {
    String module();

    String name();

    MenuGroupEnum group();
}
