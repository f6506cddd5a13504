/*
 * Holds the callback through which SpeechEngine and TtsSpeechListener report each speech request's
 * outcome by id.
 */
package com.peltelin.driver.sdk.tts;

public class CallbackHolder {

	public interface SynthesisCallback {

        void onSynthesisError(int segmentIndex);

        @Deprecated
        void onSynthesisStart(int segmentIndex);

        void onSynthesisComplete(int segmentIndex);

        void onSynthesisFailed(int segmentIndex);

    }
}
