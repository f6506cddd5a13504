/*
 * Puts the push SDK behind one process-wide client. Listeners are registered on the PushConnection
 * and MessageDispatcher singletons. The connection is started and stopped through an Intent to
 * PushConnManager.PushService. Messages are sent with PushConnection.sendMessage, and BinaryMsg
 * values are routed to sendBinaryMessage. When CityIdUtil reports a city, a send may first
 * re-encode the message as a BinaryMsg stamped with that city. Each send then reads the 8-byte id
 * buffer it passed to sendMessage as a non-negative BigInteger, after running it through
 * reverseBytes.
 */
package com.peltelin.driver.sdk.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.didi.sdk.dpush.MessageDispatcher;
import com.didi.sdk.tpush.ConnectionStateListener;
import com.didi.sdk.tpush.core.PushConnection;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.sdk.util.StringUtil;
import com.peltelin.driver.sdk.util.CityIdUtil;
import com.peltelin.sdk.push.tencent.control.PushConnManager;
import com.peltelin.sdk.push.tencent.control.PushConnParam;
import com.squareup.wire.Message;

import java.math.BigInteger;

/**
 * 推送客户端
 */
public class PushClient {

    private static final String TAG = "PushClient";

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily and the JVM builds it only once.
     */
    private static final class InstanceHolder {
        static final PushClient instance = new PushClient();
    }

    public static PushClient getInstance() {
        return InstanceHolder.instance;
    }

    protected PushClient() {
    }

    /**
     * 注册长连接状态/connection状态
     */
    public void addConnectionListener(ConnectionStateListener listener) {
        PushConnection.getInstance().addConnectionStateListener(listener);
    }

    /**
     * 取消注册长连接状态 /connection状态
     */
    public void removeConnectionListener(ConnectionStateListener listener) {
        PushConnection.getInstance().removeConnectionStateListener(listener);
    }

    /**
     * 注册消息的监听器
     */
    public void addMessageListener(PushMessageListener listener) {
        MessageDispatcher.getInstance().addMessageListener(listener);
    }

    /**
     * 取消注册消息的监听器
     */
    public void removeMessageListener(PushMessageListener listener) {
        MessageDispatcher.getInstance().removeMessageListener(listener);
    }

    /**
     * 判断长连接是否已经建立连接
     */
    public boolean isConnected() {
        return (PushConnManager.getInstance().isConnected());
    }

    /**
     * 开启连接
     */
    public void startConnection(Context context, PushConnParam param) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("conn_param", param);
        startPushService(context, bundle);
    }

    /**
     * 启动PushService，主动拉起连接
     */
    public void startPushService(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PushConnManager.PushService.class).putExtras(bundle);
        try {
            // On Android 8.0 and later, a service started with startForegroundService must call
            // startForeground soon after starting, or the system stops it with an error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0需要使用这种方式启动push service
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            // A failure to start the service, such as the system refusing it, is only logged. The
            // caller gets no return value or exception telling it that no service was started.
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * 停止PushService
     */
    public void stopPushService(Context context) {
        try {
            context.stopService(new Intent(context, PushConnManager.PushService.class));
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * 发送长连接消息
     */
    public BigInteger sendMessage(int type, Message msg) {
        if (msg instanceof BinaryMsg) {
            return sendBinaryMessage(type, (BinaryMsg) msg);
        }
        byte[] msgId = new byte[8];
        PushConnection.getInstance().sendMessage(type, msg.toByteArray(), msgId);
        // Sign 1 makes BigInteger read the reversed bytes as an unsigned big-endian number, so the
        // id is never negative. For example, eight 0xFF bytes give 18446744073709551615, not -1.
        return new BigInteger(1, reverseBytes(msgId));
    }

    /**
     * 发送长连接消息 (BinaryMsg)
     */
    public BigInteger sendBinaryMessage(int type, BinaryMsg msg) {
        byte[] msgId = new byte[8];
        // A message is rewritten only when it has no city or has BinaryMsg.DEFAULT_CITY_ID, and
        // only when CityIdUtil returns a non-empty id. Otherwise it is sent exactly as given.
        if (msg.city_id == null || BinaryMsg.DEFAULT_CITY_ID.equals(msg.city_id)) {
            String cityId = CityIdUtil.getInstance().getCityId();
            if (!StringUtil.isEmpty(cityId)) {
                // The builder copies every field of msg and then overwrites the three location
                // fields. Long.parseLong needs a decimal city id; any other value throws
                // NumberFormatException before anything is sent.
                BinaryMsg newMsg = new BinaryMsg.Builder(msg)
                        .city_id(Long.parseLong(cityId))
                        .location_country("")
                        .location_cityid(cityId)
                        .build();
                PushConnection.getInstance().sendMessage(type, newMsg.toByteArray(), msgId);
                return new BigInteger(1, reverseBytes(msgId));
            }
        }
        PushConnection.getInstance().sendMessage(type, msg.toByteArray(), msgId);
        return new BigInteger(1, reverseBytes(msgId));
    }

    /**
     * 发送已编码的消息字节，有城市 ID 时重新打包为带城市信息的 BinaryMsg
     */
    public BigInteger sendRawBytes(int type, byte[] bytes) {
        // Unlike sendBinaryMessage, this path replaces the city whenever one is known, whatever
        // city the decoded message held.
        String cityId = CityIdUtil.getInstance().getCityId();
        if (!StringUtil.isEmpty(cityId)) {
            BinaryMsg msg = PushMessageCodec.decode(bytes, BinaryMsg.class);
            // When the codec returns null, nothing is sent and null is returned, so callers must
            // handle a null id.
            if (msg == null) {
                return null;
            }
            // A fresh builder is used here, so only type and payload carry over from the decoded
            // message.
            bytes = new BinaryMsg.Builder()
                    .type(msg.type)
                    .payload(msg.payload)
                    .city_id(Long.parseLong(cityId))
                    .location_country("")
                    .location_cityid(cityId)
                    .build()
                    .toByteArray();
        }
        byte[] msgId = new byte[8];
        PushConnection.getInstance().sendMessage(type, bytes, msgId);
        return new BigInteger(1, reverseBytes(msgId));
    }

    /**
     * Reverses the array in place and returns the same array, swapping index i with length-1-i
     * across the first half. Eight bytes take four swaps. With an odd length the middle byte stays
     * put.
     */
    public static byte[] reverseBytes(byte[] bytes) {
        int maxIndex = bytes.length >> 1;
        for (int i = 0; i < maxIndex; i++) {
            byte tmp = bytes[i];
            bytes[i] = bytes[bytes.length - i - 1];
            bytes[bytes.length - i - 1] = tmp;
        }
        return bytes;
    }
}
