/*
 * Hashes with SHA-256 and writes each of the 32 digest bytes as two hex digits, high nibble first.
 */
package com.peltelin.driver.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way digests of text.
 */
public final class DigestUtils {

    private DigestUtils() {
    }

    /** SHA-256 of the UTF-8 bytes, as 64 lower-case hex digits. */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xF undoes sign extension. For byte -1, the shift gives -1 and &
                // 0xF gives 15 for both nibbles, so the output is "ff" and never contains a minus
                // sign.
                builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
