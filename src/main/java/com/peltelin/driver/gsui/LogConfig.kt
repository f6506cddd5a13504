/*
 * Initialises the shared logger with an upload endpoint, per-file and total size caps, debug and
 * logcat output, and the phone and uid from AppConfig. The app id is supplied through
 * PreferenceValueSupplier rather than as a fixed value.
 */
package com.peltelin.driver.gsui

import android.content.Context
import com.didi.sdk.logging.LoggerConfig
import com.didi.sdk.logging.LoggerManager
import com.peltelin.driver.config.AppConfig

object LogConfig {
     /**
      * 5 MiB per file, and 550 MiB across all log files.
      */
     private val MAX_FILE_SIZE: Long = 5L*1024*1024

     private val TOTAL_FILE_SIZE: Long = 550L*1024*1024


    fun initLoggerConfig(context: Context) {
        val config = LoggerConfig.Builder().setUploadUrl("https://catchdata.example/")
            .setMaxFileSize(MAX_FILE_SIZE)
            .setTotalFileSize(TOTAL_FILE_SIZE)
            .setDebug(true)
            .setPrintLogcat(true)
            .setPhone(AppConfig.getInstance().getPhone())
            .setUid(AppConfig.getInstance().getUid())
            .setAppIdGetter(PreferenceValueSupplier)
            .build()
        LoggerManager.init(context, config)
    }
}
