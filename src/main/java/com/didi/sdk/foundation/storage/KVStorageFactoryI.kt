/*
 * Contract for turning a storage name into a KVStorage instance.
 */
package com.didi.sdk.foundation.storage

interface KVStorageFactoryI {
    fun create(name: String): KVStorage
}
