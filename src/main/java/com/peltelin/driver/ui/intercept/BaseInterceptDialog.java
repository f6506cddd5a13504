/*
 * Base for intercept dialogs that show page info, can run a countdown and report which button was
 * chosen. Callers store arguments through the showPage methods and then call showIn. showIn pushes
 * the dialog onto a static stack shared by every instance and shows it through DialogManager.
 * onCreateView reads the arguments back and starts the countdown. A button click stores its type,
 * scheme and key on the dialog; when the click opens a web page, dismissal and the result wait
 * until onResume. dismissAll unwinds the shared stack from the top down.
 */
package com.peltelin.driver.ui.intercept;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.R;
import com.peltelin.driver.model.NInterceptPageInfo;
import com.peltelin.driver.sdk.tts.Priority;
import com.peltelin.driver.sdk.tts.TtsFacade;
import com.peltelin.driver.sdk.util.CountdownTimer;
import com.peltelin.driver.sdk.util.DialogManager;
import com.peltelin.driver.sdk.util.StringUtils;

import java.util.Stack;

public abstract class BaseInterceptDialog extends androidx.fragment.app.DialogFragment
        implements DialogInterface.OnKeyListener {

    /**
     * Millisecond timestamp taken at construction and used as the fragment tag for both show and
     * dismiss through DialogManager; two dialogs built in the same millisecond get the same tag.
     */
    private String tag = String.valueOf(System.currentTimeMillis());
    public String getDialogTag() {
        return tag;
    }

    /**
     * Type of the last clicked button; type 3 keeps the dialog open after a click or after
     * returning from a web page, and dismissWithResult reports 2.
     */
    protected int buttonType = 2;
    /**
     * Scheme of the last clicked button; 0 means no scheme action, and the click listener sets -1
     * when the button carries a URL.
     */
    protected int schemeType = 0;
    protected String buttonKey;
    protected NInterceptPageInfo info;
    protected CountdownTimer countDownTimer;
    protected PauseCallback pauseListener;
    protected ResultCallback resultListener;
    protected DismissCallback dismissListener;
    protected FragmentCallback fragmentCallback;
    /**
     * Set when a click opened a web page; onPause and onResume then handle the dismissal and the
     * result instead of the click listener.
     */
    protected boolean waitingForResult;

    /**
     * Read once by onCreate for setCancelable and again by onKey on every back press, so
     * setCancelOnBack must run before onCreate to affect cancelable.
     */
    protected boolean cancelOnBack;
    /**
     * True once dismissAll has popped this dialog off the stack; onDestroyView then skips its own
     * dismissAll.
     */
    private boolean closed;
    /**
     * Marks a dialog that the stack unwinding may pop; it is set by dismissAll and by onDismiss.
     */
    private boolean dismissed;
    /**
     * Guards dismissListener so that it fires at most once.
     */
    private boolean dismissNotified;

    /**
     * Starts true, but onCreateView overwrites it from the arguments whenever valid page info is
     * present.
     */
    boolean closeOnTimeEnd = true;

    protected static final String ARG_INFO = "intent_intercept_page_info";
    protected static final String ARG_SHOW_TIME = "intent_intercept_page_show_time";
    protected static final String ARG_CANCEL_OUTSIDE = "intent_intercept_page_canceled_on_touch_outside";

    protected static final String FORMAT_PLACEHOLDER = "%s";

    protected static final String ARG_END_CLOSE = "intent_intercept_page_show_time_end_close";

    protected static final int MILLIS_PER_SECOND = 1 * 1000;
    protected int remainingMillis;
    protected int showTimeMillis;

    /**
     * Static, so a single stack is shared by every intercept dialog in the process; showIn pushes
     * onto it and dismissAll pops from it.
     */
    protected static Stack<BaseInterceptDialog> dialogStack = new Stack<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cancelOnBack must already be set at this point; changing it later only affects onKey.
        setCancelable(cancelOnBack);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = createContentView(inflater, container);
        bindViews(contentView);
        Bundle arguments = getArguments();
        // Arguments without valid page info leave info null, so no countdown starts and
        // onViewCreated speaks nothing.
        if (arguments != null && arguments.getSerializable(ARG_INFO) != null
                && arguments.getSerializable(ARG_INFO)instanceof NInterceptPageInfo) {
            info = (NInterceptPageInfo)arguments.getSerializable(ARG_INFO);
            // Converts seconds to milliseconds, e.g. 5 becomes 5000; a missing key gives 0, which
            // means no countdown.
            showTimeMillis = arguments.getInt(ARG_SHOW_TIME, 0) * MILLIS_PER_SECOND;
            // getBoolean defaults to false, so a bundle without this key turns off closing at time
            // end even though the field starts true.
            closeOnTimeEnd = arguments.getBoolean(ARG_END_CLOSE);
            startCountDown();
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (info != null) {
            TtsFacade.speakTextsWithPriority(info.tts, Priority.MANUAL);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Readiness is reported only while the fragment is added and a callback is set; PageDialog
        // instances are passed with their own static type.
        if (isAdded() && fragmentCallback != null) {
            if (this instanceof PageDialog) {
                fragmentCallback.onFragmentReady((PageDialog) this);
            } else {
                fragmentCallback.onFragmentReady(this);
            }
        }
    }

    protected void startCountDown() {
        // E.g. 5000 ms shows "5" at once and hands CountdownTask a tick of 1000 ms.
        if (showTimeMillis > 0) {
            updateCountdown(String.valueOf(showTimeMillis / MILLIS_PER_SECOND));
            countDownTimer = new CountdownTask(this, showTimeMillis, MILLIS_PER_SECOND);
        } else if (info != null && !StringUtils.isEmpty(info.title)
                && info.title.contains(FORMAT_PLACEHOLDER)){
            // Without a countdown the placeholder is removed from the title so it never shows raw,
            // e.g. "Wait %s s" becomes "Wait  s".
            info.title =
                    info.title.replace(FORMAT_PLACEHOLDER, "");
        }
    }

    public void pauseCountDown() {
      if (countDownTimer != null) {
        countDownTimer.pause();
      }
    }

    public void resumeCountDown() {
      if (countDownTimer != null) {
        countDownTimer.resume();
      }
    }

    public abstract void updateCountdown(String countdown);

    @Override
    public void onDestroy() {
        resumeCountDown();
        // With the reference cleared, later pauseCountDown and resumeCountDown calls do nothing.
        countDownTimer = null;
        super.onDestroy();
    }

    public int getRemainingSeconds() {
        // Integer division truncates, e.g. 2500 ms gives 2.
        return remainingMillis / MILLIS_PER_SECOND;
    }

    /**
     * 渲染按钮
     *
     * @param button     按钮视图
     * @param buttonInfo 按钮元数据
     * @return 是否成功渲染
     */
    protected boolean bindButton(TextView button,
                                 NInterceptPageInfo.InterceptPageButton buttonInfo) {
        // Returns false only when the view or the metadata is null; blank text keeps whatever text
        // the view already had.
        if (button != null && buttonInfo != null) {
            if (!StringUtils.isEmpty(buttonInfo.text)) {
                button.setText(buttonInfo.text);
            }
            // Highlighted buttons get the highlight background with white text, and the others get
            // the normal background with the main color.
            if (buttonInfo.is_highlight) {
                button.setBackgroundResource(R.drawable.bg_abnormal_intercept_highlight_button);
                button.setTextColor(getResources().getColor(R.color.white));
            } else {
                button.setBackgroundResource(R.drawable.bg_abnormal_intercept_normal_button);
                button.setTextColor(
                        getResources().getColor(R.color.main_color));
            }
            setButtonClick(button, buttonInfo);
            return true;
        }
        return false;
    }

    public final void setButtonClick(TextView button, final NInterceptPageInfo.InterceptPageButton buttonInfo) {
        if (buttonInfo == null || button == null) {
            return;
        }
        button.setOnClickListener(new ButtonClickListener(this, buttonInfo));
    }

    public void setResultListener(ResultCallback listener) {
        this.resultListener = listener;
    }

    public void setFragmentCallback(FragmentCallback callback) {
        this.fragmentCallback = callback;
    }

    public void setPauseListener(PauseCallback listener) {
        this.pauseListener = listener;
    }

    public void setDismissListener(DismissCallback listener) {
        this.dismissListener = listener;
    }

    public void showPage(NInterceptPageInfo info) {
        // A time of 0 means no countdown, so startCountDown strips the title placeholder.
        showPageWithTime(info, 0);
    }

    public void showPageWithTime(NInterceptPageInfo info, int timeInSeconds) {
        showPageWithCancel(info, timeInSeconds, false);
    }

    public void showPageWithCancel(NInterceptPageInfo info, int timeInSeconds, boolean cancelOnTouchOutside) {
        // Always closes at time end; only putArguments lets a caller turn that off.
        putArguments(info, timeInSeconds, cancelOnTouchOutside, true);
    }

    /**
     * Must run before the dialog is shown, because onCreateView reads these arguments.
     */
    public void putArguments(NInterceptPageInfo info, int timeInSeconds, boolean cancelOnTouchOutside, boolean closeOnTimeEnd) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_INFO, info);
        bundle.putInt(ARG_SHOW_TIME, timeInSeconds);
        bundle.putBoolean(ARG_END_CLOSE, closeOnTimeEnd);
        bundle.putBoolean(ARG_CANCEL_OUTSIDE, cancelOnTouchOutside);
        this.setArguments(bundle);
    }

    public void showIn(FragmentActivity activity) {
        // A null or finishing activity gets nothing: the dialog is neither pushed nor shown.
        if (activity != null && !activity.isFinishing()) {
            // Pushed before showing, so the stack already holds this dialog when its lifecycle
            // callbacks start.
            dialogStack.add(this);
            DialogManager.getInstance().show(activity.getSupportFragmentManager(), tag, this);
        }
    }

    public void dismissWithResult() {
        dismissAll();
        if (resultListener != null) {
            // Reports button type 2 with scheme 0 and no key after the stack has been unwound.
            resultListener.onResult(2, 0, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog closed by the stack has already been handled; any other teardown of the view
        // unwinds the stack from here.
        if (!closed) {
            dismissAll();
        }
    }

    public void dismissAll() {
        // Marking this dialog first lets the unwinding loop below pop it as well.
        dismissed = true;
        // Null entries on top are discarded before checking which dialog is on top.
        while (dialogStack.size() > 0 && dialogStack.peek() == null) {
            dialogStack.pop();
        }
        if (dialogStack.size() > 0) {
            // Only the top dialog unwinds, popping each consecutive null or dismissed entry; e.g.
            // with [A, B, C] where B was hidden earlier, a call from C closes C and B and stops at
            // A.
            if (dialogStack.peek() == this) {
                while (dialogStack.size() > 0 && (dialogStack.peek() == null || dialogStack.peek().dismissed)) {
                    BaseInterceptDialog top = dialogStack.pop();
                    if (top != null) {
                        if (top.getDialog() != null) {
                            top.getDialog().dismiss();
                        }
                        // Setting closed stops onDestroyView of the popped dialog from calling
                        // dismissAll again.
                        top.closed = true;
                        DialogManager.getInstance().dismiss(top, top.tag);
                    }
                }
            } else if (!closed && getDialog() != null) {
                getDialog().hide();
            }
        } else {
            // With an empty stack, only this dialog is dismissed.
            DialogManager.getInstance().dismiss(this, tag);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on return from a web page opened by a click; the flag is cleared first so a later
        // resume does not report again.
        if (waitingForResult) {
            waitingForResult = false;
            // Type 3 keeps the dialog open and only reports the result.
            if (buttonType != 3) {
                dismissAll();
            }
            if (resultListener != null) {
                resultListener.onResult(buttonType, schemeType, buttonKey);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause is reported only while leaving for a web page from a button that will close the
        // dialog.
        if (waitingForResult && buttonType != 3) {
            if (pauseListener != null) {
                pauseListener.onPaused();
            }
        }

    }

    public void setCancelOnBack(boolean canceledOnBack) {
        this.cancelOnBack = canceledOnBack;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is always consumed, and it closes with the default result only when cancelOnBack is
        // set; other keys return false so normal handling goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelOnBack) {
                dismissWithResult();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dismissed = true;
        // Setting the flag and clearing the listener make repeated onDismiss calls notify only
        // once.
        if (dismissListener != null && !dismissNotified) {
            dismissNotified = true;
            dismissListener.onDismissed();
            dismissListener = null;
        }
    }

    protected abstract void bindViews(View view);

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    public interface ResultCallback {
        void onResult(@NInterceptPageInfo.ButtonType int buttonType, @NInterceptPageInfo.SchemeType int schemeType, String buttonKey);
    }

    public interface PauseCallback {
        void onPaused();
    }

    public interface DismissCallback {
        void onDismissed();
    }
}
