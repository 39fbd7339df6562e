/*
 * Represents a YAML mapping node whose items are key/value NodeTuple entries, and reports
 * NodeId.mapping as its id. The entry list is required at construction but can be replaced later,
 * and an ordered flag is kept alongside it. The type setters walk the current entries and assign
 * classes to the key nodes only, or to both keys and values.
 */
package com.ralvovio;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.nodes.NodeId;
import org.yaml.snakeyaml.nodes.NodeTuple;
import org.yaml.snakeyaml.nodes.Tag;

import java.util.List;

public class MapNode extends CollectionNode {
    private List entries;
    private boolean ordered = false;

    public MapNode(Tag tag, List entries, DumperOptions.FlowStyle flowStyle) {
        // The short form marks the node resolved and records no start or end marks.
        this(tag, true, entries, null, null, flowStyle);
    }

    public MapNode(Tag tag, boolean resolved, List entries, Mark startMark, Mark endMark, DumperOptions.FlowStyle flowStyle) {
        super(tag, startMark, endMark, flowStyle);
        // Only construction rejects a null list; setEntries stores whatever it is given.
        if (entries == null) {
            throw new NullPointerException("value in a Node is required.");
        }
        this.entries = entries;
        // resolved is inherited from the node base class rather than declared here.
        this.resolved = resolved;
    }

    @Override
    public NodeId getNodeId() {
        return NodeId.mapping;
    }

    public boolean isOrdered() {
        return this.ordered;
    }

    @Override
    public List getItems() {
        return this.entries;
    }

    public void setEntries(List entries) {
        this.entries = entries;
    }

    public void setOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    /**
     * Sets the type of every key node to keyType; an empty list changes nothing.
     */
    public void setOnlyKeyType(Class keyType) {
        // Each element is cast to NodeTuple, so a list holding anything else throws
        // ClassCastException here.
        for (NodeTuple tuple : (List<NodeTuple>) this.entries) {
            tuple.getKeyNode().setType(keyType);
        }
    }

    public void setTypes(Class keyType, Class valueType) {
        for (NodeTuple tuple : (List<NodeTuple>) this.entries) {
            tuple.getValueNode().setType(valueType);
            tuple.getKeyNode().setType(keyType);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (NodeTuple tuple : (List<NodeTuple>) getItems()) {
            builder.append("{ key=");
            builder.append(tuple.getKeyNode());
            builder.append("; value=");
            // Nested collection values are printed by identity hash rather than by content, which
            // keeps toString from recursing into child mappings or sequences, including
            // self-referencing ones.
            if (tuple.getValueNode() instanceof CollectionNode) {
                builder.append(System.identityHashCode(tuple.getValueNode()));
            } else {
                // For a scalar value the whole tuple's text is appended, so the key appears a
                // second time inside it.
                builder.append(tuple.toString());
            }
            builder.append(" }");
        }
        return "<" + getClass().getName() + " (tag=" + getTag() + ", values=" + builder.toString() + ")>";
    }
}
