/*
 * Base for launching with an input and optional ActivityOptionsCompat; the one-argument launch
 * passes null options.
 */
package com.ralvovio;

import androidx.core.app.ActivityOptionsCompat;

public abstract class AbstractLauncher {
   public abstract void cancel();

   public void launch(Object input) {
      this.launch(input, null);
   }

   public abstract void launch(Object input, ActivityOptionsCompat options);
}
