package com.ralvovio;

/**
 * A bridge that callbacks run against.
 */
public interface ClientBridge {
    interface Callback {
        Object run(ClientBridge bridge);

        /**
         * The same as callback.run(bridge), for callers that hold the callback as an argument.
         */
        static Object run(Callback callback, ClientBridge bridge) {
            return callback.run(bridge);
        }
    }
}
