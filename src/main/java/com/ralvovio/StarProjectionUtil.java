package com.ralvovio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StarProjectionUtil {
   /**
    * Builds the type for a star projection of the parameter: its first upper bound, with the
    * owner's type parameters substituted. The owner must be a class or a function; any other owner
    * throws IllegalArgumentException.
    */
   public static final TypeHolder createStarProjectionType(TypeParameterDescriptor typeParameter) {
      TypeHolder result;
      Iterable parameters;
      Context2 container;
      if ((container = typeParameter.getContainingDeclaration()) instanceof ClassDescriptor) {
         parameters = (Iterable)((ClassDescriptor)container).getTypeConstructor().getParameters();
         List parameterTypes = new ArrayList(Collections2.collectionSizeOrDefault(parameters, 10));
         Iterator iterator = parameters.iterator();

         while(iterator.hasNext()) {
            TypeParameterDescriptor parameter = (TypeParameterDescriptor)iterator.next();
            parameterTypes.add(parameter.getDefaultType());
         }

         result = buildStarProjection(parameterTypes, typeParameter.getUpperBounds(), ItemHelper.getBuiltIns(typeParameter));
      } else {
         if (!(container instanceof FunctionDescriptor)) {
            throw new IllegalArgumentException("Unsupported descriptor type to build star projection type based on type parameters of it");
         }

         parameters = (Iterable)((FunctionDescriptor)container).getTypeParameters();
         List parameterTypes = new ArrayList(Collections2.collectionSizeOrDefault(parameters, 10));
         Iterator iterator = parameters.iterator();

         while(iterator.hasNext()) {
            TypeParameterDescriptor parameter = (TypeParameterDescriptor)iterator.next();
            parameterTypes.add(parameter.getDefaultType());
         }

         result = buildStarProjection(parameterTypes, typeParameter.getUpperBounds(), ItemHelper.getBuiltIns(typeParameter));
      }

      return result;
   }

   /**
    * Only the first upper bound is substituted, with out variance. Keys outside typeParameters
    * return null. If the substitution yields null, the built-ins default type is returned.
    */
   private static final TypeHolder buildStarProjection(final List typeParameters, List upperBounds, BuiltInsProvider builtIns) {
      TypeHolder substituted = TypeSubstitutor.create(new TypeSubstitution() {
         public TypeRefiner substitute(Callback2 key) {
            return typeParameters.contains(key) ? TypeUtils.toType((TypeParameterDescriptor)key.getDescriptor()) : null;
         }
      }).substitute((TypeHolder)Collections2.first(upperBounds), Variance.OUT_VARIANCE);
      return substituted != null ? substituted : builtIns.getDefaultType();
   }
}
