/*
 * Static entry points, callable from Java, for logging dock status switches and dock clicks with a
 * page and dock status.
 */
package com.peltelin.driver.assistantwindow

class AssistantWindowOmegaUtil {

    companion object {

        /**
         * dock状态切换打点
         */
        @JvmStatic
        fun logDockSwitch(page: String, dockStatus: String) {

        }

        /**
         * dock点击埋点
         */
        @JvmStatic
        fun logDockClick(page: String, dockStatus: String) {

        }
    }
}
