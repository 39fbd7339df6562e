/*
 * Adapts a CallbackHost to ArgFunction, casting each argument to CallbackValue and forwarding it
 * to CallbackHost.onCallback.
 */
package com.ralvovio;

class DelegatingInvoker implements ArgFunction {
    private final CallbackHost host;

    public DelegatingInvoker(CallbackHost callbackHost) {
        this.host = callbackHost;
    }

    @Override
    public Object invoke(Object obj) {
        return CallbackHost.onCallback(this.host, (CallbackValue) obj);
    }
}
