/*
 * Dependency-injection provider that assembles a SessionDatastoreImpl from a Context and a
 * CoroutineContext taken from two other providers. The static of and create helpers let callers
 * build the provider, or the datastore, directly without going through get().
 */
package com.ralvovio;

import android.content.Context;

import com.google.firebase.sessions.SessionDatastoreImpl;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

/**
 * Each get() builds a new SessionDatastoreImpl from fresh provider values, and nothing is cached.
 */
public final class SessionDatastoreProvider implements Provider {
    private final Provider contextProvider;
    private final Provider dispatcherProvider;

    public SessionDatastoreProvider(Provider contextProvider, Provider dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static SessionDatastoreProvider of(Provider contextProvider, Provider dispatcherProvider) {
        return new SessionDatastoreProvider(contextProvider, dispatcherProvider);
    }

    public static SessionDatastoreImpl create(Context context, CoroutineContext dispatcher) {
        return new SessionDatastoreImpl(context, dispatcher);
    }

    @Override
    public SessionDatastoreImpl get() {
        // The raw providers are cast, so a provider yielding the wrong type fails here with
        // ClassCastException.
        return create((Context) contextProvider.get(), (CoroutineContext) dispatcherProvider.get());
    }
}
