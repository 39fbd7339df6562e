/*
 * Carries a set of Annotations as a type attribute. Adding merges both annotation sets into a new
 * wrapper, or keeps this one when the other is null. Intersecting keeps this wrapper only when the
 * other is equal, and gives null otherwise. Equality and hash depend only on the annotations.
 */
package com.ralvovio;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsKt;
import kotlin.reflect.jvm.internal.impl.types.TypeAttribute;

public final class TypeWrapper extends TypeAttribute<TypeWrapper> {
   private final Annotations qualifier;

   public TypeWrapper(Annotations qualifier) {
      this.qualifier = qualifier;
   }

   /**
    * add and intersect take only a TypeWrapper, so other TypeAttribute kinds throw
    * ClassCastException.
    */
   public TypeWrapper add(TypeWrapper other) {
      return this.plus(other);
   }

   public KClass getKey() {
      // Every instance reports the same key, the KClass of TypeWrapper.
      return Reflection.getOrCreateKotlinClass(TypeWrapper.class);
   }

   public TypeWrapper intersect(TypeWrapper other) {
      return this.minus(other);
   }

    public TypeWrapper plus(TypeWrapper other) {
      if (other == null) {
         return this;
      } else {
         return new TypeWrapper(AnnotationsKt.composeAnnotations(this.qualifier, other.qualifier));
      }
   }

    public TypeWrapper minus(TypeWrapper other) {
      // For example, a wrapper holding equal annotations intersects to this one, while differing
      // annotations or null give null.
      return (Intrinsics.areEqual(other, this)) ? this : null;
   }

   public final Annotations getQualifier() {
      return this.qualifier;
   }

   public boolean equals(Object other) {
      if (!(other instanceof TypeWrapper)) {
         return false;
      } else {
         return Intrinsics.areEqual(((TypeWrapper)other).qualifier, this.qualifier);
      }
   }

   public int hashCode() {
      return this.qualifier.hashCode();
   }


}
