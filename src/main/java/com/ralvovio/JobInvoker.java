/*
 * Defers a call to Invoker.resolve with a fixed invoker and name until invoke runs, then returns
 * its result.
 */
package com.ralvovio;

class JobInvoker implements NullaryFunction {
    private final Invoker invoker;
    private final String name;

    public JobInvoker(Invoker invoker, String name) {
        this.invoker = invoker;
        this.name = name;
    }

    @Override
    public Object invoke() {
        return Invoker.resolve(this.invoker, this.name);
    }
}
