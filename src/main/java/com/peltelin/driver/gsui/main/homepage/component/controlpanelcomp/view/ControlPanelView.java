/*
 * Custom FrameLayout that inflates the control panel layout into itself. It switches its status
 * text, spinner and buttons among the offline, requesting, starting, online, link-offline,
 * stopping and not-registered looks. Two sources drive it, both active only while the view is
 * attached to a window: the ControlPanelPresenter and a listener on OnlineStatusManager.
 * refreshListenButton is the fallback that rebuilds the look from isOnline alone. Start and stop
 * clicks are supplied from outside through the two setters.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter.ControlPanelPresenter;
import com.peltelin.driver.homepage.intercept.OnlineStatusManager;

/**
 * The home's listen control panel: the state line, the start and stop buttons and the listening
 * animation. It runs its ControlPanelPresenter while attached to a window.
 */
public class ControlPanelView extends FrameLayout {

    /**
     * The presenter is created once per view in the constructor and reused across every attach and
     * detach.
     */
    private final ControlPanelPresenter presenter;
    private final TextView statusText;
    /**
     * The progress view. showOnlineState, showOfflineState and hideLoading hide it, directly or
     * through refreshListenButton.
     */
    private final View loading;
    /**
     * The parent of both buttons. setShowModeChange hides the whole area, while the state methods
     * only toggle the buttons inside it, so a hidden area stays hidden whatever state is drawn.
     */
    private final View buttonArea;
    private final TextView startButton;
    private final TextView stopButton;

    /**
     * A start that ended without going online (failure or interception) redraws the panel from the
     * manager's state; successes come through the presenter.
     */
    private final OnlineStatusManager.OnlineStatusListener resultListener =
            new OnlineStatusManager.OnlineStatusListener() {
                @Override
                public void onStartOff(boolean isSuccess) {
                    // A successful start is left to the presenter. A false flag rebuilds the
                    // previous look, which also hides the spinner left by showStartCarRequest.
                    if (!isSuccess) {
                        refreshListenButton();
                    }
                }

                @Override
                public void onEndOff(boolean isSuccess) {
                    // A failed end redraws the online or offline text. The stop button stays
                    // disabled after showStoppingState, because only hideStoppingState enables it
                    // again.
                    if (!isSuccess) {
                        refreshListenButton();
                    }
                }
            };

    public ControlPanelView(Context context) {
        this(context, null);
    }

    public ControlPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below search them. An id missing from that layout leaves its field
        // null.
        LayoutInflater.from(context).inflate(R.layout.main_control_panel_view, this, true);
        statusText = findViewById(R.id.control_panel_status);
        loading = findViewById(R.id.control_panel_loading);
        buttonArea = findViewById(R.id.control_panel_buttons);
        startButton = findViewById(R.id.control_panel_start);
        stopButton = findViewById(R.id.control_panel_stop);
        presenter = new ControlPanelPresenter(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The inner listener holds a reference to this view. It is added before the presenter
        // attaches and removed after it detaches, so results are heard for the whole attached span
        // and the singleton drops the view on detach.
        OnlineStatusManager.getInstance().addListener(resultListener);
        presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.detachView();
        OnlineStatusManager.getInstance().removeListener(resultListener);
        super.onDetachedFromWindow();
    }

    public void setOnStartOnlineListener(View.OnClickListener listener) {
        // Each call replaces any earlier listener on the button. The view adds no click behaviour
        // of its own.
        startButton.setOnClickListener(listener);
    }

    public void setOnGoOfflineListener(View.OnClickListener listener) {
        stopButton.setOnClickListener(listener);
    }

    /** Going online was asked for; the answer redraws the panel. */
    public void showStartCarRequest() {
        // Only the text and spinner change here. Both buttons keep their current visibility until
        // a later state method runs.
        statusText.setText(R.string.online_state_start_request);
        loading.setVisibility(View.VISIBLE);
    }

    /** Online at the server, the order link not up yet. */
    public void showStartingState() {
        statusText.setText(R.string.online_state_starting);
        loading.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
    }

    public void showOnlineState() {
        statusText.setText(R.string.online_state_online);
        loading.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
    }

    public void showOfflineState() {
        statusText.setText(R.string.online_state_offline);
        loading.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
    }

    /** The order link dropped; shown only while online. */
    public void showLinkOffline() {
        // While offline the call is ignored, so a late link drop cannot overwrite the offline
        // text.
        if (OnlineStatusManager.getInstance().isOnline()) {
            statusText.setText(R.string.online_state_link_offline);
        }
    }

    /** Draws the panel from the manager's current state. */
    public void refreshListenButton() {
        // isOnline is the only input. Any refresh therefore replaces the requesting, starting,
        // link-offline, stopping or not-registered text.
        if (OnlineStatusManager.getInstance().isOnline()) {
            showOnlineState();
        } else {
            showOfflineState();
        }
    }

    public void showStoppingState() {
        statusText.setText(R.string.online_state_stopping);
        // A disabled stop button ignores further clicks until hideStoppingState runs. The
        // visibility of both buttons is left unchanged.
        stopButton.setEnabled(false);
    }

    public void hideStoppingState() {
        // The button is enabled before the redraw, so it is usable again whichever state the
        // redraw picks.
        stopButton.setEnabled(true);
        refreshListenButton();
    }

    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    /** Whether the start and stop buttons are shown at all. */
    public void setShowModeChange(boolean show) {
        buttonArea.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** An unregistered driver cannot start. */
    public void setDriverRegisterStatus(boolean driverRegistered) {
        // Only the start button and the text change here. Passing true keeps whatever text is
        // shown, and the next state method overwrites the not-registered text.
        startButton.setEnabled(driverRegistered);
        if (!driverRegistered) {
            statusText.setText(R.string.online_not_registered);
        }
    }
}
