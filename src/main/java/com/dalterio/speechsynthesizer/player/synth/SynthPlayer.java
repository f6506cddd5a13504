/*
 * Plays synthesized audio by draining a DataChannel into an AudioTrackPlayer on one background
 * thread. play() sets the playing state and, when no loop is running, submits a new PlayerThread
 * to a single-thread executor. That loop keeps taking chunks while the state stays playing,
 * retrying at once when no chunk is ready and carrying any unwritten tail in pending. It tells the
 * listener when the channel is done. pause() and stop() change the state, which ends the loop at
 * its next check.
 */
package com.dalterio.speechsynthesizer.player.synth;

import com.dalterio.speechsynthesizer.data.DataChannel;
import com.dalterio.speechsynthesizer.data.DataChunk;
import com.dalterio.speechsynthesizer.params.SpeechParams;
import com.dalterio.speechsynthesizer.player.AbstractPlayer;
import com.dalterio.speechsynthesizer.player.AudioTrackPlayer;
import com.dalterio.speechsynthesizer.player.PlayerListener;
import com.dalterio.speechsynthesizer.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 播放合成的数据
 */
public class SynthPlayer extends AbstractPlayer {

	private AudioTrackPlayer trackPlayer;

	private DataChannel channel;

	private PlayerThread playerThread;

	// 音频播放状态
	private final int stateIdle = 0;
	private final int statePlaying = 1;
	private final int statePaused = 2;
	private final int stateStopped = 3;
	private final int stateFinished = 4;

	/**
	 * Volatile because play, pause and stop write it on the caller's thread while the loop reads
	 * it on the executor thread.
	 */
	private volatile int state = stateIdle;

	/**
	 * 为完成写入audioTrack的音频
	 */
	private byte []pending;

	/**
	 * 标识播放线程是否已结束
	 */
	private boolean threadDone = true;

	private ExecutorService executor;

	public SynthPlayer(DataChannel channel, SpeechParams config, PlayerListener listener) {
		this.channel = channel;
		this.config = config;
		this.listener = listener;
		initResources();
	}

	protected void initResources() {
		trackPlayer = new AudioTrackPlayer(config.getStreamType());
		executor = Executors.newSingleThreadExecutor();
	}

	/**
	 * When the track takes only part of a chunk, the tail becomes pending for the next pass. For
	 * example, a 1000-byte chunk with 600 written leaves 400 bytes, copied from offset 600. A
	 * negative return counts as 0, so the whole chunk stays pending. While paused, the chunk is
	 * kept whole and nothing is written. The listener must be non-null here.
	 */
	private void writeChunk(byte[] chunk) {
		if (state == statePaused) {
			this.pending = chunk;
			Logger.error("track paused");
			return;
		}
		if (trackPlayer != null) {
			int written = trackPlayer.write(chunk);
			listener.onProgressChange(this, chunk, written);
			if (written < chunk.length) {
				if (written < 0) {
					Logger.warn("track.write ret < 0(" + written);
					written = 0;
				}
				this.pending = new byte[chunk.length - written];
				try {
					System.arraycopy(chunk, written, this.pending, 0, chunk.length - written);
				} catch (NullPointerException e) {
					Logger.error("not write all, remain: " + e.getMessage());
				}
			} else
				this.pending = null;
		}
	}

	@Override
	public void play() {
		if (needsInit) {
			needsInit = false;
			trackPlayer = new AudioTrackPlayer(getDefaultStreamType());
		}

		Logger.error("  play  ");
		if (listener != null) {
			listener.onStartPlaying(this);
			listener.onResume(this);
		}
		setState(statePlaying);

		// A new loop is submitted only if the last one has ended. Since the executor has one
		// thread, a new loop cannot start before the old one returns.
		if (threadDone || playerThread == null) {
			playerThread = new PlayerThread();
			executor.execute(playerThread);
		}
		trackPlayer.play();
	}

	@Override
	public void stop() {
		Logger.error("  stop  ");
		setState(stateStopped);
		if (trackPlayer != null) {
			trackPlayer.stop();
		}
		pending = null;
	}


	@Override
	public void pause() {
		Logger.error("  pause  ");
		setState(statePaused);
		if (trackPlayer!= null) {
			trackPlayer.pause();
		}
		if (listener != null) listener.onPause(this);
	}

	protected void setState (int newState) {
		this.state = newState;
	}

	private class PlayerThread implements Runnable {

		@Override
		public void run() {
			synchronized (this) {
				threadDone = false;
				while (isPlaying() && channel != null) {
					if (channel.isDone() && listener != null) {
						// Marked before the listener hears of it, so a play() it leads to starts a new thread.
						setState(stateFinished);
						threadDone = true;
						listener.onFinish(SynthPlayer.this);
						Logger.debug("------  onSpeechFinish ---------");
						pending = null;
						break;
					}
					// pending未写完的列表
					if (pending != null) {
						writeChunk(pending.clone());
					} else {
						DataChunk chunk = channel.nextChunk();
						// null: the next chunk is not there yet
						if (chunk != null) {
							writeChunk(chunk.data);
						}
					}
				}
				threadDone = true;
				Logger.debug("------thread died---------  " + this);
			}
		}

		public boolean isPlaying() {
			return state == statePlaying;
		}

	}
}
