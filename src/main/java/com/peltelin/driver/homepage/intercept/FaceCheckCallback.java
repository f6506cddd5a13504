/*
 * Receives the face-check result for the intercept handler given at construction; handleCallback
 * returns without using either.
 */
package com.peltelin.driver.homepage.intercept;

import com.peltelin.driver.face.FaceService;
import org.json.JSONObject;

/**
 * 人脸核身回调（intercept type=5 分支），回调结果不做处理。
 */
class FaceCheckCallback implements FaceService.FaceCallback {

    final OnlineStatusManager.InterceptHandler owner;

    FaceCheckCallback(OnlineStatusManager.InterceptHandler owner) {
        this.owner = owner;
    }

    /**
     * The face result is discarded. The online flow is neither resumed nor notified from here.
     */
    @Override
    public void handleCallback(JSONObject result) {
    }
}
