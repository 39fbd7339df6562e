/*
 * Captures a callback and a bridge; each invoke passes both to ClientBridge.Callback.run and
 * returns its result.
 */
package com.ralvovio;

class ClientBridgeInvoker implements NullaryFunction {
    private final ClientBridge.Callback callback;
    private final ClientBridge bridge;

    public ClientBridgeInvoker(ClientBridge.Callback callback, ClientBridge bridge) {
        this.callback = callback;
        this.bridge = bridge;
    }

    @Override
    public Object invoke() {
        return ClientBridge.Callback.run(callback, bridge);
    }
}
