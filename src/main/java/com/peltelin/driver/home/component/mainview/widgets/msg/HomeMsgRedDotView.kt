/*
 * Shows or hides a dot according to the message card list in MsgCardRepository, which it observes
 * only while the view is attached.
 */
package com.peltelin.driver.home.component.mainview.widgets.msg

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Observer
import com.peltelin.driver.gsui.main.homepage.component.msgcardcomp.data.MsgCardRepository
import com.peltelin.driver.gsui.main.homepage.component.taskcardcomp.storage.db.BroadcastCardEntity

/**
 * The dot on the message centre button: shown when the message cards change and there are some;
 * the title hides it when the driver opens the message centre.
 */
class HomeMsgRedDotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr), Observer<List<BroadcastCardEntity>> {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever has no lifecycle owner, so the observer is removed again in
        // onDetachedFromWindow. A list already held is delivered at once.
        MsgCardRepository.getCards().observeForever(this)
    }

    override fun onDetachedFromWindow() {
        MsgCardRepository.getCards().removeObserver(this)
        super.onDetachedFromWindow()
    }

    override fun onChanged(value: List<BroadcastCardEntity>) {
        // INVISIBLE keeps the dot's space, so the layout does not shift when it appears.
        visibility = if (value.isEmpty()) INVISIBLE else VISIBLE
    }
}
