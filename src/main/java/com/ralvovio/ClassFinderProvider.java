/*
 * Looks up the stdlib class finder for a module. A finder registered as a module capability under
 * a private key takes precedence, and kotlin-reflect's default lookup is the fallback.
 */
package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.StdlibClassFinder;
import kotlin.reflect.jvm.internal.impl.resolve.StdlibClassFinderKt;

public abstract class ClassFinderProvider {
   private static final ModuleCapability STDLIB_CLASS_FINDER_KEY = new ModuleCapability("StdlibClassFinder");

   /**
    * Uses the finder registered under STDLIB_CLASS_FINDER_KEY, or kotlin-reflect's default stdlib
    * class finder when none is registered.
    */
   public static final StdlibClassFinder getClassFinder(ModuleDescriptor services) {
      // The cast assumes that whatever is stored under this key is a StdlibClassFinder. Any other
      // object throws ClassCastException here.
      StdlibClassFinder finder = (StdlibClassFinder)services.getCapability(STDLIB_CLASS_FINDER_KEY);
      if (finder == null) {
         finder = StdlibClassFinderKt.getStdlibClassFinder(services);
      }

      return finder;
   }
}
