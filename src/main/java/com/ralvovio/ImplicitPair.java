/*
 * Immutable holder of two boolean flags set once in the constructor and read through getters;
 * toString prints them as implicit=[first, second].
 */
package com.ralvovio;

public class ImplicitPair {
  public ImplicitPair(boolean implicit1, boolean implicit2) {
    this.implicit1Flag = implicit1;
    this.implicit2Flag = implicit2;
  }

  public boolean getSecondFlag(){
    return implicit2Flag;
  }

  public boolean getFirstFlag(){
    return implicit1Flag;
  }

  private final boolean implicit1Flag;
  private final boolean implicit2Flag;

  @Override
  public String toString() {
    return "implicit=[" + implicit1Flag + ", " + implicit2Flag +
  "]";
  }
}
