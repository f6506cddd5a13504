// Stand-in for the analytics SDK's floating feedback button (outside SDK, not available here): shows nothing.
package com.didichuxing.omega.sdk.uicomponents.floatingview;

public final class FloatingViewApi {
    private FloatingViewApi() {
    }

    public static void uninit() {
    }
}
