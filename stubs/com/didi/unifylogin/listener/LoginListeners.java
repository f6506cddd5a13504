// Stand-in for the sign-in SDK (outside SDK, not available here): the callback types the app hands to it.
package com.didi.unifylogin.listener;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

public final class LoginListeners {
    private LoginListeners() {
    }

    /** Runs after the sign-in service issued a ticket; the login completes only when listener.a() is called. */
    public interface LoginInterceptor {
        void a(String ticket, FragmentActivity activity, l listener);
    }

    /** The interceptor's answer: a() lets the login complete, a(code, message) refuses it. */
    public interface l {
        void a();

        void a(int code, String message);
    }

    /** Location of the device: a() map type, b()/c() coordinates, d() city id, e() country id. */
    public interface n {
        String a();

        double b();

        double c();

        int d();

        int e();
    }

    /** Language: a() tag, b() locale. */
    public interface j {
        String a();

        Locale b();
    }

    /** Opens a web page (law text, privacy terms) in the app. */
    public interface ad {
        void a(com.didi.unifylogin.listener.a.b page);
    }

    /** User details the app knows: a() area code, b() second value. */
    public interface x {
        String a(Context context);

        String b(Context context);
    }

    /** Login completed: a(activity, ticket); a() when the login screen closed without a login. */
    public interface q {
        void a();

        void a(Activity activity, String ticket);
    }

    /** Password change: a(activity) done, a() not done. */
    public interface t {
        void a(Activity activity);

        void a();
    }

    /** Phone number change: a(activity) done, a() not done. */
    public interface y {
        void a(Activity activity);

        void a();
    }
}
