/*
 * Describes a node in a declaration tree with a declaration, depth, parent, children and type,
 * inline, suspend and const flags, and a way to make substituted copies.
 */
package com.ralvovio;

import java.util.Collection;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface DescriptorNode extends Marker5, DeclarationNode {
    Declaration getDeclaration();

    int getDepth();

    @Override
    Collection getChildren();

    DescriptorNode getParent();

    DescriptorNode withSubstitution(Declaration newDescriptor, Name substitutor, int index);

    boolean isInline();

    boolean isSuspend();

    KotlinType getType();

    boolean isConst();
}
