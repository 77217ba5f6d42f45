// Small stand-in for the OkGo HTTP library (com.lzy.okgo), written from this project's callers.
package com.lzy.okgo.request.base;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A request that carries a body; with no body set it sends an empty one. */
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private RequestBody body;

    protected BodyRequest(String url, String method) {
        super(url, method);
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        this.body = RequestBody.create(json == null ? "" : json, JSON);
        return (R) this;
    }

    @Override
    protected RequestBody requestBody() {
        return body != null ? body : RequestBody.create(new byte[0], null);
    }
}
