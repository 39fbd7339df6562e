/*
 * Shared, stateless ArgFunction that maps a DeclarationDescriptor to its fully qualified name
 * through getFqNameSafe; any other argument type throws ClassCastException.
 */
package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;

class SingletonInvoker implements ArgFunction {
    public static final SingletonInvoker INSTANCE = new SingletonInvoker();

    public SingletonInvoker() {
    }

    @Override
    public Object invoke(Object obj) {
        return DescriptorUtilsKt.getFqNameSafe((DeclarationDescriptor) obj);
    }
}
