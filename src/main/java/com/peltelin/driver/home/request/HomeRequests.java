/*
 * Sends three home-page requests through NetFacade on the WORKER thread type. Each is gated by its
 * own static timestamp, so a call within 1000 ms of the last request actually sent for that
 * endpoint returns null, sends nothing and never invokes its callback. The timestamps are static,
 * so the window is shared by every caller in the process.
 */
package com.peltelin.driver.home.request;

import com.didi.sdk.business.api.ServerTimeService;
import com.peltelin.driver.home.model.HomeRewardInfo;
import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.peltelin.driver.sdk.util.CityIdUtil;
import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.ResponseCallback2;
import com.peltelin.driver.util.ThreadType;

/**
 * 首页数据请求聚合（限流版）。
 *
 * 每种请求 1 秒内最多发起一次，被限流时返回 null。
 */
public class HomeRequests {

    /**
     * Each holds the wall-clock time in milliseconds of the last request sent for its endpoint. 0
     * means nothing has been sent yet, and the checks never limit that case.
     */
    private static long lastIndexTime;
    private static long lastRewardTime;
    private static long lastGeoTime;

    /**
     * 获取首页 Index 数据
     */
    public static Object fetchIndexMenu(boolean isFirst, ResponseCallback2<NIndexMenuResponse> callback) {
        long currentTime = System.currentTimeMillis();
        // Example: last sent at 5000 and called at 5800 gives 800 ≤ 1000, so the call returns
        // null. Called at 6000 still gives 1000 ≤ 1000, so it returns null. Called at 6001 gives
        // 1001, so the request is sent.
        if (lastIndexTime != 0 && currentTime - lastIndexTime <= 1000) {
            return null;
        }
        // The stamp is taken before the request is made, so a request that later fails still opens
        // a new one-second window.
        lastIndexTime = currentTime;
        return NetFacade.getInstance().request(
                new NetRequest.Builder()
                        .setPath("dIndex")
                        .setShouldCache(true)
                        .setThreadType(ThreadType.WORKER)
                        .build(),
                callback);
    }

    /**
     * 获取奖励相关信息
     */
    public static Object fetchRewardInfo(ResponseCallback2<HomeRewardInfo> callback) {
        long currentTime = System.currentTimeMillis();
        if (lastRewardTime != 0 && currentTime - lastRewardTime <= 1000) {
            return null;
        }
        lastRewardTime = currentTime;
        // send_time is the server clock's seconds multiplied by 1000: whole seconds expressed in
        // milliseconds, independent of the device time used for the throttle.
        return NetFacade.getInstance().request(
                new NetRequest.Builder()
                        .setPath("dGetIndexActs")
                        .setThreadType(ThreadType.WORKER)
                        .addParam("send_time", ServerTimeService.getInstance().getClock().getSeconds() * 1000L)
                        .addParam("resource_name", "d_swan_banner")
                        .build(),
                callback);
    }

    /**
     * 获取坐标反查（逆地址获取）
     */
    public static Object fetchGeoReverse(ResponseCallback2<CityIdUtil.NGeoReverseResponse> callback) {
        long currentTime = System.currentTimeMillis();
        if (lastGeoTime != 0 && currentTime - lastGeoTime <= 1000) {
            return null;
        }
        lastGeoTime = currentTime;
        // Uses the same gate as the other two methods, but with its own lastGeoTime, so a recent
        // index or reward call does not block it.
        return NetFacade.getInstance().request(
                new NetRequest.Builder()
                        .setPath("dGeoReverse")
                        .setThreadType(ThreadType.WORKER)
                        .addParam("data_tag", "poi")
                        .build(),
                callback);
    }
}
