package com.didi.sdk.business.api.order;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>This interface provides some api for launch some specific order scene.</p>
 */
public interface SceneLauncher {

    /**
     * Launch a specific order scene.
     *
     * @param context context
     * @param scene scene
     * @param msg message
     */
    void launch(Context context, @SceneType int scene, String msg);

    /**
     * Key of scene type
     */
    String SCENE_KEY = "params_scene";

    /**
     * Key of message
     */
    String MSG_KEY = "params_msg";

    /**
     * Type of scene.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SceneType {
        /**
         * Source retention only: lint checks the scene argument, but at run time any int can still
         * reach launch.
         */
        int TYPE_PRIMARY = 1;
        int TYPE_SECONDARY = 2;
        int TYPE_TERTIARY = 3;
    }

}
