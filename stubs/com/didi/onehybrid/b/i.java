// Stand-in for the hybrid web container SDK (outside code, not available here): marks a module method the page
// may call, under each of the names in a().
package com.didi.onehybrid.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface i {
    String[] a();
}
