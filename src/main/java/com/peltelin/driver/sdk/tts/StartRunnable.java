/*
 * Posted by AudioTask.postStart to tell the task's callback, if there is one, that playback began.
 */
package com.peltelin.driver.sdk.tts;

class StartRunnable implements Runnable {

    final AudioTask owner;

    StartRunnable(AudioTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onPlayStateChanged(true);
        }
    }
}
