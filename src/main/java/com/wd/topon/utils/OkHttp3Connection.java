/*
 * Adapts OkHttp to FileDownloader's connection calls, holding the builder, the built request and
 * the response between calls; getInputStream, getResponseCode and the response-header getters only
 * have something to return after execute.
 */
package com.wd.topon.utils;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * FileDownloader's connection over OkHttp: one request per instance. Headers and the method are
 * collected until execute() sends the request; ending() closes the response body.
 */
public class OkHttp3Connection implements FileDownloadConnection {

    private final OkHttpClient mClient;
    private final Request.Builder mRequestBuilder;
    /**
     * Built from the builder at most once until ending(); addHeader and setRequestMethod after
     * that point only change the builder, so they must come before getRequestHeaderFields or
     * execute.
     */
    private Request mRequest;
    private Response mResponse;

    public OkHttp3Connection(String url, OkHttpClient client) {
        mClient = client;
        mRequestBuilder = new Request.Builder().url(url);
    }

    @Override
    public void addHeader(String name, String value) {
        mRequestBuilder.addHeader(name, value);
    }

    /**
     * The resume offset is not handled here: FileDownloader then sends it as a Range header
     * through addHeader.
     */
    @Override
    public boolean dispatchAddResumeOffset(String etag, long offset) {
        return false;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (mResponse == null) throw new IOException("Please invoke #execute first!");
        ResponseBody body = mResponse.body();
        if (body == null) throw new IOException("No body found on response!");
        return body.byteStream();
    }

    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        if (mRequest == null) mRequest = mRequestBuilder.build();
        return mRequest.headers().toMultimap();
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        // Null, not an empty map, before execute or after ending.
        return mResponse == null ? null : mResponse.headers().toMultimap();
    }

    @Override
    public String getResponseHeaderField(String name) {
        return mResponse == null ? null : mResponse.header(name);
    }

    @Override
    public boolean setRequestMethod(String method) {
        // No body is passed, so this fits methods such as GET or HEAD; OkHttp's builder throws
        // IllegalArgumentException for methods that require a body.
        mRequestBuilder.method(method, null);
        return true;
    }

    @Override
    public void execute() throws IOException {
        if (mRequest == null) mRequest = mRequestBuilder.build();
        // Blocks the calling thread until the response headers arrive; the body stays open for
        // getInputStream until ending closes it.
        mResponse = mClient.newCall(mRequest).execute();
    }

    @Override
    public int getResponseCode() throws IOException {
        // Fails with IllegalStateException here, while getInputStream reports the same misuse as
        // IOException.
        if (mResponse == null) throw new IllegalStateException("Please invoke #execute first!");
        return mResponse.code();
    }

    @Override
    public void ending() {
        // Clearing the request lets a later execute rebuild it from the builder, keeping every
        // header added so far.
        mRequest = null;
        if (mResponse != null) {
            ResponseBody body = mResponse.body();
            if (body != null) body.close();
            mResponse = null;
        }
    }

    /**
     * Builds the client once from the given builder and hands out one connection per url.
     */
    public static class Creator implements FileDownloadHelper.ConnectionCreator {

        private final OkHttpClient mClient;

        public Creator(OkHttpClient.Builder builder) {
            // One client serves every connection this creator hands out, so they share its
            // connection pool and settings.
            mClient = builder.build();
        }

        @Override
        public FileDownloadConnection create(String url) {
            return new OkHttp3Connection(url, mClient);
        }
    }
}
