/*
 * Lets OnlineStatusManager feed raw server responses to a listener. The dispatch methods reduce a
 * response to a boolean that is true only for a non-null response with errno 0, then call the
 * final onStartOff or onEndOff, which forward to the delegate when one was given.
 */
package com.peltelin.driver.homepage.intercept;

import com.peltelin.driver.tnet.NBaseResponse;

/**
 * 在线状态监听代理。
 *
 * 持有真实 OnlineStatusListener，根据响应 errno==0 判定成败并转发为 onStartOff/onEndOff。
 */
public class OnlineStatusListenerProxy implements OnlineStatusManager.OnlineStatusListener {

    final OnlineStatusManager.OnlineStatusListener delegate;

    public OnlineStatusListenerProxy() {
        // With no delegate, every notification is silently dropped.
        this(null);
    }

    public OnlineStatusListenerProxy(OnlineStatusManager.OnlineStatusListener delegate) {
        this.delegate = delegate;
    }

    /**
     * 分发上线结果：response 非空且 errno==0 视为成功，转发到 onStartOff。
     */
    public void dispatchStartResponse(NBaseResponse response) {
        // A null response, which the manager sends on a transport failure, counts as failure.
        boolean success = response != null && response.getErrno() == 0;
        onStartOff(success);
    }

    /** 分发下线结果：response 非空且 errno==0 视为成功，转发到 onEndOff。 */
    public void dispatchEndResponse(NBaseResponse response) {
        boolean success = response != null && response.getErrno() == 0;
        onEndOff(success);
    }

    @Override
    public final void onStartOff(boolean success) {
        if (delegate != null) {
            delegate.onStartOff(success);
        }
    }

    @Override
    public final void onEndOff(boolean success) {
        if (delegate != null) {
            delegate.onEndOff(success);
        }
    }
}
