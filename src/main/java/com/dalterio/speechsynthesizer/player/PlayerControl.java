/*
 * Common play, stop and pause operations that every player exposes.
 */
package com.dalterio.speechsynthesizer.player;

/**
 * 音频播放器控制
 */
public interface PlayerControl {

	void play();

	void stop();

	void pause();

}
