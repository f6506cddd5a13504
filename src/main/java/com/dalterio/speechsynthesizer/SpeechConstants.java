/*
 * Holds the asset file names of the two model files, plus a static, writable field for a speech
 * model path.
 */
package com.dalterio.speechsynthesizer;

/**
 * 常量
 */
public class SpeechConstants {
    /**
     * The speech model path the engine was last loaded with.
     */
    public static String TTS_SPEECH_PATH;

    /**
     * 声学模型与文本模型在 assets 中的文件名
     */
    public static final String TTS_SPEECH_MODEL = "tts_speech_model.dat";
    public static final String TTS_TEXT_MODEL = "tts_text_model.dat";
}
