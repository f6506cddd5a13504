/*
 * Keeps one floating safety guard icon on each eligible activity. A single, lazily created
 * instance registers lifecycle callbacks that attach the icon when an activity is created and
 * detach it when the activity is destroyed. Attaching wraps a DriverSafetyGuardView in a
 * FloatDragLayout, adds it to the decor view, limits it to an active region and clamps the start
 * position into that region. All icons share one layout listener, which copies the icon's
 * in-window position into a two-int array and writes it to local storage 500 ms after the last
 * change. The same array, read back from storage at startup, gives the start position of icons
 * attached later in saved mode.
 */
package com.peltelin.driver.gsui.orderflow.common.component.safetycard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.storage.LocalStorage;
import com.peltelin.driver.util.ActivityUtil;
import com.peltelin.driver.util.HandlerUtil;
import com.peltelin.driver.util.ScreenScaleUtil;
import com.dalterio.sdk.safetyguard.api.FloatDragLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 安全浮窗相关
 */
public final class GuardIconAttachHelper {

    private static final String TAG = "GuardIconAttachHelper -> ";
    /**
     * Computed once at class load; on a 1920 px tall screen it is 1280, so the first icon starts
     * two thirds of the way down.
     */
    private static final int iconOffsetY
            = ScreenScaleUtil.getScreenHeight() * 2 / 3;

    /**
     * One listener and one location task serve every attached icon, so the icon that was laid out
     * last sets the saved position.
     */
    private GuardIconLayoutListener layoutChangeListener
            = new GuardIconLayoutListener();
    private LatestLocationTask locationTask = new LatestLocationTask();

    private GuardIconAttachHelper() {
        // Runs only once per process, because the Holder creates a single instance.
        registerLifecycleCallbacks();
    }

    public static GuardIconAttachHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 初始化Activity生命周期回调，自动监听页面，Attach/Detach悬浮图标
     */
    private void registerLifecycleCallbacks() {
        DriverApplication.getInstance().registerActivityLifecycleCallbacks(new GuardLifecycleCallbacks(this));
    }

    /**
     * 给Activity添加安全守护按钮
     *
     * @param activity 设定区域的参照
     */
    public void attachGuardIcon(Activity activity) {
        if (ActivityUtil.isActivityInvalid(activity)) {
            AppLogger.getInstance().d(TAG, "attachGuardIcon cancel. (illegal activity state)");
            return;
        }
        // Saved mode: a stored position wins, x 0 and iconOffsetY are used only where none is
        // stored.
        attachGuardIconWithParams(activity, new LocationProvider.Builder()
                .setPosition(0, iconOffsetY, LocationProvider.MODE_SAVED)
                .useDefaultRegion()
                .build());
    }

    /**
     * 设置悬浮按钮参数，并把按钮attach到页面上
     */
    public void attachGuardIconWithParams(Activity activity, LocationProvider locationProvider) {
        AppLogger.getInstance().d("FullRecordHelper -> attachGuardIcon : ", activity.getClass().getName());

        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        // The id marks an icon that is already attached, so a repeated call does not add a second
        // layout.
        View root = decorView.findViewById(R.id.float_drag_layout_id);
        if (root != null) {
            AppLogger.getInstance().d("FullRecordHelper -> attachGuardIcon cancel : attached already");
            return;
        }

        // 1. 校验参数
        Rect activeRegion = locationProvider.getActiveRegion();
        // Uses the status bar height when the visible frame reports a top of zero, so the region
        // still starts below the status bar.
        int visibleTop = ScreenScaleUtil.getVisibleFrameTop(activity);
        if (visibleTop == 0) {
            visibleTop = ScreenScaleUtil.getStatusBarHeight();
        }
        // This changes the provider's own Rect, so each attach made with the same provider adds
        // the offset again.
        activeRegion.top += visibleTop;

        // 2. 根据模式确定初始x,y
        int px = -1;
        int py = -1;
        // The stored values are -1 when nothing has been saved, and in any mode other than
        // MODE_SAVED both stay -1; in either case the checks below fall back to the provider's x
        // and y.
        if (locationProvider.getMode() == LocationProvider.MODE_SAVED) {
            px = locationTask.location[0];
            py = locationTask.location[1];
        }

        // 3. 若无法定义初始x,y则使用参数
        if (px < 0) {
            px = locationProvider.getX();
        }
        if (py < 0) {
            py = locationProvider.getY();
        }

        // 4. 确保不超出activeRegion
        int marginLeft = px - activeRegion.left;
        if (marginLeft < 0) {
            marginLeft = 0;
        }

        int marginTop = py - activeRegion.top;
        if (marginTop < 0) {
            marginTop = 0;
        }

        // 5. Attach到页面上
        // FloatDragLayout 包裹 Safety Guard
        // Safety Guard 作为悬浮按钮在屏幕上移动
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The drag layout fills the decor view but is inset at the top and bottom, so the icon can
        // move only within the active region.
        layoutParams.topMargin = activeRegion.top;
        layoutParams.bottomMargin = decorView.getMeasuredHeight() - activeRegion.bottom;

        FrameLayout.LayoutParams guardParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FloatDragLayout floatDragLayout = new FloatDragLayout(activity);
        floatDragLayout.setId(R.id.float_drag_layout_id);
        decorView.addView(floatDragLayout, layoutParams);
        //生成 safety guard view
        DriverSafetyGuardView driverSafetyGuardView = new DriverSafetyGuardView(activity);
        driverSafetyGuardView.setId(R.id.safety_center_view);
        driverSafetyGuardView.addOnLayoutChangeListener(layoutChangeListener);
        // 判断 位于当前页面时，根据左右对称轴确定gravity 位置
        driverSafetyGuardView.getViewTreeObserver().addOnPreDrawListener(
                new GuardIconGravityUpdater(this, marginLeft, guardParams,  driverSafetyGuardView));

        // Only the top margin is applied; marginLeft is used solely by GuardIconGravityUpdater to
        // choose the left or right edge.
        guardParams.topMargin = marginTop;
        floatDragLayout.addDragView(driverSafetyGuardView, guardParams);
        // If the decor view has not been measured yet, the bottomMargin above came from a height
        // of zero or less, so the params and region are handed to a pre-draw listener on the decor
        // view.
        if (decorView.getMeasuredHeight() <= 0) {
            decorView.getViewTreeObserver().addOnPreDrawListener(new DecorViewPreDrawListener(this, decorView, layoutParams, activeRegion));

        }
    }

    public void detachGuardIcon(Activity activity) {
        if (activity == null) {
            return;
        }
        AppLogger.getInstance().d(TAG, "detachGuardIcon. activity = " + activity.getClass().getName());

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup root = decorView.findViewById(R.id.float_drag_layout_id);
        if (root != null) {
            // The layout is removed first; its children stay reachable through root, so the loop
            // can still take the shared layout listener and the click listener off the guard view.
            decorView.removeView(root);
            for (int index = 0; index < root.getChildCount(); index++) {
                View view = root.getChildAt(index);
                if (view != null && view.getId() == R.id.safety_center_view) {
                    view.setOnClickListener(null);
                    view.removeOnLayoutChangeListener(layoutChangeListener);
                }
            }
        }
    }

    /**
     * 延时记录图标最新位置
     */
    private void saveLocationDelayed() {
        // Removing the pending task first debounces the writes: only a change followed by 500 ms
        // of quiet reaches storage, with the values the array holds at that moment.
        HandlerUtil.removeCallbacks(locationTask);
        HandlerUtil.postDelayed(locationTask, LatestLocationTask.DELAY_MS);
    }

    /**
     * 悬浮图标初始位置计算的必须参数
     * MODE_DEFAULT:固定gravity的位置
     * MODE_SAVED:使用上次的位置
     */
    public static final class LocationProvider {

        /**
         * 定义View放置的位置方式
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface LayoutMode {
        }

        /**
         * 使用上次的位置，若是第一次则为默认值{@link LocationProvider.Builder#x},{@link LocationProvider.Builder#y}
         */
        public static final int MODE_SAVED = -1;

        /**
         * 使用默认的位置
         */
        public static final int MODE_DEFAULT = -2;

        private int gravity;
        private int mode;
        private int x;
        private int y;
        /**
         * 悬浮按钮移动的范围
         */
        private Rect activeRegion;

        public int getGravity() {
            return gravity;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getMode() {
            return mode;
        }

        public Rect getActiveRegion() {
            return activeRegion;
        }

        @Override
        public String toString() {
            return "LocationProvider{"
                    + "mGravity="
                    + gravity
                    + ", mX="
                    + x
                    + ", mY="
                    + y
                    + ", mMode="
                    + mode
                    + ", mActiveRegion="
                    + activeRegion
                    + '}';
        }

        private LocationProvider(int gravity, int x, int y, int mode, Rect activeRegion) {
            this.gravity = gravity;
            this.x = x;
            this.y = y;
            this.mode = mode;
            this.activeRegion = activeRegion;
        }

        public static class Builder {

            private int gravity = Gravity.END | Gravity.BOTTOM;
            /**
             * 若{@link #mode}为{@link LocationProvider#MODE_SAVED}，则是初始值。
             * 若是第一次则以此为默认值
             */
            private int x;
            /**
             * 若{@link #mode}为{@link LocationProvider#MODE_SAVED}，则是初始值。
             * 若是第一次则以此为默认值
             */
            private int y;
            /**
             * Stays 0 if setPosition is never called; 0 is neither MODE_SAVED nor MODE_DEFAULT,
             * and attach then ignores the stored position.
             */
            private int mode;
            /**
             * 悬浮按钮移动的范围
             */
            private Rect activeRegion;

            /**
             * 设置悬浮按钮对齐的位置
             *
             * @param gravity Gravity
             * @return Builder
             */
            @Deprecated
            public Builder setGravity(int gravity) {
                this.gravity = gravity;
                return this;
            }

            public Builder setPosition(@IntRange(from = 0, to = Integer.MAX_VALUE) int x,
                                       @IntRange(from = 0, to = Integer.MAX_VALUE) int y) {
                // The two-argument form always selects MODE_SAVED.
                return setPosition(x, y, MODE_SAVED);
            }

            public Builder setPosition(@IntRange(from = 0, to = Integer.MAX_VALUE) int x,
                                       @IntRange(from = 0, to = Integer.MAX_VALUE) int y,
                                       @LayoutMode int mode) {
                this.x = x;
                this.y = y;
                this.mode = mode;
                return this;
            }

            public Builder setActiveRegion(@NonNull Rect activeRegion) {
                this.activeRegion = activeRegion;
                return this;
            }


            public Builder useDefaultRegion() {
                // The region spans the full screen height and is inset by the same dimension on
                // the left and right; for example, a 1080 px wide screen with a 40 px inset gives
                // a region from x 40 to 1040.
                int inset = DriverApplication.getInstance()
                        .getResources().getDimensionPixelSize(R.dimen.tip_record_guard_icon_margin_right);
                int maxHeight = ScreenScaleUtil.getScreenHeight();
                return setActiveRegion(new Rect(inset,
                        0,
                        ScreenScaleUtil.getScreenWidth() - inset,
                        maxHeight));
            }

            public LocationProvider build() {
                // Call setActiveRegion or useDefaultRegion before build; this assert is the only
                // check, and it runs only when assertions are enabled.
                assert activeRegion != null;
                return new LocationProvider(gravity, x, y, mode, activeRegion);
            }
        }

    }

    /**
     * 记录page下icon最新位置，延迟更新请求
     */
    private class GuardIconLayoutListener implements View.OnLayoutChangeListener {
        /**
         * Writes the view's in-window coordinates straight into the shared array, so the array
         * holds the latest position even before the delayed save runs.
         */
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // 记录图标最新位置
            v.getLocationInWindow(locationTask.location);
            // 延时写入preference
            saveLocationDelayed();
        }
    }

    /**
     * 记录icon最新位置并写入本地存储
     */
    private class LatestLocationTask implements Runnable {

        static final long DELAY_MS = 500L;
        /**
         * 存储键值对儿的CacheModule名称
         */
        private final String MODULE_NAME = "fullRecordModule";
        /**
         * 悬浮图标最新位置x
         */
        private final String KEY_LATEST_X = "latestLocX";
        /**
         * 悬浮图标最新位置y
         */
        private final String KEY_LATEST_Y = "latestLocY";

        private final LocalStorage preferences;
        /**
         * Index 0 is x and index 1 is y; -1 in either means no position has been saved yet.
         */
        private final int[] location = new int[2];

        LatestLocationTask() {
            preferences = LocalStorage.obtain(MODULE_NAME);
            // Loaded once, when the helper is created, so a position saved in an earlier session
            // is used by the first saved-mode attach.
            location[0] = preferences.getInt(KEY_LATEST_X, -1);
            location[1] = preferences.getInt(KEY_LATEST_Y, -1);
        }

        @Override
        public void run() {
            // Writes whatever the array holds when the task runs, not the values it held when the
            // task was posted.
            AppLogger.getInstance().d("fullRecordModuleImpl -> UpdateLatestLocTask updateLoc: x = " + location[0], ", y = " + location[1]);
            preferences.putInt(KEY_LATEST_X, location[0]);
            preferences.putInt(KEY_LATEST_Y, location[1]);
        }
    }

    private static final float SCALE_FACTOR = 2.0f;

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily without explicit locking.
     */
    private static final class Holder {
        static final GuardIconAttachHelper INSTANCE = new GuardIconAttachHelper();
    }
}
