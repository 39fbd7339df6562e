/*
 * Defers ServiceHost.create on a stored host until invoke runs, then returns whatever it creates.
 */
package com.ralvovio;

class ServiceInvoker implements NullaryFunction {
    private final ServiceHost host;

    public ServiceInvoker(ServiceHost serviceHost) {
        this.host = serviceHost;
    }

    @Override
    public Object invoke() {
        return ServiceHost.create(this.host);
    }
}
