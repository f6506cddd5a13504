/*
 * Shows a start-off ripple panel while the driver is online and hides it when offline, using one
 * endlessly repeating ValueAnimator. State arrives by three routes: the OnlineStatusManager
 * listener callbacks onStartOff and onEndOff, a broadcast receiver for car and link status
 * actions, and the host activity's lifecycle, which the view observes from construction. All
 * routes share the single animator, which is built lazily; start and stop only run or cancel it.
 * ON_STOP cancels the ripple, and ON_DESTROY removes the observer, the listener and the receiver.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.LayoutInflaterUtil
import com.peltelin.driver.R
import com.peltelin.driver.homepage.intercept.OnlineStatusManager
import kotlin.jvm.JvmOverloads

class HomeStartOffAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), LifecycleObserver, OnlineStatusManager.OnlineStatusListener {

    private var animator: ValueAnimator? = null
    private val lifecycle: Lifecycle
    /**
     * Link-online broadcasts bring the panel back only when the manager already reports online;
     * actions not matched below fall through and are ignored.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_car_status_online" -> onStartOff(true)
                "action_car_status_offline" -> onEndOff(true)
                "action_link_state_online" -> if (OnlineStatusManager.getInstance().isOnline) {
                    onStartOff(true)
                }
            }
        }
    }

    init {
        // A FragmentActivity is needed to reach its lifecycle, so any other context, a wrapper
        // around an activity included, makes construction fail.
        if (context !is FragmentActivity) {
            throw  IllegalArgumentException("The type of context must be FragmentActivity.")
        }
        lifecycle = context.lifecycle
        // Adding an observer to a lifecycle that is already past CREATED replays the missed
        // events, so onCreate still runs for a view built late.
        lifecycle.addObserver(this)
        LayoutInflaterUtil.inflate(R.layout.main_control_panel_n_listening_button, this, true)
        // Covers a driver who is already online when the view is built, before any callback or
        // broadcast arrives.
        val carStatusManager = OnlineStatusManager.getInstance()
        if (carStatusManager.isOnline) {
            onStartOff(true)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        OnlineStatusManager.getInstance().addListener(this)
        BroadcastUtil.registerReceiver(
            receiver,
            "action_car_status_online",
            "action_car_status_offline",
            "action_link_state_offline",
            "action_link_state_online"
        )
    }

    /**
     * Checks again on every resume, here through OnlineStateService, so the ripple follows the
     * current state after ON_STOP has cancelled it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (OnlineStateService.getInstance().isOnline) {
            startRippleAnimation()
        } else {
            stopRippleAnimation()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stopRippleAnimation()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The view stays registered until the activity is destroyed, not when it is detached from
        // the window.
        lifecycle.removeObserver(this)
        OnlineStatusManager.getInstance().removeListener(this)
        BroadcastUtil.unregisterReceiver(receiver)
    }

    /**
     * A callback with success false leaves visibility and the animation unchanged.
     */
    override fun onStartOff(success: Boolean) {
        if (success) {
            visibility = View.VISIBLE
            startRippleAnimation()
        }
    }

    override fun onEndOff(success: Boolean) {
        if (success) {
            visibility = View.GONE
            stopRippleAnimation()
        }
    }

    private fun startRippleAnimation() {
        // Built once and reused, so each listener is attached a single time however often the
        // ripple restarts.
        if (animator == null) {
            animator = createAnimation()
        }
        animator?.start()
    }

    private fun createAnimation(): ValueAnimator {
        // Five keyframes over 1500 ms give four linear steps of 375 ms each: the value is 0 at 0
        // ms, 2 at 750 ms and 4 at 1500 ms, and then restarts at 0 until it is cancelled.
        return ValueAnimator.ofInt(0, 1, 2, 3, 4).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener(StartOffUpdateListener(this@HomeStartOffAnimView))
            // Its onAnimationStart fires once for each start() call and not on each repeat, so the
            // status text is cleared whenever the ripple starts.
            addListener(
                StatusTextClearListener(this@HomeStartOffAnimView)
            )
        }
    }

    /**
     * The safe call makes this do nothing before the first start; the cancelled instance is kept
     * for the next start.
     */
    private fun stopRippleAnimation() {
        animator?.cancel()
    }
}
