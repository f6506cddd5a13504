/*
 * Scales views, dimensions and text against a fixed 1080x1800 design layout and provides pixel
 * helpers for sizes, margins and padding. Three factors, widthScale, heightScale and textScale,
 * are computed by initScale from the display metrics when the class loads, along with the cached
 * density and rotation. The scale methods multiply a view's current pixel values by these factors,
 * so scaling the same view twice compounds the factor. scaleTree and scaleDeepTree visit a view
 * and then its children recursively; below a view tagged strict_mode, textScale is used on both
 * axes. The factors keep their values until initScale is called again.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.internal.R;
import com.peltelin.driver.sdk.DriverApplication;

public final class ScreenScaleUtil {

    /**
     * Matched against String.valueOf(view.getTag()) in isStrictMode.
     */
    private static final String STRICT_MODE_TAG = "strict_mode";
    private static final String CLASS_TAG = "be";

    /**
     * Design short and long sides; initScale places them on width or height according to the
     * screen's current orientation.
     */
    private static final int DESIGN_SHORT_SIDE = 1080;
    private static final int DESIGN_LONG_SIDE = 1800;
    /**
     * Added before an int cast so that positive values round to the nearest integer instead of
     * being truncated.
     */
    private static final float HALF_VALUE = 0.5f;

    /**
     * The factors start at 0f and stay 0 if initScale returns early on a zero-sized display. In
     * that case every scaled padding, margin, text size and dimension comes out as 0.
     */
    private static float widthScale;
    private static float heightScale;
    private static float textScale;

    /**
     * 0 means not loaded yet; getStatusBarHeight fills this on first call.
     */
    private static int statusBarHeight;
    private static int rotation;
    /**
     * Stays 1.0 until initDensity reads real display metrics.
     */
    private static float density = 1.0f;

    static {
        // Runs when the class is first used. Each call dereferences
        // DriverApplication.getInstance(), so the application must be available by then.
        initScale();
        initDensity();
        initRotation();
    }

    private ScreenScaleUtil() {
    }

    // Scales are computed against a 1080x1800 design, swapped in landscape.
    public static void initScale() {
        int screenWidth = ScreenScaleUtil.getScreenWidth();
        int screenHeight = ScreenScaleUtil.getScreenHeight();
        // A zero width would make the height/width ratio below a division by zero, and zero
        // factors would be meaningless; both are avoided by leaving the factors untouched.
        if (screenWidth == 0 || screenHeight == 0) {
            return;
        }
        // Landscape is width > height, so a square screen uses the portrait design of 1080 wide by
        // 1800 high.
        int designWidth = (screenWidth > screenHeight) ? DESIGN_LONG_SIDE : DESIGN_SHORT_SIDE;
        int designHeight = (screenWidth > screenHeight) ? DESIGN_SHORT_SIDE : DESIGN_LONG_SIDE;
        widthScale = (screenWidth * 1.0f) / designWidth;
        heightScale = (screenHeight * 1.0f) / designHeight;
        // Tall screens (height/width at least 5/3) scale text by width, others by height. Example:
        // 1080x2340 gives widthScale 1.0, heightScale 1.3 and ratio 2.17, so textScale is 1.0. A
        // 1200x1920 screen gives widthScale 1.11, heightScale 1.07 and ratio 1.6, so textScale is
        // 1.07. In landscape the ratio is always below 1, so text follows heightScale.
        textScale = (screenHeight / (screenWidth * 1.0f)) >= (5.0f / 3.0f) ? widthScale : heightScale;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = DriverApplication.getInstance().getResources().getDisplayMetrics();
        // A null DisplayMetrics gives 0, which initScale treats as an unknown size.
        return dm == null ? 0 : dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = DriverApplication.getInstance().getResources().getDisplayMetrics();
        return dm == null ? 0 : dm.heightPixels;
    }

    public static boolean isLandscape() {
        // Reads the live configuration on every call, unlike the rotation value, which is cached.
        return DriverApplication.getInstance().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int dpToPx(float dp) {
        float density = DriverApplication.getInstance().getResources().getDisplayMetrics().density;
        // Example: 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, which is cast to 26 px.
        return (int) (dp * density + HALF_VALUE);
    }

    public static int pxToDp(float px) {
        float density = DriverApplication.getInstance().getResources().getDisplayMetrics().density;
        // Truncates without rounding: 27 px at density 2.625 gives 10.28, which becomes 10 dp.
        return (int) (px / density);
    }

    public static int spToPx(float sp) {
        // scaledDensity also includes the user's font size setting, so the result can differ from
        // dpToPx for the same number.
        float scaledDensity = DriverApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + HALF_VALUE);
    }

    public static void initDensity() {
        DisplayMetrics dm = DriverApplication.getInstance().getResources().getDisplayMetrics();
        if (dm == null) {
            return;
        }
        density = dm.density;
    }

    public static float getTextScale() {
        return textScale;
    }

    public static String getScreenSize() {
        // Formatted as width*height in pixels, e.g. 1080*2340.
        return getScreenWidth() + "*" + getScreenHeight();
    }

    public static float getDimension(int resId) {
        return DriverApplication.getInstance().getResources().getDimension(resId);
    }

    public static float getDimenByTextScale(int resId) {
        return getDimensionScaled(resId, textScale);
    }

    public static float getDimenByHeight(int resId) {
        return getDimensionScaled(resId, heightScale);
    }

    public static float getDimenByWidth(int resId) {
        return getDimensionScaled(resId, widthScale);
    }

    public static float getDimensionScaled(int resId, float scaleRatio) {
        // getDimension returns pixels for the current density; the product is left unrounded.
        return getDimension(resId) * scaleRatio;
    }

    public static int scaleIntByText(int value) {
        // Truncates toward zero: 15 * 1.07 gives 16.05, which becomes 16.
        return (int) (value * textScale);
    }

    public static int getStatusBarHeight() {
        // A resource value of 0 cannot be told apart from not loaded, so in that case the resource
        // is read again on every call.
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        statusBarHeight = DriverApplication.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.status_bar_height);
        return statusBarHeight;
    }

    public static boolean scaleView(View view) {
        // Layout width is scaled by widthScale and layout height by textScale. Padding, margins
        // and text are handled as in scaleViewAll.
        return scaleViewAll(view, widthScale, textScale);
    }

    public static boolean scaleChildrenByText(View rootView) {
        // The root view itself is not scaled; only each child's subtree is. A non-group root does
        // nothing and returns true.
        if (rootView == null) {
            return false;
        }
        if (!(rootView instanceof ViewGroup)) {
            return true;
        }
        ViewGroup viewGroup = (ViewGroup) rootView;
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            scaleTreeByText(viewGroup.getChildAt(i));
        }
        return true;
    }

    public static boolean scaleTreeByText(View view) {
        return scaleTree(view, textScale, textScale);
    }

    public static boolean scaleTreeByHeight(View view) {
        return scaleTree(view, heightScale, heightScale);
    }

    public static boolean scaleTreeDefault(View view) {
        return scaleTree(view, widthScale, heightScale);
    }

    // A view tagged "strict_mode" switches its whole subtree to uniform text-scale scaling.
    private static boolean scaleTree(View view, float widthScaleIn, float heightScaleIn) {
        if (view == null) {
            return false;
        }
        if (isStrictMode(view)) {
            // Returns here because scaleDeepTree already walks all children, and the tag is not
            // checked again further down.
            return scaleDeepTree(view, textScale, textScale);
        } else {
            scaleViewAll(view, widthScaleIn, heightScaleIn);
        }
        if (!(view instanceof ViewGroup)) {
            return true;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            // Recursion depth equals the depth of the view tree.
            scaleTree(viewGroup.getChildAt(i), widthScaleIn, heightScaleIn);
        }
        return true;
    }

    private static boolean scaleDeepTree(View view, float widthScaleIn, float heightScaleIn) {
        if (view == null) {
            return false;
        }
        // Unlike scaleViewAll, scaleViewDeep applies the passed factors to padding and margins
        // too.
        scaleViewDeep(view, widthScaleIn, heightScaleIn);
        if (!(view instanceof ViewGroup)) {
            return true;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            scaleDeepTree(viewGroup.getChildAt(i), widthScaleIn, heightScaleIn);
        }
        return true;
    }

    private static boolean isStrictMode(View view) {
        Object tag = view.getTag();
        boolean noTag = tag == null;
        // String.valueOf means any tag whose toString() is strict_mode also matches, not only a
        // String tag.
        return !noTag && STRICT_MODE_TAG.equals(String.valueOf(tag));
    }

    public static boolean scaleViewAll(View view, float widthScaleIn, float heightScaleIn) {
        if (view == null) {
            return false;
        }
        // Only layout params use the passed factors. Padding and margins use widthScale and
        // heightScale, and text uses textScale.
        scaleLayoutParams(view, widthScaleIn, heightScaleIn);
        scalePaddingDefault(view);
        scaleMarginsDefault(view);
        if (view instanceof TextView) {
            scaleTextSize((TextView) view);
        }
        return true;
    }

    public static void scaleMarginsDefault(View view) {
        scaleMargins(view, widthScale, heightScale);
    }

    public static void scaleMargins(View view, float widthScaleIn, float heightScaleIn) {
        ViewGroup.MarginLayoutParams marginParams;
        try {
            // Layout params that are not MarginLayoutParams leave the margins unscaled; a null
            // cast passes through to the null check below.
            marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return;
        }
        if (marginParams == null) {
            return;
        }
        // Truncated: a 15 px margin at widthScale 1.11 becomes 16.
        int left = (int) (marginParams.leftMargin * widthScaleIn);
        int top = (int) (marginParams.topMargin * heightScaleIn);
        int right = (int) (marginParams.rightMargin * widthScaleIn);
        int bottom = (int) (marginParams.bottomMargin * heightScaleIn);
        marginParams.setMargins(left, top, right, bottom);
        // Reassigning the params makes the view request a new layout so that the new margins take
        // effect.
        view.setLayoutParams(marginParams);
    }

    public static boolean scaleByWidth(View view) {
        return scaleViewAll(view, widthScale, widthScale);
    }

    public static boolean scaleWithDefaults(View view) {
        return scaleViewAll(view, widthScale, heightScale);
    }

    public static boolean scaleViewDeep(View view, float widthScaleIn, float heightScaleIn) {
        if (view == null) {
            return false;
        }
        scaleLayoutParams(view, widthScaleIn, heightScaleIn);
        // Every dimension of this view uses the passed factors.
        scalePadding(view, widthScaleIn, heightScaleIn);
        scaleMargins(view, widthScaleIn, heightScaleIn);
        if (view instanceof TextView) {
            scaleTextSize((TextView) view);
        }
        return true;
    }

    public static boolean scaleLayoutParams(View view, float widthScaleIn, float heightScaleIn) {
        if (view == null) {
            return false;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            int origW = lp.width;
            int origH = lp.height;
            // MATCH_PARENT and WRAP_CONTENT are negative marker values, not sizes, so they are
            // left unscaled.
            boolean widthNotSpecial = lp.width != ViewGroup.LayoutParams.MATCH_PARENT
                    && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT;
            if (widthNotSpecial) {
                int newW = (int) (origW * widthScaleIn);
                // Results of 1 or less are discarded to keep the original size. Example: width 3
                // at scale 0.3 gives 0, so width stays 3; width 0 always stays 0.
                if (newW > 1) {
                    lp.width = newW;
                }
            }
            boolean heightNotSpecial = lp.height != ViewGroup.LayoutParams.MATCH_PARENT
                    && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT;
            if (heightNotSpecial) {
                int newH = (int) (origH * heightScaleIn);
                if (newH > 1) {
                    lp.height = newH;
                }
            }
            // Called even when nothing changed, which still triggers a layout request.
            view.setLayoutParams(lp);
        }
        return true;
    }

    public static boolean scalePaddingDefault(View view) {
        return scalePadding(view, widthScale, heightScale);
    }

    public static boolean scalePadding(View view, float widthScaleIn, float heightScaleIn) {
        if (view == null) {
            return false;
        }
        int left = (int) (view.getPaddingLeft() * widthScaleIn);
        int top = (int) (view.getPaddingTop() * heightScaleIn);
        int right = (int) (view.getPaddingRight() * widthScaleIn);
        int bottom = (int) (view.getPaddingBottom() * heightScaleIn);
        view.setPadding(left, top, right, bottom);
        return true;
    }

    public static boolean scaleTextSize(TextView textView) {
        if (textView == null) {
            return false;
        }
        // getTextSize is in pixels, so the new size is set in PX units to avoid applying density
        // twice. Example: 42 px at textScale 1.07 becomes 44.9 px.
        float size = textView.getTextSize();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * textScale);
        return true;
    }

    public static int getLayoutWidth(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return 0;
        }
        // Can return the negative MATCH_PARENT or WRAP_CONTENT markers instead of a size; 0 means
        // no params.
        return lp.width;
    }

    public static int getLayoutHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp == null ? 0 : lp.height;
    }

    public static float getDimenScaledWidth(int resId) {
        return DriverApplication.getInstance().getResources().getDimension(resId) * widthScale;
    }

    public static float getDimenScaledHeight(int resId) {
        return DriverApplication.getInstance().getResources().getDimension(resId) * heightScale;
    }

    public static int getVisibleFrameTop(Activity activity) {
        Rect frame = new Rect();
        // Reads the top edge of the window's visible display frame, which needs the activity's
        // window to exist.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    public static float getScaledDensity() {
        DisplayMetrics dm = DriverApplication.getInstance().getResources().getDisplayMetrics();
        if (dm == null) {
            // Falls back to 1.0, meaning no scaling, when metrics are missing.
            return 1.0f;
        }
        return dm.scaledDensity;
    }

    public static boolean setWidth(View view, int width) {
        // Raw pixels with no scaling; the view must be non-null, and false means it has no layout
        // params yet.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return false;
        }
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
        return true;
    }

    public static boolean setHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return false;
        }
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        return true;
    }

    public static boolean setSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return false;
        }
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        return true;
    }

    public static boolean setWidthByDimen(View view, int resId) {
        // Pixel dimension times widthScale, truncated: a 48 px dimen at scale 1.11 gives 53. The
        // view must be non-null.
        float width = DriverApplication.getInstance().getResources().getDimension(resId);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return false;
        }
        layoutParams.width = (int) (width * widthScale);
        view.setLayoutParams(layoutParams);
        return true;
    }

    public static boolean setHeightByDimen(View view, int resId) {
        if (view == null) {
            return false;
        }
        float height = DriverApplication.getInstance().getResources().getDimension(resId);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return false;
        }
        // Height uses heightScale and is truncated like the width in setWidthByDimen.
        layoutParams.height = (int) (height * heightScale);
        view.setLayoutParams(layoutParams);
        return true;
    }

    public static boolean setSizeByDimen(View view, int widthResId, int heightResId) {
        float width = DriverApplication.getInstance().getResources().getDimension(widthResId);
        float height = DriverApplication.getInstance().getResources().getDimension(heightResId);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return false;
        }
        layoutParams.width = (int) (width * widthScale);
        layoutParams.height = (int) (height * heightScale);
        view.setLayoutParams(layoutParams);
        return true;
    }

    public static boolean setTextSizeByDimen(TextView textView, int resId) {
        if (textView == null) {
            return false;
        }
        float sizeRaw = DriverApplication.getInstance().getResources().getDimension(resId);
        // Uses widthScale, not textScale, so the size follows the screen width.
        float size = sizeRaw * widthScale;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return true;
    }

    public static boolean setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams marginParams;
        try {
            // Sets exact pixel margins without scaling. False if the params are missing or are not
            // MarginLayoutParams.
            marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (marginParams == null) {
            return false;
        }
        marginParams.leftMargin = left;
        marginParams.topMargin = top;
        marginParams.rightMargin = right;
        marginParams.bottomMargin = bottom;
        view.setLayoutParams(marginParams);
        return true;
    }

    public static boolean setTopMargin(View view, int top) {
        ViewGroup.MarginLayoutParams marginParams;
        try {
            marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (marginParams == null) {
            return false;
        }
        marginParams.topMargin = top;
        view.setLayoutParams(marginParams);
        return true;
    }

    public static boolean setLeftMargin(View view, int left) {
        ViewGroup.MarginLayoutParams marginParams;
        try {
            marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (marginParams == null) {
            return false;
        }
        marginParams.leftMargin = left;
        view.setLayoutParams(marginParams);
        return true;
    }

    public static boolean setRightMargin(View view, int right) {
        ViewGroup.MarginLayoutParams marginParams;
        try {
            marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (marginParams == null) {
            return false;
        }
        marginParams.rightMargin = right;
        view.setLayoutParams(marginParams);
        return true;
    }

    public static boolean setBottomMargin(View view, int bottom) {
        ViewGroup.MarginLayoutParams marginParams;
        try {
            marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (marginParams == null) {
            return false;
        }
        marginParams.bottomMargin = bottom;
        view.setLayoutParams(marginParams);
        return true;
    }

    public static boolean setPadding(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return false;
        }
        view.setPadding(left, top, right, bottom);
        return true;
    }

    public static boolean setPaddingTop(View view, int top) {
        if (view == null) {
            return false;
        }
        // setPadding replaces all four sides, so the other three are read first and passed back
        // unchanged; the same applies in the three setters below.
        int left = view.getPaddingLeft();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setPadding(left, top, right, bottom);
        return true;
    }

    public static boolean setPaddingLeft(View view, int left) {
        if (view == null) {
            return false;
        }
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setPadding(left, top, right, bottom);
        return true;
    }

    public static boolean setPaddingRight(View view, int right) {
        if (view == null) {
            return false;
        }
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int bottom = view.getPaddingBottom();
        view.setPadding(left, top, right, bottom);
        return true;
    }

    public static boolean setPaddingBottom(View view, int bottom) {
        if (view == null) {
            return false;
        }
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        view.setPadding(left, top, right, bottom);
        return true;
    }

    public static void initRotation() {
        // Caches a Surface rotation constant (0 to 3) once. getRotation keeps returning it until
        // this is called again, even after the device turns.
        rotation = ((WindowManager) DriverApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }

    public static int getRotation() {
        return rotation;
    }

    public static boolean isTouchInView(View view, MotionEvent ev) {
        if (view == null) {
            return false;
        }
        Rect hitRect = new Rect();
        // The hit rect is in the parent's coordinates, so the event's x and y must be relative to
        // that same parent.
        view.getHitRect(hitRect);
        Rect touchRect = new Rect();
        int x = (int) ev.getX();
        touchRect.left = x;
        touchRect.right = x;
        int y = (int) ev.getY();
        touchRect.top = y;
        touchRect.bottom = y;
        // A zero-size rect at the touch point intersects only when it lies strictly inside: left <
        // x < right and top < y < bottom. A touch exactly on an edge returns false.
        return hitRect.intersects(
                touchRect.left,
                touchRect.top,
                touchRect.right,
                touchRect.bottom);
    }
}
