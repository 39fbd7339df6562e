/*
 * Zero-argument function that calls DeferredValues.Entry.computeValue on its stored Entry each
 * time it is invoked.
 */
package com.ralvovio;

class LazyValueSupplier implements NullaryFunction {

  private final DeferredValues.Entry source;

  public LazyValueSupplier(DeferredValues.Entry source) {
    this.source = source;
  }

  @Override
  public Object invoke() {
    return DeferredValues.Entry.computeValue(this.source);
  }
}
