/*
 * Engine.io polling transport carried over OkHttp calls: doPoll opens a GET whose response body
 * goes to onData, and doWrite POSTs a payload and runs its callback once the response succeeds.
 * Each exchange is a Request, an Emitter firing requestHeaders, responseHeaders, data, success and
 * error events. createRequest fills in the transport's url, call factory and extra headers and
 * re-emits header events on the transport. OkHttp reports results on its own threads, so data,
 * error, success and response-header handling is moved onto the EventThread.
 */
package com.ralvovio;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;
import io.socket.engineio.client.transports.Polling;
import io.socket.thread.EventThread;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class XhrPolling extends Polling {

    private static final Logger LOGGER = Logger.getLogger(XhrPolling.class.getName());

    /**
     * Checked once when the class loads, so later log level changes do not affect the guarded fine
     * messages in open.
     */
    private static boolean LOG_FINE = LOGGER.isLoggable(Level.FINE);

    public XhrPolling(Transport.Options opts) {
        super(opts);
    }

    /**
     * Starts a poll cycle.
     */
    @Override
    protected void doPoll() {
        LOGGER.fine("xhr poll");
        // Null options give a GET with no body, since Request defaults a null method to GET.
        Request request = createDefaultRequest();
        XhrPolling self = this;
        request.on("data", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                EventThread.exec(new Runnable() {
                    @Override
                    public void run() {
                        // With no argument the data passed on is null; a non-String argument would
                        // fail the cast.
                        Object arg = args.length > 0 ? args[0] : null;
                        String data = (String) arg;
                        self.onData(data);
                    }
                });
            }
        });
        request.on("error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                EventThread.exec(new Runnable() {
                    @Override
                    public void run() {
                        Object arg = null;
                        // Only an Exception argument is forwarded; anything else leaves err null.
                        if (args.length > 0 && args[0] instanceof Exception) {
                            arg = args[0];
                        }
                        Exception err = (Exception) arg;
                        self.onError("xhr poll error", err);
                    }
                });
            }
        });
        // Listeners are attached before open() so no event from the asynchronous call can be
        // emitted before they exist.
        request.open();
    }

    /**
     * Sends data.
     *
     * @param data data to send.
     * @param callback called once the data was sent.
     */
    @Override
    protected void doWrite(String data, final Runnable callback) {
        Request.Options opts = new Request.Options();
        // POST makes open() add the text/plain Content-type header.
        opts.method = "POST";
        opts.data = data;
        opts.headers = extraHeaders;
        Request request = createRequest(opts);
        // success fires only after a 2xx response whose body was read without error, so the
        // callback never runs on failure.
        request.on("success", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                EventThread.exec(new Runnable() {
                    @Override
                    public void run() {
                        callback.run();
                    }
                });
            }
        });
        XhrPolling self = this;
        request.on("error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                EventThread.exec(new Runnable() {
                    @Override
                    public void run() {
                        Object arg = null;
                        if (args.length > 0 && args[0] instanceof Exception) {
                            arg = args[0];
                        }
                        Exception err = (Exception) arg;
                        self.onError("xhr post error", err);
                    }
                });
            }
        });
        request.open();
    }

    /**
     * Creates a request with the transport's url, call factory and extra headers.
     *
     * @param opts request options, or null for defaults
     */
    protected Request createRequest(Request.Options opts) {
        // Without options a fresh Options is used, leaving method and data null so the request is
        // a bodiless GET.
        if (opts == null) opts = new Request.Options();

        // These three fields are overwritten whatever the caller set, so opts can only choose
        // method and data.
        opts.url = uri();
        opts.callFactory = callFactory;
        opts.headers = extraHeaders;

        Request req = new Request(opts);
        XhrPolling self = this;
        req.on("requestHeaders", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Forwarded synchronously, still inside Request.open and before the headers are
                // copied into the OkHttp request, so a transport listener that edits the map
                // changes what is sent.
                self.emit("requestHeaders", args[0]);
            }
        }).on("responseHeaders", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Response headers arrive on an OkHttp callback thread, so they are re-emitted on
                // the EventThread.
                EventThread.exec(new Runnable() {
                    @Override
                    public void run() {
                        self.emit("responseHeaders", args[0]);
                    }
                });
            }
        });

        return req;
    }

    protected Request createDefaultRequest() {
        return createRequest(null);
    }

    /**
     * A single HTTP request that reports its progress as events.
     */
    public static class Request extends Emitter {

        private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain;charset=UTF-8");

        private Call.Factory callFactory;
        private String method;
        private String url;
        private String data;
        private Map headers;

        /**
         * Set by open(); response is set when OkHttp delivers one and is closed after handling.
         */
        private Call call;
        private Response response;

        public Request(Options opts) {
            method = opts.method != null ? opts.method : "GET";
            url = opts.url;
            data = opts.data;

            // Without a shared call factory each Request creates its own OkHttpClient.
            callFactory = opts.callFactory != null ? opts.callFactory : new OkHttpClient();
            headers = opts.headers;
        }

        /**
         * Called upon error.
         */
        private void onError(Exception err) {
            emit("error", err);
        }

        /**
         * Called with data.
         */
        private void onData(String data) {
            // data is emitted before success, so success listeners run after data listeners have
            // seen the body.
            emit("data", data);
            onSuccess();
        }

        /**
         * Reads the response body and emits it as data.
         */
        private void readResponse() {
            ResponseBody responseBody = response.body();
            try {
                // string() reads the whole body into memory; if reading fails, error is emitted
                // instead and success never fires.
                onData(responseBody.string());
            } catch (IOException e) {
                onError(e);
            }
        }

        /**
         * Called upon request headers.
         */
        private void onRequestHeaders(Map headers) {
            emit("requestHeaders", headers);
        }

        /**
         * Called upon successful response.
         */
        private void onSuccess() {
            emit("success");
        }

        /**
         * Called upon response headers.
         */
        private void onResponseHeaders(Map headers) {
            emit("responseHeaders", headers);
        }

        /**
         * Does the request.
         */
        public void open() {
            if (LOG_FINE) LOGGER.fine(String.format("xhr open %s: %s", method, url));

            TreeMap headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);

            if (this.headers != null) headers.putAll(this.headers);

            if ("POST".equals(method)) {
                headers.put("Content-type", new LinkedList<String>(
                        Collections.singletonList("text/plain;charset=UTF-8")
                ));
            }

            headers.put("Accept", new LinkedList<String>(
                    Collections.singletonList("*/*")
            ));

            // Emitted before the OkHttp request is built, so listeners see and can alter the final
            // header map.
            onRequestHeaders(headers);

            if (LOG_FINE) LOGGER.fine(String.format("sending xhr with url %s | data %s", url, data));

            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            // Each value of a multi-valued header is added as its own header line, e.g. two cookie
            // values give two Cookie headers.
            Iterator<Map.Entry<String, List<String>>> it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<String>> header = it.next();
                Iterator<String> values = header.getValue().iterator();
                while (values.hasNext()) {
                    builder.addHeader(header.getKey(), values.next());
                }
            }

            // Without data the request carries no body.
            RequestBody body = data != null ? RequestBody.create(MEDIA_TYPE, data) : null;
            okhttp3.Request request = builder.url(HttpUrl.parse(url)).method(method, body).build();

            final Request self = this;
            // enqueue returns at once; the callbacks below run later on OkHttp's threads.
            call = callFactory.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network-level failures such as timeouts surface as an error event, with no
                    // response to close.
                    self.onError(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    self.response = response;

                    // toMultimap gives each header name a list of values, the same shape as the
                    // request-side header map.
                    self.onResponseHeaders(self.response.headers().toMultimap());

                    try {
                        // isSuccessful means a 2xx status; other codes become an error whose
                        // message is the code, e.g. 404 gives IOException("404").
                        if (self.response.isSuccessful()) {
                            self.readResponse();
                        } else {
                            self.onError(new IOException(Integer.toString(self.response.code())));
                        }
                    } finally {
                        // Closing in finally releases the connection on every path, whether the
                        // body was read or an error was emitted.
                        self.response.close();
                    }
                }
            });
        }

        /**
         * Request options.
         */
        public static class Options {

            /**
             * A null method or callFactory makes Request fall back to GET or a new OkHttpClient.
             */
            public String method;
            public String url;
            public String data;
            public Call.Factory callFactory;
            public Map headers;
        }
    }
}
