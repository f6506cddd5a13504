/*
 * Adds a back-navigation view to activity and page content when the app was opened through a URI
 * whose host is rebound, and removes it once that back target is cleared. parseIntent stores the
 * back URL, label, target package and style in the singleton. onActivityResumed and onPageShown
 * then choose between adding and removing by comparing hasBackAction with what the view tree
 * holds. The layout and its text view come from the NavViewProvider given to init. Tapping the
 * view opens backUrl in targetPackage, and scheduleDelayedBack and bringNavToFront act on the same
 * state.
 */
package com.peltelin.driver.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.util.HandlerUtil;

import java.util.HashMap;

public final class NavBackManager {

    /**
     * The only style parseIntent maps from the query, from the string "1"; any other value leaves
     * navStyle as it was, which is -1 after construction or reset.
     */
    public static final int STYLE_ONE = 1;

    /**
     * 由业务层提供返回导航控件的布局以及其中的文字控件
     */
    public interface NavViewProvider {
        /**
         * Maps navStyle to a layout resource id; returning -1 makes inflateNav give up, so nothing
         * is attached.
         */
        int resolveStyle(int style);

        /**
         * Receives the container the nav view was added to, not the nav view itself, and returns
         * the TextView that shows backText, or null to leave the text unset.
         */
        TextView findNavText(int style, View navView);
    }

    /**
     * Non-static inner class, so onClick reaches the singleton's openBackUrl; one instance is
     * shared by every attached nav view, and the clicked view's context is cast to Activity.
     */
    private class NavClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            openBackUrl((Activity)v.getContext());
        }
    }

    /**
     * Only intents whose data URI has exactly this host are parsed; the comparison is
     * case-sensitive.
     */
    private static final String REBOUND_HOST = "rebound";

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private volatile static NavBackManager instance;

    private NavViewProvider viewProvider;
    /**
     * Set by parseIntent once both backUrl and backText are present; only reset() sets it back to
     * false. Every entry point uses it to choose between adding and removing.
     */
    private boolean hasBackAction;
    private String backUrl;
    /**
     * Set by attachNav on the first successful attach and never cleared by the code here; while it
     * is false, canAddNav skips the view-tree check and canRemoveNav refuses.
     */
    private boolean navAttached;
    private String backText;
    private int navStyle;
    private String targetPackage;
    private NavClickListener clickListener;
    /**
     * Keys are activity simple names (and, in onPageShown, page URLs) for which no nav view is
     * managed; only the presence of a key matters.
     */
    private HashMap<String, Boolean> skipActivities;

    public static NavBackManager getInstance() {
        if (instance == null) {
            synchronized (NavBackManager.class) {
                if (instance == null) {
                    instance = new NavBackManager();
                }
            }
        }
        return instance;
    }

    private NavBackManager() {
        this.hasBackAction = false;
        this.backUrl = "";
        this.navAttached = false;
        this.backText = "";
        this.navStyle = -1;
        this.targetPackage = "";
        this.clickListener = new NavClickListener();
        this.skipActivities = new HashMap<>();
        // Matched against getSimpleName, so any activity class named StartActivity is skipped,
        // whatever its package.
        skipActivities.put("StartActivity", true);
    }

    public void init(Application application, NavViewProvider provider) {
        if (application == null) {
            return;
        }
        // Each call registers another callbacks object; with a null application the provider is
        // not stored either.
        application.registerActivityLifecycleCallbacks(new NavLifecycleCallbacks(this));
        this.viewProvider = provider;
    }

    /**
     * Clears the back target but not navAttached, so the next onActivityResumed or onPageShown
     * sees hasBackAction false and removes any nav view still in the container.
     */
    public void reset() {
        this.hasBackAction = false;
        this.backUrl = "";
        this.backText = "";
        this.navStyle = -1;
        this.targetPackage = "";
    }

    public void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uriData = intent.getData();
        if (uriData == null) {
            return;
        }
        String host = uriData.getHost();
        if (TextUtils.isEmpty(host) || !host.equals(REBOUND_HOST)) {
            return;
        }
        // Each rebound URI overwrites these three fields; getQueryParameter gives null for an
        // absent key.
        backUrl = uriData.getQueryParameter("backUrl");
        backText = uriData.getQueryParameter("backText");
        targetPackage = uriData.getQueryParameter("packageName");
        String style = uriData.getQueryParameter("style");
        if ("1".equals(style)) {
            this.navStyle = STYLE_ONE;
        }
        // Example: a rebound URI carrying backUrl, backText and style=1 sets navStyle to 1 and
        // hasBackAction to true; with backText missing, hasBackAction is left as it was.
        // packageName is not checked here, but openBackUrl needs it.
        if (!TextUtils.isEmpty(backUrl) && !TextUtils.isEmpty(backText)) {
            hasBackAction = true;
        }
    }

    /**
     * Before any attach, this answers true without looking. After an attach it answers true only
     * if the given container, or the activity's content view when view is null, lacks
     * nav_back_layout.
     */
    private boolean canAddNav(Activity activity, ViewGroup view) {
        if (!hasBackAction || activity == null) {
            return false;
        }
        if (!navAttached) {
            return true;
        }
        if (view != null) {
            return !hasNavBack(view);
        }
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        return contentView != null && (!hasNavBack(contentView));
    }

    /**
     * Mirror of canAddNav: it answers true only after the target was cleared and something was
     * attached once, and only if the container still holds the nav view.
     */
    private boolean canRemoveNav(Activity activity, ViewGroup view) {
        if (hasBackAction || activity == null) {
            return false;
        }
        if (!navAttached) {
            return false;
        }
        if (view != null) {
            return hasNavBack(view);
        }
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        return contentView != null && hasNavBack(contentView);
    }

    /**
     * Skips activities by simple class name, then adds or removes on the content view; canAddNav
     * and canRemoveNav get null, so they look up that same content view themselves.
     */
    public void onActivityResumed(Activity activity) {
        if (activity == null) {
            return;
        }
        Class<?> clazz = activity.getClass();
        if (clazz == null) {
            return;
        }
        String name = clazz.getSimpleName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (isSkipActivity(name)) {
            return;
        }
        ViewGroup view = activity.findViewById(android.R.id.content);
        if (view == null) {
            return;
        }
        // Adding wins over removing; when neither applies, for example no back target and nothing
        // ever attached, the view is left alone.
        if (canAddNav(activity, null)) {
            addNavBack(activity, view);
        } else if (canRemoveNav(activity, null)) {
            removeNavBack(view);
        }
    }

    private boolean isSkipActivity(String simpleName) {
        return skipActivities.containsKey(simpleName);
    }

    /**
     * Page-level variant for a container view. The url is looked up in skipActivities as is, so
     * only a url equal to a stored name is skipped, and views that are not ViewGroups are ignored.
     */
    public void onPageShown(String url, View view, Activity activity) {
        if (view == null || activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        if (isSkipActivity(url)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        if (canAddNav(activity, viewGroup)) {
            addNavBack(activity, viewGroup);
        } else if (canRemoveNav(activity, viewGroup)) {
            removeNavBack(viewGroup);
        }
    }

    /**
     * attachNav must give the view its nav_back_layout id before setNavText searches the container
     * for the text, and the listener goes on last. Only FrameLayout and RelativeLayout containers
     * receive the view.
     */
    private void addNavBack(Activity activity, ViewGroup viewGroup) {
        // findViewById searches all descendants, so a nav view nested anywhere in the container
        // prevents a second copy.
        if (hasNavBack(viewGroup)) {
            return;
        }
        View navView = inflateNav(resolveStyle(navStyle), activity);
        if (navView == null) {
            return;
        }
        attachNav(viewGroup, navView);
        setNavText(viewGroup);
        attachClickListener(navView);
    }

    private void removeNavBack(ViewGroup view) {
        if (hasNavBack(view)) {
            removeViewById(view, R.id.nav_back_layout);
        }
    }

    /**
     * Re-arms the activity's delayed task, removing any pending post first so repeated calls leave
     * only one. Example: an integer resource of 3000 posts the task after 3500 ms. Nothing happens
     * for a delayResId of -1, a resource value of -1, no back target, an activity that is not a
     * BaseRawActivity, or a null task.
     */
    public void scheduleDelayedBack(Activity activity, int delayResId) {
        if (activity == null
                || delayResId == -1
                || !hasBackAction) {
            return;
        }
        long delayTime = readDelay(activity, delayResId);
        if (delayTime == -1) {
            return;
        }
        if (activity instanceof BaseRawActivity) {
            Runnable nav = ((BaseRawActivity) activity).getDelayedTask();
            if (nav != null) {
                HandlerUtil.removeCallbacks(nav);
                HandlerUtil.postDelayed(nav, delayTime + 500);
            }
        }
    }

    /**
     * The integer resource is used as milliseconds; -1 means no Resources were available.
     */
    private long readDelay(Activity activity, int delayResId) {
        Resources resources = activity.getResources();
        if (resources != null) {
            return resources.getInteger(delayResId);
        }
        return -1L;
    }

    /**
     * bringToFront moves the nav view to the end of its parent's child order so views added later
     * don't cover it; the content view is then redrawn.
     */
    public void bringNavToFront(Activity activity) {
        if (activity == null || !hasBackAction) {
            return;
        }
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        if (viewGroup == null) {
            return;
        }
        View backView = viewGroup.findViewById(R.id.nav_back_layout);
        if (backView != null) {
            try {
                backView.bringToFront();
                viewGroup.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates without a parent, so the XML layout params of the layout root are dropped;
     * attachFrame and attachRelative supply WRAP_CONTENT params instead.
     */
    private View inflateNav(int layoutId, Activity activity) {
        if (layoutId == -1 || activity == null) {
            return null;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        if (inflater == null) {
            return null;
        }
        return inflater.inflate(layoutId, null);
    }

    /**
     * Without a provider the result is -1, which inflateNav turns into no view.
     */
    private int resolveStyle(int style) {
        if (viewProvider != null) {
            return viewProvider.resolveStyle(style);
        }
        return -1;
    }

    /**
     * The view is removed from its own parent, which may sit below viewGroup, because findViewById
     * searches descendants.
     */
    private void removeViewById(ViewGroup viewGroup, int id) {
        if (viewGroup == null) {
            return;
        }
        View view = viewGroup.findViewById(id);
        if (view != null) {
            try {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * navAttached changes only for these two container types; any other ViewGroup gets nothing and
     * the flag stays as it was.
     */
    private void attachNav(ViewGroup viewGroup, View view) {
        if (viewGroup instanceof FrameLayout) {
            attachFrame(viewGroup, view);
            navAttached = true;
        } else if (viewGroup instanceof RelativeLayout) {
            attachRelative(viewGroup, view);
            navAttached = true;
        }
    }

    /**
     * 这里设置位置，将控件摆放在左边中央位置
     */
    private void attachRelative(ViewGroup viewGroup, View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        try {
            // This fixed id is what hasNavBack, removeViewById and bringNavToFront look for.
            view.setId(R.id.nav_back_layout);
            viewGroup.addView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 这里设置位置，将控件摆放在左边中央位置
     */
    private void attachFrame(ViewGroup viewGroup, View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        try {
            view.setId(R.id.nav_back_layout);
            viewGroup.addView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasNavBack(ViewGroup viewGroup) {
        View view = viewGroup.findViewById(R.id.nav_back_layout);
        return (view != null);
    }

    private void attachClickListener(View backView) {
        backView.setOnClickListener(clickListener);
    }

    private void setNavText(View backView) {
        TextView navText = findNavText(navStyle, backView);
        if (navText != null) {
            navText.setText(backText);
        }
    }


    /**
     * Returns null when no style was set (-1), so the layout's own text stays in place.
     */
    private TextView findNavText(int navStyle, View backView) {
        if (backView == null || navStyle == -1 || viewProvider == null) {
            return null;
        }
        return viewProvider.findNavText(navStyle, backView);
    }


    /**
     * 点击后在指定的应用中打开 backUrl
     */
    private void openBackUrl(Activity activity) {
        // Needs both backUrl and targetPackage. setPackage limits the VIEW intent to that package,
        // and an app that is not installed or a URL that can't be parsed ends in the catch, which
        // only logs.
        if (activity == null || TextUtils.isEmpty(backUrl) || TextUtils.isEmpty(targetPackage)) {
            return;
        }
        try {
            Uri uri = Uri.parse(backUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(targetPackage);
            activity.startActivity(intent);
        } catch (Exception e) {
            AppLogger.getInstance().logWithTag(
                    "NavUtils", "dealclick error " + e.getMessage());
        }
    }
}
