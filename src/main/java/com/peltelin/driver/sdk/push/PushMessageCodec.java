/*
 * Static helper that parses protobuf bytes into a given Wire message class, using one shared Wire
 * instance. A failure never throws to the caller: it is logged under the push tag and returned as
 * null, so callers must check for null.
 */
package com.peltelin.driver.sdk.push;

import com.peltelin.driver.sdk.log.AppLogger;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

/**
 * Reads push messages from their wire bytes.
 */
public final class PushMessageCodec {

    private static final Wire WIRE = new Wire();

    private PushMessageCodec() {
    }

    /**
     * Null for null bytes or bytes that are no message of the class.
     */
    public static <T extends Message> T decode(byte[] bytes, Class<T> messageClass) {
        if (bytes == null) {
            return null;
        }
        try {
            return WIRE.parseFrom(bytes, messageClass);
        } catch (Exception e) {
            AppLogger.getInstance().logPush("decode " + messageClass.getSimpleName() + " failed: " + e);
            return null;
        }
    }
}
