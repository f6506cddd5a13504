// Stand-in for the sign-in SDK (outside SDK, not available here): its entry point. a(context, config) sets it up;
// d() holds the screen and server settings, c() the app's listeners, b() the signed-in user, a() the user actions.
// Signing in: OneLoginActivity asks the sign-in server (the address given to d().e(host)) for a ticket for a phone
// number, fills b(), then hands the ticket to the app's interceptor; the login completes when the interceptor agrees.
package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.listener.LoginListeners;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class t {
    private static final Settings SETTINGS = new Settings();
    private static final Listeners LISTENERS = new Listeners();
    private static final Store STORE = new Store();
    private static final Actions ACTIONS = new Actions();
    private static volatile o config;

    private t() {
    }

    /** Sets the SDK up anew: the app's listeners are added after this. */
    public static void a(Context context, o setup) {
        config = setup;
        LISTENERS.successListeners.clear();
        LISTENERS.interceptor = null;
        log("set up for app " + setup.a);
    }

    public static Actions a() {
        return ACTIONS;
    }

    public static Store b() {
        return STORE;
    }

    public static Listeners c() {
        return LISTENERS;
    }

    public static Settings d() {
        return SETTINGS;
    }

    public static o config() {
        return config;
    }

    public static void log(String message) {
        o setup = config;
        if (setup != null && setup.h != null) {
            setup.h.a("unifylogin: " + message);
        }
    }

    public static final class Settings {
        private volatile String serverUrl;
        private volatile String lawText;
        private volatile String lawUrl;

        /** The theme of the SDK's screens. */
        public void e(int styleRes) {
        }

        /** The sign-in server's address, e.g. http://host:port/. */
        public void e(String url) {
            serverUrl = url;
        }

        /** A second server address of the real SDK; this stand-in asks only the one given to e(url). */
        public void g(String url) {
        }

        /** The host name of the real SDK's release server; this stand-in asks only the one given to e(url). */
        public void f(String host) {
        }

        /** The law text under the phone field. */
        public void d(String text) {
            lawText = text;
        }

        /** The accent colour of the SDK's screens. */
        public void c(int colorRes) {
        }

        /** The page the law text links to. */
        public void a(String url) {
            lawUrl = url;
        }

        /** Display switches of the real SDK's screens; the one plain screen here has nothing to switch. */
        public void o(boolean on) {
        }

        public void a(boolean on) {
        }

        public void f(boolean on) {
        }

        public void p(boolean on) {
        }

        public void n(boolean on) {
        }

        public String serverUrl() {
            return serverUrl;
        }

        public String lawText() {
            return lawText;
        }

        public String lawUrl() {
            return lawUrl;
        }
    }

    public static final class Listeners {
        private final List<LoginListeners.q> successListeners = new CopyOnWriteArrayList<>();
        private volatile LoginListeners.LoginInterceptor interceptor;

        public void a(LoginListeners.q listener) {
            if (listener != null) {
                successListeners.add(listener);
            }
        }

        public void a(LoginListeners.LoginInterceptor loginInterceptor) {
            interceptor = loginInterceptor;
        }

        public LoginListeners.LoginInterceptor interceptor() {
            return interceptor;
        }

        public List<LoginListeners.q> successListeners() {
            return successListeners;
        }
    }

    /** The user of the last ticket; kept in memory. */
    public static final class Store {
        private volatile String phone;
        private volatile String uid;
        private volatile String ticket;
        private volatile int role;
        private volatile boolean doubleIdentity;

        /** Sets the phone number, e.g. to fill the login screen's field. */
        public void a(String phoneNumber) {
            phone = phoneNumber;
        }

        public String b() {
            return phone;
        }

        public String h() {
            return uid;
        }

        public int k() {
            return role;
        }

        public boolean l() {
            return doubleIdentity;
        }

        public String ticket() {
            return ticket;
        }

        public synchronized void signedIn(String phoneNumber, String userId, String newTicket, int userRole, boolean twoRoles) {
            phone = phoneNumber;
            uid = userId;
            ticket = newTicket;
            role = userRole;
            doubleIdentity = twoRoles;
        }

        /** Forgets the user but keeps the phone number for the next login. */
        public synchronized void signedOut() {
            uid = null;
            ticket = null;
            role = 0;
            doubleIdentity = false;
        }

        public synchronized void clear() {
            signedOut();
            phone = null;
        }
    }

    public static final class Actions {
        /** Logs the user out of the sign-in service. */
        public void a(Context context) {
            log("logout");
            STORE.signedOut();
        }

        /** Shows the login screen. */
        public void b(Context context) {
            Intent intent = new Intent(context, OneLoginActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        /** Password change: this sign-in service has no passwords, so nothing changes. */
        public void a(Context context, LoginListeners.t listener) {
            notAvailable(context, "password change");
            if (listener != null) {
                listener.a();
            }
        }

        /** Phone number change: not offered by this sign-in service, so nothing changes. */
        public void a(Context context, LoginListeners.y listener) {
            notAvailable(context, "phone number change");
            if (listener != null) {
                listener.a();
            }
        }

        private void notAvailable(Context context, String what) {
            log(what + " is not offered");
            Toast.makeText(context.getApplicationContext(), "The " + what + " is not offered by this sign-in service",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
