/*
 * Callbacks a player sends on start, pause, resume, finish and each write, each passing the player
 * itself.
 */
package com.dalterio.speechsynthesizer.player;

/**
 * 播放器监听
 *
 */
public interface PlayerListener {

	public void onStartPlaying (AbstractPlayer player);

	public void onPause (AbstractPlayer player);

	public void onResume (AbstractPlayer player);

	public void onFinish (AbstractPlayer player);

	public void onProgressChange (AbstractPlayer player, byte[] data, int writtenData);
}
