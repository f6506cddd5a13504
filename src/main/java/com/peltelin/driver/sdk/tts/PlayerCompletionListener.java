/*
 * Handles a clip's natural end for AudioPlayer: it frees the finished MediaPlayer, then reports -1
 * to the owner's segment listener.
 */
package com.peltelin.driver.sdk.tts;

import android.media.MediaPlayer;

import com.peltelin.driver.sdk.log.AppLogger;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioPlayer owner;

    PlayerCompletionListener(AudioPlayer player) {
        this.owner = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        AppLogger.getInstance().debug("TaskPool AudioPlayer-1");
        // A finished player that is still the current one is stopped, released and cleared; any
        // other player is only released, leaving the current one untouched.
        if (owner.mediaPlayer != null && mp != null && owner.mediaPlayer == mp) {
            owner.mediaPlayer.stop();
            owner.mediaPlayer.release();
            owner.mediaPlayer = null;
        } else if (mp != null) {
            mp.release();
        }
        if (owner.segmentListener != null) {
            AppLogger.getInstance().debug("TaskPool AudioPlayer-2");
            owner.segmentListener.onSegmentComplete(-1);
        }
    }
}
