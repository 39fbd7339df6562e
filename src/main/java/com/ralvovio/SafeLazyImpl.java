/*
 * value starts at the UNINITIALIZED_VALUE sentinel and is filled at most once by compare-and-set
 * through the static field updater. getValue is the only path that runs the initializer;
 * isInitialized and toString only read value.
 */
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
      .newUpdater(SafeLazyImpl.class, Object.class, "value");

  private volatile NullaryFunction initializer;
  private volatile Object value;
  /**
   * This field is used only to seed value; every later check compares against
   * UNINITIALIZED_VALUE.INSTANCE directly, which is the same object.
   */
  private final Object uninitialized;

  public SafeLazyImpl(
      NullaryFunction initializer) {
    this.initializer = initializer;
    this.uninitialized = UNINITIALIZED_VALUE.INSTANCE;
    this.value = uninitialized;
  }

  @Override
  public boolean isInitialized() {
    return value != UNINITIALIZED_VALUE.INSTANCE;
  }

  @Override
  @SuppressWarnings("unchecked")
  public T getValue() {
    Object current = value;
    if (current != UNINITIALIZED_VALUE.INSTANCE) {
      return (T) current;
    }

    // The field is read once into a local because a winning thread may null it at any moment; if
    // it is already null, a value has been stored, and the code falls through to read it.
    final NullaryFunction initializerValue = initializer;
    if (initializerValue != null) {
      Object created = initializerValue.invoke();
      // This fails when another thread stored first; the locally created object is then discarded,
      // and the stored value is returned below.
      if (valueUpdater.compareAndSet(this, UNINITIALIZED_VALUE.INSTANCE, created)) {
        // Dropping the reference lets later callers skip the initializer and stops this object
        // from holding it.
        this.initializer = null;
        return (T) created;
      }
    }

    return (T)(value);
  }

  @Override
  public String toString() {
    // isInitialized is checked first, so printing never triggers initialization.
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
