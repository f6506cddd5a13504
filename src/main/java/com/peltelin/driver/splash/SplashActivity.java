/*
 * Shows a full-screen splash ad and then opens a target intent, which defaults to the app's main
 * activity. onCreate asks SplashImageView to load an ad and posts a 3000 ms timeout. A loaded ad
 * cancels the timeout and starts a 3-second countdown shown on the skip label, while a failed load
 * runs the timeout at once. The screen moves on through the countdown end, the timeout, the skip
 * label or the ad link. Each starts targetIntent and finishes, except that a link with a URL opens
 * a web view and passes targetIntent to it.
 */
package com.peltelin.driver.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.tools.utils.CountDown;
import com.didi.sdk.tools.utils.ThreadHelper;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.broadorder.annotation.BroadOrderFiltering;
import com.peltelin.driver.broadorder.annotation.OrderFilteringPolicy;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.sdk.webview.Config;
import com.peltelin.driver.sdk.webview.WebviewLauncher;
import com.peltelin.driver.splash.api.AdTrackHelper;
import com.peltelin.driver.splash.model.SplashResponse;
import com.peltelin.driver.util.PageNameTracker;
import com.peltelin.driver.util.ScreenScaleUtil;

@BroadOrderFiltering(policy = OrderFilteringPolicy.DISCARD)
public class SplashActivity extends BaseRawActivity implements View.OnClickListener, SplashImageView.SplashImageListener {

    private static final String EXTRA_TARGET_INTENT = "targetIntent";
    /**
     * Shared by the no-ad timeout and the ad countdown, so both wait 3000 ms; the countdown ticks
     * every 1000 ms.
     */
    private static final long SPLASH_DURATION_MS = 3000L;

    private SplashImageView splashImage;
    private LinearLayout linkLayout;
    private KfTextView linkText;
    private KfTextView adText;
    private KfTextView jumpText;
    /**
     * Package-private so CountdownCallback and SkipToTargetTask can start it; onCreate sets it to
     * a non-null intent before anything is posted.
     */
    Intent targetIntent;
    private CountDown countDownTimer;
    private CountDown.Callback countDownCallback;

    /**
     * A single instance, so the removeCallbacks calls cancel the same runnable that was posted.
     */
    private final Runnable timeoutRunnable = new SkipToTargetTask(this);

    /**
     * Carries targetIntent as a parcelable extra; passing null makes onCreate fall back to the
     * main activity.
     */
    public static void start(@NonNull Activity activity, @Nullable Intent targetIntent) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra(EXTRA_TARGET_INTENT, targetIntent);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityOptions = new BaseRawActivityOptions.BaseRawActivityOptionsBuilder()
                        .setTitleBarVisible(false)
                        .build();
        setContentView(R.layout.activity_splash);
        initViews();
        Intent intent = getIntent().getParcelableExtra(EXTRA_TARGET_INTENT);
        // No target was passed, so the router's main activity class is used.
        if (intent == null) {
            intent = new Intent(this, com.didi.sdk.business.api.ActivityRouter.getInstance().getMainActivityClass());
        }
        this.targetIntent = intent;
        this.splashImage = findViewById(R.id.splash_ad_img);

        splashImage.setTargetIntentAfterAdClosed(targetIntent);
        // Registers this activity as the view's listener; if the app state is not ready the view
        // loads nothing, and only the timeout below moves the screen on.
        splashImage.loadAd(this);

        // If no ad result removes it within 3000 ms, SkipToTargetTask starts targetIntent.
        ThreadHelper.postDelayed(timeoutRunnable, SPLASH_DURATION_MS);
        this.countDownCallback = new CountdownCallback(this);
        // This first timer is not started here; showAd cancels it and builds a new one with the
        // same callback.
        this.countDownTimer = new CountDown(SPLASH_DURATION_MS, 1000L, countDownCallback);
    }

    @Override
    public void onLoadSucceeded(@NonNull SplashResponse.Entity entity, @NonNull Bitmap bitmap) {
        // The timeout is removed first so it cannot leave the screen while the ad countdown runs.
        ThreadHelper.removeCallbacks(timeoutRunnable);
        showAd();
    }

    @Override
    public void onLoadFailed() {
        // Runs the timeout task with no delay, so a failed load goes straight to the target.
        ThreadHelper.post(timeoutRunnable);
    }

    @Override
    protected void onDestroy() {
        // Both are cleared so neither can start targetIntent after the activity is destroyed.
        ThreadHelper.removeCallbacks(timeoutRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initViews() {
        linkLayout = findViewById(R.id.splash_link_Ll);
        linkText = findViewById(R.id.splash_link_tv);
        adText = findViewById(R.id.splash_ad_tv);
        jumpText = findViewById(R.id.splash_jump_tv);
        jumpText.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
    }

    private void showAd() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // Without a loaded entity no ad views are shown and no countdown starts.
        if (splashImage == null || splashImage.getLoadedEntity() == null) {
            return;
        }
        final SplashResponse.Entity entity = splashImage.getLoadedEntity();
        if (linkLayout == null || adText == null || jumpText == null) {
            return;
        }
        this.countDownTimer = new CountDown(SPLASH_DURATION_MS, 1000L, countDownCallback);
        // Show views.
        linkLayout.setVisibility(View.VISIBLE);
        adText.setVisibility(View.VISIBLE);
        jumpText.setVisibility(View.VISIBLE);
        // The link row appears only when the ad has a redirect URL; its label is the ad's
        // jumpText, or the default link string when that is empty.
        if (this.splashImage != null && !TextUtils.isEmpty(entity.redirecturl)) {
            linkText.setText(TextUtils.isEmpty(entity.jumpText) ? getString(R.string.splash_ad_link)
                    : entity.jumpText);
            linkLayout.setVisibility(View.VISIBLE);
        } else {
            linkLayout.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) jumpText.getLayoutParams();
        // Moves the skip label down by the status bar height so it sits below the status bar.
        layoutParams.topMargin += ScreenScaleUtil.getStatusBarHeight();
        // Shows the full three seconds before the first tick arrives.
        updateJumpText(SPLASH_DURATION_MS);
        this.countDownTimer.start();
    }

    final void updateJumpText(long millisUntilFinished) {
        if (jumpText == null) {
            return;
        }
        // Integer division truncates: 2400 ms gives 2, and anything under 1000 ms gives 0, which
        // shows the plain skip text without a count.
        int seconds = (int) (millisUntilFinished / 1000);
        if (seconds == 0) {
            jumpText.setText(getResources().getString(R.string.splash_ad_jump));
        } else {
            jumpText.setText(getResources().getString(R.string.splash_ad_jump_second, seconds));
        }
    }

    /**
     * Back is ignored, so the user can leave only through the skip label, the ad link, the
     * countdown or the timeout.
     */
    @Override
    public void onBackPressed() {
        //do nothing.
    }

    @Override
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.splash_link_Ll) {
            onLinkClicked();
        } else if (id == R.id.splash_jump_tv) {
            skipToTarget();
        }
    }

    public void onLinkClicked() {
        // Cleared first so that a load result arriving later no longer reaches the view.
        SplashManager.getInstance().clearListener();
        if (splashImage == null || splashImage.getLoadedEntity() == null) {
            return;
        }
        // Stops the countdown so it cannot start targetIntent on top of the link's navigation.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        SplashResponse.Entity entity = splashImage.getLoadedEntity();
        // With a redirect URL, the web view opens with the ad title and receives targetIntent, and
        // the click event and click tracks are sent; without one, targetIntent starts directly.
        if (!StringUtils.isEmpty(entity.redirecturl)) {
            Config.ConfigBuilder configBuilder = new Config.ConfigBuilder();
            configBuilder.setTitle(entity.title);
            WebviewLauncher.open(this, entity.redirecturl, configBuilder.build(), targetIntent);
            // 点击埋点
            PageNameTracker.trackResourceClick("splash", entity.logData);
            // Send click tracks.
            AdTrackHelper.INSTANCE.sendTracks(entity.clickTracks);
        }else {
            startActivity(targetIntent);
        }
        finish();
    }

    public void skipToTarget() {
        // The countdown and the timeout are both stopped so neither starts targetIntent a second
        // time after this call.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        ThreadHelper.removeCallbacks(timeoutRunnable);
        startActivity(targetIntent);
        finish();
    }

    @Override
    public void onAdSkipped() {
    }

}
