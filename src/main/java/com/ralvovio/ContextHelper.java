/*
 * Singleton whose setup and teardown methods take a Context and have empty bodies.
 */
package com.ralvovio;

import android.content.Context;

public final class ContextHelper {
  public static final ContextHelper INSTANCE = new ContextHelper();

  private ContextHelper() {}

  public final void setup(final Context context) {}

  public final void teardown(final Context context) {}

}
