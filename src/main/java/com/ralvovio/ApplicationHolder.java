/*
 * Keeps one process-wide Application in a static field, reached through the singleton INSTANCE,
 * and acts as a coroutine scope whose context comes from a scope on the IO dispatcher.
 * setApplication must run before getApplication.
 */
package com.ralvovio;

import android.app.Application;
import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 *  全局的 Application Context.
 */
public final class ApplicationHolder implements CoroutineScope {
    public static final ApplicationHolder INSTANCE = new ApplicationHolder();
    private static Application application;
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    private ApplicationHolder() {
    }

    public final Application getApplication() {
        Application app = application;
        if (app != null) {
            return app;
        }
        // With no application set, or after setApplication(null), this throws an
        // uninitialized-property exception, so the null return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("application_");
        return null;
    }

    public final void setApplication(Application app) {
        application = app;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }
}
