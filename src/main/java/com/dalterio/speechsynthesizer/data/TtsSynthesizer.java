/*
 * Drives a native embedded text-to-speech engine. prepare initialises the engine lazily from the
 * configured text and speech model paths, and startSynthesis runs a SynthesisTask on the thread
 * pool that applies parameters, optionally refreshes a domain model and synthesises the text.
 * Output bytes reach dataListener through the ForwardingListener that each task registers with
 * SynthesizerDataUtil. Successful, failed and cancelled runs all end in notifyFinish, and success
 * and error also report to the SynthesisListener. The native handle in engineHandle is shared by
 * init, parameter, refresh, synthesis and uninit calls, and prepare, release and the synthesis
 * body all lock this object so those steps do not overlap.
 */
package com.dalterio.speechsynthesizer.data;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.dalterio.speechsynthesizer.SpeechConstants;
import com.dalterio.speechsynthesizer.SpeechSynthesizer;
import com.dalterio.speechsynthesizer.SynthesizerDataUtil;
import com.dalterio.speechsynthesizer.params.SpeechParams;
import com.dalterio.speechsynthesizer.util.Logger;
import com.dalterio.speechsynthesizer.util.Preferences;
import com.dalterio.speechsynthesizer.util.ThreadPool;

import java.io.UnsupportedEncodingException;

public class TtsSynthesizer {
    
    //初始态
    private final int STATE_IDLE = 0;
    
    //引擎已初始化
    private final int STATE_READY = 1;
    
    //init失败
    private final int STATE_ERROR = 9;
    
    private final int NO_STATUS = -1;
    //合成中
    private final int STATE_SYNTHESIZING = 10;
    
    //合成成功
    private final int STATE_SUCCESS = 11;
    
    //合成失败
    private final int STATE_ON_ERROR = 12;
    
    //合成被取消
    private final int STATE_CANCELLED = 13;
    
    //默认
    private final int DEFAULT_STATUS = 100;
    
    /**
     * Latest run outcome, set through setStatus: SYNTHESIZING when a run starts, then SUCCESS,
     * ON_ERROR or CANCELLED.
     */
    private int status = DEFAULT_STATUS;
    
    /**
     * 引擎状态：0 未初始化，1 已初始化，9 初始化失败
     */
    private int state = STATE_IDLE;
    
    protected SynthesisListener callback;
    
    /**
     * One-element array so the native init call can write the handle back. engineHandle[0] is then
     * passed to each native call that acts on the engine and is saved to Preferences.
     */
    private long[] engineHandle = new long[1];
    
    /**
     * Filled by loadTextModel and loadSpeechModel, then read by initEngine for checkModels, so the
     * loads must run before the check.
     */
    private String textModelPath;
    private String speechModelPath;
    
    private Context context;
    
    private SpeechParams settings;
    /**
     * release sets this to null and SynthesisTask.run reads it on a pool thread to detect a
     * released synthesizer; initEngine recreates it when it is null.
     */
    private volatile EmbeddedSynthesizerEngine engine;
    private SynthesisTask task;
    
    private FinishCallback finishCallback;
    
    /**
     * Receives every chunk that ForwardingListener lets through; it is package-visible so that
     * class can reach it.
     */
    SynthesizerDataUtil.OnNewDataListener dataListener;
    
    public TtsSynthesizer(final Context context, SpeechParams settings, final SynthesizerDataUtil.OnNewDataListener dataListener) {
        this.context = context;
        this.settings = settings;
        engine = new EmbeddedSynthesizerEngine();
        this.dataListener = dataListener;
    }
    
    /**
     * With reInit, the engine is released and state is reset first, which forces a fresh init.
     * Otherwise init runs only when state is not READY, so a call on a ready engine returns 0
     * without touching the engine. A failing init sets state to ERROR and reports through onError
     * with empty text, which also fires the finish callback, and the nonzero code is returned.
     */
    public synchronized int prepare(boolean reInit) {
        int ret = 0;
        if (reInit) {
            release();
            state = STATE_IDLE;
        }
        if (state != STATE_READY) {
            ret = initEngine();
            if (ret != 0) {
                state = STATE_ERROR;
                onError(ret, "");
            }
            else {
                state = STATE_READY;
            }
        }
        return ret;
    }
    
    /**
     * Returns 0 on success. It returns STATE_ERROR when there are no settings, a toErrorCode value
     * when model verification, native init or the first ddTTSSetParam fails, and fixed codes when
     * the native library cannot be linked or anything else is thrown.
     */
    private int initEngine() {
        if (settings == null) {
            return STATE_ERROR;
        }
        if (engine == null) {
            engine = new EmbeddedSynthesizerEngine();
        }
        int ret = 0;
        try {
            byte[] textData = loadTextModel();
            byte[] speechData = loadSpeechModel();
            // Falls back to the default model constants when a path is empty, which is the same
            // fallback the two load methods used.
            boolean isModelIllegal = checkModels(TextUtils.isEmpty(textModelPath) ? SpeechSynthesizer.TTS_TEXT_MODEL_FILE : textModelPath, TextUtils.isEmpty(speechModelPath) ? SpeechSynthesizer.TTS_SPEECH_MODEL_FILE : speechModelPath);
            if (isModelIllegal) {
                return EmbeddedSynthesizerEngine.toErrorCode(10);
            }
            else {
                ret = initEngineWithModels(textData, speechData);
                if (ret != 0) {
                    Logger.error("bdTTSEngineInit failed!");
                    return EmbeddedSynthesizerEngine.toErrorCode(ret);
                }
                else {
                    ret = EmbeddedSynthesizerEngine.ddTTSSetParam(engineHandle[0], 0, 0);
                    if (ret != 0) {
                        return EmbeddedSynthesizerEngine.toErrorCode(ret);
                    }
                    else {
                        return ret;
                    }
                }
            }
        }
        catch (UnsatisfiedLinkError e) {
            Logger.error("UnsatisfiedLinkError : " + e.getMessage());
            e.printStackTrace();
            ret = 2014;
        }
        catch (Throwable e) {
            Logger.error("UnsatisfiedLinkError : " + e.getMessage());
            e.printStackTrace();
            ret = 1007;
        }
        return ret;
    }
    
    /**
     * Returns immediately, and the outcome arrives through the callbacks. Replacing task does not
     * cancel the previous one, so SynthesizerController.speak calls cancel before this.
     */
    public void startSynthesis(String utterance, String domain) {
        setStatus(STATE_SYNTHESIZING);
        task = new SynthesisTask(utterance, domain);
        ThreadPool.execute(task);
    }
    
    /**
     * Returns the native refresh code, or -1 when the native library cannot be linked.
     */
    public int refreshModel(String modelPath) {
        int refreshModelCode = -1;
        try {
            refreshModelCode = EmbeddedSynthesizerEngine.refresh(engineHandle[0], modelPath);
        }
        catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return refreshModelCode;
    }
    
    /**
     * Native init writes the new handle into engineHandle[0], and that handle is stored in
     * Preferences even when ret is nonzero. The log reads SpeechConstants.TTS_SPEECH_PATH, which
     * loadSpeechModel set just before.
     */
    private int initEngineWithModels(byte[] textData, byte[] speechData) {
        Logger.debug("TTS_SPEECH_PATH==" + SpeechConstants.TTS_SPEECH_PATH);
        long startTime = System.currentTimeMillis();
        int ret = EmbeddedSynthesizerEngine.ddTTSEngineInit(textData, speechData, engineHandle);
        Preferences.setTtsHandle(context, engineHandle[0]);
        Logger.debug("Init time is: " + (System.currentTimeMillis() - startTime) + "");
        return ret;
    }
    
    /**
     * Both files are always checked, and the result is true, meaning the models are rejected, when
     * either checkModelMd5 result is nonzero.
     */
    private boolean checkModels(String textModelFile, String speechModelFile) {
        boolean ret = false;
        int textModelVerification = EmbeddedSynthesizerEngine.checkModelMd5(textModelFile);
        int speechModelVerification = EmbeddedSynthesizerEngine.checkModelMd5(speechModelFile);
        if (textModelVerification != 0 || speechModelVerification != 0) {
            ret = true;
        }
        return ret;
    }
    
    /**
     * Reads no file. It returns the name's bytes in the platform default charset followed by one
     * zero byte, because the array is one longer than the name and the empty suffix copies
     * nothing; for example, "ab" yields {'a','b',0}.
     */
    private byte[] readModelBytes(String filename) {
        byte[] nameBytes = (filename == null ? "" : filename).getBytes();
        byte[] suffix = {};
        byte[] result = new byte[nameBytes.length + 1];
        System.arraycopy(nameBytes, 0, result, 0, nameBytes.length);
        System.arraycopy(suffix,
                0,
                result,
                nameBytes.length,
                suffix.length);
        return result;
    }
    
    /**
     * 加载文本模型
     */
    public byte[] loadTextModel() {
        // The configured path is kept in textModelPath for checkModels; when it is unset, the
        // default constant itself is encoded instead.
        textModelPath = settings.getFilteredParams().get(SpeechSynthesizer.TTS_TEXT_MODEL_FILE);
        byte[] data;
        if (TextUtils.isEmpty(textModelPath)) {
            data = readModelBytes(SpeechSynthesizer.TTS_TEXT_MODEL_FILE);
        }
        else {
            data = readModelBytes(textModelPath);
            Logger.debug("mTTSTextDataFilePath==" + textModelPath);
        }
        return data;
    }
    
    /**
     * 加载语音模型
     */
    public byte[] loadSpeechModel() {
        speechModelPath = settings.getFilteredParams().get(SpeechSynthesizer.TTS_SPEECH_MODEL_FILE);
        byte[] dataArray;
        if (TextUtils.isEmpty(speechModelPath)) {
            dataArray = readModelBytes(SpeechSynthesizer.TTS_SPEECH_MODEL_FILE);
            // The chosen speech path is also published globally in
            // SpeechConstants.TTS_SPEECH_PATH.
            SpeechConstants.TTS_SPEECH_PATH = SpeechSynthesizer.TTS_SPEECH_MODEL_FILE;
        }
        else {
            dataArray = readModelBytes(speechModelPath);
            SpeechConstants.TTS_SPEECH_PATH = speechModelPath;
            Logger.debug("mTTSSpeechDataFilePath==" + speechModelPath);
        }
        return dataArray;
    }
    
    /**
     * Only flags the task. A task already inside synthesize keeps running, but its
     * ForwardingListener then returns -1 and forwards nothing. A task still waiting for the lock
     * sees the flag and reports cancellation instead of synthesising. Clearing task means a second
     * cancel only updates status.
     */
    public void cancel() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        setStatus(STATE_CANCELLED);
    }
    
    private void setStatus(int status) {
        this.status = status;
    }
    
    public void setCallback(SynthesisListener callback) {
        this.callback = callback;
    }
    
    /**
     * Does nothing unless state is READY. Uninit runs under the object lock, so it waits for a
     * synthesis in progress. Afterwards engine is null, so tasks that run later report
     * cancellation, and the handle stored in Preferences becomes 0.
     */
    public void release() {
        if (state == STATE_READY) {
            synchronized (this) {
                long startTime = System.currentTimeMillis();
                try {
                    final int err = EmbeddedSynthesizerEngine.ddTTSEngineUninit(engineHandle[0]);
                    if (err != 0) {
                        Logger.warn("ddTTSEngineUninit ret = " + err);
                    }
                }
                catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
                Logger.debug("UnInit time is: " + (System.currentTimeMillis() - startTime) + "");
                engine = null;
                Preferences.setTtsHandle(context, 0);
            }
            state = STATE_IDLE;
        }
    }
    
    /**
     * The listener gets a null first argument, and the finish callback then fires, which
     * SynthesizerController uses to mark its buffer stopped.
     */
    private void onSynthesizeSuccess(int code, String text) {
        Logger.debug("   onSynthesizeSuccess  code =  " + code + "  text = " + text);
        setStatus(STATE_SUCCESS);
        if (callback != null) {
            callback.onFinish(null, code, text);
        }
        notifyFinish();
    }
    
    private void onError(int code, String text) {
        Logger.error("   onError  errorCode =  " + code + "  text = " + text);
        setStatus(STATE_ON_ERROR);
        if (callback != null) {
            callback.onFinish(null, code, text);
        }
        notifyFinish();
    }
    
    /**
     * Unlike success and error, cancellation does not notify the SynthesisListener; only the
     * finish callback fires.
     */
    private void onCancelSynthesize(String text) {
        Logger.error("   onCancelSynthesize  text =  " + text);
        setStatus(STATE_CANCELLED);
        notifyFinish();
    }
    
    private void notifyFinish() {
        if (finishCallback != null) {
            finishCallback.onFinished();
        }
    }
    
    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }
    
    /**
     * One run for one utterance. volume and speed cache the values last sent to the engine, but
     * every task is new, so both start at 0 and a parsed value of 0 skips its native call.
     */
    class SynthesisTask implements Runnable {
        
        private String text;
        private String domain;
        /**
         * Written by cancel from another thread and read by run and by ForwardingListener.
         */
        boolean cancelled;
        private int volume;
        private int speed;
        
        public SynthesisTask(String text, String domain) {
            this.text = text;
            this.domain = domain;
            // Replaces the listener registered with SynthesizerDataUtil, so only the newest task's
            // forwarder receives data. This happens on the caller's thread, before the task is
            // queued.
            SynthesizerDataUtil.setOnNewDataListener(new ForwardingListener(this, TtsSynthesizer.this));
        }
        
        @Override
        public void run() {
            // Raises the pool thread running this task to audio priority.
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
            // engine is null only after release, so a task queued before a release ends as
            // cancelled.
            if (engine == null) {
                Logger.error("mSOSynthesizer released!");
                onCancelSynthesize(text);
                return;
            }
            
            // prepare already reports its own failure with empty text, and this line reports it
            // again with the utterance.
            int ret = prepare(false);
            if (ret != 0) {
                onError(ret, text);
                return;
            }
            
            // Holding the synthesizer lock keeps prepare and release out while parameters, model
            // refresh and synthesis use engineHandle[0]. The cancelled check sits inside the lock
            // so a cancel made while waiting still prevents synthesis.
            synchronized (TtsSynthesizer.this) {
                if (cancelled) {
                    onCancelSynthesize(text);
                    return;
                }
                applyParams();
                refreshModelIfNeeded();
                synthesize();
            }
        }
        
        public void cancel() {
            cancelled = true;
        }
        
        /**
         * The native result is passed to onSessionResult. Encoding and link failures instead
         * report the fixed codes 2013 and 2014.
         */
        private void synthesize() {
            try {
                Logger.debug("engine start synthesis text: " + text);
                int ret = EmbeddedSynthesizerEngine.ddTTSSynthesis(engineHandle[0], text.getBytes(""), text.getBytes("").length);
                onSessionResult(ret);
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                onError(2013, text);
            }
            catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                onError(2014, text);
            }
            
        }
        
        /**
         * 0 is reported as success with code 0, and any other native code is mapped through
         * toErrorCode before onError.
         */
        private void onSessionResult(final int code) {
            if (code == 0) {
                onSynthesizeSuccess(0, text);
            }
            else {
                Logger.error("bdTTSSessionSynthesis failed!");
                onError(EmbeddedSynthesizerEngine.toErrorCode(code), text);
            }
        }
        
        /**
         * Only a non-empty domain triggers a refresh, and the path is TTS_DO_MAIN_FILE with the
         * domain appended. The refresh code is only logged, so a failed refresh does not stop
         * synthesis.
         */
        private void refreshModelIfNeeded() {
            if (!TextUtils.isEmpty(domain)) {
                String modelPath = SpeechSynthesizer.TTS_DO_MAIN_FILE + domain;
                int refreshModelCode = refreshModel(modelPath);
                Logger.debug("  refreshModeIfNeed  modelPath = " + modelPath + "     refreshModelCode = " + refreshModelCode);
            }
        }
        
        /**
         * Volume and speed are sent only when they differ from this task's cached values, and
         * parameter 3 may be set to 2. Return codes are only logged, and a link failure is logged
         * without stopping the run.
         */
        private void applyParams() {
            try {
                int paramVolumeCode = -1;
                int paramSpeedCode = -1;
                if (settings != null) {
                    int newVolume = Integer.parseInt(settings.getFilteredParams().get(""));
                    if (newVolume != volume) {
                        volume = newVolume;
                        paramVolumeCode = EmbeddedSynthesizerEngine.ddTTSSetParam(engineHandle[0], 1, volume);
                    }
                    final int newSpeed = Integer.parseInt(settings.getFilteredParams().get(""));
                    if (newSpeed != speed) {
                        speed = newSpeed;
                        paramSpeedCode = EmbeddedSynthesizerEngine.ddTTSSetParam(engineHandle[0], 2, speed);
                    }
                    
                    if ("".equals(settings.getFilteredParams().get(""))) {
                        paramSpeedCode = EmbeddedSynthesizerEngine.ddTTSSetParam(engineHandle[0], 3, 2);
                    }
    
                    Logger.debug("bdTTSSetParam:  paramVolumeCode = " + paramVolumeCode + " paramSpeedCode = " + paramSpeedCode);
                }
            }
            catch (UnsatisfiedLinkError e) {
                Logger.error("UnsatisfiedLinkError occured! cannot recover.");
            }
        }
    }
    
    /**
     * Fired after each success, error or cancellation report; SynthesizerController uses it to
     * mark its buffer stopped.
     */
    public interface FinishCallback {
        void onFinished();
    }
}
