/*
 * Two overloads: since PageDialog extends BaseInterceptDialog, the argument's static type at the
 * call site picks which one runs.
 */
package com.peltelin.driver.ui.intercept;

/**
 * Told when an intercept dialog's fragment is ready (its activity is created); a PageDialog comes
 * through its own overload.
 */
public interface FragmentCallback {

    void onFragmentReady(PageDialog dialog);

    void onFragmentReady(BaseInterceptDialog dialog);
}
