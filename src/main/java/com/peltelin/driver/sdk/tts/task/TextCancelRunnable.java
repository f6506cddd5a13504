/*
 * Posted by TextPlayTask.cancel: cancels the backend utterance with the given id, then calls
 * notifyResume on the owner. An exception skips notifyResume.
 */
package com.peltelin.driver.sdk.tts.task;

import com.peltelin.driver.sdk.tts.TtsBackendImpl;

class TextCancelRunnable implements Runnable {
    final TextPlayTask owner;
    final int id;

    TextCancelRunnable(TextPlayTask owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            TtsBackendImpl.getInstance().cancel(id);
            owner.notifyResume();
        } catch (Exception e) {
        }
    }
}
