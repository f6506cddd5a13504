package com.peltelin.driver.home.banner.request;

import com.didi.sdk.tools.utils.BackgroundRunner;
import com.peltelin.driver.splash.model.BannerResponse;
import com.peltelin.driver.tnet.ResponseCallback2;

import java.util.ArrayList;

/**
 * 弹窗广告请求聚合。
 *
 * 调用链：PopupBannerTask.run() → PopupAdRequester（发起网络）→ PopupBannerCallback（解析并回调）。
 */
public class PopupBannerRequests {

    private interface PopupKeys {
        String POPUP_RESOURCE_NAME = "d_swan_popup";
    }

    /**
     * 投递弹窗广告拉取任务。
     *
     * @param isFirst  透传给 PopupAdRequester
     * @param callback 解析后的广告列表回调
     */
    public static void fetchPopupBanners(boolean isFirst, ResponseCallback2<ArrayList<BannerResponse.BannerData>> callback) {
        // This only posts the task through BackgroundRunner.run. The network request begins when
        // PopupBannerTask.run() executes.
        BackgroundRunner.run(new PopupBannerTask(isFirst, callback));
    }
}
