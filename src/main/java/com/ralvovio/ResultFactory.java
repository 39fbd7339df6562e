package com.ralvovio;

/**
 * Results held until they are unwrapped.
 */
public interface ResultFactory {
    interface ResultHolder {
        Object unwrap();

        /**
         * The static form of the call. A null holder throws NullPointerException.
         */
        static Object unwrap(ResultHolder holder) {
            return holder.unwrap();
        }
    }
}
