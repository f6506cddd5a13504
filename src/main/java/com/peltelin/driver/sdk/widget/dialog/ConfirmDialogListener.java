/*
 * Callbacks of ConfirmDialog; a back-key cancel also arrives as cancel.
 */
package com.peltelin.driver.sdk.widget.dialog;

/**
 * 确认弹窗的按钮回调：submit 为确认键，cancel 为取消键。
 */
public interface ConfirmDialogListener {
    void submit();

    void cancel();
}
