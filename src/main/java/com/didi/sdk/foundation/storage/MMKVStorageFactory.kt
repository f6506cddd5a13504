/*
 * Always hands out MMKV-backed storage, using a context set by its own init and its own flag,
 * separate from KVStorageFactory's.
 */
package com.didi.sdk.foundation.storage

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV

open class MMKVStorageFactory : KVStorageFactoryI {

    companion object {
        @JvmStatic
        protected lateinit var mContext: Context
        @Volatile
        private var mInit = false

        @JvmStatic
        fun init(appContext: Application) {
            if (mInit) return
            mInit = true
            mContext = appContext.applicationContext
            MMKV.initialize(appContext).apply {
                SpiDepsApi.logDebug("MMKVStorageFactory mmkv init: $this")
            }
        }
    }


    override fun create(name: String): KVStorage {
        return MMKVStorage(name, mContext)
    }
}
