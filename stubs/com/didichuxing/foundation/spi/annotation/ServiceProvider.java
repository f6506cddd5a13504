// Stand-in for the service lookup SDK (outside SDK, not available here): on a class, names the interface(s) it
// implements for the lookup (the class must also be listed in META-INF/services/<interface>); bare, marks an
// interface that is looked up.
package com.didichuxing.foundation.spi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    Class<?>[] value() default {};
}
