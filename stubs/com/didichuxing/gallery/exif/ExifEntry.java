// Stand-in for the gallery SDK's EXIF entry (outside code, not available here).
package com.didichuxing.gallery.exif;

import java.nio.charset.StandardCharsets;

public class ExifEntry {
    private final int tagId;
    private final int ifd;
    private final int type;
    private final int count;
    private final Object value;

    ExifEntry(int tagId, int ifd, int type, int count, Object value) {
        this.tagId = tagId;
        this.ifd = ifd;
        this.type = type;
        this.count = count;
        this.value = value;
    }

    public int getTagId() {
        return tagId;
    }

    public int getIfd() {
        return ifd;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public Object getValue() {
        return value;
    }

    public String getValueAsString() {
        return value instanceof byte[] ? new String((byte[]) value, StandardCharsets.US_ASCII) : String.valueOf(value);
    }

    /** The index-th value of a rational entry. */
    public ExifRational getRational(long index) {
        return ((ExifRational[]) value)[(int) index];
    }
}
