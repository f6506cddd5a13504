/*
 * Builds named KVStorage instances after the companion's init has stored the application context
 * and started MMKV. Because the context is lateinit, calling create before init throws.
 */
package com.didi.sdk.foundation.storage

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV

open class KVStorageFactory : KVStorageFactoryI {

    companion object {
        @Volatile
        private var mInit = false
        private lateinit var mContext: Context

        @JvmStatic
        fun init(appContext: Application) {
            // Later calls return here, so the first Application passed in is the one that is kept.
            if (mInit) return
            mInit = true
            mContext = appContext.applicationContext
            MMKV.initialize(appContext).apply {
                SpiDepsApi.logDebug("KVStorageFactory mmkv init: $this")
            }
        }

    }


    // Picks the MMKV-backed or the preferences-backed storage depending on the toggle
    override fun create(name: String): KVStorage {
        return if (Toggles.shouldSwitchToMMKV())
            MMKVStorage(name, mContext) else
            PreferencesStorage(name, mContext)
    }
}
