/*
 * Base for queued speech tasks. It holds the PlayData, the caller's PlayCallback and, when that
 * callback also implements PlayCallbackExt, the same object typed for resume and error events. The
 * notify methods post prebuilt runnables through HandlerUtil, and each runnable calls the matching
 * callback with this task's hashCode as the segment id. The constructor also reads an optional
 * timeout speed factor from ConfigManager.
 */
package com.peltelin.driver.sdk.tts;

import android.content.Context;
import android.text.TextUtils;

import com.peltelin.driver.config.ConfigManager;
import com.peltelin.driver.sdk.tts.queue.Task;
import com.peltelin.driver.util.HandlerUtil;

public abstract class TtsTask extends Task<PlayData, Integer> {

    /**
     * 默认播放超时速度参数
     */
    private static final float DEFAULT_SPEED = 0.6f;
    /**
     * 该分段播放开始时调用
     */
    private final Runnable segmentStartRunnable = new SegmentStartRunnable(this);

    /**
     * 该分段播放结束时调用
     */
    private final Runnable segmentEndRunnable = new SegmentEndRunnable(this);

    /**
     * runnable ：分段恢复播放
     */
    private final Runnable resumeRunnable = new ResumeRunnable(this);

    /**
     * runnable ：播报错误
     */
    private final Runnable errorRunnable = new ErrorRunnable(this);

    /**
     * 播放超时速度参数
     */
    protected float speed = DEFAULT_SPEED;

    protected final PlayData data;

    /**
     * 播放回调
     * 播放各状态的回调通知
     */
    protected final PlayCallback callback;

    /**
     * 播放回调抽象接口
     */

    protected final PlayCallbackExt extendedCallback;
    /**
     * 上下文
     */
    protected final Context context;

    public TtsTask(Context context, Priority priority, PlayData data, PlayCallback callback) {
        // Null data forces INVALID priority, whatever priority was passed in.
        if (data != null) {
            this.priority = priority;
            this.data = data;
        } else {
            this.priority = Priority.INVALID;
            this.data = null;
        }
        this.context = context;
        this.callback = callback;
        // extendedCallback is either null or the same object as callback, so one listener receives
        // both kinds of events.
        if (callback != null && callback instanceof PlayCallbackExt) {
            extendedCallback = (PlayCallbackExt) callback;
        } else {
            extendedCallback = null;
        }
        // The configured value replaces the default only when the key exists and is not disabled;
        // 0.6 is the fallback if timeSpeedParam itself is missing.
        if (ConfigManager.getInstance().contains("DComponet_Audio_play_timeout_param")) {
            if (!ConfigManager.getInstance().isDisabled("DComponet_Audio_play_timeout_param")) {
                speed = ConfigManager.getInstance().getParam("DComponet_Audio_play_timeout_param", "timeSpeedParam", DEFAULT_SPEED);
            }
        }
    }

    @Override
    public final void notifyStart() {
        HandlerUtil.post(segmentStartRunnable);
    }

    @Override
    public final void notifyEnd() {
        HandlerUtil.post(segmentEndRunnable);
    }

    public final void notifyResume() {
        HandlerUtil.post(resumeRunnable);
    }

    public final void notifyError() {
        HandlerUtil.post(errorRunnable);
    }

    @Override
    public String getText() {
        // Returns an empty string for null data or empty text, so callers never get null.
        if (data != null && !TextUtils.isEmpty(data.getText())) {
            return data.getText();
        }
        return "";
    }


    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 该分段播放结束时调用
     */
    public interface SegmentCompleteListener {

        /**
         * AudioPlayer and PlayerCompletionListener pass -1 on each call.
         */
        void onSegmentComplete(int segmentIndex);
    }
}
