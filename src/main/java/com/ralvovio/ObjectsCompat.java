/*
 * Static helpers for null-tolerant equality, varargs hashing, null checks and string fallback;
 * equality and hashing are routed through the nested class to java.util.Objects.
 */
package com.ralvovio;

import androidx.annotation.DoNotInline;

import java.util.Objects;

public abstract class ObjectsCompat {

  public static boolean areEqual(Object a, Object b) {
      return Api19Impl.equalsImpl(a, b);
  }

  abstract static class  Api19Impl {
      @DoNotInline
      static boolean equalsImpl(Object a, Object b) {
          return Objects.equals(a, b);
      }

      @DoNotInline
      static int hashImpl(Object... args) {
          return Objects.hash(args);
      }

  }

  /**
   * The varargs array is passed straight through, so hashAll(a, b) equals Arrays.hashCode(new
   * Object[]{a, b}), and two nulls are treated alike.
   */
  public static int hashAll(Object... values) {
      return Api19Impl.hashImpl(values);
  }

  public static Object checkNotNull(Object reference) {
      // Calling getClass() on null throws NullPointerException, so this fails fast without a
      // message, unlike requireNonNull.
      reference.getClass();
      return reference;
  }

  public static Object requireNonNull(Object obj, String message) {
      if (obj == null) {
          throw new NullPointerException(message);
      }
      return obj;
  }

  public static String toStringOrDefault(Object obj, String defaultString) {
      return obj != null ? obj.toString() : defaultString;
  }

}
