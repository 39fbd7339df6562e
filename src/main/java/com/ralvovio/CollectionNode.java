/*
 * Base for SnakeYAML collection nodes: it adds a required flow style to Node and lets the end mark
 * be set after construction, while subclasses supply the item list.
 */
package com.ralvovio;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.Tag;

import java.util.List;

public abstract class CollectionNode extends Node {
    private DumperOptions.FlowStyle flowStyle;

    public CollectionNode(Tag tag, Mark startMark, Mark endMark, DumperOptions.FlowStyle flowStyle) {
        super(tag, startMark, endMark);
        // Going through the setter makes a null flow style fail during construction as well.
        setFlowStyle(flowStyle);
    }

    public DumperOptions.FlowStyle getFlowStyle() {
        return this.flowStyle;
    }

    public void setEndMark(Mark endMark) {
        this.endMark = endMark;
    }

    public void setFlowStyle(DumperOptions.FlowStyle flowStyle) {
        if (flowStyle != null) {
            this.flowStyle = flowStyle;
            return;
        }
        throw new NullPointerException("Flow style must be provided.");
    }

    public abstract List getItems();
}
