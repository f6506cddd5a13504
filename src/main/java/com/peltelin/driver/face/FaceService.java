package com.peltelin.driver.face;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * 刷脸服务接口
 */
@com.didichuxing.foundation.b.a.b
public interface FaceService {

    /**
     * 业务代码
     */
    int FACE_BIZ_CODE = 100;

    int FACE_TYPE_LOGIN = 1;

    int FACE_TYPE_PAY = 2;

    /**
     * 启动faceSDK
     *
     * @param bizCode 业务代码
     * @param title   标题
     * @param param   额外参数
     * @param callback 回调方法
     */
    void startFace(int bizCode, String title, Bundle param, FaceCallback callback);


    /**
     * 通知获取
     * face系列接口结果
     */
    interface FaceCallback {
        /**
         * Receives the result as JSON; session_id is always set, while resultCode, subCode,
         * resultMessage and faceResultCode appear only when the SDK result carries a result code.
         */
        void handleCallback(JSONObject object);
    }


}
