package com.ralvovio.presentation.remote;

import com.alibaba.fastjson.parser.Feature;
import com.ralvovio.HttpClient;
import com.ralvovio.UrlUtils;
import com.ralvovio.presentation.store.OkHttpClientProvider;

import java.lang.reflect.ParameterizedType;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

abstract class RetrofitServiceHolder<T> {
    private static Feature[] parserFeatures = new Feature[] { Feature.UseObjectArray };
    private Object service;
    // 从子类声明的泛型参数中取得服务接口
    private Class serviceClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    private Retrofit.Builder createRetrofitBuilder() {
        return (new Retrofit.Builder()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).addConverterFactory(FastJsonConverterFactory.create().setParserFeatures(parserFeatures)).baseUrl(UrlUtils.normalize(RemoteConfig.INSTANCE.getBaseUrl()));
    }

    private Retrofit createRetrofit() {
        HttpClient.Builder sslClient = OkHttpClientProvider.provideUnsafeSSLClient();
        HttpClient.Builder httpClient = sslClient.addInterceptor(LoggingInterceptor.signer.create());
        return createRetrofitBuilder().client(httpClient.build()).build();
    }

    protected Object getService() {
        Object instance = this.service;
        if (instance == null) {
            instance = createRetrofit().create(this.serviceClass);
            this.service = instance;
        }
        return instance;
    }
}
