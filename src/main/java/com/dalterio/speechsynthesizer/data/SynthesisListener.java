package com.dalterio.speechsynthesizer.data;

/**
 * Synthesizer event listener.
 */
public interface SynthesisListener {
    /**
     * Invoked on new chunk data generated.
     *
     * @param synthesizer
     *            Engine instance that callback this function
     * @param newData
     *            The newly generated data chunk
     */
    void onNewData(BaseSynthesizer synthesizer, byte[] newData, boolean fromCache);

    /**
     * Invoked on synthesis finished.
     *
     * @param synthesizer
     *            Engine instance that callback this function
     * @param errorCode
     *            Error code
     * @param text
     *            Text that was synthesized
     */
    void onFinish(BaseSynthesizer synthesizer, int errorCode, String text);
}
