/*
 * Declares the three remote operations, version lookup, config fetch and crash-log upload, as
 * RxJava Observables, so callers subscribe without touching the HTTP layer; RetrofitDataStore
 * implements them.
 */
package com.ralvovio.presentation.remote;

import com.ralvovio.presentation.bean.Config;
import com.ralvovio.presentation.bean.Version;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface IRemoteDataStore {
    @NotNull
    Observable<Version> version();

    @NotNull
    Observable<Config> config();

    @NotNull
    Observable<Boolean> crash(@NotNull String versionCode, @NotNull String log);
}
