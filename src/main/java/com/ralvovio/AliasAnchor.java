/*
 * Alias event in a SnakeYAML event stream: it carries the referenced anchor name and its marks,
 * rejects a null anchor with NullPointerException, and reports its ID as Alias.
 */
package com.ralvovio;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.events.NodeEvent;

public final class AliasAnchor extends NodeEvent {
  public AliasAnchor(String anchor, Mark startMark, Mark endMark) {
    super(anchor, startMark, endMark);
    if (anchor == null) {
      throw new NullPointerException("anchor is not specified for alias");
    }
  }

  @Override
  public Event.ID getEventId() {
    return Event.ID.Alias;
  }
}
