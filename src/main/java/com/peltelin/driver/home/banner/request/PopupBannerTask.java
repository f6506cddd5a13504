/*
 * A runnable that PopupBannerRequests posts through BackgroundRunner. When it runs, it creates a
 * new PopupAdRequester and asks it for the popup resource, passing isFirst through and a
 * PopupBannerCallback bound to this task.
 */
package com.peltelin.driver.home.banner.request;

import com.peltelin.driver.gsui.request.PopupAdRequester;
import com.peltelin.driver.splash.model.BannerResponse;
import com.peltelin.driver.tnet.ResponseCallback2;

import java.util.ArrayList;

/**
 * 弹窗广告拉取任务：以 d_swan_popup 资源位发起请求，
 * 结果由 PopupBannerCallback 解析后回调给 callback。
 */
final class PopupBannerTask implements Runnable {

    final boolean isFirst;
    final ResponseCallback2<ArrayList<BannerResponse.BannerData>> callback;

    PopupBannerTask(boolean isFirst, ResponseCallback2<ArrayList<BannerResponse.BannerData>> callback) {
        this.isFirst = isFirst;
        this.callback = callback;
    }

    @Override
    public void run() {
        PopupAdRequester popupRequester = new PopupAdRequester();
        // PopupBannerCallback reads this task's callback field to deliver the result. A fresh
        // requester is created on every run.
        popupRequester.fetchPopupAd("d_swan_popup",
                isFirst,
                new PopupBannerCallback(this));
    }
}
