/*
 * Shows a message card's heading in one of two arrangements from one inflated layout: a lone
 * multi-line title, or a container holding a separate title and subtitle. refresh remembers the
 * last pair it drew and redraws only when either value changes, choosing the two-line arrangement
 * whenever the subtitle is non-empty. setMaxEms can be called at any time to cap the widths of all
 * three text views.
 */
package com.peltelin.driver.home.component.mainview.widgets.msg

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.didi.sdk.tools.utils.StringUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R

class MsgCardTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var title: String? = null

    private var subTitle: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_msg_card_title, this, true)
    }

    fun refresh(title: String?, subTitle: String?) {
        // TextUtils.equals treats two nulls as equal, and both fields start null, so a first call
        // with two nulls changes nothing and leaves the layout's inflated visibility.
        if (!(TextUtils.equals(this.title, title) && TextUtils.equals(this.subTitle, subTitle))) {
            this.title = title
            this.subTitle = subTitle

            if (!StringUtil.isEmpty(subTitle)) {
                // 需要使用多标题布局
                refreshByMultiTitle(title, subTitle!!)
            } else {
                // 简单布局
                refreshByTitle(title)
            }
        }
    }

    /**
     * Hides the two-line container and shows only the multi-line title, or hides that too when the
     * title is empty.
     */
    private fun refreshByTitle(title: String?) {
        findViewById<LinearLayout>(R.id.multiTitleContainer).visibility = View.GONE
        val titleView = findViewById<KfTextView>(R.id.multiLineTitleView)
        if (!StringUtil.isEmpty(title)) {
            titleView.text = title ?: ""
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }
    }

    private fun refreshByMultiTitle(title: String?, subTitle: String) {
        findViewById<KfTextView>(R.id.multiLineTitleView).visibility = View.GONE

        val titleView = findViewById<KfTextView>(R.id.titleView)
        if (!StringUtil.isEmpty(title)) {
            titleView.text = title ?: ""
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }

        val subTitleView = findViewById<KfTextView>(R.id.subTitleView)
        if (!StringUtil.isEmpty(subTitle)) {
            subTitleView.visibility = View.VISIBLE
            subTitleView.text = subTitle
        } else {
            subTitleView.visibility = View.GONE
        }

        // Shown only after both children are set, so an empty title or subtitle is already gone
        // when the container appears.
        findViewById<LinearLayout>(R.id.multiTitleContainer).visibility = View.VISIBLE
    }

    /**
     * Needs at least one value, since index 0 is always read. The title and subtitle fall back to
     * the first value; for example setMaxEms(8, 6) gives the multi-line title 8, the title 6 and
     * the subtitle 8.
     */
    fun setMaxEms(vararg maxEms: Int) {
        findViewById<KfTextView>(R.id.multiLineTitleView)?.maxEms = maxEms[0]
        findViewById<KfTextView>(R.id.titleView)?.maxEms = if (maxEms.size > 1) maxEms[1] else maxEms[0]
        findViewById<KfTextView>(R.id.subTitleView)?.maxEms = if (maxEms.size > 2) maxEms[2] else maxEms[0]
    }

}
