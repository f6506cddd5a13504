/*
 * Links a location refresh button to RefreshStateEvent on the default EventBus, which it listens
 * to only while attached. Each event switches it between enabled with the refresh text and
 * disabled with the refreshing text. A tap marks it busy, then asks LocationService for a new
 * location and HomeViewModel for a home refresh.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.home.HomeViewModel
import com.peltelin.driver.sdk.app.LocationService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Refreshes the driver's location on the home: a tap locates again and refreshes the home; the
 * button shows it is busy until the location answer's RefreshStateEvent(false) arrives.
 */
class HomeLocationRefreshButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    KfTextView(context, attrs, defStyleAttr), View.OnClickListener {

    /** Whether the location is being refreshed. */
    class RefreshStateEvent(val refreshing: Boolean)

    init {
        setText(R.string.home_location_refresh)
        setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check avoids a second register call, which EventBus rejects with an exception for a
        // subscriber already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Sticky, so on registration the last posted RefreshStateEvent is delivered at once, and a
     * newly attached button shows the current state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onRefreshState(event: RefreshStateEvent) {
        isEnabled = !event.refreshing
        setText(if (event.refreshing) R.string.home_location_refreshing else R.string.home_location_refresh)
    }

    override fun onClick(v: View) {
        // The view model comes from the activity's store, so a context that is not a
        // FragmentActivity makes the tap do nothing.
        val activity = context as? FragmentActivity ?: return
        onRefreshState(RefreshStateEvent(true))
        LocationService.getInstance().refreshLocation()
        ViewModelProvider(activity).get(HomeViewModel::class.java).refresh()
    }
}
