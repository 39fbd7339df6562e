/*
 * Builds preconfigured OkHttp client builders and a CookieJar that routes cookies through
 * Android's WebView CookieManager, so the HTTP client and WebViews see the same cookies.
 * provideDefaultClient is the base for both public methods: it installs a fresh
 * WebViewCookieHandler and 10-second timeouts, and provideUnsafeSSLClient adds a TLS socket
 * factory on top of it. The private helpers build X509 trust managers, either from certificates
 * read from a stream into an in-memory key store or from the platform's default trust material.
 * Callers receive a builder, not a client, so they can add settings before build().
 */
package com.ralvovio.presentation.store;

import android.annotation.SuppressLint;
import android.webkit.CookieManager;

import okhttp3.OkHttpClient;
import com.ralvovio.presentation.remote.RemoteConfig;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class OkHttpClientProvider {

    // ====================================================================

    private static KeyStore newEmptyKeyStore(String type, char[] password) throws GeneralSecurityException {
        try {
            KeyStore result = KeyStore.getInstance(type);
            InputStream in = null; // a null stream creates an empty key store
            result.load(in, password);
            return result;
        } catch (IOException e) {
            // load with a null stream reads no data, so an IOException is not expected here; it is
            // rethrown as an AssertionError instead of being declared.
            throw new AssertionError(e);
        }
    }

    private static X509TrustManager trustManagerForCertificates(InputStream in,
                                                                String type,
                                                                String password) throws GeneralSecurityException {

        // Reads every certificate in the stream, so a single stream can hold several concatenated
        // X.509 certificates.
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        Collection<? extends Certificate> certificates = certificateFactory.generateCertificates(in);
        // A stream with no certificates is rejected before any key store is built.
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("abc");
        }

        String certificateAlias = null;

        KeyStore trustedCertificatesKeyStore = newEmptyKeyStore(type,
                                                                password.toCharArray());

        int index = 0;
        for (Certificate localCertificate : certificates) {
            // Each alias is the running index as text, so three certificates are stored under "0",
            // "1" and "2".
            certificateAlias = Integer.toString(index++);

            trustedCertificatesKeyStore.setCertificateEntry(certificateAlias,
                                                            localCertificate);
        }

        TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with this key store makes its entries the only trust anchors for the
        // returned manager.
        trustFactory.init(trustedCertificatesKeyStore);

        final TrustManager[] trustManagers = trustFactory.getTrustManagers();
        // The caller needs exactly one X509TrustManager; any other result from the factory is an
        // error.
        if (trustManagers.length != 1
            || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("def" + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

    private static X509TrustManager trustUnSafeManagerForCertificates() {
        try {
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            trustFactory.init((KeyStore) null);

            final TrustManager[] trustManagers = trustFactory.getTrustManagers();
            // Returns the first X509 manager found, unlike the stream-based helper, which requires
            // exactly one.
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
            throw new IllegalStateException("def" + Arrays.toString(trustManagers));
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Uses the platform's default key store type and a fixed password string.
     */
    private static X509TrustManager trustManagerForCertificates(InputStream in) throws GeneralSecurityException {
        return trustManagerForCertificates(in,
                                           KeyStore.getDefaultType(),
                                           "");
    }

    // ====================================================================

    public static OkHttpClient.Builder provideDefaultClient() {
        // Each call makes a new builder with its own WebViewCookieHandler, but all handlers share
        // the process-wide CookieManager.
        return new OkHttpClient.Builder()
                .cookieJar(new WebViewCookieHandler())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
    }

    public static OkHttpClient.Builder provideUnsafeSSLClient() {
        try {
            final X509TrustManager trustManager = trustUnSafeManagerForCertificates();

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are passed, so the client presents no client certificate; only the
            // trust manager and a fresh SecureRandom are set.
            sslContext.init(null,
                            new TrustManager[]{trustManager},
                            new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // Starting from the default builder keeps the cookie jar and timeouts in this variant.
            OkHttpClient.Builder builder = provideDefaultClient();
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            return builder;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // After the stack trace is printed, execution falls through to return a plain default
            // builder, so these two exceptions yield a builder rather than an error.
            e.printStackTrace();
        }
        return provideDefaultClient();
    }

    private static final int count = 20172;

    // ===================================================================

    // shares cookies between the HTTP client and the WebView cookie store
    public static class WebViewCookieHandler implements CookieJar {

        private CookieManager mCookieManager;

        public WebViewCookieHandler() {
            // getInstance returns the app-wide WebView cookie store, which is why cookies stored
            // here are visible to WebViews.
            mCookieManager = CookieManager.getInstance();
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            String urlString = url.toString();
            // The WebView store returns all cookies matching the URL as one string of name=value
            // pairs separated by semicolons.
            String cookie = mCookieManager.getCookie(urlString);

            if (cookie != null && !cookie.isEmpty()) {
                // Each semicolon-separated part is parsed as its own cookie against the request
                // URL; for example, "a=1; b=2" yields two cookies.
                String[] cookieHeaders = cookie.split(";");
                List<Cookie> cookies = new ArrayList<>(cookieHeaders.length);
                for (String header : cookieHeaders) {
                    cookies.add(Cookie.parse(url, header));
                }
                return cookies;
            }
            // A null or empty cookie string means no cookies are attached to the request.
            return Collections.emptyList();
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            final String urlString = url.toString();
            String domain = RemoteConfig.Endpoint.getDomain();
            // Cookies are persisted only when the URL text contains the configured endpoint
            // domain, using a plain substring test on the whole URL; cookies from other responses
            // are dropped.
            if (urlString.contains(domain)) {
                for (Cookie cookie : cookies) {
                    // Cookie.toString renders the Set-Cookie form, including attributes such as
                    // path and expiry, which setCookie accepts.
                    mCookieManager.setCookie(urlString, cookie.toString());
                }
            }
        }
    }
}
