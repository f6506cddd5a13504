/*
 * Kept at runtime and allowed only on types, so the policy can be read by reflection from the
 * page's class.
 */
package com.peltelin.driver.broadorder.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on a page to say what BroadOrderFilter does with a pushed order while the page is on top.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BroadOrderFiltering {
    /**
     * Has no default, so every use must name a policy.
     */
    OrderFilteringPolicy policy();
}
