/*
 * Abstracts how a loading dialog is built for a context, letting callers choose whether the
 * background dims.
 */
package com.didi.sdk.tools.widgets.loading

import android.content.Context

interface KfLoadingDialogFactory{
    fun create(context:Context, dimEnable:Boolean):KfLoadingDialog
}
