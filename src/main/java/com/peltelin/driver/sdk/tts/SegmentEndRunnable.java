/*
 * Posted by TtsTask.notifyEnd; passes the task's hashCode, which TtsFacade also returns, to
 * onSegmentEnd.
 */
package com.peltelin.driver.sdk.tts;

class SegmentEndRunnable implements Runnable {
        final TtsTask owner;

        SegmentEndRunnable(TtsTask task) {
            this.owner = task;
        }

        @Override
        public void run() {
            if (owner.callback != null) {
                owner.callback.onSegmentEnd(owner.hashCode());
            }
        }
}
