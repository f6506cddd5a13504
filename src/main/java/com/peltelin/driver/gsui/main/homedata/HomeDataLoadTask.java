/*
 * Loads the home menu, preferring the JSON cached in AppConfig and falling back to a server
 * request through HomeDataRepository when that cache is empty.
 */
package com.peltelin.driver.gsui.main.homedata;

import android.text.TextUtils;

import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.peltelin.driver.sdk.log.AppLogger;

class HomeDataLoadTask implements Runnable {

   final HomeDataRepository repository;

   HomeDataLoadTask(HomeDataRepository repository) {
      this.repository = repository;
   }

    @Override
    public void run() {
        String json = AppConfig.getInstance().getHomeMenuCache();
        // TextUtils.isEmpty is true for both null and "", so either case takes the server branch.
        if (!TextUtils.isEmpty(json)) {
            // 从SP获取
            AppLogger.getInstance().trace("initHomeData-from sp");
            AppLogger.getInstance().info("initHomeData-from sp");
            NIndexMenuResponse response = HomeDataRepository.parseMenuResponse(repository, json);
            // The parsed response is published to menuLiveData first and then handed to
            // HomeMenuCache, so observers and the cache are fed from the same parse.
            repository.menuLiveData.setValue(response);
            HomeMenuCache.getInstance().update(response);
        } else {
            // 请求服务器
            AppLogger.getInstance().trace("initHomeData-from server");
            AppLogger.getInstance().info("initHomeData-from server");
            repository.requestHomeData();
        }
    }
}
