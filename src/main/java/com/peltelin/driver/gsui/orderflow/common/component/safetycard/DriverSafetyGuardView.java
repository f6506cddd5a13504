/*
 * A safety guard view that fills its view model from app resources and wires in this package's
 * parameter and event handlers. Its package-private fields are shared with those handlers, so a
 * call request opens at most one confirm dialog at a time.
 */
package com.peltelin.driver.gsui.orderflow.common.component.safetycard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialog;
import com.dalterio.sdk.safetyguard.api.SafetyGuardView;
import com.dalterio.sdk.safetyguard.business.SafetyGuardViewInterface;

public class DriverSafetyGuardView extends SafetyGuardView {

    Context context;
    boolean dialogShowing;
    ConfirmDialog confirmDialog;

    public DriverSafetyGuardView(Context context) {
        this(context, null);
    }


    public DriverSafetyGuardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DriverSafetyGuardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Kept so SafetyEventHandler can open web pages, and CallDialogListener can start the
        // dialer, from the context this view was created with.
        this.context = context;

        update(new SafetyGuardViewInterface.ViewModel(getResources().getString(R.string.safety_center_content), R.drawable.icon_safety_guard, R.color.safety_guard_icon_color));
        setParametersCallback(new SafetyParameters(this));
        setSceneEventListener(new SafetyEventHandler(this));
    }

    final void showCallDialog(@NonNull final String phoneNumber) {
        // Ignores repeat requests while a dialog is open; CallDialogListener clears the flag on
        // either button.
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;

        // The dialog is built on the top activity, not on the context this view was created with.
        confirmDialog = new ConfirmDialog(RawActivity.getTopActivity());
        confirmDialog.show(phoneNumber, null, null, false, false, new CallDialogListener(this, phoneNumber));
    }
}
