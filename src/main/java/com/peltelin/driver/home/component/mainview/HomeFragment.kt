/*
 * Hosts the home list screen. onCreateView gets the activity-scoped HomeViewModel, observes its
 * list, page and load state, registers a broadcast receiver for three actions and joins
 * OnlineStatusManager's listeners, then inflates the layout. onViewCreated wires the list's layout
 * manager and the retry button. onDestroyView undoes both registrations, so the two must stay
 * paired. Online and offline results arrive through onStartOff and onEndOff, which adjust location
 * upload frequency, push session state and data collection. A tap on the retry view asks the view
 * model to refresh.
 */
package com.peltelin.driver.home.component.mainview

import android.content.BroadcastReceiver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.DisplayUtils
import com.didi.sdk.foundation.tools.OnlineStateHelper
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.recyclerview.KfLinearLayoutManager
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption
import com.peltelin.driver.R
import com.peltelin.driver.collect.DataCollector
import com.peltelin.driver.gsui.main.MainActivity
import com.peltelin.driver.home.HomeViewModel
import com.peltelin.driver.homepage.intercept.OnlineStatusManager
import com.peltelin.driver.orderflow.ordercontrol.order.manager.CurrentOrderManager
import com.peltelin.driver.sdk.app.LocationService
import com.peltelin.driver.sdk.push.PushClient
import com.peltelin.driver.sdk.tts.TtsFacade
import com.peltelin.driver.sdk.util.LoadingHelper
import com.peltelin.driver.session.PushSessionState
import com.peltelin.driver.upload.UploadManager

/**
 * 首页Fragment类
 */
class HomeFragment : Fragment(), View.OnClickListener,
    OnlineStatusManager.OnlineStatusListener {
    companion object {
        private const val LOG_TAG = "HomeFragment -> "
    }

    /**
     * Created lazily because requireContext only works once the fragment is attached; it is first
     * touched in onViewCreated.
     */
    private val layoutManager: KfLinearLayoutManager by lazy {
        KfLinearLayoutManager(requireContext())
    }

    /**
     * Assigned in onCreateView, so onClick and the status callbacks that read it must not run
     * before the view is created.
     */
    private lateinit var viewModel: HomeViewModel

    private var adapter: HomeListAdapter? = null

    private val receiver: BroadcastReceiver = HomeReceiver(this@HomeFragment)

    private var isCheckLocPermission: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to the activity, so fragments of the same activity share one HomeViewModel and
        // its data outlives this fragment's view.
        val model = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed and
        // are not stacked when the view is recreated.
        model.getListData().observe(viewLifecycleOwner, ListDataObserver(this@HomeFragment))
        model.getPageState().observe(viewLifecycleOwner, PageStateObserver(this@HomeFragment))
        model.getLoadState().observe(viewLifecycleOwner, LoadStateObserver(this@HomeFragment))
        viewModel = model

        // Registered here and removed in onDestroyView, so the receiver follows the view's
        // lifetime rather than the fragment's.
        BroadcastUtil.registerReceiver(receiver, listOf<String>("action_strive_success", "action_car_status_online", "action_car_status_offline"))
        //注册状态监听
        OnlineStatusManager.getInstance().addListener(this)
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_home_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ?. calls skip the wiring instead of throwing when the layout lacks either view.
        requireView().findViewById<RecyclerView>(R.id.homeListView)?.layoutManager = layoutManager
        requireView().findViewById<KfTextView>(R.id.net_error_refresh)?.setOnClickListener(this@HomeFragment)

    }

    override fun onDestroyView() {
        // Both registrations are removed before super, so no broadcast or status callback reaches
        // this fragment after its view is gone.
        BroadcastUtil.unregisterReceiver(receiver)
        OnlineStatusManager.getInstance().removeListener(this)
        super.onDestroyView()
    }

    /**
     * 检查位置信息
     */
    private fun checkLocation() {
        if (!viewModel.hasValidLocation()) {
            LoadingHelper.getInstance().show(activity, true, R.string.loading, false, 0)
            LocationService.getInstance().startLocate()
            val online = OnlineStatusManager.getInstance().isOnline()
            UploadManager.setIntervalMode(if (online) DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY else DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE)
        }
    }

    /**
     * 上线请求回调
     * @param success Boolean
     */
    override fun onStartOff(success: Boolean) {
        //上线
        if (success) {
            val pushClient = PushClient.getInstance()
            // Push session state is cleared only while the push client reports a connection;
            // otherwise it is left as is.
            if (pushClient.isConnected()) {
                PushSessionState.clear()
            }

            OnlineStateHelper.onOnline(MainActivity.getInstance())
            // Going online always switches location uploads to high frequency; onEndOff lowers it
            // again only when no order is current.
            UploadManager.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY)
            DataCollector.getInstance().collect(9999)

            TtsFacade.speakSilently(DisplayUtils.getString(R.string.start_order))
        }
    }

    /**
     * 下线请求回调
     * @param success Boolean
     */
    override fun onEndOff(success: Boolean) {
        // A failed offline request changes nothing, leaving push, collection and location settings
        // as they were.
        if (success) {
            OnlineStateHelper.onOffline(MainActivity.getInstance())

            val pushClient = PushClient.getInstance()
            if (pushClient.isConnected()) {
                PushSessionState.clear()
            }
            DataCollector.getInstance().collect(10000)
            // Battery-save mode is applied only when there is no current order; otherwise the
            // frequency set earlier is kept.
            if (CurrentOrderManager.getInstance().getCurrentOrder() == null) {
                LocationService.getInstance().updateLocateFrequency(DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE)
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view is ignored, and ids other than the retry button match no branch and do
        // nothing.
        v?.let {
            when (v.id) {

                R.id.net_error_refresh -> {
                    viewModel.refresh()
                }
            }
        }
    }



}
