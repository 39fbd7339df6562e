package com.ralvovio;

import com.google.common.base.Preconditions;
import com.google.firebase.components.Qualified;

/**
 * A dependency on an interface, described by its type (optional, required or set) and by its
 * injection kind (direct, provider or deferred).
 */
public final class Dependency {

  /**
   * Stored as a Qualified even when built from a Class, so a Class-based dependency equals one
   * built from that class's unqualified Qualified with the same codes.
   */
  private final Qualified anInterface;
  /**
   * Type codes: 0 optional, 1 required, 2 set. toString prints any value other than 0 or 1 as
   * "set".
   */
  private final int type;
  /**
   * Injection codes: 0 direct, 1 provider, 2 deferred. Any other value makes toString throw
   * through describeInjection.
   */
  private final int injection;

  private Dependency(Class<?> anInterface, int type, int injection) {
    this(Qualified.unqualified(anInterface), type, injection);
  }

  /** Constructs a required dependency on the given interface. */
  public static Dependency required(Qualified anInterface) {
    return new Dependency(anInterface, /* type= */ 1, /* injection= */ 0);
  }

  /** Constructs an optional deferred dependency on the given interface. */
  public static Dependency optionalDeferred(Class<?> anInterface) {
    return new Dependency(anInterface, /* type= */ 0, /* injection= */ 2);
  }

  private static String describeInjection(int injection) {
    switch (injection) {
      case 0:
        return "direct";
      case 1:
        return "provider";
      case 2:
        return "deferred";
      default:
        // Reached only if a constructor gets a code outside 0 to 2. None of the factories here
        // pass one.
        throw new AssertionError("Unsupported injection: " + injection);
    }
  }

  /** Constructs an optional dependency on an implementation provider of the given interface. */
  public static Dependency optionalProvider(Class<?> anInterface) {
    return new Dependency(anInterface, /* type= */ 0, /* injection= */ 1);
  }

  /** Constructs a required dependency on the given interface. */
  public static Dependency required(Class<?> anInterface) {
    return new Dependency(anInterface, /* type= */ 1, /* injection= */ 0);
  }

  /** Constructs a required dependency on an implementation provider of the given anInterface. */
  public static Dependency requiredQualifiedProvider(Qualified anInterface) {
    return new Dependency(anInterface, /* type= */ 1, /* injection= */ 1);
  }

  /** Constructs a required dependency on an implementation provider of the given interface. */
  public static Dependency requiredProvider(Class<?> anInterface) {
    return new Dependency(anInterface, /* type= */ 1, /* injection= */ 1);
  }

  /** Constructs a dependency on a set of implementations of the given interface. */
  public static Dependency setOf(Class<?> anInterface) {
    return new Dependency(anInterface, /* type= */ 2, /* injection= */ 0);
  }

  /** The qualified interface of the injected dependency. */
  public Qualified getAnInterface() {
    return anInterface;
  }

  /**
   * Whether the dependency is deferred or not.
   */
  public boolean isDeferred() {
    return injection == 2;
  }

  /**
   * Whether the dependency is required or not.
   */
  public boolean isRequired() {
    return type == 1;
  }

  /**
   * Whether the dependency is directly injected or not.
   */
  public boolean isDirect() {
    return this.injection == 0;
  }

  /**
   * Whether the dependency is a set dependency or not.
   */
  public boolean isSet() {
    return type == 2;
  }

  @Override
  public boolean equals(Object o) {
    boolean result = false;
    if (o instanceof Dependency) {
      Dependency other = (Dependency) o;
      result = anInterface.equals(other.anInterface)
          && type == other.type
          && injection == other.injection;
    }
    return result;
  }

  @Override
  public int hashCode() {
    // Mixes the same three fields that equals compares, so equal dependencies always hash equally.
    return ((anInterface.hashCode() ^ 1000003) * 1000003 ^ type) * 1000003 ^ injection;
  }

  @Override
  public String toString() {
    return "Dependency{"
        + "anInterface="
        + anInterface
        + ", type="
        + (type == 1 ? "required" : type == 0 ? "optional" : "set")
        + ", injection="
        + describeInjection(injection)
        + "}";
  }

  private Dependency(Qualified anInterface, int type, int injection) {
    // A null interface fails here with this message, before any field is set.
    this.anInterface = Preconditions.checkNotNull(anInterface, "Null dependency anInterface.");
    this.type = type;
    this.injection = injection;
  }
}
