/*
 * Adapts the app's Countdown to a Callback object. Both overridden hooks forward straight to it,
 * so callers supply an implementation instead of subclassing.
 */
package com.didi.sdk.tools.utils

import com.peltelin.driver.sdk.util.Countdown

/**
 * A main-thread countdown that reports to a callback: onTick every interval with the time left,
 * then onFinish. start() begins it; cancel() stops it without onFinish.
 */
class CountDown(millisInFuture: Long, countDownInterval: Long, private val callback: Callback) :
    Countdown(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) = callback.onTick(millisUntilFinished)

    override fun onFinish() = callback.onFinish()

    interface Callback {
        fun onTick(millisUntilFinished: Long)

        fun onFinish()
    }
}
