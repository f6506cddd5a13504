/*
 * Base for players that holds the listener, the speech parameters and the lifecycle flags that
 * subclasses read. It routes pause() and stop() to setPaused and setStopped, which do nothing
 * here, so a subclass must override either those hooks or the public methods.
 */
package com.dalterio.speechsynthesizer.player;

import android.media.AudioManager;

import com.dalterio.speechsynthesizer.params.SpeechParams;

/**
 * 实现了PlayerControl播放控制接口,
 * 如何播放以及播放逻辑由其子类决定的
 */
public abstract class AbstractPlayer implements PlayerControl {
	/**
	 * 播放器默认的音频流类型
	 */
	private static int defaultStreamType = AudioManager.STREAM_MUSIC;

	protected PlayerListener listener;
	protected SpeechParams config;
	/**
	 * 是否需要初始化audio参数和线程等
	 */
	protected boolean needsInit;
	protected boolean started = false;
	protected boolean finished = false;
	protected boolean errored = false;
	protected boolean released = false;
	protected boolean flushed = false;
	/**
	 * Volatile so that a change made on one thread is seen by a playback thread without locking.
	 */
	protected volatile boolean cancelled = false;

	/**
	 * 播放器默认的音频流类型
	 */
	public static int getDefaultStreamType() {
		return defaultStreamType;
	}

	/**
	 * 暂停播放
	 */
	@Override
	public void pause() {
		setPaused(true);
	}

	//update state when pause
	@Deprecated
	protected void setPaused(boolean pause) {

	}

	/**
	 * 停止播放
	 */
	@Override
	public void stop() {
		setStopped(true, false);
	}

	// update state when stop
	@Deprecated
	protected void setStopped(boolean cancel, boolean done) {

	}


}
