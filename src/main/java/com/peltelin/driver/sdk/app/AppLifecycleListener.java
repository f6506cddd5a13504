/*
 * Lifecycle callback contract taking Context and Bundle arguments at each stage, plus a boolean
 * activity query and a foreground flag setter; onAttach's context is marked non-null.
 */
package com.peltelin.driver.sdk.app;

import android.content.Context;
import android.os.Bundle;

@com.didichuxing.foundation.b.a.b
public interface AppLifecycleListener {
    boolean isActive();

    void onAttach(@androidx.annotation.NonNull Context context);

    void onCreate(Bundle bundle);

    void onDetach(Context context);

    void onSaveState(Bundle bundle);

    void onStart();

    void onStop();

    void setForeground(boolean foreground);
}
