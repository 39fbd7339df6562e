package com.ralvovio;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.nodes.NodeId;
import org.yaml.snakeyaml.nodes.NodeTuple;
import org.yaml.snakeyaml.nodes.Tag;

import java.util.List;

/**
 * Mapping node whose items are NodeTuple key/value pairs; the constructor and setEntries keep the
 * given list itself rather than a copy.
 */
public class MapNode extends CollectionNode {
    private List entries;
    private boolean ordered = false;

    public MapNode(Tag tag, List list, DumperOptions.FlowStyle option) {
        // Short form that marks the node resolved and leaves both marks null.
        this(tag, true, list, null, null, option);
    }

    public MapNode(Tag tag, boolean z, List list, Mark startMark, Mark endMark, DumperOptions.FlowStyle flowStyle) {
        super(tag, startMark, endMark, flowStyle);
        // A null list is rejected here with NullPointerException.
        if (list == null) {
            throw new NullPointerException("value in a Node is required.");
        }
        this.entries = list;
        this.resolved = z;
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

    public void setEntries(List list) {
        this.entries = list;
    }

    public void setOrdered(boolean z) {
        this.ordered = z;
    }

    /**
     * Sets the type of every key node to cls; an empty list changes nothing.
     */
    public void removeFromKeys(Class cls) {
        for (NodeTuple tuple : (List<NodeTuple>) this.entries) {
            tuple.getKeyNode().setType(cls);
        }
    }

    public void removeFromKeysAndValues(Class cls, Class cls2) {
        for (NodeTuple tuple : (List<NodeTuple>) this.entries) {
            tuple.getValueNode().setType(cls2);
            tuple.getKeyNode().setType(cls);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (NodeTuple tuple : (List<NodeTuple>) getItems()) {
            builder.append("{ key=");
            builder.append(tuple.getKeyNode());
            builder.append("; value=");
            // Collection values print as their identity hash, so nested or self-referencing
            // collections are not expanded.
            if (tuple.getValueNode() instanceof CollectionNode) {
                builder.append(System.identityHashCode(tuple.getValueNode()));
            } else {
                builder.append(tuple.toString());
            }
            builder.append(" }");
        }
        return "<" + getClass().getName() + " (tag=" + getTag() + ", values=" + builder.toString() + ")>";
    }
}
