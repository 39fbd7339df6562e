/*
 * Declares the contract for a function declaration: its original and container, modifier flags
 * such as inline, suspend, infix, operator, expect, actual and external, the descriptors it
 * overrides, and type substitution. Copies are made either with copy or through newCopyBuilder,
 * whose nested builder takes any number of chained changes before build returns the new
 * descriptor.
 */
package com.ralvovio;

import java.util.Collection;
import java.util.List;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor.UserDataKey;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;

public interface FunctionDescriptor extends DeclarationDescriptor {

    /**
     * Each setter returns a CopyBuilder so that calls can chain, and build ends the chain with a
     * FunctionDescriptor. Several setters, such as setOriginal, makeSynthetic, markHidden and
     * setDropOriginal, take no argument.
     */
    interface CopyBuilder {
        CopyBuilder setName(Name name);

        FunctionDescriptor build();

        CopyBuilder setOriginal();

        CopyBuilder setContainer(DeclarationDescriptor container);

        CopyBuilder setVisibility(Visibility visibility);

        CopyBuilder setExtensionReceiver(ReceiverParameterDescriptor receiver);

        /**
         * The list is raw, so this interface fixes no element type; the same holds for
         * setContextReceivers.
         */
        CopyBuilder setValueParameters(List list);

        CopyBuilder putUserData(UserDataKey key, Object value);

        CopyBuilder setPreserveSource();

        CopyBuilder setAnnotations(Annotations annotations);

        CopyBuilder makeSynthetic();

        CopyBuilder setSuspend(boolean isSuspend);

        CopyBuilder setSubstitution(TypeSubstitution substitution);

        CopyBuilder setType(Name name);

        CopyBuilder setContextReceivers(List list);

        CopyBuilder markHidden();

        CopyBuilder setContainingDeclaration(DeclarationDescriptor declarationDescriptor);

        CopyBuilder setTypeAnnotations(KotlinType type);

        CopyBuilder setSourceElement(SourceElement sourceElement);

        CopyBuilder setOwner(SourceElement sourceElement);

        CopyBuilder setDropOriginal();
    }

    FunctionDescriptor getOriginal();

    DeclarationDescriptor getContainer();

    FunctionDescriptor substitute(TypeSubstitution typeSubstitution);

    /**
     * Raw Collection; this interface does not fix its element type.
     */
    Collection getOverriddenDescriptors();

    CopyBuilder newCopyBuilder();

    boolean isActual();

    FunctionDescriptor copy();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();

    boolean isExpect();

    boolean isExternal();
}
