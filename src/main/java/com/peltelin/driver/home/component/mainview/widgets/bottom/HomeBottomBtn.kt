/*
 * Base text button for the bottom bar with centred text; @JvmOverloads generates the constructors
 * that layout inflation calls.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import kotlin.jvm.JvmOverloads

/**
 * A text button of the home's bottom bar; subclasses decide what a click does.
 */
open class HomeBottomBtn @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        TextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        // Made clickable in code, so it takes taps even when the layout does not say so.
        isClickable = true
    }
}
