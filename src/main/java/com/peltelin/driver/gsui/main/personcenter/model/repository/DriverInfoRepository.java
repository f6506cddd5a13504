package com.peltelin.driver.gsui.main.personcenter.model.repository;

import com.peltelin.driver.gsui.main.personcenter.model.pojo.DInfoNewInfo;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.tnet.ResponseCallback2;

public class DriverInfoRepository {

    /**
     * Returns at once. The request runs on the background executor and the callback receives the
     * result.
     */
    public void requestDriverInfo(ResponseCallback2<DInfoNewInfo> callback){
        BackgroundExecutor.getInstance().execute(new DriverInfoRequestTask(this,callback));
    }

}
