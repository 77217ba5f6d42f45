// Small stand-in for the OkGo HTTP library (com.lzy.okgo), written from this project's callers.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import model.HttpResult;
import okhttp3.Response;

/**
 * The on... methods run on the main thread. convertResponse and errorBody run on okhttp's worker
 * thread.
 */
public abstract class Callback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    /** Turns a successful (2xx) response into the body handed to onSuccess. */
    public abstract T convertResponse(Response response) throws Throwable;

    /** The body handed to onError for this failure. */
    public T errorBody(Throwable error) {
        return null;
    }

    public abstract void onSuccess(HttpResult<T> response);

    public void onCacheSuccess(HttpResult<T> response) {
    }

    public void onError(HttpResult<T> response) {
    }

    public void onDownloadProgress(Progress progress) {
    }
}
