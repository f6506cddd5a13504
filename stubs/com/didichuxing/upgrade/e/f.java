// Stand-in for the app-upgrade SDK (outside SDK, not available here): a check asks the app's servers (their
// replacement's dAppUpdate, at the host setting driver.api.host, else the app's string driver_api_host) for
// the newest version, sending the app's version and the driver id, phone, city id and app key that the
// app's getters give at that moment. A newer version is offered in a dialog over the given screen
// ("Update" hands the download link to the host, "Later" closes it); otherwise only a manual check says
// that there is none or that the check failed.
package com.didichuxing.upgrade.e;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.didichuxing.upgrade.e.b.StatusListener;
import com.didichuxing.upgrade.e.b.c;
import com.didichuxing.upgrade.e.b.d;
import com.didichuxing.upgrade.e.b.i;
import com.didichuxing.upgrade.e.b.j;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class f {
    private static final f INSTANCE = new f();
    private static final int TIMEOUT_MS = 10_000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private d driverIdGetter;
    private i phoneGetter;
    private c cityIdGetter;
    private j appKeyGetter;
    private Runnable pending;

    private f() {
    }

    public static f a() {
        return INSTANCE;
    }

    public void a(d driverIdGetter) {
        this.driverIdGetter = driverIdGetter;
    }

    public void a(i phoneGetter) {
        this.phoneGetter = phoneGetter;
    }

    public void a(c cityIdGetter) {
        this.cityIdGetter = cityIdGetter;
    }

    public void a(j appKeyGetter) {
        this.appKeyGetter = appKeyGetter;
    }

    public void a(StatusListener listener) {
    }

    /** Checks for a new version after delayMillis. */
    public void a(final Context context, long delayMillis) {
        b();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                a(context, false);
            }
        };
        main.postDelayed(pending, delayMillis);
    }

    /** Checks for a new version now; manual is true when the user asked. */
    public void a(final Context context, final boolean manual) {
        final String url;
        try {
            url = host(context) + "dAppUpdate/index?app_version="
                    + encode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName)
                    + "&driver_id=" + encode(driverIdGetter == null ? null : driverIdGetter.a())
                    + "&phone=" + encode(phoneGetter == null ? null : phoneGetter.a())
                    + "&city_id=" + encode(cityIdGetter == null ? null : cityIdGetter.a())
                    + "&app_key=" + encode(appKeyGetter == null ? null : appKeyGetter.a());
        } catch (Exception e) {
            answer(context, manual, null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject data = null;
                try {
                    data = fetch(url);
                } catch (Exception e) {
                    // unreachable servers or a broken answer: the check failed
                }
                final JSONObject result = data;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        answer(context, manual, result);
                    }
                });
            }
        }, "upgrade-check").start();
    }

    /** Stops checking. */
    public void b() {
        if (pending != null) {
            main.removeCallbacks(pending);
            pending = null;
        }
    }

    /** The reply's data, or null when the servers did not answer with errno 0. */
    private static JSONObject fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try (InputStream in = connection.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return reply.optInt("errno", -1) == 0 ? reply.optJSONObject("data") : null;
        } finally {
            connection.disconnect();
        }
    }

    private static void answer(final Context context, boolean manual, JSONObject data) {
        final String link = data == null ? null : data.optString("download_url", null);
        boolean newer = data != null && data.optInt("need_update") == 1 && !TextUtils.isEmpty(link);
        if (newer && context instanceof Activity && !((Activity) context).isFinishing()) {
            String version = data.optString("version_name");
            new AlertDialog.Builder(context)
                    .setTitle("New version " + version)
                    .setMessage("Version " + version + " is available.")
                    .setPositiveButton("Update", (dialog, which) -> context.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(link))))
                    .setNegativeButton("Later", null)
                    .show();
        } else if (manual) {
            Toast.makeText(context, data == null ? "Could not check for updates"
                    : "You already have the latest version", Toast.LENGTH_SHORT).show();
        }
    }

    private static String host(Context context) {
        String host = System.getProperty("driver.api.host");
        if (TextUtils.isEmpty(host)) {
            host = context.getString(context.getResources().getIdentifier("driver_api_host", "string",
                    context.getPackageName()));
        }
        return host.endsWith("/") ? host : host + "/";
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
