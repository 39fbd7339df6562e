/*
 * Builds the star-projected form of a type parameter's first upper bound. It collects the type
 * constructors of every type parameter declared by the parameter's owner, which must be a class or
 * a function. It then replaces each occurrence of those constructors in the bound with a star
 * projection, using out variance. If substitution gives null, the built-ins default bound is
 * returned instead.
 */
package com.ralvovio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class StarProjectionUtil {
   public static final KotlinType createStarProjectionType(TypeParameterDescriptor typeParameter) {
      KotlinType result;
      Iterable parameters;
      DeclarationDescriptor container;
      // Only class and function owners are handled. Any other containing declaration reaches the
      // IllegalArgumentException below.
      if ((container = typeParameter.getContainingDeclaration()) instanceof ClassDescriptor) {
         parameters = ((ClassDescriptor)container).getTypeConstructor().getParameters();
         // collectionSizeOrDefault presizes the list to the iterable's size when it is a
         // Collection, and to 10 otherwise.
         List parameterTypes = new ArrayList(CollectionsKt.collectionSizeOrDefault(parameters, 10));
         Iterator iterator = parameters.iterator();

         while(iterator.hasNext()) {
            TypeParameterDescriptor parameter = (TypeParameterDescriptor)iterator.next();
            parameterTypes.add(parameter.getTypeConstructor());
         }

         // The bounds come from the parameter itself, not its owner. For example, T :
         // Comparable<T> in class Box<T> has T's constructor in the list, so the bound becomes
         // Comparable<*>.
         result = buildStarProjection(parameterTypes, typeParameter.getUpperBounds(), DescriptorUtilsKt.getBuiltIns(typeParameter));
      } else {
         if (!(container instanceof FunctionDescriptor)) {
            throw new IllegalArgumentException("Unsupported descriptor type to build star projection type based on type parameters of it");
         }

         // Function owners expose their type parameters directly instead of through a type
         // constructor.
         parameters = ((FunctionDescriptor)container).getTypeParameters();
         List parameterTypes = new ArrayList(CollectionsKt.collectionSizeOrDefault(parameters, 10));
         Iterator iterator = parameters.iterator();

         while(iterator.hasNext()) {
            TypeParameterDescriptor parameter = (TypeParameterDescriptor)iterator.next();
            parameterTypes.add(parameter.getTypeConstructor());
         }

         result = buildStarProjection(parameterTypes, typeParameter.getUpperBounds(), DescriptorUtilsKt.getBuiltIns(typeParameter));
      }

      return result;
   }

   private static final KotlinType buildStarProjection(final List typeParameters, List upperBounds, KotlinBuiltIns builtIns) {
      // CollectionsKt.first throws NoSuchElementException if upperBounds is empty.
      KotlinType substituted = TypeSubstitutor.create(new TypeConstructorSubstitution() {
         public TypeProjection get(TypeConstructor key) {
            // Returning null leaves a constructor unsubstituted, so only parameters of the same
            // owner become star projections.
            return typeParameters.contains(key) ? TypeUtils.makeStarProjection((TypeParameterDescriptor)key.getDeclarationDescriptor()) : null;
         }
      }).substitute((KotlinType)CollectionsKt.first(upperBounds), Variance.OUT_VARIANCE);
      // A null result from substitute falls back to the built-ins' default bound.
      return substituted != null ? substituted : builtIns.getDefaultBound();
   }
}
