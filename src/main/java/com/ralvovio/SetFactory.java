/*
 * Exposes a serial descriptor as a Set by delegating entirely to SetArrayUtils.toSet.
 */
package com.ralvovio;

import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class SetFactory {

  final public static Set asSet(SerialDescriptor descriptor) {
    return SetArrayUtils.toSet(descriptor);
  }
}
