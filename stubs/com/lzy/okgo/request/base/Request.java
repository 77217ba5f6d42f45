// Small stand-in for the OkGo HTTP library (com.lzy.okgo), written from this project's callers.
// The request is sent asynchronously with okhttp3; results come back through Callback on the
// main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import model.HttpResult;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class Request<T, R extends Request> {

    /** Bodies saved by cacheKey, kept in memory for this process only. */
    private static final Map<String, CachedBody> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    protected final String method;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    /** Milliseconds a saved body stays usable; negative means it does not expire. */
    protected long cacheTime = -1;

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R headers(HttpHeaders headers) {
        if (headers != null) {
            this.headers.headersMap.putAll(headers.headersMap);
        }
        return self();
    }

    /** Params are sent as URL query parameters. */
    public R params(HttpParams params) {
        // OkGo's body requests add params to the URL only when isSpliceUrl is set, and otherwise
        // send them in the body. This stub always puts them in the query string, for POST, PUT and
        // DELETE too.
        if (params != null) {
            this.params.urlParamsMap.putAll(params.urlParamsMap);
        }
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return self();
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return self();
    }

    /** The body sent with the method; null for methods without one. */
    protected RequestBody requestBody() {
        return null;
    }

    private okhttp3.Request buildRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> entry : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder.method(method, requestBody()).build();
    }

    /**
     * Sends the request in the background. onStart comes first, then onCacheSuccess when a saved
     * body is used, then either onSuccess or onError, all on the main thread.
     */
    @SuppressWarnings("unchecked")
    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });

        // Here a null cacheKey turns caching off, both for reading and for saving. OkGo instead
        // falls back to the URL with its params as the key.
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST && cacheKey != null) {
            CachedBody cached = CACHE.get(cacheKey);
            if (cached != null && (cacheTime < 0 || System.currentTimeMillis() - cached.savedAt <= cacheTime)) {
                final HttpResult<T> result = new HttpResult<>((T) cached.body);
                okGo.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCacheSuccess(result);
                    }
                });
            }
        }

        okhttp3.Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            // A malformed URL or header fails the request rather than the caller.
            deliverError(callback, e);
            return;
        }

        okGo.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            private int retried = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                if (retried < okGo.getRetryCount() && !call.isCanceled()) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    T body = callback.convertResponse(response);
                    if (cacheMode != CacheMode.NO_CACHE && cacheKey != null && body != null) {
                        CACHE.put(cacheKey, new CachedBody(body));
                    }
                    final HttpResult<T> result = new HttpResult<>(body);
                    okGo.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (Throwable e) {
                    deliverError(callback, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final Callback<T> callback, Throwable error) {
        final HttpResult<T> result = new HttpResult<>(callback.errorBody(error));
        OkGo.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(result);
            }
        });
    }

    private static class CachedBody {
        final Object body;
        final long savedAt = System.currentTimeMillis();

        CachedBody(Object body) {
            this.body = body;
        }
    }
}
