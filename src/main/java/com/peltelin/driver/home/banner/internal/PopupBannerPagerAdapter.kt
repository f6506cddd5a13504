/*
 * Pager adapter over a list it shares with PopupDialogFragment. Each position becomes an
 * ImageFragment for IMAGE items, wired to report through PagerBannerListener, or an
 * ErrorPageFragment for any other type. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
 * visible page is resumed.
 */
package com.peltelin.driver.home.banner.internal

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.peltelin.driver.gsui.main.homepage.view.ErrorPageFragment
import com.peltelin.driver.home.banner.internal.fragment.ImageFragment
import com.peltelin.driver.home.banner.model.PopupBannerItem

/**
 * The pages of the popup banner: a picture page, or a web page for the H5 types. A page asks to
 * close through closeCallback (true: close every page).
 */
class PopupBannerPagerAdapter(
    fm: FragmentManager,
    private val items: List<PopupBannerItem>,
    val closeCallback: (Boolean) -> Unit
) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Reads the shared list's current size, so items the dialog removes drop out once it calls
     * notifyDataSetChanged.
     */
    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Fragment {
        val data = items[position].data
        return if (data.type == PopupBannerItem.Data.Type.IMAGE) {
            ImageFragment.newInstance(data).also { it.registerEventListener(PagerBannerListener(this)) }
        } else {
            // Both H5 types end up here, and the fragment receives imageUrl as its address.
            ErrorPageFragment.newInstance(data.imageUrl)
        }
    }

    /** Pages are rebuilt after one is closed. */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE
}
