/*
 * Hosts the home screen in a vertical layout that requires a FragmentActivity, and fills R.id.page
 * with a page fragment chosen from the driver info that the activity-scoped HomeViewModel
 * publishes. Attaching to the window registers the view as a lifecycle observer and as the driver
 * info observer, and detaching undoes both. On each ON_START it marks the current page as "home"
 * and asks the view model to refresh.
 */
package com.peltelin.driver.home

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import com.didi.sdk.business.api.CurrentPageHolder
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.gsui.main.homepage.view.ErrorPageFragment
import com.peltelin.driver.home.component.mainview.HomeFragment
import com.peltelin.driver.nmodel.NIndexMenuResponse

class HomeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Observer<NIndexMenuResponse.IndexMenuData.DriverInfo?>, LifecycleObserver {

    private val logPrefix = "MainView -> "
    private val keyTag = "tag"
    private val tagHome = "page_home"
    private val tagWeb = "page_web"

    private val fragmentManager: FragmentManager
    private val lifecycle: Lifecycle
    private var currentPage: Fragment? = null
    private val viewModel: HomeViewModel

    /**
     * The host activity supplies the fragment manager, the lifecycle and the view model scope, so
     * any other context fails construction before the layout is inflated.
     */
    init {
        if (context is FragmentActivity) {
            fragmentManager = context.supportFragmentManager
            lifecycle = context.lifecycle
        } else {
            throw IllegalArgumentException("The type of context must be FragmentActivity.")
        }
        orientation = LinearLayout.VERTICAL
        viewModel = ViewModelProvider(context).get(HomeViewModel::class.java)
        LayoutInflater.from(context).inflate(R.layout.layout_home_activity_view,this,true)
    }

    override fun onAttachedToWindow() {
        lifecycle.addObserver(this)
        // The activity is the owner here, and the removal in onDetachedFromWindow stops a detached
        // view from getting updates.
        viewModel.getDriverInfo().observe(context as LifecycleOwner,this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        lifecycle.removeObserver(this)
        viewModel.getDriverInfo().removeObserver(this)
        super.onDetachedFromWindow()
    }

    /**
     * A null info changes nothing, so the current page stays. For example, regStatus 0 shows the
     * web page built from regUrl, and any other regStatus shows the home page.
     */
    override fun onChanged(info: NIndexMenuResponse.IndexMenuData.DriverInfo?) {
        info?.also {
            it.titleImgUrl?.let { url ->
                ImageLoader.loadImage(findViewById<NetImageView>(R.id.logoView), url, callback = HomeViewLogoLoadCallback(this))
            }
            if (it.regStatus == 0) {
                switchPage(tagWeb, it.regUrl)
            } else {
                switchPage(tagHome)
            }
        }
    }

    private fun switchPage(tag: String, url: String? = null) {
        // An existing fragment under the tag is reused, so url is read only when the page is first
        // created.
        val page: Fragment = fragmentManager.findFragmentByTag(tag) ?: createPage(tag, url)
        val transaction = fragmentManager.beginTransaction()
        // A page that is already added is shown, and fragments tagged for another page are removed
        // in the same transaction. Fragments with no tag argument are left alone.
        if (page.isAdded && !page.isRemoving) {
            // Drop the pages that were added under another tag
            fragmentManager.fragments.forEach {
                val arguments: Bundle? = it.arguments
                if (arguments != null && arguments.containsKey(keyTag) && arguments.getString(keyTag) != tag) {
                    transaction.remove(it)
                }
            }
            transaction.show(page)
        } else {
            transaction.add(R.id.page, page, tag)
        }
        transaction.commit()
        currentPage = page
    }

    /**
     * An unknown tag throws. The tag is stored in the arguments, and any arguments newInstance
     * already set are kept, so switchPage can tell the pages apart later.
     */
    private fun createPage(tag: String, url: String?): Fragment {
        val page = when (tag) {
            tagHome -> HomeFragment()
            tagWeb -> ErrorPageFragment.newInstance(url)
            else -> throw IllegalStateException("Unknown type of home page.($tag)")
        }
        page.arguments?.run { putString(keyTag, tag) } ?: run { page.arguments = Bundle().apply { putString(keyTag, tag) } }
        return page
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        CurrentPageHolder.getInstance().setCurrentPage("home")
        viewModel.refresh()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {

    }

    companion object

}
