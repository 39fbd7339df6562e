package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * Hands out its scope on each call; its factory resolves a type for it.
 */
public interface ScopeHolder {
    Object getScope();

    /**
     * The static form of the call. A null holder throws NullPointerException.
     */
    static Object getScope(ScopeHolder holder) {
        return holder.getScope();
    }

    interface ViewModelHostFactory {
        Object resolve(KotlinType type, ScopeHolder holder);

        /**
         * The argument order differs from resolve: the factory comes second.
         */
        static Object resolve(KotlinType type, ViewModelHostFactory factory, ScopeHolder holder) {
            return factory.resolve(type, holder);
        }
    }
}
