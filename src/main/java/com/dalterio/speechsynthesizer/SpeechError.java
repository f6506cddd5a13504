/*
 * Immutable pair of an error code and its text; toString gives, for example, SpeechError{code=5,
 * description=engine init failed}.
 */
package com.dalterio.speechsynthesizer;

/**
 * 错误码及描述
 */
public class SpeechError {
    public final int code;
    public final String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "SpeechError{code=" + code + ", description=" + description + "}";
    }
}
