/*
 * Builds and shows one dialog per instance from a fixed layout with title, content, confirm and
 * cancel views; every overload ends in the six-argument show. The overloads differ only in
 * defaults: no title, the confirm string as button text, and the cancel string as the second
 * button unless a single button is wanted. Showing again first dismisses this instance's previous
 * dialog, and the listener hears submit, cancel, or a back-key cancel.
 */
package com.peltelin.driver.sdk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * 确认弹窗：标题、内容、确认键和可选的取消键。按钮只回调监听器，关闭由调用方 dismiss。
 */
public class ConfirmDialog {

    private final Context context;
    /**
     * The dialog last shown by this instance, replaced on every show.
     */
    private Dialog dialog;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    /**
     * 内容加确认、取消两个按钮
     */
    public Dialog show(String content, ConfirmDialogListener listener) {
        return show(null, content, listener);
    }

    public Dialog show(String title, String content, ConfirmDialogListener listener) {
        // Passes null positive text, which becomes the confirm string, and a dialog that cannot be
        // cancelled.
        return show(title, content, null, context == null ? null : context.getString(R.string.driver_sdk_cancel), false, listener);
    }

    public Dialog showConfirm(String title, String content, ConfirmDialogListener listener) {
        return show(title, content, listener);
    }

    /**
     * 只有一个确认键
     */
    public Dialog showTips(String content, boolean cancelable, ConfirmDialogListener listener) {
        // Null negative text hides the cancel view through setText.
        return show(null, content, null, null, cancelable, listener);
    }

    public Dialog showDialog(String title, String content, String positiveText, String negativeText, ConfirmDialogListener listener) {
        return show(title, content, positiveText, negativeText, listener);
    }

    /**
     * negativeText 为空时只有确认键
     */
    public Dialog show(String title, String content, String positiveText, String negativeText, ConfirmDialogListener listener) {
        return show(title, content, positiveText, negativeText, false, listener);
    }

    public Dialog show(String title, String content, String positiveText, boolean singleButton, boolean cancelable, ConfirmDialogListener listener) {
        // singleButton true gives no cancel button; a null context also gives none, and the main
        // show then returns null anyway.
        String negativeText = singleButton || context == null ? null : context.getString(R.string.driver_sdk_cancel);
        return show(title, content, positiveText, negativeText, cancelable, listener);
    }

    /**
     * Returns null and shows nothing when the context is missing or a finishing activity.
     */
    public Dialog show(String title, String content, String positiveText, String negativeText, boolean cancelable, ConfirmDialogListener listener) {
        // Checked before anything is built, so a null return means no dialog was created and the
        // previous one is left as it was.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        dismiss();
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.driver_sdk_confirm_dialog);
        setText(R.id.confirm_dialog_title, title);
        setText(R.id.confirm_dialog_content, content);
        TextView positive = dialog.findViewById(R.id.confirm_dialog_positive);
        // Empty or null text falls back to the confirm string; e.g. show(null, "Retry?", listener)
        // labels the button with that string.
        positive.setText(TextUtils.isEmpty(positiveText) ? context.getString(R.string.driver_sdk_confirm) : positiveText);
        positive.setOnClickListener(v -> {
            if (listener != null) {
                listener.submit();
            }
        });
        setText(R.id.confirm_dialog_negative, negativeText);
        // The click handler is set even when the view is hidden, so a hidden cancel button simply
        // never fires.
        dialog.findViewById(R.id.confirm_dialog_negative).setOnClickListener(v -> {
            if (listener != null) {
                listener.cancel();
            }
        });
        dialog.setCancelable(cancelable);
        // Only reached when cancelable is true or cancel() is called in code; it reports the same
        // cancel as the button.
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.cancel();
            }
        });
        dialog.show();
        return dialog;
    }

    private void setText(int id, String text) {
        TextView view = dialog.findViewById(id);
        view.setText(text);
        // Empty text hides the view instead of leaving an empty gap.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
