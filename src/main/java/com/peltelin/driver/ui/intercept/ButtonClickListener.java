/*
 * Handles a click on an intercept button. It runs the button's dynamic commands, copies its type,
 * scheme and key onto the dialog and performs the scheme action. It then closes the dialog and
 * reports the result, unless the click opened a web page; in that case the dialog's onResume does
 * both later.
 */
package com.peltelin.driver.ui.intercept;

import android.view.View;

import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.peltelin.driver.model.NInterceptPageInfo;
import com.peltelin.driver.orderflow.OrderGrabber;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.sdk.webview.WebviewLauncher;
import com.sdu.didi.gsui.coreservices.command.CommandManager;

class ButtonClickListener implements View.OnClickListener {
    final BaseInterceptDialog dialog;
    final NInterceptPageInfo.InterceptPageButton button;

    ButtonClickListener(BaseInterceptDialog dialog, NInterceptPageInfo.InterceptPageButton button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Commands run first, before any dialog state changes, and only when the list is
        // non-empty.
        if (button.dynamicCommand != null && button.dynamicCommand.size() > 0){
            CommandManager.getInstance().dispatch(button.dynamicCommand);
        }
        dialog.buttonType = button.type;
        dialog.schemeType = button.scheme_type;
        dialog.buttonKey = button.key;
        // A non-empty URL overrides the scheme with -1, so the web page branch below wins over any
        // configured scheme.
        if(!StringUtils.isEmpty(button.url)){
            dialog.schemeType = -1;
        }
        // Every non-zero scheme first stops order grabbing; a failure there is only printed, so
        // the click still completes.
        if(dialog.schemeType != 0){ //dialog.schemeType 设置值 说明按钮有scheme 操作
            try {
                OrderGrabber.stopGrabbing();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Scheme 3 calls startOnline, 4 calls stopOnline and -1 opens the URL; any other value
        // takes no action here.
        switch (dialog.schemeType){
            case 3:
                {
                    OnlineStatusManager.getInstance().startOnline();
                }
                break;
            case 4:
                {
                    OnlineStatusManager.getInstance().stopOnline();
                }
                break;
            case -1:
                {
                    // Set before opening the page so that onPause and onResume take over the
                    // dismissal and the result.
                    dialog.waitingForResult = true;
                    WebviewLauncher.open(dialog.getActivity(), button.url);
                }
                break;
        }
        // E.g. type 1, scheme 0 and no URL: nothing is stopped, dismissAll runs and onResult(1, 0,
        // key) follows; type 3 reports without closing.
        if (dialog.buttonType != 3
                && !dialog.waitingForResult) {
            dialog.dismissAll();
        }

        if (dialog.resultListener != null && !dialog.waitingForResult) {

            dialog.resultListener.onResult(dialog.buttonType, dialog.schemeType, dialog.buttonKey);
        }
    }
}
