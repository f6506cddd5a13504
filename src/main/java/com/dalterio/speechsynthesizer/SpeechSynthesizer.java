/*
 * Runs one utterance at a time. speak claims the speaking flag, queues the caller's listener ahead
 * of the start message, requests audio focus, and then starts the engine and the shared player.
 * Engine and player callbacks become numbered messages for SpeechHandler, so listener calls happen
 * on the event thread in the order they arrive. Whichever of cancel, player finish or failed
 * synthesis clears the flag first abandons focus and sends the one closing message.
 */
package com.dalterio.speechsynthesizer;

import android.content.Context;
import android.media.AudioManager;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dalterio.speechsynthesizer.data.BaseSynthesizer;
import com.dalterio.speechsynthesizer.data.EmbeddedDataSynthesizer;
import com.dalterio.speechsynthesizer.data.SynthesisListener;
import com.dalterio.speechsynthesizer.params.SpeechParams;
import com.dalterio.speechsynthesizer.player.AbstractPlayer;
import com.dalterio.speechsynthesizer.player.PlayerListener;
import com.dalterio.speechsynthesizer.player.synth.SynthPlayer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 离线语音合成: the engine (EmbeddedDataSynthesizer) turns text into PCM chunks, SynthPlayer
 * plays them through an AudioTrack while they arrive, and every event reaches the listener
 * through SpeechHandler on one event thread, in order. One utterance at a time.
 */
public class SpeechSynthesizer implements SynthesisListener, PlayerListener {

    /**
     * Keys of the model file paths for setParam; a key's own text is the path used when none was
     * set.
     */
    public static final String TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    /**
     * Path prefix of a domain model; the domain name follows it.
     */
    public static final String TTS_DO_MAIN_FILE = "tts_domain_model_";

    private static final String PARAM_STREAM_TYPE = "param_stream_type";
    private static final int ERROR_TEXT_EMPTY = 2001;
    private static final int ERROR_BUSY = 2003;

    /**
     * The listener SpeechHandler reports to. Replaced on the event thread, so events already
     * queued for an earlier utterance still reach that utterance's listener.
     */
    SpeechSynthesizerListener listener;

    private final SpeechParams params;
    private final EmbeddedDataSynthesizer engine;
    private final SpeechHandler handler;
    private final AudioManager audioManager;
    private final AudioFocusListener focusListener;
    private SynthPlayer player;
    /**
     * Set by an accepted speak. It is cleared by the first of cancel, player finish or failed
     * synthesis, and compareAndSet decides each race.
     */
    private final AtomicBoolean speaking = new AtomicBoolean(false);

    protected SpeechSynthesizer(Context context, SpeechSynthesizerListener listener) {
        // Falls back to the given context, so a null application context is never kept.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        params = new SpeechParams();
        engine = new EmbeddedDataSynthesizer(appContext, params);
        engine.setListener(this);
        // The player reads the chunks the engine keeps.
        engine.setStoreData(true);
        // This is a static slot, so constructing another synthesizer sends raw engine chunks to
        // that synthesizer's engine instead of this one.
        SynthesizerDataUtil.setOnNewDataListener(engine);
        // Each instance has its own event thread, and SpeechHandler runs on its looper.
        HandlerThread eventThread = new HandlerThread("SpeechSynthesizer");
        eventThread.start();
        handler = new SpeechHandler(this, eventThread.getLooper());
        // May be null; speak and abandonFocus check it before use.
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioFocusListener(this);
    }

    /**
     * @param type 合成器类型; the embedded (offline) one, 1, is the only kind there is
     */
    public static SpeechSynthesizer newInstance(int type, Context context, SpeechSynthesizerListener listener) {
        return new EmbeddedSpeechSynthesizer(context, listener);
    }

    /**
     * Returns 0 when stored, 2011 for a key that is not accepted, 2012 for a bad value.
     */
    public int setParam(String key, String value) {
        boolean modelFile = TTS_TEXT_MODEL_FILE.equals(key) || TTS_SPEECH_MODEL_FILE.equals(key);
        // Model-file keys go to params with 1 and all other keys with 0. The path setters below
        // run only when params accepted the value.
        int ret = params.setParam(modelFile ? 1 : 0, key, value);
        if (ret == 0 && TTS_TEXT_MODEL_FILE.equals(key)) {
            // This is a static setter on the engine class, not a call on this instance's engine.
            EmbeddedDataSynthesizer.setTextDataPath(value);
        } else if (ret == 0 && TTS_SPEECH_MODEL_FILE.equals(key)) {
            EmbeddedDataSynthesizer.setSpeechDataPath(value);
        }
        return ret;
    }

    public int setParam(String key, int value) {
        // Validated the same way as the string overload. For example, stream type 3 is stored as
        // "3" and, once accepted, also as the int 3.
        int ret = setParam(key, String.valueOf(value));
        if (ret == 0 && PARAM_STREAM_TYPE.equals(key)) {
            params.setStreamType(value);
        }
        return ret;
    }

    /**
     * Loads the engine on its worker thread, ahead of the first utterance; a failure is reported
     * to the listener through onError.
     */
    public void initEngine() {
        // Returns at once; the load runs on the shared executor after any tasks queued earlier.
        EmbeddedSpeechSynthesizer.executor.execute(new EngineInitTask(this, engine));
    }

    public int synthesizeAndSpeak(String text, boolean requestFocus, SpeechSynthesizerListener requestListener) {
        return speak(text, null, requestFocus, requestListener);
    }

    /**
     * Speaks with the domain model TTS_DO_MAIN_FILE + domain loaded first; a null domain keeps the
     * model loaded.
     */
    public int synthesizeDomainVoice(String text, String domain, SpeechSynthesizerListener requestListener) {
        // Always requests audio focus, whereas synthesizeAndSpeak lets the caller choose.
        return speak(text, domain, true, requestListener);
    }

    /**
     * Returns 0 when the utterance started, 2001 for empty text, 2003 while another one is
     * playing.
     */
    private int speak(String text, String domain, boolean requestFocus, SpeechSynthesizerListener requestListener) {
        // Checked before the flag, so speak("", …) returns 2001 even during another utterance and
        // never claims the flag.
        if (TextUtils.isEmpty(text)) {
            return ERROR_TEXT_EMPTY;
        }
        // Atomic, so of two concurrent callers exactly one proceeds and the other gets 2003.
        if (!speaking.compareAndSet(false, true)) {
            return ERROR_BUSY;
        }
        handler.post(new ListenerUpdateRunnable(this, requestListener));
        handler.sendEmptyMessage(0);
        // Requests transient focus on the configured stream type; other audio may duck while the
        // utterance plays.
        if (requestFocus && audioManager != null) {
            audioManager.requestAudioFocus(focusListener, params.getStreamType(),
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        }
        // The player is created on the first utterance and reused afterwards.
        SynthPlayer current = getPlayer();
        // The engine drops the previous chunks before the player starts reading.
        engine.speak(text, domain);
        current.play();
        return 0;
    }

    /**
     * Stops synthesis and playback; the listener hears onCancel when an utterance was playing.
     */
    public void cancel() {
        // The engine and player are stopped whether or not an utterance is active. Only a call
        // that clears the flag abandons focus and sends message 7, so a repeated cancel sends
        // nothing.
        engine.cancel();
        // Null until the first utterance has created a player.
        SynthPlayer current = player;
        if (current != null) {
            current.stop();
        }
        if (speaking.compareAndSet(true, false)) {
            abandonFocus();
            handler.sendEmptyMessage(7);
        }
    }

    /**
     * Unloads the engine; the next utterance loads it again.
     */
    public void releaseSynthesizer() {
        // Cancels first, so playback stops and its end is queued before the engine is released.
        cancel();
        engine.release();
    }

    public boolean isPlaying() {
        return speaking.get();
    }

    /**
     * Synchronized, so concurrent first calls build only one player.
     */
    private synchronized SynthPlayer getPlayer() {
        if (player == null) {
            player = new SynthPlayer(engine, params, this);
        }
        return player;
    }

    private void abandonFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    void reportError(int code, String description) {
        // Only enqueues, so it works from any thread, such as the executor thread in
        // EngineInitTask. The error is delivered in order with the other events.
        handler.obtainMessage(10, new SpeechError(code, description)).sendToTarget();
    }

    @Override
    public void onNewData(BaseSynthesizer synthesizer, byte[] newData, boolean fromCache) {
        handler.obtainMessage(2, 0, 0, newData).sendToTarget();
    }

    /**
     * A finished synthesis leaves the player to play out the rest; a failed one ends the
     * utterance.
     */
    @Override
    public void onFinish(BaseSynthesizer synthesizer, int errorCode, String text) {
        // Sends message 8 but leaves the flag set for onFinish(AbstractPlayer) to clear.
        if (errorCode == 0) {
            handler.sendEmptyMessage(8);
            return;
        }
        // A failure that arrives after cancel, or after playback ended, finds the flag clear and
        // reports nothing.
        if (speaking.compareAndSet(true, false)) {
            getPlayer().stop();
            abandonFocus();
            reportError(errorCode, "synthesis failed");
        }
    }

    @Override
    public void onStartPlaying(AbstractPlayer player) {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onPause(AbstractPlayer player) {
        handler.sendEmptyMessage(5);
    }

    @Override
    public void onResume(AbstractPlayer player) {
        handler.sendEmptyMessage(6);
    }

    @Override
    public void onFinish(AbstractPlayer player) {
        // Clearing the flag here ends the utterance, so a later cancel sends no message 7.
        if (speaking.compareAndSet(true, false)) {
            abandonFocus();
            handler.sendEmptyMessage(9);
        }
    }

    @Override
    public void onProgressChange(AbstractPlayer player, byte[] data, int writtenData) {
        handler.obtainMessage(4, writtenData, 0, data).sendToTarget();
    }
}
