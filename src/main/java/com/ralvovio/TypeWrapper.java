package com.ralvovio;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class TypeWrapper extends TypeLattice {
   private final FormatList qualifier;

   public TypeWrapper(FormatList qualifier) {
      this.qualifier = qualifier;
   }

   /**
    * combine and intersect cast other to TypeWrapper, so other TypeLattice kinds throw
    * ClassCastException.
    */
   public TypeLattice combine(TypeLattice other) {
      return this.plus((TypeWrapper)other);
   }

   public CompositeObjectDecoder getKClass() {
      return Reflection.getOrCreateKotlinClass(TypeWrapper.class);
   }

   public TypeLattice intersect(TypeLattice other) {
      return this.minus((TypeWrapper)other);
   }

    /**
     * A null other returns this unchanged. Otherwise the result holds this qualifier followed by
     * other's.
     */
    public TypeWrapper plus(TypeWrapper other) {
      if (other == null) {
         return this;
      } else {
         return new TypeWrapper(FormatListUtils.concat(this.qualifier, other.qualifier));
      }
   }

    /**
     * Returns this when other equals this, and null otherwise.
     */
    public TypeWrapper minus(TypeWrapper other) {
      return (Intrinsics.areEqual(other, this)) ? this : null;
   }

   public final FormatList getQualifier() {
      return this.qualifier;
   }

   public boolean equals(Object other) {
      if (!(other instanceof TypeWrapper)) {
         return false;
      } else {
         return Intrinsics.areEqual(((TypeWrapper)other).qualifier, this.qualifier);
      }
   }

   /**
    * Uses only the qualifier, as equals does.
    */
   public int hashCode() {
      return this.qualifier.hashCode();
   }


}
