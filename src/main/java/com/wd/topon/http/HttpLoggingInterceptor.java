/*
 * Logs the HTTP traffic that passes through an OkHttp interceptor chain. It writes the request
 * line, optionally the headers and body, then the answer's status, timing, headers and body, each
 * as a separate message. The amount logged comes from printLevel, read once per request, and every
 * message goes to the named java.util.logging Logger at colorLevel. With NONE the request is
 * passed on untouched.
 */
package com.wd.topon.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its answer through java.util.logging under the given tag, at the colour
 * level: BASIC the request and status lines, HEADERS also the headers, BODY also the bodies. NONE
 * logs nothing.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    /**
     * volatile so that a level set from another thread is seen by later requests; intercept copies
     * it once, so a single request is logged at one level throughout.
     */
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = printLevel;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        log("--> " + request.method() + ' ' + request.url());
        if (logHeaders) {
            logHeaders(request.headers());
        }
        if (logBody && request.body() != null) {
            Buffer buffer = new Buffer();
            // The whole request body is written into memory and then read as UTF-8 text.
            request.body().writeTo(buffer);
            log(buffer.readUtf8());
        }
        log("--> END " + request.method());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // The failure is logged and then rethrown, so callers still receive it.
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        // The time covers the rest of the chain, including the network exchange.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url()
                + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
        }
        if (logBody && response.body() != null) {
            // peekBody copies the body without consuming it, so the caller can still read the
            // response afterwards.
            log(response.peekBody(Long.MAX_VALUE).string());
        }
        log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }
}
