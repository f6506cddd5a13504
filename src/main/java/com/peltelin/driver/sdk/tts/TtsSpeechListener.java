/*
 * Base adapter between the synthesizer's listener interface and this package's callbacks, bound to
 * one request id. Start, finish, cancel, error and new-data events go to the optional
 * SpeechEventListener. Finish and cancel also send start followed by complete to the
 * SynthesisCallback, and errors send onSynthesisError. Pause, resume and synthesize-finish events
 * are ignored.
 */
package com.peltelin.driver.sdk.tts;

import com.dalterio.speechsynthesizer.SpeechError;
import com.dalterio.speechsynthesizer.SpeechSynthesizer;
import com.dalterio.speechsynthesizer.SpeechSynthesizerListener;
import com.peltelin.driver.sdk.log.AppLogger;

abstract class TtsSpeechListener implements SpeechSynthesizerListener {

    /**
     * 保存播报请求id
     */
    protected int requestId;
    /**
     * 回调
     */
    private CallbackHolder.SynthesisCallback callback;
    protected SpeechEventListener eventListener;

    public TtsSpeechListener(int requestId, CallbackHolder.SynthesisCallback callback,
                             SpeechEventListener eventListener) {
        this.requestId = requestId;
        this.callback = callback;
        this.eventListener = eventListener;
    }

    @Override
    public void onStartWorking(SpeechSynthesizer synthesizer) {
        AppLogger.getInstance().info("D-1");
    }

    @Override
    public void onSpeechStart(SpeechSynthesizer synthesizer) {
        if (eventListener != null) {
            eventListener.onSpeechStart(requestId);
        }
    }

    @Override
    public void onSpeechPause(SpeechSynthesizer synthesizer) {
    }

    @Override
    public void onSpeechResume(SpeechSynthesizer synthesizer) {
    }

    @Override
    public void onNewDataArrive(SpeechSynthesizer synthesizer, byte[] data, boolean isEnd) {
        if (eventListener != null) {
            // A null buffer is still reported, with size 0.
            eventListener.onSpeechData(requestId, data, data != null ? data.length : 0);
        }
    }

    @Override
    public void onCancel(SpeechSynthesizer synthesizer) {
        AppLogger.getInstance().info("D-2");
        if (eventListener != null) {
            eventListener.onSpeechCancel(requestId);
        }
        // A cancel reaches the callback exactly like a normal finish, start then complete, so
        // callers cannot tell the two apart through this interface.
        if (callback != null) {
            callback.onSynthesisStart(requestId);
            callback.onSynthesisComplete(requestId);
        }
    }

    @Override
    public void onSpeechFinish(SpeechSynthesizer synthesizer) {
        AppLogger.getInstance().info("D-3");
        if (eventListener != null) {
            eventListener.onSpeechFinish(requestId);
        }
        if (callback != null) {
            callback.onSynthesisStart(requestId);
            callback.onSynthesisComplete(requestId);
        }
    }

    @Override
    public void onSynthesizeFinish(SpeechSynthesizer synthesizer) {
    }

    @Override
    public void onError(SpeechSynthesizer speechSynthesizer, SpeechError speechError) {
        // The error is logged only when an error object is given; the listeners are told either
        // way.
        if (speechError != null) {
            AppLogger.getInstance().info(SpeechEngine.TAG + "->onError:" + speechError.toString());
        }
        if (eventListener != null) {
            eventListener.onSpeechError(requestId);
        }
        if (callback != null) {
            callback.onSynthesisError(requestId);
        }
    }
}
