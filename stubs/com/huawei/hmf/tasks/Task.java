/* Stand-in for the Huawei HMF tasks library (not served by the registry): an already completed
   task; listeners are called as soon as they are added. */
package com.huawei.hmf.tasks;

public class Task<TResult> {

    /** Failure of the task, or null when it succeeded. */
    private final Exception exception;

    private Task(Exception exception) {
        this.exception = exception;
    }

    /** A task that has already completed successfully. */
    public static <T> Task<T> completed() {
        return new Task<T>(null);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (listener != null) {
            // Calls the listener before returning, on the caller's thread, unlike the library's
            // asynchronous delivery.
            listener.onComplete(this);
        }
        return this;
    }
}
