/*
 * Declares session storage keyed by UUID. Loading and saving take a Continuation and return Object
 * in suspend style, while the title and listener calls return nothing.
 */
package com.ralvovio;

import java.util.List;
import java.util.UUID;

import kotlin.coroutines.Continuation;

public abstract interface SessionRepository
{
  public abstract void setListener(SessionListener listener);

  public abstract Object loadSession(UUID sessionId, Continuation continuation);

  public abstract Object saveItems(UUID sessionId, List items, Continuation continuation);

  public abstract void updateTitle(UUID sessionId, String title);
}
