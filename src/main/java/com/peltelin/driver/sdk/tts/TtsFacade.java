/*
 * Static entry point that turns text, lists, raw resource ids or byte arrays into TtsTask
 * subclasses and adds them to the TaskPool singleton, starting its dispatcher first if it is not
 * running. Methods that return an int give the task's hashCode, or -1 when nothing was queued.
 * Plain text, bytes and text lists default to PUSH_MSG, speakNavi and speakList use NAVI, and the
 * listener variants use MANUAL. init and release go straight to the speech backend rather than
 * through the queue.
 */
package com.peltelin.driver.sdk.tts;

import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.tts.queue.TaskPool;
import com.peltelin.driver.sdk.tts.task.BytePlayTask;
import com.peltelin.driver.sdk.tts.task.ListPlayTask;
import com.peltelin.driver.sdk.tts.task.RawPlayTask;
import com.peltelin.driver.sdk.tts.task.TextPlayTask;
import com.peltelin.driver.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 播报外观类
 */
public final class TtsFacade {

    /**
     * Private, so the class is used only through its static methods.
     */
    private TtsFacade() {
    }

    /**
     * 播报指定文本
     *
     * @param text
     */
    public static void speak(String text) {
        // The returned id is dropped, so a caller of speak has no handle for cancelling this one
        // task.
        speakWithPriority(text, Priority.PUSH_MSG);
    }

    /**
     * 播报指定内容 , 设置优先级
     *
     * @param text 播报内容
     */
    public static int speakWithPriority(String text, Priority priority) {
        // Text that StringUtils.isEmpty rejects queues nothing and returns -1.
        if (!StringUtils.isEmpty(text)) {
            TextPlayTask task = new TextPlayTask(DriverApplication.getInstance(), priority, new PlayData(text), null);
            return enqueue(task);
        }
        return -1;
    }

    /**
     * 播报指定文本
     *
     * @param playText 播报内容
     * @param priority 播报优先级
     * @param playCallback 播报回调
     */
    public static int speakWithCallback(String playText, Priority priority, PlayCallback playCallback) {
        if (!StringUtils.isEmpty(playText)) {
            // If the callback also implements PlayCallbackExt, the task delivers resume and error
            // events to it as well.
            TextPlayTask task = new TextPlayTask(DriverApplication.getInstance(), priority, new PlayData(playText), playCallback);
            return enqueue(task);
        }
        return -1;
    }

    /**
     * 播报导航文本
     *
     * @param text
     */
    public static void speakNavi(String text) {
        if (!StringUtils.isEmpty(text)) {
            // No id is returned and no callback is attached.
            TextPlayTask task = new TextPlayTask(DriverApplication.getInstance(), Priority.NAVI, new PlayData(text), null);
            enqueue(task);
        }
    }

    /**
     * 批量播放,且设定回调
     *
     * @param datas    数据集合
     * @param callback 播放回调
     */
    public static int speakList(List<PlayData> datas, PlayCallback callback) {
        if (datas != null && !datas.isEmpty()) {
            // The whole list is wrapped in one PlayData and queued as a single ListPlayTask, so
            // the returned id covers every item.
            ListPlayTask task = new ListPlayTask(DriverApplication.getInstance(), Priority.NAVI, new PlayData(datas), callback);
            enqueue(task);
            return task.hashCode();
        }
        return -1;
    }

    /**
     * 播报指定资源ID音频
     *
     * @param resourceId 资源ID
     */
    public static void speakResource(int resourceId) {
        speakResourceWithPriority(resourceId, Priority.PUSH_MSG);
    }

    /**
     * 以指定优先级播报指定资源ID音频
     *
     * @param resourceId 资源ID
     * @param priority   优先级
     */
    public static void speakResourceWithPriority(int resourceId, Priority priority) {
        // Unlike the text methods there is no input check here, so every call queues a task.
        enqueue(new RawPlayTask(DriverApplication.getInstance(), priority, new PlayData(resourceId), null));
    }


    /**
     * 播报指定音频, 无回调
     *
     * @param datas
     */
    public static int speakBytes(byte[] datas) {
        return speakBytesWithCallback(datas, null);
    }

    /**
     * 播报指定音频，并设置回调
     *
     * @param datas    数据 ， 音频
     * @param callback 回调
     */
    public static int speakBytesWithCallback(byte[] datas, PlayCallback callback) {
        return speakBytesWithPriority(datas, Priority.PUSH_MSG, callback);
    }

    /**
     * 播报指定优先级播报指定音频
     *
     * @param datas    音频
     * @param priority 优先级
     */
    public static int speakBytesWithPriority(byte[] datas, Priority priority, PlayCallback callback) {
        // Only null is rejected; an empty array is still queued as a task.
        if (datas != null) {
            BytePlayTask task = new BytePlayTask(DriverApplication.getInstance(), priority, new PlayData(datas), callback);
            enqueue(task);
            return task.hashCode();
        }
        return -1;
    }

    /**
     * 以指定优先级批量播放,且设定回调
     *
     * @param datas    数据
     * @param priority 优先级
     * @param callback 回调
     */
    public static int speakListWithPriority(List<PlayData> datas, Priority priority, PlayCallback callback) {
        if (datas != null && !datas.isEmpty()) {
            ListPlayTask task = new ListPlayTask(DriverApplication.getInstance(), priority, new PlayData(datas), callback);
            enqueue(task);
            return task.hashCode();
        }
        return -1;
    }

    /**
     * 播报指定多段播报文本
     *
     * @param texts 播报文本
     */
    public static int speakTexts(List<String> texts) {
        return speakTextsWithPriority(texts, Priority.PUSH_MSG);
    }

    /**
     * 以指定优先级播报多段播报文本
     *
     * @param texts    文本
     * @param priority 优先级
     */
    public static int speakTextsWithPriority(List<String> texts, Priority priority) {
        if (texts != null && texts.size() > 0) {
            List<PlayData> datas = new ArrayList<PlayData>();
            for (String text : texts) {
                // Each string becomes its own PlayData; null or empty strings are not filtered out
                // here.
                datas.add(new PlayData(text));
            }
            ListPlayTask task = new ListPlayTask(DriverApplication.getInstance(), priority, new PlayData(datas), null);
            enqueue(task);
            return task.hashCode();
        }
        return -1;
    }

    /**
     * 以手动优先级播放指定文本, 无回调
     *
     * @param playText 文本
     */
    public static void speakSilently(String playText) {
        speakWithListener(playText, null);
    }

    /**
     * 以手动优先级形式播放指定文本
     *
     * @param playText      播放文本
     * @param playCallback  播放回调
     */
    public static int speakWithListener(String playText, PlayCallback playCallback) {
        if (!StringUtils.isEmpty(playText)) {
            // MANUAL priority is used whether or not a callback is given.
            TextPlayTask task = new TextPlayTask(DriverApplication.getInstance(), Priority.MANUAL, new PlayData(playText), playCallback);
            enqueue(task);
            return task.hashCode();
        }
        return -1;
    }

    /**
     * 尝试取消指定 id 对应 广播
     *
     * @param taskId 唯一待播报 id
     */
    public static void cancel(int taskId) {
        // The id is whatever the caller got back from one of the methods above.
        TaskPool.getInstance().cancelByTag(taskId);
    }

    public static void clearQueue(){
        // Cancels every task the pool holds.
        TaskPool.getInstance().cancelAll();
    }

    private static int enqueue(TtsTask task) {
        // The dispatcher is started on demand, so the first enqueue after it has stopped brings it
        // back up.
        if (!TaskPool.getInstance().isDispatcherAlive()) {
            TaskPool.getInstance().start();
        }
        TaskPool.getInstance().add(task);
        return task.hashCode();
    }

    /**
     *  释放播报
     */
    public static void release() {
        // Any Throwable from the backend is swallowed so that callers never see a failure here.
        try {
            TtsBackendImpl.getInstance().release();
        } catch (Throwable e) {

        }
    }

    /**
     * 初始化
     */
    public static void init() {
        // Unlike release, errors from initializing the engine are not caught.
        TtsBackendImpl.getInstance().init();
    }
}
