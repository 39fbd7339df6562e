package com.ralvovio;

public abstract class AbstractLauncher {
   public abstract void cancel();

   public void launch(Object input) {
      // Shorthand that launches with null options.
      this.launch(input, (LaunchOptions)null);
   }

   public abstract void launch(Object input, LaunchOptions options);
}
