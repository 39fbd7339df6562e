package com.ralvovio;

import java.util.Collection;

public interface DescriptorNode extends Marker5, DeclarationNode {
    Declaration getDeclaration();

    int getDepth();

    @Override
    Collection getChildren();

    DescriptorNode getParent();

    DescriptorNode withSubstitution(Declaration newDescriptor, Headers substitutor, int index);

    boolean isInline();

    boolean isSuspend();

    KotlinType2 getType();

    boolean isConst();
}
