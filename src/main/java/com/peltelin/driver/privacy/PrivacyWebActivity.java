/*
 * Shows a title bar whose back key goes to PrivacyWebBackListener, and a WebView that loads the
 * address in R.string.driver_privacy_web_url with PrivacyWebViewClient handling its pages.
 */
package com.peltelin.driver.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.widget.titlebar.TitleBar;

/**
 * The full privacy policy, opened from the link of the first-launch privacy notice.
 */
public class PrivacyWebActivity extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.driver_sdk_activity_privacy_web);
        TitleBar titleBar = findViewById(R.id.privacy_title_bar);
        titleBar.setTitleHasBack(R.string.driver_sdk_privacy_title, new PrivacyWebBackListener(this));
        webView = findViewById(R.id.privacy_web_view);
        // Set before loadUrl, so the very first page load already goes through this client.
        webView.setWebViewClient(new PrivacyWebViewClient(this));
        webView.loadUrl(getString(R.string.driver_privacy_web_url));
    }
}
