/*
 * Takes a ViewModel argument and ignores it; calling it changes nothing.
 */
package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

internal object ExtFunctionUtilGetViewModel1 : Function1<ViewModel, Unit> {
    override fun invoke(vm: ViewModel) {
    }
}
