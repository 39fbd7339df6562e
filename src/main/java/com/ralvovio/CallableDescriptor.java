/*
 * Declares the read-only contract for a Kotlin callable member as seen through the Kotlin
 * reflection descriptor types: its receivers, return type, value, type and context parameters,
 * overridden members, modifiers, visibility and annotations. It holds no code of its own;
 * implementers supply every method, and copy, getOriginal and substitute hand back related
 * objects.
 */
package com.ralvovio;

import java.util.Collection;
import java.util.List;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;

public interface CallableDescriptor extends Annotated, Declaration {
    CallableDescriptor copy();

    @Override
    ReceiverParameterDescriptor getDispatchReceiverParameter();

    ReceiverParameterDescriptor getExtensionReceiverParameter();

    @Override
    KotlinType getReturnType();

    /**
     * These collections and lists are raw types, so callers must cast their elements.
     */
    Collection getValueParameters();

    boolean hasSynthesizedParameterNames();

    @Override
    List getOverriddenDescriptors();

    @Override
    AbstractKotlinType getSourceElement();

    boolean isSuspend();

    boolean isExternal();

    Collection getTypeParameters();

    CallableMemberDescriptor.Kind getKind();

    MemberScope getOriginalReturnType();

    CallableDescriptor getOriginal();

    @Override
    Visibility getVisibility();

    boolean isInline();

    MemberScope getContainingReturnType();

    List getContextReceiverParameters();

    boolean hasStableParameterNames();

    PropertyDescriptor getCorrespondingProperty();

    Annotations getAnnotations();

    /**
     * substitute takes a TypeSubstitution and returns a MemberScope, not a descriptor.
     */
    MemberScope substitute(TypeSubstitution substitution);

    MemberScope getOriginalReturnTypeOrSelf();
}
