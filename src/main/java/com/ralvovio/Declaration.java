package com.ralvovio;

import java.util.List;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * A declaration with a receiver, a return type, a source and a visibility, which it may override.
 */
public interface Declaration {
    ReceiverParameterDescriptor getDispatchReceiverParameter();

    KotlinType getReturnType();

    /**
     * A raw List. This interface does not fix the element type, so callers must cast each element.
     */
    List getOverriddenDescriptors();

    AbstractKotlinType getSourceElement();

    Visibility getVisibility();
}
