// Stand-in for the safety-guard SDK (outside code, not available here): actions the app carries out.
package com.dalterio.sdk.safetyguard.api;

public abstract class SafetyEventListener {

    /** The driver chose to call the number. */
    public abstract void onCallClick(int sceneId, String phoneNumber);

    /** The driver chose a page of the safety centre. */
    public abstract void onOpenWebView(String title, String url, int sceneId);
}
