package com.ralvovio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list together with its name.
 */
public final class LabeledList {
  private final String name;
  private final List items;

  LabeledList(String name, List items) {
    this.name = name;
    this.items = items;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public List getItems() {
    return items;
  }

  public String getName() {
    return name;
  }

  /**
   * Uses the builder defaults: an empty name and an empty, unmodifiable list.
   */
  private static final LabeledList EMPTY = LabeledList.newBuilder().build();

  public static final class Builder {
    private String name = "";
    private List items = new ArrayList();

    Builder() {

    }

    public LabeledList build() {
      // The list is wrapped, not copied, so later changes to it still show. A null list makes this
      // throw NullPointerException.
      return new LabeledList(
          name,
          Collections.unmodifiableList(items));
    }

    /** Specify a list for the builder to hold until it can be constructed. */
    public Builder setItems(List items) {
      this.items = items;
      return this;
    }

    /** Specify a name for the builder to hold until it can be constructed. */
    public Builder setName(String name) {
      this.name = name;
      return this;
    }
  }
}
