/*
 * Receives AudioPlayer's end-of-clip reports for an AudioTask. For byte and file data it first
 * posts the playing-false state change, then it always passes the index to the task's result
 * callback.
 */
package com.peltelin.driver.sdk.tts;

import com.peltelin.driver.sdk.log.AppLogger;

class SegmentListener implements TtsTask.SegmentCompleteListener {

    final AudioTask owner;

    SegmentListener(AudioTask task) {
        this.owner = task;
    }

    @Override
    public void onSegmentComplete(int segmentIndex) {
        AppLogger.getInstance().debug("TaskPool", "audio：onSegmentComplete" + this);
        PlayData.DataType type = owner.data.getDataType();
        if (type == PlayData.DataType.DATA_TYPE_BYTE ||
                type == PlayData.DataType.DATA_TYPE_FILE) {
            owner.postEnd();
        }
        owner.resultCallback.onResult(segmentIndex);
    }
}
