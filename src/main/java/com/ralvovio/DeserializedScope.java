package com.ralvovio;

import java.util.List;

/**
 * The type parameters' scope of a DeserializationContext, chained to the scope of the context it
 * was created from. Only its name and chain are kept: kotlin-reflect's own TypeDeserializer takes
 * only kotlin-reflect's context.
 */
public final class DeserializedScope {
    private final DeserializedScope parent;
    private final String debugName;

    /**
     * context, typeParameterProtos and containerPresentableName are not kept; only parent and
     * debugName are.
     */
    public DeserializedScope(DeserializationContext context, DeserializedScope parent, List typeParameterProtos, String debugName, String containerPresentableName) {
        this.parent = parent;
        this.debugName = debugName;
    }

    @Override
    public String toString() {
        // Names only the direct parent: "f" under "A" gives "f. Child of A", and a scope with no
        // parent gives its own name alone.
        return debugName + (parent == null ? "" : ". Child of " + parent.debugName);
    }
}
