// Stand-in for the network integration SDK (outside SDK, not available here): what the app tells it.
package com.didi.sdk.netintegration.common;

import android.content.Context;

public abstract class b {
    /** HTTP-DNS settings. */
    public abstract didihttpdns.model.a_2 a();

    /** The user's phone number. */
    public abstract String b();

    /** The city id, -1 when unknown. */
    public abstract int a(Context context);

    /** The product name. */
    public abstract String c();

    /** The country id, -1 when unknown. */
    public abstract int d();
}
