package com.ralvovio;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.CachedNames;

public abstract class SetArrayUtils {
   private static final SerialDescriptor[] EMPTY;

   /**
    * Uses the cached name set when the descriptor offers one; otherwise builds a new set, so
    * duplicate element names collapse.
    */
   public static final Set toSet(SerialDescriptor descriptor) {
      if (descriptor instanceof CachedNames) {
         return ((CachedNames)descriptor).getSerialNames();
      }

      HashSet names = new HashSet<>(descriptor.getElementsCount());
      int count = descriptor.getElementsCount();
      for (int i = 0; i < count; i++) {
         names.add(descriptor.getElementName(i));
      }
      return names;
   }

   /**
    * Null or empty input returns the shared EMPTY array; callers must not write to it.
    */
   public static final SerialDescriptor[] toArray2(List descriptors) {
      Collection collection = (Collection)descriptors;
      if (collection == null || collection.isEmpty()) {
         descriptors = null;
      }

      SerialDescriptor[] result;
      if (descriptors != null) {
         result = (SerialDescriptor[])((Collection)descriptors).toArray(new SerialDescriptor[0]);
         if (result != null) {
            return result;
         }
      }

      result = EMPTY;
      return result;
   }

   static {
      EMPTY = new SerialDescriptor[0];
   }
}
