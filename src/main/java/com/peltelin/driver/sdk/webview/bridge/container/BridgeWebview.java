/*
 * A frame that wraps the page's web view and adds a thin horizontal progress bar along its top.
 * setProgress shows and advances the bar, and hideProgress or hideLoading removes it from the
 * layout.
 */
package com.peltelin.driver.sdk.webview.bridge.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds the page's web view and draws the loading bar over its top edge.
 */
public class BridgeWebview extends FrameLayout {

    private ProgressBar progressBar;

    public BridgeWebview(Context context) {
        this(context, null);
    }

    public BridgeWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Built here rather than in a constructor, so the bar exists only after inflation from a
        // layout; setProgress and hideProgress need it to exist.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Added after the inflated children so it draws over the web view; it is 3 dp tall, e.g. 9
        // px at density 3.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density), Gravity.TOP));
    }

    public void setProgress(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /** The page says it has loaded what it shows. */
    public void hideLoading() {
        hideProgress();
    }
}
