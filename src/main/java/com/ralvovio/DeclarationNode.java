package com.ralvovio;

import java.util.Collection;

/**
 * A node of the declaration tree, with the nodes below it.
 */
public interface DeclarationNode {
    /**
     * A raw Collection, so the element type is not checked at compile time and callers cast each
     * child themselves.
     */
    Collection getChildren();
}
