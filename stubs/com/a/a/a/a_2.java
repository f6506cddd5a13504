// Stand-in for an outside analytics SDK's entry (not available here): records nothing.
package com.a.a.a;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(c options) {
    }
}
