/*
 * Suspend-style handler taking a CorruptionException; the Continuation parameter receives its
 * result.
 */
package com.ralvovio;

import androidx.datastore.core.CorruptionException;

import kotlin.coroutines.Continuation;

public interface CorruptionHandler {
    Object handleCorruption(CorruptionException corruptionException, Continuation continuation);
}
