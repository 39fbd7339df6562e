/*
 * Implements IRemoteDataStore by forwarding each call to the IRemoteRetrofit proxy that
 * RetrofitServiceHolder builds lazily; the type argument IRemoteRetrofit tells the holder which
 * interface to create. It is a singleton with a private constructor, so every caller shares one
 * proxy and the client behind it.
 */
package com.ralvovio.presentation.remote;

import com.ralvovio.presentation.bean.Config;
import com.ralvovio.presentation.bean.Version;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public final class RetrofitDataStore extends RetrofitServiceHolder<IRemoteRetrofit> implements IRemoteDataStore {
    public static final RetrofitDataStore INSTANCE = new RetrofitDataStore();

    private RetrofitDataStore() {
    }

    @NotNull
    @Override
    public Observable<Version> version() {
        // The cast is needed because getService returns Object; the first call to any method here
        // triggers creation of the Retrofit proxy.
        return ((IRemoteRetrofit) this.getService()).version();
    }

    @NotNull
    @Override
    public Observable<Config> config() {
        return ((IRemoteRetrofit) this.getService()).config();
    }

    @NotNull
    @Override
    public Observable<Boolean> crash(@NotNull String versionCode, @NotNull String log) {
        return ((IRemoteRetrofit) this.getService()).crash(versionCode, log);
    }
}
