/*
 * The Retrofit description of the endpoints behind IRemoteDataStore. It defines two GETs under
 * client/api/v1, resolved against the base URL, and a form-encoded POST to "clash" that sends the
 * version code and log as fields v and t. Responses are converted by the fastjson converter that
 * RetrofitServiceHolder configures.
 */
package com.ralvovio.presentation.remote;

import com.ralvovio.presentation.bean.Config;
import com.ralvovio.presentation.bean.Version;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

interface IRemoteRetrofit {
    @GET("client/api/v1/version")
    Observable<Version> version();

    @GET("client/api/v1/config")
    Observable<Config> config();

    @FormUrlEncoded
    @POST("clash")
    Observable<Boolean> crash(@Field("v") String versionCode, @Field("t") String log);
}
