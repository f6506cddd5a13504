/*
 * Shows a ProgressBar, built in code, as the whole content of a dialog.
 */
package com.didi.sdk.tools.widgets.loading

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar

/** A dialog that shows only a spinning progress indicator. */
open class KfLoadingDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    Dialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent window background leaves only the spinner visible, with no theme frame
        // around it.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(ProgressBar(context))
    }
}
