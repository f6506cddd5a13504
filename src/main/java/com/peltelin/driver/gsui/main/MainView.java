/*
 * Main screen layout that shows either a registration page or the homepage in its pager container
 * and sets the title icon from the menu response. setFragmentManager must be called before any
 * bind, since binding commits fragment transactions through that manager; it also runs the first
 * bind from the repository's cached response. Two flags decide whether a bind replaces the
 * fragment or updates the current homepage in place.
 */
package com.peltelin.driver.gsui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.BaseLayout;
import com.peltelin.driver.gsui.main.homedata.HomeDataRepository;
import com.peltelin.driver.gsui.main.homepage.view.ErrorPageFragment;
import com.peltelin.driver.gsui.main.homepage.view.HomepageFragment;
import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.StringUtils;

/**
 * 主界面
 */
public class MainView extends BaseLayout {
    private FrameLayout pagerContainer;
    private HomepageFragment homepageFragment;
    Context context;
    private ImageView personCenterButton;
    private ImageView titleIcon;
    private ErrorPageFragment registerFragment;
    private FragmentManager fragmentManager;
    /**
     * True only between setFragmentManager and the bind it triggers, forcing that bind to replace
     * the fragment whatever was shown before.
     */
    private boolean pendingFirstBind;
    /**
     * Records which page the last bind showed, so a bind replaces the fragment only when the page
     * type changes.
     */
    private boolean registerPageShown;

    public MainView(Context context) {
        super(context);
        initViews(context);
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private void initViews(Context context) {
        this.context = context;
        pagerContainer = findViewById(R.id.main_pager);
        personCenterButton = findViewById(R.id.rl_title_person_center);
        titleIcon = findViewById(R.id.iv_main_view_title_icon);
        // Field initializers run after super() and before this constructor-body call, so
        // personCenterClickListener is already set here.
        personCenterButton.setOnClickListener(personCenterClickListener);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        pendingFirstBind = true;
        bindMenuResponse(HomeDataRepository.getInstance().getCachedResponse());
    }

    public void bindMenuResponse(NIndexMenuResponse menuResponse) {
        // A null response, missing data or driverInfo, or an empty URL shows the default icon;
        // Glide also falls back to it while loading and on error.
        if (menuResponse != null && menuResponse.data != null && menuResponse.data.driverInfo != null &&
                !StringUtils.isEmpty(menuResponse.data.driverInfo.titleImgUrl)) {
            Glide.with(context).load(menuResponse.data.driverInfo.titleImgUrl).
                    placeholder(R.drawable.ic_home_icon).error(R.drawable.ic_home_icon).into(titleIcon);
        } else {
            titleIcon.setImageResource(R.drawable.ic_home_icon);
        }
        // Registration status 0 selects the register page; any other status, and any null response
        // or missing driverInfo, selects the homepage.
        if (menuResponse != null && menuResponse.data != null && menuResponse.data.driverInfo != null && menuResponse.data.driverInfo.regStatus == 0) {
            // Repeated binds with status 0 keep the existing register fragment and ignore any new
            // registration URL.
            if (pendingFirstBind || !registerPageShown) {
                registerFragment = ErrorPageFragment.newInstance(menuResponse
                        .data.driverInfo.regUrl);
                // commitAllowingStateLoss lets the switch commit even after state is saved, at the
                // cost that it may be lost if the activity is restored.
                fragmentManager.beginTransaction().replace(pagerContainer.getId(), registerFragment).commitAllowingStateLoss();
            }
            registerPageShown = true;
        } else {
            // Example: a first bind with status 1 creates a homepage; a later status 1 bind only
            // calls update; a bind after the register page replaces it with a new homepage.
            if (pendingFirstBind || registerPageShown) {
                homepageFragment = HomepageFragment.newInstance(menuResponse);
                fragmentManager.beginTransaction().replace(pagerContainer.getId(), homepageFragment).commitAllowingStateLoss();
            } else {
                // homepageFragment is set here whenever setFragmentManager ran first, because the
                // first bind or a switch from the register page always creates it.
                homepageFragment.update(menuResponse);
            }
            registerPageShown = false;
        }
        pendingFirstBind = false;
        AppLogger.getInstance().verbose("MainView-notifyDataChange");
    }

    private View.OnClickListener personCenterClickListener = new MainViewClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.main_view_layout;
    }

}
