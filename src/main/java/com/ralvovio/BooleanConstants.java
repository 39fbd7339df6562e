/*
 * Shared boxed Boolean constants; TRUE_COPY and TRUE_ALIAS refer to the very same object as TRUE.
 */
package com.ralvovio;

public abstract class BooleanConstants {
  public static final Boolean TRUE = true;
  public static final Boolean FALSE = false;
  public static final Boolean TRUE_COPY = TRUE;
  public static final Boolean TRUE_ALIAS = TRUE_COPY;
}
