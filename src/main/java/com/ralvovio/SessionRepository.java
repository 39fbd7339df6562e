package com.ralvovio;

import java.util.List;
import java.util.UUID;

import kotlin.coroutines.Continuation;

/**
 * loadSession and saveItems take a Kotlin Continuation, and their result is delivered for that
 * coroutine.
 */
public abstract interface SessionRepository
{
  public abstract void setListener(SessionListener paramSessionListener);

  public abstract Object loadSession(UUID paramUuid, Continuation paramContinuation);

  public abstract Object saveItems(UUID paramUuid, List paramList, Continuation paramContinuation);

  public abstract void updateTitle(UUID paramUuid, String paramString);
}
