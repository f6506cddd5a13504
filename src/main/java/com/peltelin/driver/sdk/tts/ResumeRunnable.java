/*
 * Posted by TtsTask.notifyResume; tells the extended callback the segment resumed, using the
 * task's hashCode as the id.
 */
package com.peltelin.driver.sdk.tts;

class ResumeRunnable implements Runnable {

    final TtsTask owner;

    ResumeRunnable(TtsTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        if (owner.extendedCallback != null) {
            owner.extendedCallback.onSegmentResume(owner.hashCode());
        }
    }
}
