/*
 * Maps KVStorage onto a private SharedPreferences file. Each put or remove opens its own editor
 * and applies it separately, and reads return the given default for an absent key.
 */
package com.didi.sdk.foundation.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * Storage in the SharedPreferences file of the given name. Writes are applied at once; commit
 * waits until they are on disk.
 */
class PreferencesStorage(name: String, context: Context) : KVStorage {

    private val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    override fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    override fun getLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    override fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    override fun commit(callback: KVStorage.Callback?) {
        // Blocks the calling thread. The callback receives commit's result immediately, which is
        // false when the disk write failed.
        val result = prefs.edit().commit()
        callback?.done(result)
    }
}
