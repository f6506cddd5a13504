/*
 * Creates loading dialogs that use the default dimmed style when dimming is requested, or the
 * no-dim dialog style otherwise.
 */
package com.didi.sdk.tools.widgets.loading

import android.content.Context
import com.peltelin.driver.R

class DefaultKfLoadingDialogFactory : KfLoadingDialogFactory {
    override fun create(context: Context, dimEnable: Boolean): KfLoadingDialog {
        return if (dimEnable) KfLoadingDialog(context) else KfLoadingDialog(context, R.style.KfDialogWithoutDim)
    }
}
