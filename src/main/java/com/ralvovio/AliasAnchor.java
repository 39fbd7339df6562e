package com.ralvovio;

public final class AliasAnchor extends Anchor {
  /**
   * Java requires super() to run first, so a null anchor is rejected only after the superclass
   * constructor has run.
   */
  public AliasAnchor(String anchor, Mark startMark, Mark endMark) {
    super(anchor, startMark, endMark);
    if (anchor == null) {
      throw new NullPointerException("anchor is not specified for alias");
    }
  }

  @Override
  public Element.Type getType() {
    return Element.Type.Alias;
  }
}
