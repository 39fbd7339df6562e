package com.ralvovio;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * How a value class is represented by its underlying properties. kotlin-reflect's own
 * ValueClassRepresentation is a sealed Kotlin class, which Java code cannot extend.
 */
public abstract class RepresentationBase {
    /**
     * The marker parameter is ignored.
     */
    public RepresentationBase(DefaultConstructorMarker marker) {
    }

    public abstract boolean containsPropertyWithName(Name name);
}
