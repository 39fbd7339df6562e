package com.ralvovio;

public abstract class ClassFinderProvider {
   private static final ServiceKey STDLIB_CLASS_FINDER_KEY = new ServiceKey("StdlibClassFinder");

   /**
    * Uses the finder registered under STDLIB_CLASS_FINDER_KEY, or DefaultClassFinder.INSTANCE when
    * none is registered.
    */
   public static final ClassFinder getClassFinder(ServiceLocator services) {
      ClassFinder finder = (ClassFinder)services.get(STDLIB_CLASS_FINDER_KEY);
      if (finder == null) {
         finder = (ClassFinder)DefaultClassFinder.INSTANCE;
      }

      return finder;
   }
}
