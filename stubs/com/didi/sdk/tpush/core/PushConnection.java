// Stand-in for the push SDK (outside code, not available here): the push connection itself. It
// long-polls the push server (the backend's "pushPoll": the driver's queued messages, waiting up to
// WAIT_MS while there are none once connected), hands each message as BinaryMsg bytes to the MessageDispatcher,
// reports each change of state to the listeners (on the main thread), and sends messages to the
// server ("pushSend"). A refused ticket ends the connection (CODE_TICKET_EXPIRED); an unreachable
// server is tried again every RETRY_MS.
package com.didi.sdk.tpush.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.didi.sdk.dpush.MessageDispatcher;
import com.didi.sdk.tpush.ConnectionStateListener;
import com.didi.sdk.tpush.PushConnectionListener;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.peltelin.sdk.push.tencent.control.PushConnParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okio.ByteString;

public final class PushConnection {
    public static final int CODE_CONNECTED = 0;
    public static final int CODE_CONNECT_FAILED = 100;
    public static final int CODE_TICKET_EXPIRED = 110;

    private static final String TAG = "PushConnection";
    private static final int ERRNO_TICKET_INVALID = 11005;
    private static final long WAIT_MS = 20_000L;
    private static final long RETRY_MS = 3_000L;
    private static final int CONNECT_TIMEOUT_MS = 10_000;

    private static final PushConnection INSTANCE = new PushConnection();

    private final List<ConnectionStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<PushConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    private volatile PushConnParam param;
    private volatile boolean connected;
    private volatile HttpURLConnection pending;
    private Thread poller;
    private int lastCode = Integer.MIN_VALUE;

    private PushConnection() {
    }

    public static PushConnection getInstance() {
        return INSTANCE;
    }

    public void addConnectionStateListener(ConnectionStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeConnectionStateListener(ConnectionStateListener listener) {
        stateListeners.remove(listener);
    }

    public void addPushConnectionListener(PushConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /** Opens the connection; the one open for the same server, driver and ticket is kept. */
    public synchronized void connect(PushConnParam newParam) {
        if (newParam.sameConnection(param) && poller != null && poller.isAlive()) {
            return;
        }
        disconnect();
        param = newParam;
        lastCode = Integer.MIN_VALUE;
        poller = new Thread(() -> poll(newParam), "push-connection");
        poller.setDaemon(true);
        poller.start();
    }

    /** Closes the connection without reporting a state. */
    public synchronized void disconnect() {
        param = null;
        connected = false;
        if (poller != null) {
            poller.interrupt();
            poller = null;
        }
        HttpURLConnection request = pending;
        if (request != null) {
            request.disconnect();
        }
    }

    /** Opens the connection again if it stopped while it was meant to be open. */
    public synchronized void keepAlive() {
        PushConnParam current = param;
        if (current != null && (poller == null || !poller.isAlive())) {
            param = null;
            connect(current);
        }
    }

    /**
     * Sends the bytes as a message of the type; the id the server gives it is written into msgId
     * (least significant byte first). Without a connection, or when the server cannot be reached,
     * msgId stays as it is.
     */
    public void sendMessage(int type, byte[] data, byte[] msgId) {
        PushConnParam current = param;
        if (current == null) {
            return;
        }
        try {
            JSONObject reply = request(current, "pushSend", "type=" + type, "data="
                    + URLEncoder.encode(Base64.encodeToString(data, Base64.NO_WRAP), "UTF-8"));
            JSONObject body = reply.optJSONObject("data");
            long id = reply.optInt("errno", -1) == 0 && body != null ? body.optLong("msg_id") : 0L;
            for (int i = 0; i < msgId.length && i < 8; i++) {
                msgId[i] = (byte) (id >>> (8 * i));
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "send failed: " + e);
        }
    }

    private void poll(PushConnParam own) {
        long after = 0;
        while (param == own && !Thread.currentThread().isInterrupted()) {
            try {
                // The first poll of an attempt answers at once, so the connection is up without
                // waiting for a message.
                long wait = connected ? WAIT_MS : 0;
                JSONObject reply = request(own, "pushPoll", "after=" + after + "&wait=" + wait, null);
                int errno = reply.optInt("errno", -1);
                if (errno == ERRNO_TICKET_INVALID) {
                    report(own, CODE_TICKET_EXPIRED);
                    synchronized (this) {
                        if (param == own) {
                            param = null;
                            poller = null;
                        }
                    }
                    return;
                }
                if (errno != 0) {
                    throw new IOException("errno " + errno + ": " + reply.optString("errmsg"));
                }
                report(own, CODE_CONNECTED);
                JSONObject data = reply.optJSONObject("data");
                JSONArray messages = data == null ? null : data.optJSONArray("messages");
                for (int i = 0; messages != null && i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    after = Math.max(after, message.getLong("id"));
                    int type = message.getInt("type");
                    Object payload = message.opt("payload");
                    BinaryMsg msg = new BinaryMsg.Builder()
                            .type(type)
                            .payload(ByteString.encodeUtf8(payload == null ? "" : payload.toString()))
                            .build();
                    MessageDispatcher.getInstance().dispatch(type, msg.toByteArray());
                }
            } catch (IOException | JSONException e) {
                if (param != own) {
                    return;
                }
                Log.w(TAG, "poll failed: " + e);
                report(own, CODE_CONNECT_FAILED);
                try {
                    Thread.sleep(RETRY_MS);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }

    /** A state of the open connection is reported when it differs from its last one. */
    private void report(PushConnParam own, final int code) {
        synchronized (this) {
            if (param != own) {
                return;
            }
            connected = code == CODE_CONNECTED;
            if (code == lastCode) {
                return;
            }
            lastCode = code;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (PushConnectionListener listener : connectionListeners) {
                listener.onConnResult(code);
            }
            for (ConnectionStateListener listener : stateListeners) {
                listener.onConnectionStateChanged(code);
            }
        });
    }

    /** One call to the server: GET with the query, or POST when a form body is given. */
    private JSONObject request(PushConnParam own, String api, String query, String form)
            throws IOException, JSONException {
        String host = own.host.endsWith("/") ? own.host : own.host + "/";
        URL url = new URL(host + api + "/index?token=" + URLEncoder.encode(String.valueOf(own.token), "UTF-8")
                + "&uid=" + URLEncoder.encode(String.valueOf(own.uid), "UTF-8") + "&" + query);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (form == null) {
            pending = connection;
        }
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout((int) (WAIT_MS + CONNECT_TIMEOUT_MS));
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
            if (pending == connection) {
                pending = null;
            }
        }
    }
}
