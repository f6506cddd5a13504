package com.peltelin.driver.ui.intercept;

/**
 * A caller's handle on the intercept page it asks InterceptPageNavigator to show; the present
 * callers pass none.
 */
public interface InterceptPageController {
}
