/*
 * Click handler for the privacy web page's back control. It steps back through the WebView history
 * while any remains, and finishes the activity once the history is empty or the WebView is null.
 */
package com.peltelin.driver.privacy;

import android.view.View;

class PrivacyWebBackListener implements View.OnClickListener {

    final PrivacyWebActivity activity;

    PrivacyWebBackListener(PrivacyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
