/*
 * Maps each KVStorage call one-to-one onto an MMKV instance opened once per storage object. Reads
 * return the given default when the key is absent.
 */
package com.didi.sdk.foundation.storage

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * Storage in the MMKV file of the given name (the factories initialize MMKV first). MMKV writes
 * through at once; commit syncs the file to disk.
 */
class MMKVStorage(name: String, context: Context) : KVStorage {

    private val kv: MMKV = MMKV.mmkvWithID(name)

    override fun getString(key: String, defaultValue: String?): String? = kv.decodeString(key, defaultValue)

    override fun putString(key: String, value: String?) {
        kv.encode(key, value)
    }

    override fun getLong(key: String, defaultValue: Long): Long = kv.decodeLong(key, defaultValue)

    override fun putLong(key: String, value: Long) {
        kv.encode(key, value)
    }

    override fun remove(key: String) {
        kv.removeValueForKey(key)
    }

    override fun commit(callback: KVStorage.Callback?) {
        kv.sync()
        // sync returns nothing, so the callback always receives true, on the calling thread, after
        // the sync.
        callback?.done(true)
    }
}
