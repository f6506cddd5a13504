/*
 * Reads remote feature toggles that decide which storage optimizations are active.
 */
package com.didi.sdk.foundation.storage

import com.didichuxing.apollo.sdk.Apollo

/**
 * Storage致力于很多优化手段，这里使用Apollo来控制优化策略
 */
internal class Toggles {
    internal companion object {
        /**
         * A missing toggle counts as off, because a null result never equals true.
         */
        internal fun shouldSwitchToMMKV(): Boolean = Apollo.getToggle(switchToMmkvKey, true)?.isEnabled() == true

        internal fun shouldOptimizeSharedPreferences(): Boolean = Apollo.getToggle(preferencesOptimizationKey, false)?.isEnabled() == true


        private const val preferencesOptimizationKey = "kfdriver_preferences_optimization"
        private const val switchToMmkvKey = "kfdriver_storage_switch_to_mmkv"
    }
}
