package com.ralvovio;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;

/** A simple registry for serializers. */
public class SerializerRegistry {
  /**
   * An entry matches its registered class and every subclass or implementation of it.
   */
  private static final class RegistryEntry {

    private final Class type;

    final KSerializer handler;

    RegistryEntry(Class type, KSerializer handler) {
      this.type = type;
      this.handler = handler;
    }

    boolean matches(Class type) {
      return this.type.isAssignableFrom(type);
    }
  }

  private final List<RegistryEntry> entries = new ArrayList<>();

  /**
   * Registers a serializer for a type and its subtypes.
   *
   * @param type
   *          base class handled by the serializer
   * @param serializer
   *          serializer for the type and its subclasses
   */
  public synchronized void register(Class type, KSerializer serializer) {
    // Duplicates are not rejected, and lookup returns the first match. A base type registered
    // earlier therefore shadows any subtype registered after it.
    entries.add(new RegistryEntry(type, serializer));
  }

  /**
   * Finds the serializer for the specified class.
   *
   * <p>
   * Entries are checked in registration order; the first one whose type is assignable from the
   * given class wins.
   *
   * @param type
   *          class to look up
   * @return the serializer for the specified class or `null` if there is no serializer
   */
  public synchronized KSerializer find(Class type) {
    for (RegistryEntry entry : entries) {
      if (entry.matches(type)) {
        return entry.handler;
      }
    }
    return null;
  }
}
