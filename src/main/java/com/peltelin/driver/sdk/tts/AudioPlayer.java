/*
 * Plays one audio clip at a time through Android MediaPlayer and reports the end of each clip to
 * the SegmentCompleteListener given at construction. A clip can come from a raw resource, from a
 * file path, or from a byte array that is first written to a private file and then played by path.
 * Failures, an explicit stop and natural completion all report the value -1 to that listener, so
 * the owner learns the clip is over however it ended. Natural completion is handled by
 * PlayerCompletionListener, which reads and clears the mediaPlayer field. Public methods lock this
 * object, and the inner setup steps also lock the current MediaPlayer.
 */
package com.peltelin.driver.sdk.tts;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.peltelin.driver.sdk.log.AppLogger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioPlayer {
    private static final String TAG = "DriverMediaPlayer";
    /**
     * Package-visible so PlayerCompletionListener can stop, release and null it when playback
     * finishes; it is null after a stop or a completion.
     */
    MediaPlayer mediaPlayer;
    /**
     * Receives -1 for every end of a clip, whether it finished, failed or was stopped.
     */
    TtsTask.SegmentCompleteListener segmentListener;

    public AudioPlayer(TtsTask.SegmentCompleteListener listener) {
        segmentListener = listener;
    }

    /**
     * One listener shared by every MediaPlayer this object creates; it holds this AudioPlayer so
     * it can clear the field above.
     */
    private MediaPlayer.OnCompletionListener completionListener = new PlayerCompletionListener(this);

    /**
     * 播放资源音频
     *
     * @param context
     * @param resourceId
     */
    public synchronized void playRaw(Context context, int resourceId) {
        try {
            // MediaPlayer.create returns an already prepared player, or null when the resource
            // cannot be opened, which the else branch reports as an ended clip.
            mediaPlayer = MediaPlayer.create(context, resourceId);
            if (mediaPlayer != null) {
                synchronized (mediaPlayer) {
                    // The listener is attached before start so that even a very short clip reports
                    // its end.
                    mediaPlayer.setOnCompletionListener(completionListener);
                    try {
                        mediaPlayer.start();
                        AppLogger.getInstance().debug("TaskPool AudioPlayer------play raw");
                    } catch (IllegalStateException e) {
                        // A player in the wrong state throws on start; reporting -1 still tells
                        // the listener this clip is over.
                        AppLogger.getInstance().info(Log.getStackTraceString(e));
                        if (segmentListener != null) {
                            segmentListener.onSegmentComplete(-1);
                        }
                    }
                }
            } else if (segmentListener != null) {
                segmentListener.onSegmentComplete(-1);
            }
        } catch (Exception e) {
            // Any other failure from create or setup gets the same -1 report.
            AppLogger.getInstance().info(Log.getStackTraceString(e));
            if (segmentListener != null) {
                segmentListener.onSegmentComplete(-1);
            }
        }
    }

    /**
     * 播放指定路径音乐
     *
     * @param context
     * @param path
     */
    public synchronized void playFile(Context context, String path) {

        // A null or empty path counts as an immediately failed clip; playBytes relies on this when
        // it passes "" for unusable input.
        if (TextUtils.isEmpty(path)) {
            if (segmentListener != null) {
                segmentListener.onSegmentComplete(-1);
            }
            return;
        }

        mediaPlayer = new MediaPlayer();
        FileInputStream fileInputStream = null;
        synchronized (mediaPlayer) {
            mediaPlayer.setOnCompletionListener(completionListener);
            try {
                File file = new File(path);
                fileInputStream = new FileInputStream(file);
                // The file is handed over by descriptor, and the stream is closed in finally,
                // which Android allows once setDataSource has returned.
                FileDescriptor fileDescriptor = fileInputStream.getFD();
                mediaPlayer.setDataSource(fileDescriptor);
                // prepare is synchronous, so this call blocks until the player is ready; any
                // failure takes the catch path.
                mediaPlayer.prepare();
                AppLogger.getInstance().debug("TaskPool AudioPlayer------play  path" + path);
            } catch (Exception ex) {
                AppLogger.getInstance().error(TAG, ex.getLocalizedMessage(), ex);
                if (segmentListener != null) {
                    segmentListener.onSegmentComplete(-1);
                }
                // Returning here skips start, and the finally block still closes the stream.
                return;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        try {
            // start runs outside the setup block but still under this object's lock.
            if (mediaPlayer != null) {
                synchronized (mediaPlayer) {
                    mediaPlayer.start();
                }
            }
        } catch (IllegalStateException e) {
            AppLogger.getInstance().error(TAG, e.getLocalizedMessage(), e);
            if (segmentListener != null) {
                segmentListener.onSegmentComplete(-1);
            }
            return;
        }

    }

    /**
     * 播放指定音频二进制数据
     * @param context
     * @param datas
     */
    public synchronized void playBytes(Context context, byte[] datas) {
        try {
            // Null or empty data, or a null context, is routed through playFile with an empty path
            // so that it is reported as a failed clip.
            if (datas == null || datas.length <= 0 || context == null) {
                playFile(context, "");
                return;
            }
            // Every call reuses the same private file name, so each byte clip replaces the
            // previous one; the delete removes any leftover file before the write.
            final String fileName = "temp";
            context.deleteFile(fileName);
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(datas);
            fos.flush();
            fos.close();
            // The absolute path of the file just written is handed to playFile, which opens and
            // plays it.
            playFile(context, context.getFileStreamPath(fileName).getAbsolutePath());

        } catch (IOException e) {
            // A write failure is reported as a finished clip, in the same way as a playback error.
            AppLogger.getInstance().error(TAG, e.getLocalizedMessage(), e);
            if (segmentListener != null) {
                segmentListener.onSegmentComplete(-1);
            }
        }
    }

    /**
     * 停止播放
     */
    public synchronized void stop() {
        // When no clip is loaded nothing happens, and no -1 is reported.
        if (mediaPlayer != null) {
            synchronized (mediaPlayer) {
                try {
                    mediaPlayer.stop();
                } catch (java.lang.IllegalStateException e) {
                    // stop throws in some states, such as not prepared; the error is logged and
                    // cleanup continues.
                    AppLogger.getInstance().error(TAG, e.getLocalizedMessage(), e);
                } finally {
                    // The finally block reports -1 and releases the player whether or not stop
                    // succeeded, then clears the field so later calls see no active clip.
                    if (segmentListener != null) {
                        segmentListener.onSegmentComplete(-1);
                        AppLogger.getInstance().debug("TaskPool AudioPlayer：stop complete");
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
    }
}
