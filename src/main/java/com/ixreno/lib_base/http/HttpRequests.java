/*
 * Sends HttpBean requests through RequestFactory and hands the string results to a
 * ResponseCallback; it also downloads files with coarse progress states. The static baseUrl is
 * prepended to every bean path, so it has to be set before any request is sent. Each verb method
 * applies the bean's cache mode, cache key, tag and headers, and relays the library's results
 * through postSuccess or postError, which move them to the main thread. sendRequest picks the verb
 * from the bean's HttpType and wraps the caller's callback so that onFinish follows each result.
 */
package com.ixreno.lib_base.http;

import androidx.annotation.NonNull;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;

import callback.FileDownloadCallback;
import callback.StringResponseCallback;
import model.HttpResult;
import net.RequestFactory;
import app.ble.util.LogUtil;

public class HttpRequests {

    /**
     * Starts empty; getUrl and getParams simply concatenate it with the bean path, so while it is
     * unset a request gets only the relative path.
     */
    public static String baseUrl = "";

    public static void delete(HttpBean httpBean, @NonNull ResponseCallback callback) {
        DeleteRequest request = RequestFactory.delete(httpBean.getUrl(baseUrl));
        // DELETE sends the bean body as JSON text. Because HttpBean.isCache always returns false,
        // the mode resolves to NO_CACHE here and in the other verbs.
        request.upJson(httpBean.getDate().toString()).cacheMode(httpBean.isCache() ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE).cacheKey(httpBean.getCacheKey()).tag(httpBean.getTag()).cacheTime(0x93a80).headers(httpBean.getHeaders()).execute(new StringResponseCallback() {
            @Override
            public void onError(HttpResult<String> response) {
                // super runs first so the base callback's own error handling is kept, and then the
                // body is posted to the main thread.
                super.onError(response);
                callback.postError(response.getBody());
            }

            @Override
            public void onSuccess(HttpResult<String> response) {
                callback.postSuccess(response.getBody());
            }

            @Override
            public void onCacheSuccess(HttpResult<String> response) {
                super.onCacheSuccess(response);
                callback.postSuccess(response.getBody());
            }
        });
    }

    /**
     * Uses url as given, without baseUrl, and passes path and name to FileDownloadCallback. The
     * callback may be null; it gets state 0 on start, 2 with the progress fraction while
     * downloading, 5 with 100 on success and 4 with 0 on failure.
     */
    public static void downloadFile(String url, String path, String name, final ProgressCallback callback) {
        RequestFactory.<File>get(url).execute(new FileDownloadCallback(path, name) {
            @Override
            public void onError(HttpResult<File> response) {
                if (callback != null) {
                    callback.onProgress(4, 0.0f);
                }
            }

            @Override
            public void onSuccess(HttpResult<File> response) {
                if (callback != null) {
                    callback.onProgress(5, 100f);
                }
            }

            @Override
            public void onDownloadProgress(Progress progress) {
                if (callback != null) {
                    callback.onProgress(2, progress.fraction);
                }
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                if (callback != null) {
                    callback.onProgress(0, 0.0f);
                }
            }
        });

    }

    public static void get(HttpBean httpBean, @NonNull ResponseCallback callback) {
        // GET carries the body only as query parameters from getParams; no JSON body is uploaded.
        GetRequest request = RequestFactory.get(httpBean.getUrl(baseUrl)).params(httpBean.getParams());
        request.cacheMode(httpBean.isCache() ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE).cacheKey(httpBean.getCacheKey()).tag(httpBean.getTag()).cacheTime(0x93a80).headers(httpBean.getHeaders()).execute(new StringResponseCallback() {
            @Override
            public void onError(HttpResult<String> response) {
                super.onError(response);
                callback.postError(response.getBody());
            }

            @Override
            public void onSuccess(HttpResult<String> response) {
                callback.postSuccess(response.getBody());
            }

            @Override
            public void onCacheSuccess(HttpResult<String> response) {
                super.onCacheSuccess(response);
                callback.postSuccess(response.getBody());
            }
        });
    }

    public static void post(HttpBean httpBean, @NonNull ResponseCallback callback) {
        // POST attaches both the getParams pairs and the JSON body text.
        PostRequest request = RequestFactory.post(httpBean.getUrl(baseUrl)).params(httpBean.getParams());
        request.upJson(httpBean.getDate().toString()).cacheMode(httpBean.isCache() ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE).cacheKey(httpBean.getCacheKey()).tag(httpBean.getTag()).cacheTime(0x93a80).headers(httpBean.getHeaders()).execute(new StringResponseCallback() {
            @Override
            public void onError(HttpResult<String> response) {
                super.onError(response);
                callback.postError(response.getBody());
            }

            @Override
            public void onSuccess(HttpResult<String> response) {
                callback.postSuccess(response.getBody());
            }

            @Override
            public void onCacheSuccess(HttpResult<String> response) {
                super.onCacheSuccess(response);
                callback.postSuccess(response.getBody());
            }
        });
    }

    public static void put(HttpBean httpBean, @NonNull ResponseCallback callback) {
        // PUT, like DELETE, sends only the JSON body and no params.
        PutRequest request = RequestFactory.put(httpBean.getUrl(baseUrl));
        request.upJson(httpBean.getDate().toString()).cacheMode(httpBean.isCache() ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE).cacheKey(httpBean.getCacheKey()).tag(httpBean.getTag()).cacheTime(0x93a80).headers(httpBean.getHeaders()).execute(new StringResponseCallback() {
            @Override
            public void onError(HttpResult<String> response) {
                super.onError(response);
                callback.postError(response.getBody());
            }

            @Override
            public void onSuccess(HttpResult<String> response) {
                callback.postSuccess(response.getBody());
            }

            @Override
            public void onCacheSuccess(HttpResult<String> response) {
                super.onCacheSuccess(response);
                callback.postSuccess(response.getBody());
            }
        });
    }

    /**
     * Each wrapper is itself a ResponseCallback, so its handler delivers onSuccess or onError on
     * the main thread, which then calls the caller's matching method followed by the caller's
     * onFinish; the caller's own handler is not used. The wrapper's onFinish is the empty default,
     * so the caller sees exactly one onFinish per result. A null HttpType matches no branch, and
     * the callback is never called.
     */
    public static void sendRequest(HttpBean httpBean, @NonNull ResponseCallback callback) {
        if (HttpBean.HttpType.POST == httpBean.getHttpType()) {
            new HttpRequests();
            post(httpBean, new ResponseCallback() {
                @Override
                public void onError(String ex) {
                    callback.onError(ex);
                    callback.onFinish();
                }

                @Override
                public void onSuccess(String response) {
                    // Every successful body is logged in full before the caller sees it.
                    LogUtil.logError("onSuccess-->"+ response);
                    callback.onSuccess(response);
                    callback.onFinish();
                }
            });
        } else if (HttpBean.HttpType.GET == httpBean.getHttpType()) {
            new HttpRequests();
            get(httpBean, new ResponseCallback() {
                @Override
                public void onError(String ex) {
                    callback.onError(ex);
                    callback.onFinish();
                }

                @Override
                public void onSuccess(String response) {
                    LogUtil.logError("onSuccess-->"+ response);
                    callback.onSuccess(response);
                    callback.onFinish();
                }
            });
        } else if (HttpBean.HttpType.DELETE == httpBean.getHttpType()) {
            new HttpRequests();
            delete(httpBean, new ResponseCallback() {
                @Override
                public void onError(String ex) {
                    callback.onError(ex);
                    callback.onFinish();
                }

                @Override
                public void onSuccess(String response) {
                    LogUtil.logError("onSuccess-->"+ response);
                    callback.onSuccess(response);
                    callback.onFinish();
                }
            });
        } else if (HttpBean.HttpType.PUT == httpBean.getHttpType()) {
            new HttpRequests();
            put(httpBean, new ResponseCallback() {
                @Override
                public void onError(String ex) {
                    callback.onError(ex);
                    callback.onFinish();
                }

                @Override
                public void onSuccess(String response) {
                    LogUtil.logError("onSuccess-->"+ response);
                    callback.onSuccess(response);
                    callback.onFinish();
                }
            });
        }
    }
}
