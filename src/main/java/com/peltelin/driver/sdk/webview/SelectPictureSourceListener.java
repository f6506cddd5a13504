/*
 * Uses the same position scheme as the other picture-source listeners, but position 1 calls
 * dispatchSelectPictureIntent. Position 0 takes a photo, 2 closes the dialog, and any other
 * position is ignored.
 */
package com.peltelin.driver.sdk.webview;

import android.content.DialogInterface;

class SelectPictureSourceListener implements DialogInterface.OnClickListener {

    private final ImageHelper imageHelper;

    SelectPictureSourceListener(ImageHelper imageHelper) {
        this.imageHelper = imageHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                imageHelper.dispatchTakePictureIntent();
                break;
            case 1:
                imageHelper.dispatchSelectPictureIntent();
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
