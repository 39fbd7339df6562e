package com.ralvovio.presentation.vm;

/**
 * What a view model posts for one request: its data, or the error it failed with.
 */
public abstract class Resource<T> {

    public static final class Success<T> extends Resource<T> {
        private final T data;

        /**
         * data may be null, as when there is no notice.
         */
        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    public static final class Failure<T> extends Resource<T> {
        private final Throwable error;

        /**
         * Keeps the Throwable whole, so callers can read its type and message.
         */
        public Failure(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }
}
