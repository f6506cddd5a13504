// Stand-in for the gallery SDK's EXIF reader/writer (outside code, not available here): it reads no entries
// from a picture and writes the picture without an EXIF block.
package com.didichuxing.gallery.exif;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ExifHelper {
    public static final int TAG_USER_COMMENT = 0x9286;

    private List<ExifEntry> entries = new ArrayList<>();

    public void read(InputStream in) throws IOException {
        entries = new ArrayList<>();
    }

    public List<ExifEntry> getEntries() {
        return entries;
    }

    /** An entry of EXIF type 7 (undefined bytes). */
    public ExifEntry buildEntry(int tagId, int ifd, byte[] value) {
        return new ExifEntry(tagId, ifd, 7, value.length, value);
    }

    public void setEntries(List<ExifEntry> entries) {
        this.entries = entries;
    }

    public void write(byte[] jpeg, OutputStream out) throws IOException {
        out.write(jpeg);
    }
}
