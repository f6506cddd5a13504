/*
 * Lazily created singleton that wraps one SpeechSynthesizer, configured once in the constructor
 * with volume, speed, model files from assets and the music audio stream. Each speak call hands
 * the text to the synthesizer with a new SpeechProgressListener that carries the request id, the
 * caller's SynthesisCallback and the current SpeechEventListener, so each request reports its own
 * events. Text containing a certain localized phrase goes to the domain-voice path instead of the
 * normal one. currentRequestId records the latest request sent to the synthesizer, so that
 * cancelRequest can tell whether a positive id is the one now speaking.
 */
package com.peltelin.driver.sdk.tts;

import android.media.AudioManager;
import android.text.TextUtils;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.AppLogger;
import com.dalterio.speechsynthesizer.SpeechConstants;
import com.dalterio.speechsynthesizer.SpeechSynthesizer;
import com.dalterio.speechsynthesizer.SpeechSynthesizerListener;
import com.dalterio.speechsynthesizer.Utils;

class SpeechEngine {

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that happen only once.
     */
    private static final class SingletonHolder {
        private static final SpeechEngine INSTANCE = new SpeechEngine();
    }

    static final String TAG = "DSpeechSynthesizer";
    /**
     * The return code from synthesizeAndSpeak that triggers one cancel-and-retry.
     */
    private static final int ERROR_CODE_BUSY = 2003;

    public static SpeechEngine getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Captured into each new SpeechProgressListener at speak time, so setListener affects only
     * requests made after it.
     */
    private SpeechEventListener listener;

    private final SpeechSynthesizer synthesizer;
    /**
     * -1 means no request has been made yet; cancelRequest never treats that value as a match
     * because it requires a positive current id.
     */
    private int currentRequestId = -1;

    SpeechEngine() {
        DriverApplication application = DriverApplication.getInstance();
        // This listener carries id -1 and no callback or event listener, so the events it gets are
        // only logged.
        SpeechSynthesizerListener engineListener = new SpeechProgressListener(-1, null, null);
        synthesizer = SpeechSynthesizer.newInstance(1, application, engineListener);
        synthesizer.setParam("vol", "115");
        synthesizer.setParam("spd", "125");
        synthesizer.setParam(SpeechSynthesizer.TTS_SPEECH_MODEL_FILE,
                Utils.AssetsFileToString(application, SpeechConstants.TTS_SPEECH_MODEL));
        synthesizer.setParam(SpeechSynthesizer.TTS_TEXT_MODEL_FILE,
                Utils.AssetsFileToString(application, SpeechConstants.TTS_TEXT_MODEL));
        synthesizer.setParam("param_stream_type", AudioManager.STREAM_MUSIC);
    }

    public void initEngine() {
        synthesizer.initEngine();
    }

    public boolean speak(String text, CallbackHolder.SynthesisCallback callback, int requestId) {
        return speakInternal(text, callback, requestId, false);
    }

    private boolean speakInternal(String text, CallbackHolder.SynthesisCallback callback, int requestId, boolean retried) {
        String domainText = DriverApplication.getInstance().getString(R.string.driver_sdk_domain_send_some_passenger_tts);
        // Any text containing the localized domain phrase skips the normal path, and with it the
        // busy retry.
        if (!TextUtils.isEmpty(text) && text.contains(domainText)) {
            return speakDomain(text, callback, requestId);
        }
        // Set before the synthesizer is called, so even a failed attempt becomes the current
        // request.
        currentRequestId = requestId;
        int ret = synthesizer.synthesizeAndSpeak(text, true, new SpeechProgressListener(requestId, callback, listener));
        if (ret != 0) {
            AppLogger.getInstance().info("DSpeechSynthesizer:play->"+ret);
            // 引擎忙时取消当前播报后重试一次
            if (ret == ERROR_CODE_BUSY && !retried) {
                synthesizer.cancel();
                return speakInternal(text, callback, requestId, true);
            }
            if (callback != null) {
                // A failure is reported as start followed by failed, so callers see a start before
                // every end, just as on success.
                callback.onSynthesisStart(requestId);
                callback.onSynthesisFailed(requestId);
            }
            return false;
        }
        // The spoken text is logged only in debuggable builds.
        if (DriverApplication.getInstance().isDebuggable()) {
            AppLogger.getInstance().info("DSpeechSynthesizer->" + "play:" + text + ", " + requestId);
        }
        return true;

    }

    /**
     * Keeps the same id and failure reporting as speakInternal but has no busy retry; it is
     * public, so it can also be called directly.
     */
    public boolean speakDomain(String text, CallbackHolder.SynthesisCallback callback, int requestId) {
        currentRequestId = requestId;
        int errorCode = synthesizer.synthesizeDomainVoice(text, null, new SpeechProgressListener(requestId, callback, listener));
        if (errorCode != 0) {
            if (callback != null) {
                callback.onSynthesisStart(requestId);
                callback.onSynthesisFailed(requestId);
            }
            AppLogger.getInstance().info("DSpeechSynthesizer:playDomain->" + errorCode);
            return false;
        }
        return true;
    }

    public void cancelRequest(int id) {
        // 仅取消当前播报，或 id 为负数时无条件取消
        if (id > 0 && currentRequestId > 0 && id == currentRequestId) {
            // do nothing
        } else if (!(id < 0)) {
            return;
        }
        // The event listener hears about the cancel before the synthesizer does, and it gets the
        // original id, which may be negative.
        if (listener != null){
            listener.onCancelRequested(id);
        }
        synthesizer.cancel();
    }

    public synchronized void release() {
        if (synthesizer != null) {
            synthesizer.releaseSynthesizer();
        }
    }

    public void setListener(SpeechEventListener listener) {
        this.listener = listener;
    }
}
