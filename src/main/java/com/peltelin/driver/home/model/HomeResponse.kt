/*
 * Extends the base network response with a typed business payload that Gson maps from the "data"
 * key.
 */
package com.peltelin.driver.home.model

import com.google.gson.annotations.SerializedName
import com.peltelin.driver.tnet.NBaseResponse

import kotlin.jvm.JvmField

open class HomeResponse<T> : NBaseResponse() {
    /**
     * 返回给客户端的业务数据体
     */
    @SerializedName("data")
    @JvmField
    var data: T? = null
}
