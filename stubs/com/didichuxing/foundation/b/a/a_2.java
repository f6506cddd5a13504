// Stand-in for the service lookup SDK (outside SDK, not available here): marks a class as an implementation of
// interface a; among several, the higher priority b comes first. The class must also be listed in
// META-INF/services/<interface>.
package com.didichuxing.foundation.b.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface a_2 {
    Class<?> a();

    int b() default 0;
}
