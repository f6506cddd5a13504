/*
 * Fills the TtsBackend contract with one-line delegations to the SpeechEngine singleton. TtsFacade
 * calls init and release through it, and setListener installs the event listener that later speak
 * calls pass on to the engine.
 */
package com.peltelin.driver.sdk.tts;

/**
 * Eager singleton that forwards every call to SpeechEngine. The id given to speak is the engine's
 * request id.
 */
public final class TtsBackendImpl extends TtsBackend {

    private static final TtsBackendImpl INSTANCE = new TtsBackendImpl();

    public static TtsBackendImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void release() {
        SpeechEngine.getInstance().release();
    }

    @Override
    public void init() {
        SpeechEngine.getInstance().initEngine();
    }

    @Override
    public void cancel(int requestId) {
        SpeechEngine.getInstance().cancelRequest(requestId);
    }

    @Override
    public boolean speak(String text, CallbackHolder.SynthesisCallback callback, int requestId) {
        return SpeechEngine.getInstance().speak(text, callback, requestId);
    }

    /**
     * Affects only requests started after this call, because SpeechEngine captures the listener
     * per request.
     */
    public void setListener(SpeechEventListener listener) {
        SpeechEngine.getInstance().setListener(listener);
    }
}
