/*
 * Posted by AudioTask.postEnd to tell the task's callback, if there is one, that playback stopped.
 */
package com.peltelin.driver.sdk.tts;

class EndRunnable implements Runnable {

    final AudioTask owner;

    EndRunnable(AudioTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onPlayStateChanged(false);
        }
    }
}
