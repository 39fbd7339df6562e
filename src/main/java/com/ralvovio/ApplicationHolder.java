package com.ralvovio;

import android.app.Application;
import kotlin.jvm.internal.Intrinsics;

/**
 *  全局的 Application Context.
 */
public final class ApplicationHolder implements ScopeOwner {
    /**
     * Shared singleton whose scope is created when the class loads.
     */
    public static final ApplicationHolder INSTANCE = new ApplicationHolder();
    private static Application application;
    private final ScopeOwner scope = ScopeFactory.create(DispatcherSource.getDispatcher());

    private ApplicationHolder() {
    }

    public final Application getApplication() {
        Application application2 = application;
        if (application2 != null) {
            return application2;
        }
        // Reached until setApplication has stored a non-null value. The null return runs only if
        // this call returns.
        Intrinsics.throwUninitializedPropertyAccessException("application_");
        return null;
    }

    public final void setApplication(Application application2) {
        application = application2;
    }

    @Override
    public ExecutionContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }
}
