// Stand-in for the offline speech engine's native library (outside code, not available here):
// checks the model files against the digests of the placeholder models shipped in assets, and
// turns text into plain tones, one per character, as 16 kHz mono 16-bit PCM handed on in chunks
// through SynthesizerDataUtil.onNewData, as the library does. No real voice.
package com.dalterio.speechsynthesizer.data;

import com.dalterio.speechsynthesizer.SynthesizerDataUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class EmbeddedSynthesizerEngine {

    private static final int OK = 0;
    private static final int ERR_HANDLE = 1;
    private static final int ERR_PARAM = 2;
    private static final int ERR_MODEL = 3;
    private static final int ERR_MD5 = -1;

    private static final int PARAM_VOLUME = 1;
    private static final int PARAM_SPEED = 2;

    private static final int SAMPLE_RATE = 16000;
    /** One character lasts this long at speed 100; a higher speed shortens it in proportion. */
    private static final int CHAR_MILLIS_AT_SPEED_100 = 250;
    private static final int CHUNK_BYTES = 3200;

    /** MD5 of the model files this engine accepts (assets/tts_text_model.dat, tts_speech_model.dat). */
    private static final String[] MODEL_MD5 = {
            "7e61cfc96a313844a6efc85ec78ad9be",
            "6f3f9c63fc1f2208266802a1311db32a"
    };

    private static final Map<Long, int[]> ENGINES = new HashMap<>();
    private static long nextHandle = 1;

    public static synchronized int ddTTSEngineInit(byte[] textModelPath, byte[] speechModelPath, long[] handle) {
        if (!new File(fromCString(textModelPath)).isFile() || !new File(fromCString(speechModelPath)).isFile()) {
            return ERR_MODEL;
        }
        long id = nextHandle++;
        // volume, speed
        ENGINES.put(id, new int[]{100, 100});
        handle[0] = id;
        return OK;
    }

    public static synchronized int ddTTSSetParam(long handle, int param, int value) {
        int[] settings = ENGINES.get(handle);
        if (settings == null) {
            return ERR_HANDLE;
        }
        if (param == PARAM_VOLUME) {
            settings[0] = value;
        } else if (param == PARAM_SPEED) {
            if (value <= 0) {
                return ERR_PARAM;
            }
            settings[1] = value;
        }
        return OK;
    }

    /**
     * Returns once all PCM is handed on, or at once when the receiver answers a chunk with a
     * negative value.
     */
    public static int ddTTSSynthesis(long handle, byte[] text, int length) {
        int volume;
        int speed;
        synchronized (EmbeddedSynthesizerEngine.class) {
            int[] settings = ENGINES.get(handle);
            if (settings == null) {
                return ERR_HANDLE;
            }
            volume = settings[0];
            speed = settings[1];
        }
        String utterance = new String(text, 0, length, Charset.forName("GBK"));
        int samplesPerChar = SAMPLE_RATE * CHAR_MILLIS_AT_SPEED_100 / 1000 * 100 / speed;
        int amplitude = Math.min(32000, volume * 40);
        byte[] chunk = new byte[CHUNK_BYTES];
        int filled = 0;
        for (int c = 0; c < utterance.length(); c++) {
            char ch = utterance.charAt(c);
            boolean voiced = Character.isLetterOrDigit(ch);
            double freq = 200 + (ch % 24) * 20;
            for (int i = 0; i < samplesPerChar; i++) {
                // the last fifth of each character is a pause
                short sample = 0;
                if (voiced && i < samplesPerChar * 4 / 5) {
                    sample = (short) (amplitude * Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE));
                }
                chunk[filled++] = (byte) sample;
                chunk[filled++] = (byte) (sample >> 8);
                if (filled == chunk.length) {
                    if (SynthesizerDataUtil.onNewData(chunk) < 0) {
                        return OK;
                    }
                    chunk = new byte[CHUNK_BYTES];
                    filled = 0;
                }
            }
        }
        if (filled > 0) {
            byte[] last = new byte[filled];
            System.arraycopy(chunk, 0, last, 0, filled);
            SynthesizerDataUtil.onNewData(last);
        }
        return OK;
    }

    public static synchronized int ddTTSEngineUninit(long handle) {
        return ENGINES.remove(handle) != null ? OK : ERR_HANDLE;
    }

    /**
     * Loads a domain model; the tones do not change with it.
     */
    public static synchronized int refresh(long handle, String modelPath) {
        if (!ENGINES.containsKey(handle)) {
            return ERR_HANDLE;
        }
        return new File(modelPath).isFile() ? OK : ERR_MODEL;
    }

    /**
     * 0 when the file's MD5 is one of the accepted models, -1 otherwise.
     */
    public static int checkModelMd5(String path) {
        String digest = md5(path);
        for (String accepted : MODEL_MD5) {
            if (accepted.equals(digest)) {
                return OK;
            }
        }
        return ERR_MD5;
    }

    public static int toErrorCode(int code) {
        return code == OK ? OK : 3000 + code;
    }

    private static String fromCString(byte[] bytes) {
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end);
    }

    private static String md5(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                md.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
