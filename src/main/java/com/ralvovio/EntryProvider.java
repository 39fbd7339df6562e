/*
 * Lookup interface returning collections tied to a CallableDescriptor: all entries, entries for a
 * given Name, children and siblings. The nested Empty singleton implements each of the four
 * lookups by returning an empty list from CollectionUtils.
 */
package com.ralvovio;

import java.util.Collection;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface EntryProvider {
   Collection getEntries(CallableDescriptor code);

   Collection getEntriesFor(Name key, CallableDescriptor code);

   Collection getChildren(CallableDescriptor code);

   Collection getSiblings(CallableDescriptor code);

   public static final class Empty implements EntryProvider {
      public static final EntryProvider.Empty INSTANCE;

      private Empty() {
      }

      @Override
      public Collection getEntries(CallableDescriptor code) {
         return (Collection)CollectionUtils.emptyList();
      }

      @Override
      public Collection getEntriesFor(Name key, CallableDescriptor code) {
         return (Collection)CollectionUtils.emptyList();
      }

      @Override
      public Collection getChildren(CallableDescriptor code) {
         return (Collection)CollectionUtils.emptyList();
      }

      @Override
      public Collection getSiblings(CallableDescriptor code) {
         return (Collection)CollectionUtils.emptyList();
      }

      static {
         // Assigned once in the static initialiser when Empty is loaded; the private constructor
         // keeps it the only instance.
         INSTANCE = new EntryProvider.Empty();
      }
   }
}
