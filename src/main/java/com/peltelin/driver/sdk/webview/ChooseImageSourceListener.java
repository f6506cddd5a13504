/*
 * Handles a tap in an image-source list. Position 0 starts the camera with the page's params, 1
 * opens the picker, 2 closes the dialog, and any other position does nothing.
 */
package com.peltelin.driver.sdk.webview;

import android.content.DialogInterface;

import org.json.JSONObject;

class ChooseImageSourceListener implements DialogInterface.OnClickListener {

    private final ImageHelper imageHelper;
    private final JSONObject params;

    ChooseImageSourceListener(ImageHelper imageHelper, JSONObject params) {
        this.imageHelper = imageHelper;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's position, so the dialog's items must be listed in this order.
        switch (which) {
            case 0:
                // 拍照
                imageHelper.startCameraByScene(params);
                break;
            case 1:
                // 本地相册
                imageHelper.launchPickIntent();
                break;
            case 2:
                // 取消
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
