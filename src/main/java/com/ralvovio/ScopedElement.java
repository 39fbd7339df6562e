package com.ralvovio;

final class ScopedElement extends ScopedElementBase {

    private final MetadataResult element;

    public ScopedElement(AbstractKotlinType scope, MetadataResult element) {
        super(scope);
        this.element = element;
    }

    @Override
    public MetadataResult getElement() {
        return element;
    }

    /**
     * Returns a new instance that shares the same element and leaves this one unchanged.
     */
    @Override
    public ScopedElement withScope(AbstractKotlinType scope) {
        return new ScopedElement(scope, getElement());
    }
}
