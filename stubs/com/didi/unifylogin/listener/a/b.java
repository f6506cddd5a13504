// Stand-in for the sign-in SDK (outside SDK, not available here): a web page to open, a() title, b() URL.
package com.didi.unifylogin.listener.a;

public class b {
    private final String title;
    private final String url;

    public b(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String a() {
        return title;
    }

    public String b() {
        return url;
    }
}
