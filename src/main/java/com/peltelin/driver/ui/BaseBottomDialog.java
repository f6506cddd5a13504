/*
 * Base for dialogs laid out at full screen width along the bottom edge. onCreate sets the subclass
 * layout before initViews and then bindListeners, so views found in initViews exist when listeners
 * attach. Subclasses give the layout id, view setup and listener binding, and can override
 * isCancelableByBack.
 */
package com.peltelin.driver.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialogListener;
import com.peltelin.driver.util.ScreenScaleUtil;

/**
 * 底部弹窗基类。
 */
// CHECKSTYLE.OFF: all
public abstract class BaseBottomDialog extends Dialog {

    /**
     * Read directly by button listeners in this package; it may be null until setCallback is
     * called, and those listeners check for that.
     */
    protected ConfirmDialogListener callback;

    public BaseBottomDialog(Context context) {
        super(context, R.style.Dialog);
    }

    // CHECKSTYLE.ON: all

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        bindListeners();
    }

    /**
     * 如果正在显示则关闭弹窗。
     */
    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    // CHECKSTYLE.OFF: all
    @Override
    protected void onStart() {
        // Runs on every show, so width, bottom gravity and cancelability are reapplied each time;
        // cancelability is taken from isCancelableByBack here rather than at construction.
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ScreenScaleUtil.getScreenWidth();
            window.setGravity(Gravity.BOTTOM);
            attributes.y = 0;
            window.setAttributes(attributes);
        }
        setCancelable(isCancelableByBack());
    }
    // CHECKSTYLE.ON: all

    // CHECKSTYLE.OFF: all
    public void setCallback(ConfirmDialogListener listener) {
        this.callback = listener;
    }

    abstract int getLayoutId();
    // CHECKSTYLE.ON: all

    /**
     * 初始化控件。
     */
    protected abstract void initViews();

    /**
     * 绑定事件监听。
     */
    protected abstract void bindListeners();

    /**
     * 是否可取消，默认不可取消。
     */
    protected boolean isCancelableByBack() {
        return false;
    }
}
