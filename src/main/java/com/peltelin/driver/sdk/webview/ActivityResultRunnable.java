/*
 * Delivers one activity result to the ImageHelper handler that matches its request code, packaged
 * as a Runnable. Gallery, pick and the mask and health camera codes share handleChooseImageResult,
 * while unknown codes are ignored. Any Throwable from a handler is logged instead of being thrown.
 */
package com.peltelin.driver.sdk.webview;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.peltelin.driver.sdk.log.AppLogger;

import java.io.File;

class ActivityResultRunnable implements Runnable {

    private final ImageHelper imageHelper;

    private final int requestCode;
    private final int resultCode;
    private final Intent data;
    /**
     * Optional capture file; only REQUEST_CAMERA_IMAGE reads it.
     */
    private final File file;

    ActivityResultRunnable(ImageHelper imageHelper, int requestCode, int resultCode, Intent data, File file) {
        this.imageHelper = imageHelper;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            switch (requestCode) {
                case ImageHelper.REQUEST_SELECT_PICTURE:
                    imageHelper.handleSelectPicResult(requestCode, resultCode, data);
                    break;
                case ImageHelper.REQUEST_TAKE_PICTURE:
                    imageHelper.handleTakePicResult(requestCode, resultCode, data);
                    break;
                case ImageHelper.REQUEST_PICK_IMAGE:
                case ImageHelper.REQUEST_FACE_MASK_CAMERA:
                case ImageHelper.REQUEST_CARD_MASK_CAMERA:
                case ImageHelper.REQUEST_HEALTH_CAMERA:
                    imageHelper.handleChooseImageResult(requestCode, resultCode, data);
                    break;
                case ImageHelper.REQUEST_CAMERA_IMAGE:
                    // When a capture file exists, its file URI replaces data's URI before the
                    // shared handler runs, so data must be non-null; without a file, data passes
                    // through unchanged.
                    if (file != null) {
                        data.setData(Uri.fromFile(file));
                    }
                    imageHelper.handleChooseImageResult(requestCode, resultCode, data);
                    break;
                case ImageHelper.REQUEST_CANVAS_EDIT:
                    imageHelper.handleEditImageResult(requestCode, resultCode, data);
                    break;
                default:
                    break;
            }
        } catch (Throwable throwable) {
            AppLogger.getInstance().logError(Log.getStackTraceString(throwable));
        }
    }
}
