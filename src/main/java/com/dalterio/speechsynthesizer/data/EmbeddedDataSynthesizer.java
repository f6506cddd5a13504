/*
 * Runs the embedded native synthesis engine behind the synthesizer interface and turns its output
 * into numbered chunks. speak resets per-utterance state and queues a SynthesisTask on a shared
 * executor; the task initializes the engine through init and loadEngine, then synthesizes. Output
 * arrives through onNewData, which forwards it to the listener and, when storing is on, adds it to
 * the chunk array that nextChunk reads. The engine, its handle and the init flags are static, so
 * all instances share one native engine. release waits through cancel for the running task,
 * uninitializes the handle and drops the engine, so a later init rebuilds it.
 */
package com.dalterio.speechsynthesizer.data;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.speechsynthesizer.EmbeddedSpeechSynthesizer;
import com.dalterio.speechsynthesizer.SpeechConstants;
import com.dalterio.speechsynthesizer.SpeechSynthesizer;
import com.dalterio.speechsynthesizer.SynthesizerDataUtil;
import com.dalterio.speechsynthesizer.params.SpeechParams;
import com.dalterio.speechsynthesizer.util.Logger;
import com.dalterio.speechsynthesizer.util.Preferences;

public class EmbeddedDataSynthesizer extends BaseSynthesizer implements SynthesizerDataUtil.OnNewDataListener {
    // native library data paths
    private static String textDataPath;
    private static String speechDataPath;

    /**
     * Set to null by release and recreated by loadEngine; the task checks it for null before its
     * native calls.
     */
    static volatile EmbeddedSynthesizerEngine engine = new EmbeddedSynthesizerEngine();

    /**
     * A second concurrent init is rejected with 1007 instead of waiting.
     */
    private static volatile boolean initializing = false;  // guard initialization
    private static volatile boolean initialized = false;  // guard initialization

    /**
     * One-element array so native init can write the handle back; element 0 is passed to every
     * later native call and mirrored into Preferences.
     */
    static long handle[] = new long[1];

    /**
     * Set by the task while it runs and cleared in notifyFinish; cancel spins on it.
     */
    volatile boolean working;
    /**
     * Checked by the task before and after synthesis, and returned as -1 from onNewData.
     */
    volatile boolean cancelled;
    private boolean hasData;

    private Runnable task;

    /**
     * Next chunk key; reset sets it to 1 per utterance, matching the 1-based chunk index.
     */
    private int chunkIndex;

    /**
     * Last values pushed to the engine, so the task only sends changes; both start at 0.
     */
    int volume;
    int speed;

    /**
     * Stored as each chunk's sequence; reset sets it to 0 and nothing here changes it.
     */
    private int segment;

    public EmbeddedDataSynthesizer(Context context, SpeechParams params) {
        this.context = context;
        this.params = params;
    }

    /**
     * Clears working first so a waiting cancel can return, then marks the channel stopped so
     * isDone can become true once the stored chunks are read.
     */
    void notifyFinish(int errorCode, String text) {
        working = false;
        Logger.debug("isWorking: " + (working ? "true" : "false"));
        setStopped(true);
        Logger.debug("engine exit with error: " + errorCode);
        // 5 means the user cancelled, no callback in that case
        if (errorCode != 5) {
            if (listener != null) {
                listener.onFinish(this, errorCode, text);
            }
        }
    }

    /**
     * A first call loads the engine; a later call with reinit releases and reloads it; otherwise
     * it returns 0 without touching the engine. Each return after claiming the flag clears
     * initializing again.
     */
    @Override
    public int init(boolean reinit) {
        if (initializing) {
            Logger.error("some one other is initializing engine!");
            return 1007;
        }
        initializing = true;
        if (!initialized) { // 引擎之前没被初始化过
            int initRet = loadEngine();
            if (initRet != 0) {
                initializing = false;
                return initRet;
            }
            initialized = true;
        } else if (reinit) {
            release(); // release the previous engine instance
            int initRet = loadEngine();
            if (initRet != 0) {
                initializing = false;
                return initRet;
            }
            initialized = true;
        }
        initializing = false;
        return 0;
    }

    /**
     * Uses SpeechSynthesizer's default model paths when no custom paths are set, checks both model
     * files with checkModelMd5 and returns 10 if either fails, then initializes the native engine
     * and sets param 0 to 0. Native errors go through toErrorCode; a missing native library yields
     * 2014 and any other Throwable 1007.
     */
    private int loadEngine() {
        if (engine == null) {
            engine = new EmbeddedSynthesizerEngine();
        }

        try {
            byte[] txtDataPath;
            String realTextModelPath;

            // 如果没有传入文本模型和发音模型路径，就使用默认的（在调用ddTTSEngineInit时，参数需要转换一下，转成char*）
            if (TextUtils.isEmpty(textDataPath)) {
                txtDataPath = toCString(SpeechSynthesizer.TTS_TEXT_MODEL_FILE);
                realTextModelPath = SpeechSynthesizer.TTS_TEXT_MODEL_FILE;
            } else {
                txtDataPath = toCString(textDataPath);
                realTextModelPath = textDataPath;
                Logger.debug("mTTSTextDataFilePath==" + textDataPath);
            }

            byte[] spDataPath;
            String realSpeechModelPath;

            if (TextUtils.isEmpty(speechDataPath)) {
                spDataPath = toCString(SpeechSynthesizer.TTS_SPEECH_MODEL_FILE);
                // Records the chosen speech model path globally in SpeechConstants as well.
                SpeechConstants.TTS_SPEECH_PATH = SpeechSynthesizer.TTS_SPEECH_MODEL_FILE;
                realSpeechModelPath = SpeechSynthesizer.TTS_SPEECH_MODEL_FILE;
            } else {
                spDataPath = toCString(speechDataPath);
                SpeechConstants.TTS_SPEECH_PATH = speechDataPath;

                realSpeechModelPath = speechDataPath;
                Logger.debug("mTTSSpeechDataFilePath==" + speechDataPath);
            }

            // md5校验
            int textMD5Result = engine.checkModelMd5(realTextModelPath);
            int speechMD5Result = engine.checkModelMd5(realSpeechModelPath);
            if (textMD5Result != 0 || speechMD5Result != 0) {
                return 10;
            }
            Logger.debug("TTS_SPEECH_PATH==" + SpeechConstants.TTS_SPEECH_PATH);
            long tic = System.currentTimeMillis();
            // 初始化引擎
            int ret = engine.ddTTSEngineInit(txtDataPath, spDataPath, handle);
            // The handle is saved to Preferences before ret is checked, so it is stored even when
            // init fails.
            Preferences.setTtsHandle(context, handle[0]);
            long toc = System.currentTimeMillis();
            Logger.debug("Init time is: " + (toc - tic) + "ms");

            if (ret != 0) {
                Logger.error("bdTTSEngineInit failed!");
                return engine.toErrorCode(ret);
            }

            int rst = engine.ddTTSSetParam(handle[0], 0, 0);
            if (rst != 0) {
                return engine.toErrorCode(rst);
            }

        } catch (UnsatisfiedLinkError e) {
            Logger.error("UnsatisfiedLinkError : " + e.getMessage());
            e.printStackTrace();
            return 2014;
        } catch (Throwable e) {
            Logger.error("Error : " + e.getMessage());
            e.printStackTrace();
            return 1007;
        }
        return 0;
    }

    /**
     * Appends a zero byte so native code sees a terminated string; for example "ab" becomes the
     * three bytes 'a', 'b', 0. Uses the platform default charset, and null becomes just the
     * terminator.
     */
    private byte[] toCString(String str) {
        if (str == null) {
            str = "";
        }
        byte[] bytes = str.getBytes();
        byte[] terminator = { 0 };// 末位赋0
        byte[] ret = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, ret, 0, bytes.length);
        System.arraycopy(terminator, 0, ret, bytes.length, terminator.length);
        return ret;
    }

    /**
     * Per-utterance state is cleared before super.reset empties the chunk array, so numbering
     * restarts at key 1.
     */
    @Override
    public void reset() {
        hasData = false;
        cancelled = false;
        chunkIndex = 1;
        segment = 0;
        super.reset();
    }

    /**
     * Blocks the caller, polling every 20 ms until the running task clears working. An interrupt
     * ends the wait early and returns while the task may still be running.
     */
    @Override
    public void cancel() {
        Logger.debug("cancel engine...");
        cancelled = true;
        while (working) {
            try {
                Thread.sleep(20);
                Logger.debug("wait engine...");
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
            Logger.debug("isWorking: " + (working ? "true" : "false"));
        }
        Logger.debug("engine canceled!");
    }

    /**
     * 设置native library需要的data的路径
     */
    public static void setTextDataPath(String textDataPath) {
        EmbeddedDataSynthesizer.textDataPath = textDataPath;
    }

    public static void setSpeechDataPath(String speechDataPath) {
        EmbeddedDataSynthesizer.speechDataPath = speechDataPath;
    }

    /**
     * Resets before building the task, so the new utterance starts with an empty chunk array and a
     * cleared cancelled flag. An exception from execute is only logged, so no finish callback
     * follows it.
     */
    @Override
    public void speak(final String text, final String domainFile) {
        reset();
        task = new SynthesisTask(this, text, domainFile);
        try {
            EmbeddedSpeechSynthesizer.executor.execute(task);
        } catch (Exception e) {
            Logger.error("setPriority should in [1, 10]");
            e.printStackTrace();
        }
    }

    /**
     * hasData is set even without a listener; with no listener the data is neither forwarded nor
     * stored and -1 is returned. Otherwise it returns -1 once cancelled and 0 before that.
     */
    @Override
    public int onNewData(byte[] newData) {
        if (!hasData) {
            hasData = true;
        }
        if (listener == null) {
            return -1;
        }
        listener.onNewData(this, newData, false);
        if (storeData) {
            DataChunk chunk = new DataChunk();
            // 在chunk存了一个data的bytes[]
            chunk.data = newData;
            chunk.index = chunkIndex;
            chunk.sequence = segment;
            // totalLength is cumulative: a first chunk of 100 bytes gives 100, and a second of 50
            // bytes gives 150.
            if (chunkIndex == 1) {
                chunk.totalLength = newData.length;
            } else {
                chunk.totalLength = chunks.get(chunkIndex - 1).totalLength
                        + newData.length;
            }
            this.addChunk(chunk);
            chunkIndex++;
        }
        return cancelled ? -1 : 0;
    }

    /**
     * Keys by the absolute value of index, so a negative index lands on the same key as its
     * positive.
     */
    public void addChunk(DataChunk chunk) {
        synchronized (chunks) {
            chunks.put(Math.abs(chunk.index), chunk);
            Logger.verbose("received data length: " + chunk.data.length);
        }
    }

    /**
     * True only after stopped is set and the reader has taken as many chunks as are stored; for
     * example, with 3 stored chunks it needs readIndex 3.
     */
    @Override
    public boolean isDone() {
        return stopped && readIndex >= chunks.size();
    }

    /**
     * A null result can mean either that the next chunk is not produced yet or that output has
     * ended; isDone tells the two apart.
     */
    @Override
    public DataChunk nextChunk() {
        synchronized (chunks) {
            if (!hasNextChunk()) {
                return null;
            } else {
                DataChunk chunk = chunks.get(readIndex + 1);
                readIndex++;
                return chunk;
            }
        }
    }

    /**
     * Loads a domain model into the current handle; a missing native library is swallowed, and 0
     * is returned in every case.
     */
    @Override
    public int refresh(String modelPath) {
        try {
            engine.refresh(handle[0], modelPath);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * cancel runs first so the task has stopped working before the handle is uninitialized.
     * Afterwards engine is null, which the task reports as code 5, and the stored handle is set
     * back to 0.
     */
    @Override
    public void release() {
        cancel();
        if (initialized) {
            synchronized (this) {
                int rst = 0;
                long tic = System.currentTimeMillis();
                try {
                    rst = engine.ddTTSEngineUninit(handle[0]);
                    if (rst != 0) {
                        Logger.warn("ddTTSEngineUninit ret = " + rst);
                    }
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
                long toc = System.currentTimeMillis();
                Logger.debug("UnInit time is: " + (toc - tic) + "ms");
                initialized = false;
                engine = null;
                Preferences.setTtsHandle(context, 0);
            }
        }
    }
}
