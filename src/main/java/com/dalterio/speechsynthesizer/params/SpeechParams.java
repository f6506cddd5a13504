/*
 * Holds synthesis parameters as string key/value pairs with defaults, and validates each update.
 * setParam checks the key against one of two key sets chosen by type, then checks the value's
 * form, and returns 0 on success, 2011 for a bad key or 2012 for a bad value. getFilteredParams
 * returns a copy reduced to model-file and common keys. The key sets are static but filled in the
 * constructor, so all instances share them, and repeat adds are ignored by the HashSet.
 */
package com.dalterio.speechsynthesizer.params;

import android.os.Bundle;

import com.dalterio.speechsynthesizer.SpeechSynthesizer;
import com.dalterio.speechsynthesizer.player.AbstractPlayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * <p>描述：封装speech的参数</p>
 */
public class SpeechParams {

    private static Set<String> ttsParamKeys = new HashSet<>();
    private static Set<String> commonParamKeys = new HashSet<>();
    private static Set<String> modelFileKeys = new HashSet<>();
    private HashMap<String, String> params = new HashMap<>();
    private int streamType;

    public Bundle bundle;

    public SpeechParams() {
        // init the set
        commonParamKeys.add("spd");
        commonParamKeys.add("vol");//spd 播放速度，vol 播放音量 lan 语言
        commonParamKeys.add("lan");
        commonParamKeys.add("param_stream_type");
        // 初始化文本模型和声库模型文件的key
        modelFileKeys.add(SpeechSynthesizer.TTS_SPEECH_MODEL_FILE);
        modelFileKeys.add(SpeechSynthesizer.TTS_TEXT_MODEL_FILE);
        // Common keys are added to the model-file set too, so spd, vol, lan and param_stream_type
        // pass type 1 validation and are kept by getFilteredParams.
        modelFileKeys.addAll(commonParamKeys);

        ttsParamKeys.add("pdt");
        ttsParamKeys.add("cod");
        ttsParamKeys.add("aue");
        ttsParamKeys.add("rate");
        ttsParamKeys.add("per");
        ttsParamKeys.addAll(commonParamKeys);

        // 设置一些默认的参数
        // 设置默认发音语言是中文
        params.put("lan", "ZH");
        // aue is a default here but is not in modelFileKeys, so getFilteredParams drops it.
        params.put("aue","3");
        // 设置默认语速
        params.put("spd", "120");

        // 设置默认音量
        params.put("vol", "160");
        // The stream type lives apart from the map: setParam with "param_stream_type" writes into
        // params and leaves this field unchanged.
        streamType = AbstractPlayer.getDefaultStreamType();
    }

    public int setParam(int type, String key, String value) {
        if (!isValidKey(type, key)) {
            // Example: type 1 with key "per" returns 2011, since per is only in ttsParamKeys.
            return 2011;
        }
        if (!isValidValue(key, value)) {
            return 2012;
        }
        params.put(key, value);
        return 0;
    }

    public void setStreamType(int streamType){
        this.streamType = streamType;
    }

    public int getStreamType(){
        return  this.streamType;
    }

    /** 只保留模型文件和通用参数 */
    public Map<String, String> getFilteredParams() {
        // The copy gets its own entries, so retainAll on its keySet removes entries from the copy
        // only and params keeps every key.
        Map<String, String> result = (Map<String, String>) params.clone();
        result.keySet().retainAll(modelFileKeys);
        return result;
    }

    /** type为0时校验合成参数，为1时校验模型文件参数 */
    private boolean isValidKey(int type, String key) {
        switch (type) {
            case 0:
                return ttsParamKeys.contains(key);
            case 1:
                return modelFileKeys.contains(key);
            default:
                return false;
        }
    }

    private boolean isValidValue(String key, String value) {
        // Any string that parses as an int passes for spd and vol. There is no range check: "120"
        // and "-5" pass, while "1.5" or null fail inside the caught exception.
        if (key.equals("spd") || key.equals("vol")) {
            try {
                Integer.parseInt(value);
            } catch (Exception ex) {
                return false;
            }
            return true;
        } else if (key.equals(SpeechSynthesizer.TTS_TEXT_MODEL_FILE)
                || key.equals(SpeechSynthesizer.TTS_SPEECH_MODEL_FILE)) {
            // 不对文件名做限制
            return true;
        } else {
            // Every other key needs a value of one to three characters. For example, per "4"
            // passes and "1234" fails.
            return value != null && value.length() > 0 && value.length() <= 3;
        }
    }
}
