/*
 * Defers a value: each invoke calls ValueHost.produceValue on the stored host.
 */
package com.ralvovio;

class ValueThunk implements NullaryFunction {
    private final ValueHost host;

    public ValueThunk(ValueHost host) {
        this.host = host;
    }

    @Override
    public Object invoke() {
        return ValueHost.produceValue(host);
    }
}
