/*
 * Simple type that delegates to a wrapped SimpleType but reports its own stored TypeAttributes in
 * place of the delegate's.
 */
package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleTypeImpl;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;

final class ScopedElement extends DelegatingSimpleTypeImpl {

    private final TypeAttributes element;

    public ScopedElement(SimpleType scope, TypeAttributes element) {
        super(scope);
        this.element = element;
    }

    @Override
    public TypeAttributes getAttributes() {
        return element;
    }

    @Override
    public ScopedElement replaceDelegate(SimpleType scope) {
        // Swapping the delegate keeps these attributes, so the override survives the replacement.
        return new ScopedElement(scope, getAttributes());
    }
}
