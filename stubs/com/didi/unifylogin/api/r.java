// Stand-in for the sign-in SDK (outside SDK, not available here): texts and art of the login screen that an app may
// replace: l() header image, m()/n() title and subtitle of the phone screen, o()/p() of the phone-change screen.
package com.didi.unifylogin.api;

import android.content.Context;

public class r {
    public int l(Context context) {
        return 0;
    }

    public String m(Context context) {
        return "Log in";
    }

    public String n(Context context) {
        return "Enter your phone number";
    }

    public String o(Context context) {
        return "New phone number";
    }

    public String p(Context context) {
        return "Enter your new phone number";
    }
}
