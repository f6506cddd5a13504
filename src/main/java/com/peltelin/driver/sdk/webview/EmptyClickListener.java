/*
 * Click listener whose onClick does nothing; WebviewFragment uses it for its title bar's back
 * slot.
 */
package com.peltelin.driver.sdk.webview;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final WebviewFragment owner;

    EmptyClickListener(WebviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
