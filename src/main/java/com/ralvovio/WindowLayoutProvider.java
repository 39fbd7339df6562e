package com.ralvovio;

import android.app.Activity;
import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutComponent;

public interface WindowLayoutProvider {
   Factory Companion = Factory.INSTANCE;

   LayoutInfoFlow getWindowLayout(Activity activity);

   public static final class Factory {
      static final WindowLayoutProvider.Factory INSTANCE = new WindowLayoutProvider.Factory();
      private static final String TAG = ReflectionUtils.getKotlinClass(WindowLayoutProvider.class).getSimpleName();
      private static TrackerDecorator impl = NoOpTrackerDecorator.INSTANCE;

      private Factory() {
      }

      public final WindowLayoutProvider create(Context context) {
         WindowLayoutProviderImpl provider = new WindowLayoutProviderImpl(MetricsCalculator.INSTANCE, createExtensionOrFallback(context));
         // The decorator defaults to a no-op, so the plain provider is returned unless replaced.
         return impl.decorate(provider);
      }

      /**
       * Prefers the window extensions component; any failure while loading it, including missing
       * classes, falls back to the sidecar backend.
       */
      public final LayoutBackend createExtensionOrFallback(Context context) {
         LayoutBackend backend = null;

         try {
            WindowLayoutComponent component = LayoutComponentProvider.INSTANCE.getWindowLayoutComponent();
            if (component != null) {
               backend = new ExtensionLayoutBackend(component);
            }
         } catch (Throwable e) {
            // Extensions are optional; the sidecar backend is used instead.
         }

         return backend == null ? SidecarLayoutBackend.Companion.getInstance(context) : backend;
      }
   }
}
