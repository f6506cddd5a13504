/*
 * Base class for tasks that play audio through an AudioPlayer. The player's end-of-clip reports go
 * to SegmentListener, and subclasses call postStart and postEnd to deliver
 * onPlayStateChanged(true) and onPlayStateChanged(false) through HandlerUtil. cancel stops the
 * player before the base cancel runs.
 */
package com.peltelin.driver.sdk.tts;

import android.content.Context;

import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.util.HandlerUtil;

/**
 * 音频播放任务 : 播放 , callback 回调 ,可取消
 **/
public abstract class AudioTask extends TtsTask {

    /**
     * runAble 对象
     */
    private final Runnable startRunnable = new StartRunnable(this);

    private final Runnable endRunnable = new EndRunnable(this);

    /**
     * runAble 对象
     */
    private final SegmentCompleteListener segmentListener = new SegmentListener(this);
    /**
     * 播放器
     */
    protected AudioPlayer player;

    public AudioTask(Context context, Priority priority, PlayData data, PlayCallback callback) {
        super(context, priority, data, callback);
        // The player is built with this task's segment listener, so every clip end it reports
        // reaches this task.
        player = new AudioPlayer(segmentListener);
    }


    protected void postStart() {
        HandlerUtil.post(startRunnable);
    }

    protected void postEnd() {
        HandlerUtil.post(endRunnable);
    }
    @Override
    public boolean isAudioTask() {
        return true;
    }


    @Override
    public void cancel() {
        // Any error from stopping is swallowed so that super.cancel always runs.
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Throwable e) {

        }

        AppLogger.getInstance().debug("TaskPool", "audio cancel");
        super.cancel();
    }
}
