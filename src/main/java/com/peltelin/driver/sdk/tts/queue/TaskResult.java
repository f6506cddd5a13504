/*
 * Holds either a value or an error, and is built only through success and failure. isSuccess tests
 * only that error is null, so success(null) and failure(null) both report success.
 */
package com.peltelin.driver.sdk.tts.queue;

public final class TaskResult<T> {

    public interface Callback<T> {
        void onResult(T result);
    }

    public final T value;
    public final Throwable error;

    private TaskResult(T value) {
        this.value = value;
        this.error = null;
    }

    private TaskResult(Throwable error) {
        this.value = null;
        this.error = error;
    }

    public static <T> TaskResult<T> success(T value) {
        return new TaskResult<>(value);
    }

    public static <T> TaskResult<T> failure(Throwable error) {
        return new TaskResult<>(error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
