/*
 * Supplies a process-wide KotlinBuiltIns instance that is built lazily, using a lock-based storage
 * manager. Companion.getInstance reads the shared lazy holder. The defaulting constructor turns
 * mask bit 0 into loadModule true.
 */
package com.ralvovio;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

public final class DefaultBuiltIns extends KotlinBuiltIns {
    public static final Companion Companion = new Companion(null);
    /**
     * LazyKt.lazy synchronizes by default, so the initializer runs at most once, on the first
     * getValue.
     */
    private static final Lazy defaultInstance = LazyKt.lazy(DefaultBuiltInsInitializer.INSTANCE);

    public DefaultBuiltIns(boolean loadModule) {
        super(new LockBasedStorageManager("DefaultBuiltIns"));
        if (loadModule) {
            this.createBuiltInsModule(false);
        }
    }

    static final DefaultBuiltIns createDefault() {
        // Mask 1 has bit 0 set, so 1 & 1 = 1 replaces the false argument with true and the
        // built-ins module is created.
        return new DefaultBuiltIns(false, 1, null);
    }

    public static final Lazy getDefaultInstance() {
        return defaultInstance;
    }

    // Defaulting constructor: bit 0 of the mask selects the default value true.
    public DefaultBuiltIns(boolean loadModule, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? true : loadModule);
    }

    public static final class Companion {

        private Companion() {
        }

        public final DefaultBuiltIns getInstance() {
            // The cast requires the lazy initializer to produce a DefaultBuiltIns.
            return (DefaultBuiltIns) DefaultBuiltIns.getDefaultInstance().getValue();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
