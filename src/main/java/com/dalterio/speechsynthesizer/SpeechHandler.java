/*
 * Turns integer message codes posted to a Looper into calls on the synthesizer's listener, so the
 * callbacks run on that looper's thread rather than the sender's. Codes 0–2 and 4–10 each map to
 * one listener method, and code 3 and unknown codes are dropped. Each case reads
 * synthesizer.listener when the message is handled and does nothing if it is null, so messages
 * handled before a listener is set are lost.
 */
package com.dalterio.speechsynthesizer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalterio.speechsynthesizer.util.Logger;

import java.util.Locale;

/**
 * <p>描述：事件驱动的Handler</p>
 */
class SpeechHandler extends Handler {
    final SpeechSynthesizer synthesizer;

    /**
     * The looper passed here decides which thread handleMessage runs on.
     */
    SpeechHandler(SpeechSynthesizer synthesizer, Looper looper) {
        super(looper);
        this.synthesizer = synthesizer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:{
                if(this.synthesizer.listener != null) {
                    this.synthesizer.listener.onStartWorking(this.synthesizer);
                }
                break;
            }

            case 1:{
                if(this.synthesizer.listener != null) {
                    this.synthesizer.listener.onSpeechStart(this.synthesizer);
                }
                break;
            }

            case 2:{
                if(this.synthesizer.listener != null) {
                    // For code 2, obj must be a byte array, and only arg1 == 1 yields true for the
                    // flag; any other arg1, including the default 0, yields false.
                    this.synthesizer.listener.onNewDataArrive(this.synthesizer, (byte[]) msg.obj, msg.arg1 == 1);
                }
                break;
            }

            case 4:{
                if(this.synthesizer.listener != null) {
                    // For code 4, arg1 is passed unchanged as the progress value, alongside the
                    // byte array in obj.
                    this.synthesizer.listener.onSpeechProgressChanged(this.synthesizer, (byte[]) msg.obj, msg.arg1);
                }
                break;
            }

            case 5:{
                if(this.synthesizer.listener != null) {
                    this.synthesizer.listener.onSpeechPause(this.synthesizer);
                }
                break;
            }

            case 6:{
                if(this.synthesizer.listener != null) {
                    this.synthesizer.listener.onSpeechResume(this.synthesizer);
                }
                break;
            }

            case 7:{
                if(this.synthesizer.listener != null) {
                    this.synthesizer.listener.onCancel(this.synthesizer);
                }
                break;
            }

            case 8:{
                if(this.synthesizer.listener != null) {
                    this.synthesizer.listener.onSynthesizeFinish(this.synthesizer);
                }
                break;
            }

            case 9:{
                if(this.synthesizer.listener != null) {
                    this.synthesizer.listener.onSpeechFinish(this.synthesizer);
                }
                break;
            }

            case 10: {
                if(this.synthesizer.listener != null) {
                    // For code 10, obj must be a SpeechError or this cast throws
                    // ClassCastException. The error is logged only when a listener exists, and
                    // only after onError returns.
                    SpeechError error = (SpeechError) msg.obj;
                    this.synthesizer.listener.onError(this.synthesizer, error);
                    Logger.error(String.format(Locale.US, "error.code = %d, error.description = %s", error.code, error.description));
                }
                break;
            }

            default:
                break;
        }
    }
}
