// Stand-in for the sign-in SDK (outside SDK, not available here): where the SDK writes its log lines.
package com.didi.unifylogin.base.b;

public interface a_2 {
    void a(String message);
}
