// Stand-in for the sign-in SDK (outside SDK, not available here): the server environment the app reports.
package com.didi.unifylogin.base.net;

public enum LoginEnvironment {
    DEBUG,
    PRE_RELEASE,
    RELEASE
}
