/*
 * Runs the follow-up to a denied record-related permission when invoked as a no-arg function. It
 * clears the pending entry and notifies the optional callback. It then shows a card or dialog on
 * the given activity according to permission.type and reports whether that UI appeared. Any
 * fragment that is shown is kept as a weak reference in recordPermission.dialogMap under its type.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.RecordService
import com.didi.sdk.business.api.RecordServiceProvider
import com.didi.sdk.business.api.TrackService
import com.didi.sdk.tools.utils.UiThreadHandler
import java.lang.ref.WeakReference

private class RecordPermissionDeniedAction(private val recordPermission: RecordPermission,
                                           private val permission: PermissionServiceProvider.Permission,
                                           private val callback: PermissionServiceProvider.PermissionCallback?,
                                           private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        runDeniedActions()
    }

    private fun runDeniedActions() {
        // The pending entry is removed before onDenied is called. A null callback only skips the
        // notification.
        recordPermission.removePending(permission)
        callback?.onDenied(permission)

        //其他处理逻辑
        var fragment: Fragment? = null
        when (permission.type) {
            0 -> {
                fragment = recordPermission.showOrderErrorCard(activity, callback, permission)
                // Report code 6 gets "2" when showOrderErrorCard returned a fragment and "0" when
                // it returned null. Types 1 and 2 follow the same pattern with codes 7 and 12.
                if (fragment != null) {
                    RecordPermission.report(6, "2")
                    TrackService.getInstance().track("kf_home_orderInErrCard_sw", mapOf("page" to "home"))
                } else {
                    RecordPermission.report(6, "0")
                }
            }

            1 -> {
                fragment = recordPermission.showOnlineStateDialog(activity, callback, permission)
                // For type 1, the online state is switched offline whether or not the dialog was
                // shown.
                OnlineStateService.getInstance()
                        .setOnlineState(OnlineStateServiceProvider.offlineState())

                if (fragment != null) {
                    RecordPermission.report(7, "2")
                } else {
                    RecordPermission.report(7, "0")
                }
            }

            2 -> {
                fragment = recordPermission.showRecordDialog(activity, callback, permission)
                if (fragment != null) {
                    RecordPermission.report(12, "2")
                    val config: RecordServiceProvider.AudioRecordConfig? =
                            RecordService.getInstance().audioRecordConfig
                    // recordPermission.tag is posted only when the dialog was shown and an audio
                    // config exists, delayed by getRecordDelay(config).
                    if (config != null) {
                        UiThreadHandler.postDelayed(recordPermission.tag, getRecordDelay(config))
                    }
                } else {
                    RecordPermission.report(12, "0")
                }
            }

            // Type 3 shows the SD-card dialog but sends no report.
            3 -> {
                fragment = recordPermission.showSdCardDialog(activity, callback, permission)
            }

            else -> {
            }
        }

        // Types outside 0 to 3, or a null result, leave dialogMap untouched. The weak reference
        // keeps the map from holding the fragment alive.
        if (fragment != null) {
            recordPermission.dialogMap[permission.type] = WeakReference(fragment)
        }

    }
}
