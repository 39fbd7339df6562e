/*
 * Singleton NotCompleted state whose toString gives "Active"; the private constructor keeps
 * INSTANCE unique.
 */
package com.ralvovio;

import kotlinx.coroutines.NotCompleted;

final class ActiveState implements NotCompleted {
    public static final ActiveState INSTANCE = new ActiveState();

    private ActiveState() {
    }

    @Override
    public String toString() {
        return "Active";
    }
}
