// Small stand-in for the OkGo HTTP library (com.lzy.okgo), written from this project's callers.
// It only keeps the shared settings the requests use; the HTTP work is done by okhttp3.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;

import okhttp3.OkHttpClient;

public class OkGo {

    private static OkGo instance;

    private OkHttpClient client;
    private HttpHeaders commonHeaders = new HttpHeaders();
    private int retryCount = 0;

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public synchronized OkGo setOkHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    /** Headers sent with every request; a request's own header of the same name wins. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        if (headers != null) {
            commonHeaders.headersMap.putAll(headers.headersMap);
        }
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** How many times a request that failed to reach the server is sent again. */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return this;
    }

    /** Callbacks are delivered on the main thread, in the order they were posted. */
    public void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
