/*
 * Builds one Retrofit service lazily per holder instance. The interface class is read from the
 * subclass's generic type argument. On the first getService call, a Retrofit is created with the
 * RxJava call adapter, the fastjson converter and the base URL from RemoteConfig, over an OkHttp
 * client that carries the signing interceptor. Subclasses may add to that client through the
 * client hook.
 */
package com.ralvovio.presentation.remote;

import com.alibaba.fastjson.parser.Feature;
import okhttp3.OkHttpClient;
import com.ralvovio.UrlUtils;
import com.ralvovio.presentation.store.OkHttpClientProvider;

import java.lang.reflect.ParameterizedType;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public abstract class RetrofitServiceHolder<T> {
    /**
     * Static, so every holder's converter parses with the same fastjson features.
     */
    private static Feature[] parserFeatures = new Feature[] { Feature.UseObjectArray };
    private Object service;
    // 从子类声明的泛型参数中取得服务接口
    private Class serviceClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    private Retrofit.Builder createRetrofitBuilder() {
        // The base URL is read only when the service is first built, so later changes in
        // RemoteConfig do not reach an existing service.
        return (new Retrofit.Builder()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).addConverterFactory(FastJsonConverterFactory.create().setParserFeatures(parserFeatures)).baseUrl(UrlUtils.normalize(RemoteConfig.INSTANCE.getBaseUrl()));
    }

    private Retrofit createRetrofit() {
        OkHttpClient.Builder sslClient = client(OkHttpClientProvider.provideUnsafeSSLClient());
        // The signing interceptor is added after the client hook runs, so it comes after any
        // interceptors a subclass adds there.
        OkHttpClient.Builder httpClient = sslClient.addInterceptor(LoggingInterceptor.signer.create());
        return createRetrofitBuilder().client(httpClient.build()).build();
    }

    // A subclass may add its own interceptors to the client here
    protected OkHttpClient.Builder client(OkHttpClient.Builder builder) {
        return builder;
    }

    protected Object getService() {
        Object instance = this.service;
        // The first call builds and caches the proxy, and every later call returns the cached
        // instance.
        if (instance == null) {
            instance = createRetrofit().create(this.serviceClass);
            this.service = instance;
        }
        return instance;
    }
}
