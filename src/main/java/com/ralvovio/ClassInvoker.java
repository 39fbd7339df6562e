package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;

/**
 * invoke casts its argument, so anything but a ValueParameterDescriptor throws ClassCastException.
 */
class ClassInvoker implements ArgFunction {
    public static final ClassInvoker INSTANCE = new ClassInvoker();

    public ClassInvoker() {
    }

    @Override
    public Object invoke(Object parameter) {
        return DescriptorUtilsKt.declaresOrInheritsDefaultValue((ValueParameterDescriptor) parameter);
    }
}
