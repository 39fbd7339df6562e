/*
 * Serializable function-reference object recording arity, receiver, owning class, name, signature
 * and flag bits, with value equality over all of them. The constructor splits the raw flags: bit 0
 * becomes isTopLevel, and the remaining bits, shifted right by one, are kept as flags. equals and
 * hashCode compare and mix the same seven fields, and toString defers to Kotlin's
 * Reflection.renderLambdaToString.
 */
package com.ralvovio;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public class LambdaReference implements ArityFunction, Serializable {
   private final int arity;
   private final int flags;
   protected final Object receiver;
   private final Class owner;
   private final String name;
   private final String signature;
   private final boolean isTopLevel;

   public LambdaReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      this.receiver = receiver;
      this.owner = owner;
      this.name = name;
      this.signature = signature;
      // Example: raw flags 5 (binary 101) give isTopLevel true and stored flags 2.
      this.isTopLevel = (flags & 1) == 1;
      this.arity = arity;
      this.flags = flags >> 1;
   }

   @Override
   public int getArity() {
      return this.arity;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LambdaReference)) {
         return false;
      } else {
         LambdaReference that = (LambdaReference)other;
         // Primitive fields are checked first, then the objects; receiver and owner may be null,
         // but name and signature must be non-null for equals to run.
         if (this.isTopLevel != that.isTopLevel) {
            return false;
         } else if (this.arity != that.arity) {
            return false;
         } else if (this.flags != that.flags) {
            return false;
         } else if (!Intrinsics.areEqual(this.receiver, that.receiver)) {
            return false;
         } else if (!Intrinsics.areEqual(this.owner, that.owner)) {
            return false;
         } else if (!this.name.equals(that.name)) {
            return false;
         } else {
            return this.signature.equals(that.signature);
         }
      }
   }

   @Override
   public int hashCode() {
      // Each step adds one field's hash and multiplies by 31; a null receiver or owner adds 0, and
      // isTopLevel adds 1231 or 1237, the same values Boolean.hashCode gives.
      int result = (this.receiver != null ? this.receiver.hashCode() : 0) * 31;
      result = (result + (this.owner != null ? this.owner.hashCode() : 0)) * 31;
      result = (result + this.name.hashCode()) * 31;
      result = (result + this.signature.hashCode()) * 31;
      result = (result + (this.isTopLevel ? 1231 : 1237)) * 31;
      result = (result + this.arity) * 31;
      return result + this.flags;
   }

   @Override
   public String toString() {
      return Reflection.renderLambdaToString(this);
   }
}
