/*
 * Handles a tap in a picture-source list: position 0 takes a photo, 1 picks a picture, and 2
 * closes the dialog. The case numbers must match the order of the dialog's items.
 */
package com.peltelin.driver.sdk.webview;

import android.content.DialogInterface;

class PickPictureSourceListener implements DialogInterface.OnClickListener {

    private final ImageHelper imageHelper;

    PickPictureSourceListener(ImageHelper imageHelper) {
        this.imageHelper = imageHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                //拍照
                imageHelper.dispatchTakePictureIntent();
                break;
            case 1:
                //本地相册
                imageHelper.dispatchPickPictureIntent();
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
