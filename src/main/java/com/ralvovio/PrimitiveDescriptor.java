package com.ralvovio;

import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Descriptor for a value with no child elements. Equality and hash use only the serial name and
 * the kind.
 */
public final class PrimitiveDescriptor implements ArgumentList {
   private final String serialName;
   private final SerialKind kind;

   public PrimitiveDescriptor(String serialName, SerialKind kind) {
      this.serialName = serialName;
      this.kind = kind;
   }

   private final Void throwNoElements() {
      throw new IllegalStateException("Primitive descriptor does not have elements");
   }

   /**
    * Every element accessor throws IllegalStateException through throwNoElements. The second throw
    * is never reached; it only gives the method a terminating statement.
    */
   public ArgumentList getElementDescriptor(int index) {
      throwNoElements();
      throw new KotlinNothingValueException();
   }

   public String getSerialName() {
      return this.serialName;
   }

   public boolean isNullable() {
      return ArgumentList.DefaultImpls.isNullable(this);
   }

   public int getElementIndex(String name) {
      throwNoElements();
      throw new KotlinNothingValueException();
   }

   public String getElementName(int index) {
      throwNoElements();
      throw new KotlinNothingValueException();
   }

   /**
    * Returns zero instead of throwing, so callers can check the count before using the element
    * accessors.
    */
   public int getElementsCount() {
      return 0;
   }

   public List getElementAnnotations(int index) {
      throwNoElements();
      throw new KotlinNothingValueException();
   }

   public boolean isElementOptional(int index) {
      throwNoElements();
      throw new KotlinNothingValueException();
   }

   public SerialKind getKind() {
      return this.kind;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PrimitiveDescriptor)) {
         return false;
      } else {
         return Intrinsics.areEqual(this.getSerialName(), ((PrimitiveDescriptor)other).getSerialName()) && Intrinsics.areEqual(this.getKind(), ((PrimitiveDescriptor)other).getKind());
      }
   }

   public List getAnnotations() {
      return ArgumentList.DefaultImpls.getAnnotations(this);
   }

   /**
    * Built from the same two fields that equals compares, so equal descriptors hash alike.
    */
   public int hashCode() {
      return this.getSerialName().hashCode() + 31 * this.getKind().hashCode();
   }

   public boolean isInline() {
      return ArgumentList.DefaultImpls.isInline(this);
   }

   public String toString() {
      return "PrimitiveDescriptor(" + this.getSerialName() + ')';
   }
}
