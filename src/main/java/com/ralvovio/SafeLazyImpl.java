package com.ralvovio;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;

/**
 * Thread-safe lazy value: concurrent callers may each run the initializer, but only the first
 * stored result is kept.
 */
final class SafeLazyImpl<T>
  implements Lazy<T>, Serializable {
  // The updater finds the value field by its name.
  private final static AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater
      .newUpdater(SafeLazyImpl.class, Object.class, "OooOOO0");

  private volatile NullaryFunction initializer;
  private volatile Object OooOOO0;
  private final Object uninitialized;

  public SafeLazyImpl(
      NullaryFunction initializer) {
    this.initializer = initializer;
    this.uninitialized = UNINITIALIZED_VALUE.INSTANCE;
    // The sentinel marks the value as not yet computed, so null remains a valid computed value.
    this.OooOOO0 = uninitialized;
  }

  @Override
  public boolean isInitialized() {
    return OooOOO0 != UNINITIALIZED_VALUE.INSTANCE;
  }

  @Override
  @SuppressWarnings("unchecked")
  public T getValue() {
    Object current = OooOOO0;
    if (current != UNINITIALIZED_VALUE.INSTANCE) {
      return (T) current;
    }

    final NullaryFunction local = initializer;
    // A null initializer means another caller has already stored the value, so this call skips
    // straight to reading the field.
    if (local != null) {
      Object created = local.invoke();
      // Only the first compare-and-set stores its result. A caller that loses discards what it
      // created and returns the stored winner. The initializer is cleared only after a successful
      // store.
      if (valueUpdater.compareAndSet(this, UNINITIALIZED_VALUE.INSTANCE, created)) {
        this.initializer = null;
        return (T) created;
      }
    }

    return (T)(OooOOO0);
  }

  @Override
  public String toString() {
    // Never triggers initialization. It only reports a value that is already stored.
    return isInitialized()
        ? String.valueOf(getValue()) : "Lazy value not initialized yet."
    ;
  }

  final static public Companion Companion = new Companion(null);
  final static public class Companion {
    private Companion(){}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
