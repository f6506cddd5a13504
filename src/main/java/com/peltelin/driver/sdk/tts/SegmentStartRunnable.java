/*
 * Posted by TtsTask.notifyStart; passes the task's hashCode, the same id TtsFacade returns on
 * enqueue, to onSegmentStart.
 */
package com.peltelin.driver.sdk.tts;

class SegmentStartRunnable implements Runnable {

        final TtsTask owner;

        SegmentStartRunnable(TtsTask task) {
            this.owner = task;
        }

        @Override
        public void run() {
            if (owner.callback != null) {
                owner.callback.onSegmentStart(owner.hashCode());
            }
        }
}
