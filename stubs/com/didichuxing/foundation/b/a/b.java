// Stand-in for the service lookup SDK (outside SDK, not available here): marks an interface whose
// implementations are found through the lookup.
package com.didichuxing.foundation.b.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface b {
}
