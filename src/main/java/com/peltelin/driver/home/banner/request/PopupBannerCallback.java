/*
 * Turns the popup ad response into the banner-list callback. A response with errno 0 forwards its
 * home banner list to the owning task's callback. A null response, a non-zero errno or a transport
 * failure goes to that callback's onFailure, with the response or error object passed along as is.
 */
package com.peltelin.driver.home.banner.request;

import com.peltelin.driver.splash.model.AdResponse;
import com.peltelin.driver.splash.model.BannerResponse;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;

import java.util.ArrayList;

/**
 * 弹窗广告解析回调：把 PopupAdRequester 的 AdResponse 解析为 BannerResponse.BannerData 列表回传。
 */
class PopupBannerCallback implements ResponseCallback2<AdResponse> {

    final PopupBannerTask task;

    PopupBannerCallback(PopupBannerTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String requestId, AdResponse response) {
        if (response != null && response.getErrno() == 0) {
            // When response.data is null, onSuccess still fires, but with a null list rather than
            // an empty one, so receivers must handle null.
            ArrayList<BannerResponse.BannerData> list = response.data != null ? response.data.homeBanner : null;
            task.callback.onSuccess(requestId, list);
        } else {
            task.callback.onFailure(requestId, response);
        }
    }

    @Override
    public void onFailure(String requestId, NBaseResponse errorResponse) {
        task.callback.onFailure(requestId, errorResponse);
    }
}
