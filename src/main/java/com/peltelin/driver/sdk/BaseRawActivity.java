/*
 * onResume moves an activity to the end of the static list and onDestroy drops it, so the static
 * getters read live pages from the top or the bottom. Both setContentView overloads wrap the page
 * in a vertical LinearLayout headed by a TitleBar and an optional divider. Building that root also
 * applies the window flags from the options. The progress dialog and the main-thread handler are
 * torn down in onDestroy before the activity leaves the list.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.widget.titlebar.TitleBar;
import com.peltelin.driver.util.HandlerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 基类：记录存活的 Activity（最后一个为顶层），按 activityOptions 在内容上方加标题栏并设置状态栏。
 * activityOptions 要在 setContentView 之前设置。
 */
public abstract class BaseRawActivity extends AppCompatActivity {

    /**
     * Living activities in resume order; the last one is the top activity.
     */
    protected static final List<BaseRawActivity> activities = new ArrayList<>();

    /**
     * Gives the simple name of the concrete subclass, since getClass runs on the runtime type.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * When false the back key does nothing.
     */
    protected boolean backEnabled = true;

    /**
     * Bound to the main looper, so work posted here runs on the UI thread. onDestroy clears all of
     * its pending messages.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Without options the title bar is shown with a back key that finishes the activity.
     */
    protected BaseRawActivityOptions activityOptions;

    protected TitleBar titleBar;

    View overlayView;

    /**
     * Created once per activity with a reference to it. getDelayedTask always returns this same
     * object, so the instance that is posted is also the one prepareForNavigation removes.
     */
    private final Runnable delayedTask = new BringNavToFrontTask(this);

    private Dialog progressDialog;

    public static BaseRawActivity getTopActivity() {
        // Null before any activity has resumed, or after all have been destroyed.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Puts the activity on top of the list (an activity joins the list when it is first resumed,
     * so a page being created does not see itself as the top one); other activity types are
     * ignored.
     */
    public static void setTopActivity(Activity activity) {
        if (activity instanceof BaseRawActivity) {
            activities.remove(activity);
            activities.add((BaseRawActivity) activity);
        }
    }

    /**
     * The oldest living activity that is not finishing, i.e. the root of the app's screens.
     */
    public static BaseRawActivity getMainActivity() {
        // Scans from the oldest entry and skips finishing activities, so while the root page
        // finishes the next-oldest one is returned.
        for (BaseRawActivity activity : activities) {
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * The topmost activity showing an order in service, or null.
     */
    public static BaseRawActivity getOrderServingActivity() {
        // Goes from the top down, asking each page's isOrderServingPage. Only subclasses that
        // override it can match.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isOrderServingPage()) {
                return activities.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AppCompat feature request has to come before any content is set, and the
        // setContentView overloads below are what set it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to a page makes it the top again even though it is
        // already in the list.
        setTopActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog while the window still exists. The null token removes every pending
        // callback and message, so none of them runs on a destroyed page.
        hideProgress();
        handler.removeCallbacksAndMessages(null);
        activities.remove(this);
        onLifecycleEnd();
        super.onDestroy();
    }

    /**
     * Called from onDestroy after the activity left the activity list.
     */
    public void onLifecycleEnd() {
    }

    @Override
    public void onBackPressed() {
        // With backEnabled false the key press is swallowed. The title bar's back arrow is
        // governed separately, by the options.
        if (backEnabled) {
            super.onBackPressed();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = createRoot();
        // Inflated with attachToRoot true, so the layout keeps its own width and height attributes
        // under the title bar and divider.
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = createRoot();
        // The view is given match-parent size; any layout params it carried are replaced.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(root);
    }

    private LinearLayout createRoot() {
        // Example without options: a visible title bar with a back arrow that finishes, plus a
        // divider, because the builder defaults backEnabled and divider to true. Options from a
        // bare builder instead hide the bar, since titleBarVisible defaults to false.
        BaseRawActivityOptions options = activityOptions != null ? activityOptions
                : new BaseRawActivityOptions.BaseRawActivityOptionsBuilder().setTitleBarVisible(true).build();
        // Runs on every setContentView call, so the window flags follow whatever options are set
        // at that moment.
        applyWindowOptions(options);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setFitsSystemWindows(options.fitSystemWindow);
        // A new TitleBar is made on every call and always added, even when hidden, so titleBar is
        // non-null after setContentView.
        titleBar = new TitleBar(this);
        titleBar.setVisibility(options.titleBarVisible ? View.VISIBLE : View.GONE);
        if (options.backEnabled) {
            // The title text is read once, when the root is built.
            titleBar.setTitleHasBack(String.valueOf(getTitle()), v -> finish());
        }
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // One pixel high, and added only under a visible title bar.
        if (options.titleBarVisible && options.divider) {
            View divider = new View(this);
            divider.setBackgroundResource(R.color.driver_sdk_divider);
            root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        return root;
    }

    private void applyWindowOptions(BaseRawActivityOptions options) {
        Window window = getWindow();
        if (!options.statusBarVisible) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (options.translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Starts from the decor view's current flags and only ORs bits in, so flags set earlier
        // are kept and none are cleared here.
        int flags = window.getDecorView().getSystemUiVisibility();
        if (options.immersive) {
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (options.lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        // Applied after the immersive step, so a non-zero colour resource replaces the transparent
        // bar that immersive sets. Example: immersive together with a colour resource ends with
        // that colour.
        if (options.statusBarColor != 0) {
            window.setStatusBarColor(ContextCompat.getColor(this, options.statusBarColor));
        }
    }

    public void showProgress() {
        // A finishing activity gets no dialog, so nothing is shown on a window that is closing.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.Dialog);
            progressDialog.setContentView(new ProgressBar(this));
            // Not cancelable, so the back key leaves it up; it closes through hideProgress, which
            // onDestroy also calls.
            progressDialog.setCancelable(false);
        }
        // Repeated calls show one dialog. There is no counter, so a single hideProgress closes it
        // after any number of shows.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The task that brings the nav-back view to the front; NavBackManager posts it.
     */
    public Runnable getDelayedTask() {
        return delayedTask;
    }

    /**
     * Drops the pending nav-back task before the page navigates away.
     */
    public void prepareForNavigation() {
        HandlerUtil.removeCallbacks(delayedTask);
    }

    /**
     * Subclasses override these page-kind answers. Here every one is false, so a plain page is
     * never treated as serving, running, an operation page or push-blocked.
     */
    public boolean isOrderServingPage() {
        return false;
    }

    public boolean isOrderRunningPage() {
        return false;
    }

    /**
     * Pages where a pushed order must not interrupt the driver.
     */
    public boolean isOperationPage() {
        return false;
    }

    public boolean isPushBlocked() {
        return false;
    }

    /**
     * Title bar, status bar and window settings of one activity.
     */
    public static final class BaseRawActivityOptions {
        /**
         * Copied from the builder and final, so options cannot change after build. The activity
         * reads them only while building its root.
         */
        final boolean titleBarVisible;
        final boolean backEnabled;
        final boolean divider;
        final boolean statusBarVisible;
        final boolean immersive;
        final boolean translucent;
        final boolean lightMode;
        final boolean fitSystemWindow;
        final int statusBarColor;

        BaseRawActivityOptions(BaseRawActivityOptionsBuilder builder) {
            titleBarVisible = builder.titleBarVisible;
            backEnabled = builder.backEnabled;
            divider = builder.divider;
            statusBarVisible = builder.statusBarVisible;
            immersive = builder.immersive;
            translucent = builder.translucent;
            lightMode = builder.lightMode;
            fitSystemWindow = builder.fitSystemWindow;
            statusBarColor = builder.statusBarColor;
        }

        public static final class BaseRawActivityOptionsBuilder {
            /**
             * Builder defaults: back arrow, divider and status bar on; title bar, immersive,
             * translucent, light mode and fitSystemWindow off; statusBarColor 0.
             */
            private boolean titleBarVisible;
            private boolean backEnabled = true;
            private boolean divider = true;
            private boolean statusBarVisible = true;
            private boolean immersive;
            private boolean translucent;
            private boolean lightMode;
            private boolean fitSystemWindow;
            private int statusBarColor;

            public BaseRawActivityOptionsBuilder setTitleBarVisible(boolean visible) {
                this.titleBarVisible = visible;
                return this;
            }

            /**
             * Whether the title bar's back key finishes the activity.
             */
            public BaseRawActivityOptionsBuilder setBackEnabled(boolean enabled) {
                this.backEnabled = enabled;
                return this;
            }

            public BaseRawActivityOptionsBuilder setDivider(boolean divider) {
                this.divider = divider;
                return this;
            }

            public BaseRawActivityOptionsBuilder setStatusBarVisible(boolean visible) {
                this.statusBarVisible = visible;
                return this;
            }

            public BaseRawActivityOptionsBuilder setImmersive(boolean immersive) {
                this.immersive = immersive;
                return this;
            }

            public BaseRawActivityOptionsBuilder setTranslucent(boolean translucent) {
                this.translucent = translucent;
                return this;
            }

            public BaseRawActivityOptionsBuilder setLightMode(boolean lightMode) {
                this.lightMode = lightMode;
                return this;
            }

            public BaseRawActivityOptionsBuilder setFitSystemWindow(boolean fit) {
                this.fitSystemWindow = fit;
                return this;
            }

            /**
             * A colour resource; 0 keeps the theme's colour.
             */
            public BaseRawActivityOptionsBuilder setStatusBarColor(int colorRes) {
                this.statusBarColor = colorRes;
                return this;
            }

            public BaseRawActivityOptions build() {
                // Each call makes a new options object from the builder's current values, so one
                // builder can produce several.
                return new BaseRawActivityOptions(this);
            }
        }
    }
}
