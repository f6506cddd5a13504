/*
 * Reports whether IDC degradation is allowed by fetching the toggle from ToggleService afresh on
 * each call, so no value is cached here.
 */
package com.didi.sdk.foundation.net.apollo

import com.didi.sdk.business.api.ToggleService

/**
 * 请求网关相关apollo开关
 */
class NetApolloToggles {

    companion object {

        private const val idcDegradeKey = "kfdriver_idc_degrade"

        /**
         * 是否允许走idc降级开关
         */
        @JvmStatic
        fun isIdcAllow(): Boolean {
            val toggle = ToggleService.getInstance()
                .getToggle(idcDegradeKey)
            return toggle.allow()
        }

    }

}
