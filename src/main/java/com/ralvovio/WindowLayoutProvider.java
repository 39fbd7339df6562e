/*
 * Builds providers that expose an activity's window layout as a Flow. The Factory, reachable as
 * Companion, pairs the compat window-metrics calculator with a backend from
 * createExtensionOrFallback. It then passes the provider through the decorator held in impl, which
 * starts as a no-op.
 */
package com.ralvovio;

import android.app.Activity;
import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.layout.ExtensionWindowLayoutInfoBackend;
import androidx.window.layout.SafeWindowLayoutComponentProvider;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowBackend;
import androidx.window.layout.WindowMetricsCalculatorCompat;

import kotlinx.coroutines.flow.Flow;

public interface WindowLayoutProvider {
   Factory Companion = Factory.INSTANCE;

   Flow getWindowLayout(Activity activity);

   public static final class Factory {
      static final WindowLayoutProvider.Factory INSTANCE = new WindowLayoutProvider.Factory();
      private static final String TAG = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(WindowLayoutProvider.class).getSimpleName();
      /**
       * Decorator applied to every provider that create returns; it is a no-op unless replaced.
       */
      private static TrackerDecorator impl = NoOpTrackerDecorator.INSTANCE;

      private Factory() {
      }

      public final WindowLayoutProvider create(Context context) {
         WindowLayoutProviderImpl provider = new WindowLayoutProviderImpl(WindowMetricsCalculatorCompat.INSTANCE, createExtensionOrFallback(context));
         return impl.decorate(provider);
      }

      /**
       * Uses the extension backend when a WindowLayoutComponent is available; a null component, or
       * any Throwable while getting it, leads to the sidecar backend for the given context.
       */
      public final WindowBackend createExtensionOrFallback(Context context) {
         WindowBackend backend = null;

         try {
            WindowLayoutComponent component = SafeWindowLayoutComponentProvider.INSTANCE.getWindowLayoutComponent();
            if (component != null) {
               backend = new ExtensionWindowLayoutInfoBackend(component);
            }
         } catch (Throwable e) {
            // Extensions are optional; the sidecar backend is used instead.
         }

         return backend == null ? SidecarWindowBackend.Companion.getInstance(context) : backend;
      }
   }
}
