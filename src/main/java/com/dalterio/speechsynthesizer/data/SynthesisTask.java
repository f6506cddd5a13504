/*
 * Synthesizes one utterance on an executor thread for its owning EmbeddedDataSynthesizer, at audio
 * thread priority. It marks the owner working, makes sure the shared engine is initialized, pushes
 * changed volume and speed settings, optionally loads a domain model, then runs native synthesis
 * on the GBK-encoded text. Outcomes are reported through the owner's notifyFinish, which clears
 * working so cancel and release can proceed.
 */
package com.dalterio.speechsynthesizer.data;

import android.text.TextUtils;

import com.dalterio.speechsynthesizer.SpeechSynthesizer;
import com.dalterio.speechsynthesizer.util.Logger;

import java.io.UnsupportedEncodingException;

class SynthesisTask implements Runnable {
    final EmbeddedDataSynthesizer owner;
    final String text;
    final String domainFile;

    SynthesisTask(EmbeddedDataSynthesizer owner, String text, String domainFile) {
        this.owner = owner;
        this.text = text;
        this.domainFile = domainFile;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
        Logger.debug("synthesizeThread priority is: " + Thread.currentThread().getPriority());
        // Set before init so that a cancel or release arriving now waits for this run.
        owner.working = true;
        // init(false) loads the engine only on first use; an init error becomes the finish code.
        int initRet = owner.init(false);
        if (initRet != 0) {
            owner.notifyFinish(initRet, text);
            return;
        }
        synchronized (this) {
            // release sets engine to null; that case is reported as 5, the cancel code, so the
            // listener gets no callback.
            if (EmbeddedDataSynthesizer.engine == null) {
                Logger.error("mSOSynthesizer released!");
                owner.notifyFinish(5, text);
                return;
            }
            try {
                // A value of -1 in the log means that setting was unchanged and not sent.
                int paramVolumeRet = -1;
                int paramSpeedRet = -1;
                if (owner.params != null) {
                    // parseInt throws NumberFormatException if the value is missing or not
                    // numeric, and only UnsatisfiedLinkError is caught here.
                    int vol = Integer.parseInt(owner.params.getFilteredParams().get("vol"));
                    if (vol != owner.volume) {
                        owner.volume = vol;
                        // param 1: volume
                        paramVolumeRet = EmbeddedSynthesizerEngine.ddTTSSetParam(EmbeddedDataSynthesizer.handle[0],
                                1,
                                owner.volume);
                    }
                    int spd = Integer.parseInt(owner.params.getFilteredParams().get("spd"));
                    if (spd != owner.speed) {
                        owner.speed = spd;
                        // param 2: speed
                        paramSpeedRet = EmbeddedSynthesizerEngine.ddTTSSetParam(EmbeddedDataSynthesizer.handle[0],
                                2,
                                owner.speed);
                    }
                    Logger.debug("bdTTSSetParam:  paramVolumeCode = " + paramVolumeRet + " paramSpeedCode = " + paramSpeedRet);
                }
            } catch (UnsatisfiedLinkError e) {
                Logger.error("UnsatisfiedLinkError occured! cannot recover.");
            }
        }

        try {
            // A cancel that arrived before this point skips the native call and finishes with 5.
            if (!owner.cancelled) {
                Logger.debug("engine start synthesis text: " + text);
                int sessionRet;
                synchronized (this) {
                    if (EmbeddedDataSynthesizer.engine == null) {
                        Logger.error("mSOSynthesizer released!");
                        owner.notifyFinish(5, text);
                        return;
                    }

                    // A domain model is loaded from SpeechSynthesizer.TTS_DO_MAIN_FILE joined with
                    // domainFile before each synthesis that names one.
                    if (!TextUtils.isEmpty(domainFile)) {
                        owner.refresh(SpeechSynthesizer.TTS_DO_MAIN_FILE + domainFile);
                    }
                    // The text is encoded as GBK and its byte length passed; for example "hi"
                    // gives 2 bytes.
                    sessionRet = EmbeddedSynthesizerEngine.ddTTSSynthesis(EmbeddedDataSynthesizer.handle[0],
                            text.getBytes("gbk"),
                            text.getBytes("gbk").length);
                }

                // A native error is mapped by toErrorCode; success finishes with 0, or with 5 if a
                // cancel was requested meanwhile.
                if (sessionRet != 0) {
                    Logger.error("bdTTSSessionSynthesis failed!");
                    owner.notifyFinish(EmbeddedSynthesizerEngine.toErrorCode(sessionRet), text);
                } else {
                    if (!owner.cancelled) {
                        owner.notifyFinish(0, text);
                    } else {
                        owner.notifyFinish(5, text);
                    }
                }
            } else {
                owner.notifyFinish(5, text);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            owner.notifyFinish(2013, text);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            owner.notifyFinish(2014, text);
        }
    }

}
