/*
 * A single shared TypeAttributeTranslator, reachable only through INSTANCE, that turns annotations
 * into type attributes and ignores the type constructor and containing declaration. Empty
 * annotations give the shared empty attributes; otherwise the annotations are wrapped in one
 * TypeWrapper and passed as a one-element list to TypeAttributes.Companion.create.
 */
package com.ralvovio;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributeTranslator;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

public final class SingletonListProvider implements TypeAttributeTranslator {

  public static final SingletonListProvider INSTANCE = new SingletonListProvider();

  private SingletonListProvider() {}

  @Override
  public TypeAttributes toAttributes(Annotations annotations, TypeConstructor typeConstructor, DeclarationDescriptor containingDeclaration) {
    return annotations.isEmpty() ? TypeAttributes.Companion.getEmpty() : TypeAttributes.Companion.create(CollectionsKt.listOf(new TypeWrapper(annotations)));
  }
}
