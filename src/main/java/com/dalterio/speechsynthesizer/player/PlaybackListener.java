/*
 * Forwards the AudioTrack's periodic and marker callbacks to the owning AudioTrackPlayer's
 * listener field and drops them while that field is null. The field is read on each callback, so
 * setting it later takes effect at once.
 */
package com.dalterio.speechsynthesizer.player;

import android.media.AudioTrack;

class PlaybackListener implements AudioTrack.OnPlaybackPositionUpdateListener{

    final AudioTrackPlayer owner;

    PlaybackListener(AudioTrackPlayer owner){
        this.owner = owner;
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
        if (owner.listener != null) {
            owner.listener.onPeriodicNotification(track);
        }
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        if (owner.listener != null) {
            owner.listener.onMarkerReached(track);
        }
    }
}
