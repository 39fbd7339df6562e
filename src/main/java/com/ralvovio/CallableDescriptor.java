package com.ralvovio;

import java.util.Collection;
import java.util.List;

public interface CallableDescriptor extends Annotated, Declaration {
    CallableDescriptor copy();

    @Override
    Context2 getDispatchReceiverParameter();

    ReceiverParameter getExtensionReceiverParameter();

    @Override
    TypeReference getReturnType();

    Collection getValueParameters();

    boolean hasSynthesizedParameterNames();

    @Override
    List getOverriddenDescriptors();

    @Override
    AbstractKotlinType getSourceElement();

    boolean isSuspend();

    boolean isExternal();

    Collection getTypeParameters();

    DescriptorKind getKind();

    MemberScope getOriginalReturnType();

    CallableDescriptor getOriginal();

    @Override
    Visibility getVisibility();

    boolean isInline();

    MemberScope getContainingReturnType();

    List getContextReceiverParameters();

    boolean hasStableParameterNames();

    PropertyDescriptor getCorrespondingProperty();

    RepresentationBase getAnnotations();

    MemberScope substitute(TypeSubstitution substitution);

    MemberScope getOriginalReturnTypeOrSelf();
}
