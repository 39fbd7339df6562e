/*
 * Converts between JVM type descriptor strings and TypeSignature values for Kotlin reflection's
 * type factory interface. Each value is a primitive, an array or an object type. createFromString
 * parses a descriptor by its first character, recursing once per leading '[' for arrays, and
 * toDescriptorString writes the reverse form. The constructor is private and the class holds no
 * per-call state, so the shared INSTANCE serves all callers. boxType swaps a primitive that has a
 * kind for the object type of its wrapper class and returns every other signature unchanged.
 */
package com.ralvovio;

import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmTypeFactory;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

final class DescriptorMapper implements JvmTypeFactory {
   public static final DescriptorMapper INSTANCE = new DescriptorMapper();

   private DescriptorMapper() {
   }

   @Override
   public TypeSignature.ObjectType createObjectType(String internalName) {
      return new TypeSignature.ObjectType(internalName);
   }

   @Override
   public String toString(Object type) {
      return this.toDescriptorString((TypeSignature) type);
   }

   @Override
   public Object boxType(Object type) {
      return this.resolveAlias((TypeSignature) type);
   }

   /**
    * Only primitives with a non-null kind change. The wrapper's fully qualified name is turned
    * into a slash-separated internal name and wrapped as an object type. The kindless primitive
    * built for 'V' is returned as is.
    */
   public TypeSignature resolveAlias(TypeSignature type) {
      TypeSignature result = type;
      if (type instanceof TypeSignature.PrimitiveType) {
         TypeSignature.PrimitiveType primitive = (TypeSignature.PrimitiveType) type;
         if (primitive.getKind() != null) {
            result = this.createObjectType(JvmClassName.byFqNameWithoutInnerClasses(primitive.getKind().getWrapperFqName()).getInternalName());
         }
      }

      return result;
   }

   @Override
   public TypeSignature createFromString(String descriptor) {
      // An empty descriptor throws StringIndexOutOfBoundsException here.
      char first = descriptor.charAt(0);
      JvmPrimitiveType match = null;
      // Look for a primitive kind whose descriptor starts with the same character
      for (JvmPrimitiveType kind : JvmPrimitiveType.values()) {
         if (kind.getDesc().charAt(0) == first) {
            match = kind;
            break;
         }
      }

      if (match != null) {
         return new TypeSignature.PrimitiveType(match);
      } else if (first == 'V') {
         return new TypeSignature.PrimitiveType(null);
      } else if (first == '[') {
         // For example, "[[I" becomes ArrayType(ArrayType(PrimitiveType(INT))).
         return new TypeSignature.ArrayType(this.createFromString(descriptor.substring(1)));
      } else {
         if (first == 'L') {
            StringExtensions.contains(descriptor, ';', false, 2, null);
         }

         // Drops the first and last characters, so "Ljava/lang/String;" gives the class name
         // "java/lang/String".
         return new TypeSignature.ObjectType(descriptor.substring(1, descriptor.length() - 1));
      }
   }

   @Override
   public TypeSignature createPrimitiveType(PrimitiveType kind) {
      // Each primitive kind maps to the matching shared TypeSignature getter. Any kind outside
      // these eight cases throws NoWhenBranchMatchedException.
      switch (kind) {
         case BOOLEAN: {
            return TypeSignature.getBooleanType();
         }
         case CHAR: {
            return TypeSignature.getCharType();
         }
         case BYTE: {
            return TypeSignature.getByteType();
         }
         case SHORT: {
            return TypeSignature.getShortType();
         }
         case INT: {
            return TypeSignature.getIntType();
         }
         case FLOAT: {
            return TypeSignature.getFloatType();
         }
         case LONG: {
            return TypeSignature.getLongType();
         }
         case DOUBLE: {
            return TypeSignature.getDoubleType();
         }
         default: {
            throw new NoWhenBranchMatchedException();
         }
      }
   }

   @Override
   public TypeSignature getJavaLangClassType() {
      return this.createObjectType("java/lang/Class");
   }

   /**
    * Inverse of createFromString. A primitive whose kind or descriptor is null is written as "V".
    */
   public String toDescriptorString(TypeSignature type) {
      String descriptor;
      if (type instanceof TypeSignature.ArrayType) {
         // For example, an ArrayType holding ObjectType "java/lang/String" becomes
         // "[Ljava/lang/String;".
         descriptor = "[" + this.toDescriptorString(((TypeSignature.ArrayType) type).getElementType());
      } else if (type instanceof TypeSignature.PrimitiveType) {
         JvmPrimitiveType kind = ((TypeSignature.PrimitiveType) type).getKind();
         if (kind != null) {
            descriptor = kind.getDesc();
            if (descriptor != null) {
               return descriptor;
            }
         }

         descriptor = "V";
      } else {
         if (!(type instanceof TypeSignature.ObjectType)) {
            // A TypeSignature that is not an array, primitive or object type throws here.
            throw new NoWhenBranchMatchedException();
         }

         descriptor = "L" + ((TypeSignature.ObjectType) type).getClassName() + ";";
      }

      return descriptor;
   }
}
