/*
 * Provides two kotlinx.serialization helpers: toSet collects a descriptor's element names, reusing
 * the cached set when the descriptor implements CachedNames, and compactArray turns a list of
 * descriptors into an array.
 */
package com.ralvovio;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.CachedNames;

public abstract class SetArrayUtils {
   private static final SerialDescriptor[] EMPTY;

   public static final Set toSet(SerialDescriptor descriptor) {
      if (descriptor instanceof CachedNames) {
         return ((CachedNames)descriptor).getSerialNames();
      }

      // Names are looked up by element index from 0 to count - 1; duplicate names collapse into
      // one entry.
      HashSet names = new HashSet<>(descriptor.getElementsCount());
      int count = descriptor.getElementsCount();
      for (int i = 0; i < count; i++) {
         names.add(descriptor.getElementName(i));
      }
      return names;
   }

   public static final SerialDescriptor[] compactArray(List descriptors) {
      // Null and empty lists both return the shared zero-length EMPTY array, so no new empty array
      // is allocated.
      if (descriptors == null || descriptors.isEmpty()) {
         descriptors = null;
      }

      SerialDescriptor[] result;
      if (descriptors != null) {
         result = (SerialDescriptor[])descriptors.toArray(new SerialDescriptor[0]);
         if (result != null) {
            return result;
         }
      }

      return EMPTY;
   }

   static {
      EMPTY = new SerialDescriptor[0];
   }
}
