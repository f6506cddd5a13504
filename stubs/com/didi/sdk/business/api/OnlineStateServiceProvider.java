// Stand-in for the business service SDK (outside code, not available here): the contract the app registers
// (provider/OnlineStatusServiceProviderImpl) for the driver's online (listening) state, and its listeners.
package com.didi.sdk.business.api;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface OnlineStateServiceProvider {
    boolean isOnline();

    boolean isOffline();

    boolean isEnding();

    void reset();

    boolean goOnline();

    @NonNull
    OnlineInfo getOnlineInfo();

    boolean requestOffline(OfflineParams extra);

    boolean goOffline(boolean b, int i, int i1, boolean b1, boolean b2);

    boolean attach(@NonNull Object tag);

    boolean detach(@NonNull Object tag);

    void addListener(OnlineStateListener l);

    void removeListener(OnlineStateListener l);

    /** Told when the driver goes online (true) or offline (false). */
    interface OnlineStateListener {
        void onOnlineStateChanged(boolean isOnline, @Nullable Bundle appendInfo);
    }

    /** An OnlineStateListener that is told the current state as soon as it is added. */
    interface StickyOnlineStateListener extends OnlineStateListener {
    }

    /** Also told when a start or end of listening was asked for. */
    interface StartEndOffListener {
        void onStartOff(boolean isSuccess);

        void onEndOff(boolean isSuccess);
    }

    interface ServiceStateListener {
        void onServiceStateChanged(boolean state, @Nullable Bundle appendInfo);
    }

    interface OnlineInfo {
    }

    interface OfflineParams {
    }
}
