package com.ralvovio;

class DeferredSupplier implements Supplier {
    private final Supplier source;

    public DeferredSupplier(Supplier source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        // The source is resolved on every invoke, not once at construction.
        return SupplierUtils.resolve(this.source);
    }
}
