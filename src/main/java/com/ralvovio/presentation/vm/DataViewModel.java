package com.ralvovio.presentation.vm;

import android.app.Application;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A view model that loads one item by its id.
 */
public abstract class DataViewModel<T, R extends Resource<? extends T>> extends BaseViewModel<T, R> {
    public DataViewModel(@NotNull Application application) {
        super(application);
    }

    /**
     * The id may be null; each subclass decides what that loads.
     */
    public abstract void loadData(@Nullable String id);
}
