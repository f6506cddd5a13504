// Stand-in for the sign-in SDK (outside SDK, not available here): the step a sign-in screen stands for.
package com.didi.unifylogin.utils;

public enum LoginState {
    STATE_ONE_KEY_LOGIN,
    STATE_THIRD_ONE_KEY_BIND
}
