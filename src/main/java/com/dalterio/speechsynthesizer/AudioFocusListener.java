/*
 * Tracks Android audio focus changes for a SpeechSynthesizer. A focus loss while the synthesizer
 * reports playing sets an autoPaused flag, and the next focus gain clears it. The flag is only
 * recorded and cleared here: this listener itself never pauses or resumes playback.
 */
package com.dalterio.speechsynthesizer;

import android.media.AudioManager;

import com.dalterio.speechsynthesizer.util.Logger;

/**
 * <p>描述：音频焦点变化监听器</p>
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final SpeechSynthesizer synthesizer;
    /**
     * True only from a focus loss during playback until the next focus gain.
     */
    private boolean autoPaused;

    AudioFocusListener(SpeechSynthesizer synthesizer) {
        this.synthesizer = synthesizer;
        autoPaused = false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger.debug("focusChange==" + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                Logger.error("---- autoPause  ----- onAudioFocusChange  focusChange = " + focusChange);
                // The flag is set only when playing, so a stopped synthesizer is never counted as
                // auto-paused when focus returns.
                if(synthesizer.isPlaying()) {
                    autoPaused = true;
                }
                break;
            }

            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK: {
                Logger.error("---- autoResume  ----- onAudioFocusChange  focusChange = " + focusChange + " isAutoPause =" + autoPaused);
                if(autoPaused) {
                    autoPaused = false;
                }
                break;
            }

            default:
                break;
        }
    }
}
