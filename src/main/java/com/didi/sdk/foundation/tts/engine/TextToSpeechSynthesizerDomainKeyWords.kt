/*
 * Supplies a localized domain keyword string, read from the synthesizer's context resources again
 * on every call.
 */
package com.didi.sdk.foundation.tts.engine

import com.didi.sdk.foundation.tts.R

internal class TextToSpeechSynthesizerDomainKeyWords(
    private val outer: TextToSpeechSynthesizer
) : () -> String {

    override fun invoke(): String {
        return outer.context.getResources().getString(R.string.tts_domain_send_some_passenger)
    }
}
