/*
 * An OkHttp interceptor that rewrites, signs and logs each request, then checks each response for
 * API-level errors. A POST body is rebuilt as JSON when the URL contains "__raw_json"; otherwise
 * it is re-encoded as a form with empty values dropped. Device, version and signature headers are
 * added next. After the call, the response body is read into a string, pretty-printed into a debug
 * log, checked for a non-success "code" and re-wrapped in a new body. The nested RequestSigner
 * creates interceptor instances and hashes the signature with a secret cached in a static field
 * shared by every instance.
 */
package com.ralvovio.presentation.remote;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvovio.AppIdentity;
import com.ralvovio.AppLogger;
import com.ralvovio.AppVersion;
import com.ralvovio.CollectionExtensions;
import com.ralvovio.AuthHandler;
import com.ralvovio.CollectionUtils;
import kotlin.jvm.internal.Intrinsics;
import com.ralvovio.HashUtils;
import okhttp3.FormBody;
import com.ralvovio.JsonUtils;
import com.ralvovio.ResourceProvider;
import com.ralvovio.StringExtensions;
import com.ralvovio.StringCodec;
import com.ralvovio.presentation.store.HttpErrorCodeManager;

import java.util.Arrays;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoggingInterceptor implements Interceptor {
    /**
     * The shared signer, through which ErrorReporter and RetrofitServiceHolder obtain
     * interceptors, since the constructor is private.
     */
    public static final RequestSigner signer = new RequestSigner();
    /**
     * Static signing secret, filled lazily by RequestSigner.getSecret on first use and reused
     * afterwards; a null or empty value triggers recomputation.
     */
    private static String signKey;
    /**
     * These header names are passed through StringCodec.decode in the constructor, so intercept
     * only ever uses the decoded forms.
     */
    private String appKeyHeader = "273C";
    private String clientTypeHeader = "3621";
    private String packageNameHeader = "3630";
    private String timestampHeader = "3224";
    private String signatureHeader = "3534";
    private LoggingInterceptor() {
        appKeyHeader = StringCodec.decode(appKeyHeader);
        clientTypeHeader = StringCodec.decode(clientTypeHeader);
        packageNameHeader = StringCodec.decode(packageNameHeader);
        timestampHeader = StringCodec.decode(timestampHeader);
        signatureHeader = StringCodec.decode(signatureHeader);
    }
    public static String getSignKey() {
        return signKey;
    }
    public static void setSignKey(String key) {
        signKey = key;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
        // The whole body is wrapped so that any throwable, including the checked RemoteException,
        // is rethrown unchanged through sneakyThrow from a method that declares no exceptions.
        try {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();

            String url = request.url().toString();
            StringBuilder log = new StringBuilder();
            log.append("------------ start ------------");
            log.append("\nurl-----------\n").append(url);

            // 处理请求参数
            if (Intrinsics.areEqual(request.method(), "POST")) {
                RequestBody newBody;
                // The cast assumes every "__raw_json" POST carries a FormBody; any other body type
                // fails here with ClassCastException, which is then rethrown.
                if (StringExtensions.contains(url, "__raw_json", false, 2, null)) {
                    FormBody formBody = (FormBody) request.body();
                    String json;
                    if (formBody.size() > 0) {
                        log.append("\nparams-----------");
                        // A single field whose name contains "[]" is treated as already holding
                        // the JSON text and is sent as it is.
                        if (formBody.size() == 1 && StringExtensions.contains(formBody.name(0), "[]", false, 2, null)) {
                            json = formBody.value(0);
                        } else {
                            StringBuilder pairs = new StringBuilder();
                            int count = formBody.size();
                            for (int i = 0; i < count; i++) {
                                String value = formBody.value(i);
                                if (!TextUtils.isEmpty(value)) {
                                    String pairName = formBody.name(i);
                                    String pairValue = formBody.value(i);
                                    pairs.append(String.format("\"%s\":\"%s\",", Arrays.copyOf(new Object[]{pairName, pairValue}, 2)));
                                }
                            }

                            String joined = pairs.toString();
                            // The trailing comma is cut before the braces are added; for example,
                            // fields a=1, b empty and c=2 give {"a":"1","c":"2"}, and all-empty
                            // fields give {}.
                            json = String.format("{%s}", Arrays.copyOf(new Object[]{joined.length() > 0 ? joined.substring(0, joined.length() - 1) : joined}, 1));
                        }

                        log.append("\n").append(json);
                    } else {
                        // A form with no fields yields an empty body rather than "{}".
                        json = "";
                    }

                    requestBuilder.addHeader("Content-Type", "application/json;charset:utf-8");
                    newBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                } else {
                    // A POST body that is not a FormBody is replaced by an empty form, so its
                    // content is not forwarded.
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    if (request.body() instanceof FormBody) {
                        FormBody formBody = (FormBody) request.body();
                        int count = formBody.size();
                        for (int i = 0; i < count; i++) {
                            if (!CollectionUtils.isEmpty(formBody.value(i))) {
                                formBuilder.add(formBody.name(i), formBody.value(i));
                            }
                        }
                    }

                    FormBody cleanedBody = formBuilder.build();
                    log.append("\n-----------");
                    int count = cleanedBody.size();

                    for (int i = 0; i < count; i++) {
                        log.append("\n").append(cleanedBody.name(i)).append(" : ").append(cleanedBody.value(i));
                    }

                    newBody = cleanedBody;
                }

                if (newBody != null) {
                    requestBuilder.post(newBody);
                }
            }

            // 添加请求头
            try {
                // Header failures are printed and swallowed, so the request still goes out,
                // possibly with only some of these headers.
                requestBuilder.addHeader("deviceId", AuthHandler.Companion.getInstance().getDeviceId());
                requestBuilder.addHeader("deviceType", "1");
                requestBuilder.addHeader("versionCode", String.valueOf(AppVersion.getVersionCode()));
                String packageName = ResourceProvider.getInstance().getContext().getApplicationInfo().packageName;
                // Uses seconds since boot rather than wall-clock time; for example, 3725400 ms of
                // uptime gives "3725".
                String uptimeSeconds = String.valueOf(SystemClock.elapsedRealtime() / 1000L);
                requestBuilder.addHeader(appKeyHeader, "kapok_v2b");
                requestBuilder.addHeader(packageNameHeader, packageName);
                requestBuilder.addHeader(clientTypeHeader, "1");
                requestBuilder.addHeader(timestampHeader, uptimeSeconds);
                // The signature covers these four name=value strings in this exact order; changing
                // the order, a value, or a header name changes the hash.
                requestBuilder.addHeader(signatureHeader, signer.sign(appKeyHeader + "=kapok_v2b", packageNameHeader + "=" + packageName, clientTypeHeader + "=1", timestampHeader + "=" + uptimeSeconds));
                log.append("\n-----------\n").append(JsonUtils.toJson(requestBuilder));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 处理响应数据
            requestBuilder.url(url);
            Response response = chain.proceed(requestBuilder.build());
            ResponseBody responseBody = response.body();

            String content;
            // The body is read to the end here, which is why a new body is built before returning;
            // a missing body counts as "".
            if (responseBody == null || (content = responseBody.string()) == null) {
                content = "";
            }

            log.append("\n-----------\n");
            // JSON responses are pretty-printed with a two-space indent; a parse failure is
            // printed and the log simply omits the body.
            if (StringExtensions.startsWith(content, "{", false, 2, null)) {
                try {
                    log.append(new JSONObject(content).toString(2));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (StringExtensions.startsWith(content, "[", false, 2, null)) {
                try {
                    log.append(new JSONArray(content).toString(2));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                log.append(content);
            }

            log.append("\n------------Over------------");
            AppLogger.debug("pluto", log.toString());
            // A JSON object with both "msg" and "code", whose code differs from
            // HttpErrorCodeManager.CODE_SUCCESS_RESULT, raises RemoteException with the code
            // converted by CollectionUtils.parseInt; objects lacking either key pass through
            // unchanged.
            if (StringExtensions.startsWith(content, "{", false, 2, null)) {
                com.alibaba.fastjson.JSONObject obj = JSON.parseObject(content);
                if (obj.containsKey("msg") && obj.containsKey("code")) {
                    String code = obj.getString("code");
                    String msg = obj.getString("msg");
                    if (!Intrinsics.areEqual(code, HttpErrorCodeManager.CODE_SUCCESS_RESULT)) {
                        throw new RemoteException(CollectionUtils.parseInt(code), msg);
                    }
                }
            } else if (StringExtensions.startsWith(content, "[", false, 2, null)) {
                AppLogger.log("");
            } else {
                // Content starting with neither "{" nor "[", including empty content, is replaced
                // by the output of wrapMessage(""), so the caller receives that string instead of
                // the server's text.
                content = signer.wrapMessage("");
            }

            Response.Builder responseBuilder = response.newBuilder();
            ResponseBody originalBody = response.body();
            // Rebuilds the body from the captured string and keeps the original content type,
            // because the original stream has already been consumed.
            return responseBuilder.body(ResponseBody.create(originalBody != null ? originalBody.contentType() : null, content)).build();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown without
        // wrapping; the return type lets callers write "throw sneakyThrow(t)" so the compiler sees
        // the method end.
        throw (T) thrown;
    }

    /**
     * Holds the signing logic and acts as the factory for interceptor instances.
     */
    public static final class RequestSigner {
        // 签名请求参数
        public final String sign(String params1, String params2, String params3, String params4) {
            return signParams(params1, params2, params3, params4);
        }

        // 签名请求参数
        private final String signParams(String... params) {
            // Joins the parameters with commas, appends the secret and hashes the result; for
            // example, "a=1" and "b=2" with secret S hash the string "a=1,b=2S".
            return HashUtils.hash(CollectionExtensions.joinToString(params, ",", null, null, 0, null, null, 62, null) + this.getSecret());
        }

        // 获取签名密钥
        private final String getSecret() {
            // On the first call, the secret is derived by hashing the app identity of the
            // application context and stored in signKey; later calls return the cached value.
            CharSequence current = LoggingInterceptor.getSignKey();
            String secret;
            if (current == null || current.length() == 0) {
                secret = HashUtils.hash("SIGN_SALT_PLACEHOLDER" + HashUtils.hash(AppIdentity.of(ResourceProvider.getInstance().getContext())));
                LoggingInterceptor.setSignKey(secret);
            } else {
                secret = LoggingInterceptor.getSignKey();
            }
            return secret;
        }

        // 包装消息
        public final String wrapMessage(String message) {
            return this.formatMessage(message);
        }

        // 格式化消息
        private final String formatMessage(String message) {
            // For example, wrapMessage("") produces {'message':''}, with single quotes around both
            // key and value.
            return String.format("{'message':'%s'}", Arrays.copyOf(new Object[]{message}, 1));
        }

        // 创建拦截器实例
        public final LoggingInterceptor create() {
            // Each call returns a new interceptor, and its constructor decodes that instance's
            // header names.
            return new LoggingInterceptor();
        }
    }
}
