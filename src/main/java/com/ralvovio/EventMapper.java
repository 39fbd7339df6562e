/*
 * Stateless ArgFunction that casts its argument to SourceEvent and returns EventMappings.map's
 * result; any other argument type throws ClassCastException.
 */
package com.ralvovio;

class EventMapper implements ArgFunction {

  public final static EventMapper INSTANCE = new EventMapper();

  public EventMapper() {}

  @Override
  public Object invoke(Object obj) {
    return EventMappings.map((SourceEvent)obj);
  }

}
