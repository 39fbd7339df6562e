package com.ralvovio;

import java.util.Collection;
import java.util.List;

public interface FunctionDescriptor extends DeclarationDescriptor {

    /**
     * Every setter returns the builder so calls can chain; build() produces the
     * FunctionDescriptor.
     */
    interface CopyBuilder {
        CopyBuilder setName(Name name);

        FunctionDescriptor build();

        CopyBuilder setOriginal();

        CopyBuilder setContainer(Context2 container);

        CopyBuilder setVisibility(Visibility visibility);

        CopyBuilder setExtensionReceiver(DeclarationDescriptor.Receiver receiver);

        CopyBuilder setValueParameters(List list);

        CopyBuilder putUserData(UserData.Key key, Object obj);

        CopyBuilder setPreserveSource();

        CopyBuilder setAnnotations(Annotations annotations);

        CopyBuilder makeSynthetic();

        CopyBuilder setSuspend(boolean z);

        CopyBuilder setSubstitution(Substitution substitution);

        CopyBuilder setType(Headers headers);

        CopyBuilder setContextReceivers(List list);

        CopyBuilder markHidden();

        CopyBuilder setContainingDeclaration(DeclarationDescriptor declarationDescriptor);

        CopyBuilder setTypeAnnotations(KotlinType2 kotlinType2);

        CopyBuilder setSourceElement(SourceElement sourceElement);

        CopyBuilder setOwner(SourceElement sourceElement);

        CopyBuilder setDropOriginal();
    }

    FunctionDescriptor getOriginal();

    @Override
    Context2 getContainer();

    /**
     * Returns FunctionDescriptor, so a substituted result keeps this interface type.
     */
    FunctionDescriptor substitute(TypeSubstitution typeSubstitution);

    @Override
    Collection getOverriddenDescriptors();

    /**
     * Starts a chain of CopyBuilder calls that ends in build().
     */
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
