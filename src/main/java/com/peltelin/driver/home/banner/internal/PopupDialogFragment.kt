/*
 * Dialog fragment that shows banner items in a ViewPager. show copies the items in, onViewCreated
 * sizes the pager and attaches an adapter that shares the same list, and close removes the current
 * item until none remain. Every path out goes through dismissAllowingStateLoss, and onDismiss then
 * tells the optional listener.
 */
package com.peltelin.driver.home.banner.internal

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.model.PopupBannerItem

/**
 * The popup banner over the home: its pages side by side; closing the last page (or closing all)
 * closes the popup.
 */
class PopupDialogFragment : DialogFragment() {

    interface OnDismissListener {
        fun onDismiss()
    }

    private var dismissListener: OnDismissListener? = null
    /**
     * The adapter holds this same list, so removing an item here changes what the adapter counts.
     */
    private val items = ArrayList<PopupBannerItem>()
    /**
     * Null until the view is built, and it stays null when the popup is dismissed early; close
     * then closes everything.
     */
    private var pager: ViewPager? = null

    fun setOnDismissListener(listener: OnDismissListener?) {
        dismissListener = listener
    }

    fun show(manager: FragmentManager, list: List<PopupBannerItem>) {
        items.clear()
        // The items have to be in place before show, because onViewCreated reads them.
        items.addAll(list)
        show(manager, TAG_FRAGMENT)
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_popup_banner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A popup the system re-created has lost its pages.
        if (items.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        val pagerView = view.findViewById<ViewPager>(R.id.popup_pager)
        // E.g. a screen 1080 pixels wide gives a pager 864 wide; the height follows the first
        // item's ratio, 864 × 0.5 = 432, and stays the same when later pages differ.
        val width = (resources.displayMetrics.widthPixels * WIDTH_PART).toInt()
        pagerView.layoutParams = pagerView.layoutParams.apply {
            this.width = width
            this.height = (width * items[0].data.ratio).toInt()
        }
        pagerView.adapter = PopupBannerPagerAdapter(childFragmentManager, items, PopupCloseCallback(this))
        pager = pagerView
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, where the dialog and its window exist.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** Closes the page shown now. */
    fun close() {
        val pagerView = pager ?: return closeAll()
        val current = pagerView.currentItem
        // A current index past the end removes nothing, and the popup then closes only if the list
        // is already empty.
        if (current in items.indices) {
            items.removeAt(current)
        }
        if (items.isEmpty()) {
            closeAll()
        } else {
            // The adapter answers POSITION_NONE, so every page is rebuilt and the next item takes
            // the removed page's place.
            pagerView.adapter?.notifyDataSetChanged()
        }
    }

    /** Also after the home's state is saved (the home closes the popup as it is destroyed). */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    fun closeAll() {
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    companion object {
        private const val WIDTH_PART = 0.8f
    }
}
