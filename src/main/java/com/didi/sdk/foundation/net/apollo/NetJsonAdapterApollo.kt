/*
 * Wraps the JSON exception adapter toggle as an IToggle and adds a per-type bit mask read from its
 * experiment parameters. Each instance computes the mask and an expiry time once, at construction.
 * get() in the companion hands out a shared instance and replaces it once that expiry has passed,
 * so parameter changes take effect only then. allow() and isAllow() combine the live toggle state
 * with the frozen mask, and the other overrides delegate to the toggle.
 */
package com.didi.sdk.foundation.net.apollo

import android.os.SystemClock
import com.didi.sdk.business.api.ToggleService
import com.didi.sdk.business.api.ToggleServiceProvider
import com.didichuxing.apollo.sdk.IExperiment
import com.didichuxing.apollo.sdk.IToggle
import org.json.JSONObject

/**
 * 网络JsonAdapter降级包装器
 */
class NetJsonAdapterApollo private constructor() : IToggle {

    /**
     * Declared before flag and the init block because both read experiment, which goes through
     * this toggle.
     */
    private val toggle: ToggleServiceProvider.Toggle = ToggleService.getInstance()
        .getToggle(KFDRIVER_JSON_EXCEPTION_ADAPTER)

    /**
     * Mask stays 0 when there is no experiment or the toggle is off. Otherwise each type whose
     * parameter is above 0 sets its bit; for example, boolean=1 and int=1 give 2 or 8 = 10.
     */
    private val flag: Int = experiment?.takeIf { toggle.allow() }?.let { experiment ->
        var flag = 0
        flag = applyFlag(experiment, PARAMS_KEY_BOOLEAN, flag, FLAG_ENABLE_BOOLEAN)
        flag = applyFlag(experiment, PARAMS_KEY_SHORT, flag, FLAG_ENABLE_SHORT)
        flag = applyFlag(experiment, PARAMS_KEY_INT, flag, FLAG_ENABLE_INT)
        flag = applyFlag(experiment, PARAMS_KEY_LONG, flag, FLAG_ENABLE_LONG)
        flag = applyFlag(experiment, PARAMS_KEY_FLOAT, flag, FLAG_ENABLE_FLOAT)
        flag = applyFlag(experiment, PARAMS_KEY_DOUBLE, flag, FLAG_ENABLE_DOUBLE)
        flag = applyFlag(experiment, PARAMS_KEY_STRING, flag, FLAG_ENABLE_STRING)
        flag = applyFlag(experiment, PARAMS_KEY_LIST, flag, FLAG_ENABLE_LIST)
        flag = applyFlag(experiment, PARAMS_KEY_SET, flag, FLAG_ENABLE_SET)
        flag = applyFlag(experiment, PARAMS_KEY_MAP, flag, FLAG_ENABLE_MAP)
        flag = applyFlag(experiment, PARAMS_KEY_JsonArray, flag, FLAG_ENABLE_JsonArray)
        flag = applyFlag(experiment, PARAMS_KEY_JSONArray, flag, FLAG_ENABLE_JSONArray)
        flag = applyFlag(experiment, PARAMS_KEY_JsonObject, flag, FLAG_ENABLE_JsonObject)
        flag = applyFlag(experiment, PARAMS_KEY_JSONObject, flag, FLAG_ENABLE_JSONObject)
        flag
    } ?: 0

    /**
     * Elapsed-realtime deadline after which get() builds a fresh instance.
     */
    private val expiredTime: Long

    init {
        val now = SystemClock.elapsedRealtime()
        // 配置的缓存时长需大于0，否则使用默认值
        val defTime = experiment?.a(PARAMS_KEY_MAX_AGE, MAX_AGE_OF_CACHE)?.takeIf { it > 0L }
            ?: MAX_AGE_OF_CACHE
        // For example, a cache_max_age of 0 gives now + 30000 ms, and a cache_max_age of 5000
        // gives now + 5000 ms.
        expiredTime = now + defTime
    }

    override fun getExperiment(): IExperiment? {
        return toggle.experiment
    }

    override fun getName(): String? {
        return toggle.name
    }

    override fun allow(): Boolean {
        // Bit 0 (FLAG_BASE) is never set, so flag > FLAG_BASE holds exactly when at least one type
        // bit is on; the toggle itself is rechecked on every call.
        return toggle.allow() && this.flag > FLAG_BASE
    }

    override fun toJsonObject(): JSONObject? {
        return toggle.toJsonObject()
    }

    override fun getCachePlan(): Int? {
        return fetchCachePlan()
    }

    override fun getLogRate(): Int? {
        return fetchLogRate()
    }

    /**
     * 获取类型缓存策略
     */
    fun fetchCachePlan(): Int {
        return toggle.cachePlan
    }

    /**
     * 获取类型采样率
     */
    fun fetchLogRate(): Int {
        return toggle.logRate
    }

    /**
     * 获取启用的类型标示
     */
    fun getFlag(): Int {
        return this.flag
    }

    /**
     * 给定类型是否在启用类型中
     *
     * @param flag 要检测的类型
     *
     * @return  true    参数flag的类型已启用
     */
    fun isAllow(flag: Int): Boolean {
        // With flag 10, isAllow(FLAG_ENABLE_INT) is true while the toggle is on, and
        // isAllow(FLAG_ENABLE_LONG) is false because bit 16 is clear.
        return allow() && hasFlag(this.flag, flag)
    }

    private val isExpired: Boolean
        get() {
            val now = SystemClock.elapsedRealtime()
            return now > expiredTime
        }

    companion object {

        /**
         * Created when the companion is initialized, and swapped by get() after expiry.
         */
        private var instance = NetJsonAdapterApollo()

        /**
         * 返回缓存的实例，过期后重新创建
         */
        @JvmStatic
        fun get(): NetJsonAdapterApollo {
            var individual = this.instance
            // Replacing the instance is what re-reads the experiment parameters and restarts the
            // expiry window.
            if (individual.isExpired) {
                individual = NetJsonAdapterApollo()
                this.instance = individual
            }
            return individual
        }

        private fun hasFlag(flag: Int, targetFlag: Int): Boolean {
            // Infix and binds tighter than !=, so this tests (flag and targetFlag) != 0.
            return flag and targetFlag != 0
        }

        private fun applyFlag(experiment: IExperiment, key: String, curFlag: Int, flagToApply: Int): Int {
            var curFlag = curFlag
            val value = experiment.a(key, 0) as Number
            // Only a value whose toInt() is above 0 sets the bit; 0 or a negative value leaves
            // curFlag unchanged.
            if (value.toInt() > 0) {
                curFlag = curFlag or flagToApply
            }
            return curFlag
        }

        private const val KFDRIVER_JSON_EXCEPTION_ADAPTER = "kfdriver_json_exception_adapter"

        private const val PARAMS_KEY_BOOLEAN = "boolean"
        private const val PARAMS_KEY_SHORT = "short"
        private const val PARAMS_KEY_INT = "int"
        private const val PARAMS_KEY_LONG = "long"
        private const val PARAMS_KEY_FLOAT = "float"
        private const val PARAMS_KEY_DOUBLE = "double"
        private const val PARAMS_KEY_STRING = "string"

        private const val PARAMS_KEY_LIST = "list"
        private const val PARAMS_KEY_SET = "set"
        private const val PARAMS_KEY_MAP = "map"
        private const val PARAMS_KEY_JsonArray = "JsonArray"
        private const val PARAMS_KEY_JSONArray = "JSONArray"
        private const val PARAMS_KEY_JsonObject = "JsonObject"
        private const val PARAMS_KEY_JSONObject = "JSONObject"

        /**
         * 标识
         */
        private const val FLAG_BASE = 1

        /**
         * Each type owns one bit, from 2 (boolean) to 16384 (JSONObject), so masks combine with
         * or.
         */
        const val FLAG_ENABLE_BOOLEAN = FLAG_BASE shl 1
        const val FLAG_ENABLE_SHORT = FLAG_BASE shl 2
        const val FLAG_ENABLE_INT = FLAG_BASE shl 3
        const val FLAG_ENABLE_LONG = FLAG_BASE shl 4
        const val FLAG_ENABLE_FLOAT = FLAG_BASE shl 5
        const val FLAG_ENABLE_DOUBLE = FLAG_BASE shl 6
        const val FLAG_ENABLE_STRING = FLAG_BASE shl 7

        const val FLAG_ENABLE_LIST = FLAG_BASE shl 8
        const val FLAG_ENABLE_SET = FLAG_BASE shl 9
        const val FLAG_ENABLE_MAP = FLAG_BASE shl 10
        const val FLAG_ENABLE_JsonArray = FLAG_BASE shl 11
        const val FLAG_ENABLE_JSONArray = FLAG_BASE shl 12
        const val FLAG_ENABLE_JsonObject = FLAG_BASE shl 13
        const val FLAG_ENABLE_JSONObject = FLAG_BASE shl 14

        /**
         * cache default milliseconds.
         */
        private const val MAX_AGE_OF_CACHE: Long = 30 * 1000

        private const val PARAMS_KEY_MAX_AGE = "cache_max_age"

    }
}
