// Stand-in for the framework's DataValidate (not served by any registry): a head field the service
// requires; ServiceSign refuses the call when it is empty.
package cn.cerc.mis.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DataValidate {
    String value();

    String name() default "";

    String message() default "";
}
