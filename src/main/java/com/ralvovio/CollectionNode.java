package com.ralvovio;

import java.util.List;

public abstract class CollectionNode extends BaseNode {
    private Options.FlowStyle flowStyle;

    public CollectionNode(Tag tag, Mark startMark, Mark endMark, Options.FlowStyle flowStyle) {
        super(tag, startMark, endMark);
        // Goes through the setter, so the null check also applies at construction.
        setFlowStyle(flowStyle);
    }

    public Options.FlowStyle getFlowStyle() {
        return this.flowStyle;
    }

    public void setEndMark(Mark endMark) {
        this.endMark = endMark;
    }

    /**
     * The flow style must never be null, and null is rejected with a NullPointerException.
     */
    public void setFlowStyle(Options.FlowStyle flowStyle) {
        if (flowStyle != null) {
            this.flowStyle = flowStyle;
            return;
        }
        throw new NullPointerException("Flow style must be provided.");
    }

    public abstract List getItems();
}
