/*
 * Command types; LaunchCommand bundles a two-argument block with the deferred, scope and coroutine
 * context needed to run it, and exposes each through a getter.
 */
package com.ralvovio;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletableDeferred;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CoroutineScope;

public abstract class Command {
   /**
    * Shared empty initializer, reached from subclasses only through the marker constructor.
    */
   private Command() {
   }

   /**
    * The marker argument is ignored. It only selects this overload, and LaunchCommand passes null.
    */
   public Command(DefaultConstructorMarker $constructor_marker) {
      this();
   }

   /**
    * Immutable holder: its four fields are set once in the constructor and never changed.
    */
   public static final class LaunchCommand extends Command {
      private final Function2 block;
      /**
       * Returned by getDeferred; nothing in this class completes it, so completion is up to
       * whoever runs the command.
       */
      private final CompletableDeferred deferred;
      private final CoroutineScope scope;
      private final CoroutineContext context;

      public LaunchCommand(Function2 block, CompletableDeferred deferred, CoroutineScope scope, CoroutineContext context) {
         super(null);
         this.block = block;
         this.deferred = deferred;
         this.scope = scope;
         this.context = context;
      }

      public final CompletableDeferred getDeferred() {
         return this.deferred;
      }

      public final CoroutineContext getContext() {
         return this.context;
      }

      /**
       * Unlike the other three getters this one is not final.
       */
      public CoroutineScope getScope() {
         return this.scope;
      }

      public final Function2 getBlock() {
         return this.block;
      }
   }
}
