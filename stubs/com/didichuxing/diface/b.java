// Stand-in for the face-verification SDK's entry (outside SDK, not available here). Verification cannot run here:
// every request is answered, on the main thread, with ResultCode.SDK_NOT_AVAILABLE through the listener given.
package com.didichuxing.diface;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.diface.core.DiFaceResult;

public final class b {
    private b() {
    }

    public static void a() {
    }

    public static void a(com.didichuxing.diface.d.a_2 settings) {
    }

    public static void a(DiFaceParam param, final a_2 listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new DiFaceResult(DiFaceResult.ResultCode.SDK_NOT_AVAILABLE, ""));
            }
        });
    }

    /** Receives the verification result. */
    public interface a_2 {
        void a(DiFaceResult result);
    }
}
