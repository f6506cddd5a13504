/*
 * Turns the local broadcast that ends an interrupt-verify step into one call of the request's
 * callback, passing the request's verifyData and a response built from the intent's extras.
 */
package com.peltelin.driver.orderflow.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.tnet.NBaseResponse;

/**
 * One-shot receiver: it unregisters itself after the first broadcast, whatever the action. A null
 * intent returns early and leaves it registered.
 */
class InterceptVerifyReceiver extends BroadcastReceiver {
    /**
     * Supplies the callback and the verifyData that are handed back. With a null callback the
     * broadcast is consumed and nothing is reported.
     */
    final InterceptVerifyRequest request;

    InterceptVerifyReceiver(InterceptVerifyRequest request) {
        this.request = request;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Only the run-success action is answered. Any other action falls to default and still
        // unregisters the receiver below.
        switch (intent.getAction()) {
            case "action_common_interrupt_callback_run_success":
                if (request.callback != null) {
                    NBaseResponse result = null;
                    // On reported success a fresh response is built with errNo 0 and the
                    // verify-access text. Otherwise the sent response is used, with its message
                    // cleared when errNo is 0, and it may be null.
                    if (intent.getBooleanExtra("is_success", false)) {
                        result = new NBaseResponse();
                        result.setErrno(0);
                        result.setErrMsg(AppContextHolder.getApplication().getResources().getString(R.string.msg_verify_access));
                    } else {
                        result = (NBaseResponse) intent.getSerializableExtra("data_run_info");
                        // Example: a sent response with errNo 0 and message "ok" reaches the
                        // callback with a null message, while one with errNo 5 keeps its message
                        // as sent.
                        if (result != null && result.getErrno() == 0) {
                            result.setErrMsg(null);
                        }
                    }
                    // The third argument is always null on this path.
                    request.callback.onAccess(request.verifyData, result, null);
                }
                break;
            default:
                break;
        }
        // LocalBroadcastManager.getInstance returns the process-wide manager, so going through the
        // application context reaches the same manager the receiver was registered on.
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).unregisterReceiver(this);
    }
}
