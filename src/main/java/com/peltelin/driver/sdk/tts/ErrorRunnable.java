/*
 * Posted by TtsTask.notifyError; reports the error to the extended callback, passing the task's
 * hashCode as the segment id.
 */
package com.peltelin.driver.sdk.tts;

class ErrorRunnable implements Runnable {

    final TtsTask owner;

    ErrorRunnable(TtsTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        if (owner.extendedCallback != null) {
            owner.extendedCallback.onSegmentError(owner.hashCode());
        }
    }
}
