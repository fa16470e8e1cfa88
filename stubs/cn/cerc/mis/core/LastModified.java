// Stand-in for the framework's LastModified annotation (not served by any registry): who changed a class last, and when.
package cn.cerc.mis.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LastModified {
    String name();

    String date();
}
