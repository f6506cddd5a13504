/*
 * Every call, null results and repeated calls included, forwards to owner.onResultArrived, which
 * only sets a flag and wakes the waiter.
 */
package com.peltelin.driver.sdk.tts.queue;

/**
 * Any result ends the owner's wait in perform; the value itself is not kept.
 */
final class ResultCallback<O> implements TaskResult.Callback<O> {
    final Task<?, O> owner;

    ResultCallback(Task<?, O> owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(O result) {
        owner.onResultArrived();
    }
}
