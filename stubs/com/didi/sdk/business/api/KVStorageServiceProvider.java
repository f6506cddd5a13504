// Stand-in for the business service SDK (outside code, not available here): the key-value storage contract
// that the storage component (com.didi.sdk.foundation.storage.KVStorage) fulfils.
package com.didi.sdk.business.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface KVStorageServiceProvider {

    interface Storage {
        @Nullable
        String getString(@NonNull String key, @Nullable String defaultValue);

        void putString(@NonNull String key, @Nullable String value);

        long getLong(@NonNull String key, long defaultValue);

        void putLong(@NonNull String key, long value);

        void remove(@NonNull String key);
    }
}
