/*
 * Tagged union for one item to play. Each constructor sets dataType and exactly one payload field,
 * leaving the others at their defaults. Readers switch on getDataType and use only the matching
 * getter; the others return null, or 0 for getRaw. A list entry holds further PlayData items, so
 * lists can nest.
 */
package com.peltelin.driver.sdk.tts;

import java.io.File;
import java.util.List;

/**
 * 一条播报数据: text, a raw resource id, audio bytes, an audio file or a list of these.
 */
public class PlayData {

    public enum DataType {
        DATA_TYPE_TXT,
        DATA_TYPE_BYTE,
        DATA_TYPE_RAW,
        DATA_TYPE_FILE,
        DATA_TYPE_LIST
    }

    /**
     * Final and set once; the payload fields have no setters, so an item does not change after
     * construction.
     */
    private final DataType dataType;
    private String text;
    private int raw;
    private byte[] bytes;
    private File file;
    private List<PlayData> list;

    public PlayData(String text) {
        this.dataType = DataType.DATA_TYPE_TXT;
        this.text = text;
    }

    public PlayData(int raw) {
        this.dataType = DataType.DATA_TYPE_RAW;
        this.raw = raw;
    }

    public PlayData(byte[] bytes) {
        this.dataType = DataType.DATA_TYPE_BYTE;
        this.bytes = bytes;
    }

    public PlayData(File file) {
        this.dataType = DataType.DATA_TYPE_FILE;
        this.file = file;
    }

    public PlayData(List<PlayData> list) {
        this.dataType = DataType.DATA_TYPE_LIST;
        this.list = list;
    }

    public DataType getDataType() {
        return dataType;
    }

    public String getText() {
        return text;
    }

    public int getRaw() {
        return raw;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public File getFile() {
        return file;
    }

    public List<PlayData> getList() {
        return list;
    }
}
