package com.ralvovio;

import kotlin.coroutines.Continuation;

/**
 * A continuation that can be cancelled, resumed through a dispatcher or with a
 * cancellation callback, and given a handler to run on cancellation.
 */
public interface CancellableContinuation extends Continuation {

    Object tryResume(Object value, Object marker, CancellationCallback onCancellation);

    void completeResume(Object token);

    void resume(TaskDispatcher dispatcher, Object value);

    void resumeWithHandler(Object value, CancellationCallback onCancellation);

    void invokeOnCancellation(ArgFunction handler);

    boolean cancel(Throwable cause);


    /**
     * Runs cancel with Kotlin default arguments; only a null handler is accepted.
     */
    abstract class CancellableContinuationDefaults {
        public static boolean cancel(CancellableContinuation continuation, Throwable throwable,
                                     int mask, Object handler) {
            // A non-null handler marks a super call, which this target cannot run.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancel");
            } else {
                // Bit 0 of the mask means the cause was left out and defaults to null.
                if ((mask & 1) != 0) {
                    throwable = null;
                }

                return continuation.cancel(throwable);
            }

        }
    }
}
