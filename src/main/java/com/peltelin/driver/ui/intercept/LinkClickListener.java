/*
 * Opens the page info's link URL through WebviewLauncher in the dialog's activity, leaving the
 * dialog and its result state unchanged.
 */
package com.peltelin.driver.ui.intercept;

import android.view.View;

import com.peltelin.driver.sdk.webview.WebviewLauncher;

class LinkClickListener implements View.OnClickListener {
    final PageDialog dialog;

    LinkClickListener(PageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        WebviewLauncher.open(dialog.getActivity(), dialog.info.link_url);
    }
}
