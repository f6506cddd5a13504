/*
 * Plays 16 kHz mono 16-bit PCM through one streaming AudioTrack built in the constructor. play,
 * pause and stop act only while the track reports STATE_INITIALIZED, and write returns how many
 * bytes the track took. Position callbacks reach the listener field through a PlaybackListener.
 */
package com.dalterio.speechsynthesizer.player;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.util.Log;

import com.dalterio.speechsynthesizer.util.Logger;

/**
 * 该类封装了AudioTrack的调用
 */
public class AudioTrackPlayer implements PlayerControl {

	private AudioTrack audioTrack;
	private final int minBufferSize = 6240;
	private final int sampleRate = 16000;
	private final int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
	private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	private int bufferSize;

	AudioTrack.OnPlaybackPositionUpdateListener listener;


	public AudioTrackPlayer(int streamType) {
		initTrack(streamType);
	}

	private void initTrack(int streamType) {
		Log.d("AudioTrackManager", "   streamType : " + streamType);
		bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		Logger.debug("min buffer size = " + bufferSize);
		// Takes the larger of the fixed floor and the platform minimum, then doubles it: if the
		// platform reports 1280 bytes, the buffer becomes 6240 × 2 = 12480 bytes.
		bufferSize = minBufferSize >= bufferSize ? minBufferSize : bufferSize;
		Logger.verbose("buffer size = " + bufferSize);
		bufferSize *= 2;

		audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat,
				bufferSize, AudioTrack.MODE_STREAM);
		audioTrack.setPlaybackPositionUpdateListener(new PlaybackListener(this));
	}

	/**
	 * 开始播放音频
	 */
	public void play() {
		if (audioTrack == null || audioTrack.getState() != AudioTrack.STATE_INITIALIZED)
			return;
		if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
			audioTrack.play();
			Logger.debug(" mAudioTrack.play()---");
		}
	}

	/**
	 * 停止播放音频
	 */
	public void stop() {
		if (audioTrack == null || audioTrack.getState() != AudioTrack.STATE_INITIALIZED)
			return;
		audioTrack.stop();
	}

	/**
	 * 暂停播放
	 */
	public void pause() {
		if (audioTrack == null || audioTrack.getState() != AudioTrack.STATE_INITIALIZED)
			return;
		audioTrack.pause();
	}

	public synchronized int write(byte[] audioData) {
		try {
			// A missing track or any exception gives 0, which SynthPlayer treats as nothing
			// written, so it keeps the chunk pending. The method is synchronized so that writes
			// from different threads do not interleave.
			return audioTrack != null ? audioTrack.write(audioData, 0, audioData.length) : 0;
		} catch (Exception e) {
			return 0;
		}
	}


}
