// Stand-in for the sign-in SDK (outside SDK, not available here): the scene a sign-in request is made in.
package com.didi.unifylogin.base.net;

public enum LoginScene {
    SCENE_CODE_LOGIN,
    SCENE_THIRD_ONE_BIND_LOGIN
}
