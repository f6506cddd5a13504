// Stand-in for the hybrid web container SDK (outside code, not available here): the screen a web view lives in.
package com.didi.onehybrid.container;

import android.app.Activity;

public interface d {
    Activity getActivity();

    FusionWebView getWebView();

    <T> T getExportModuleInstance(Class<T> clazz);

    e getUpdateUIHandler();

    void dispatchEvent(String name, Object... values);
}
