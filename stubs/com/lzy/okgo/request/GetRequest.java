// Small stand-in for the OkGo HTTP library (com.lzy.okgo), written from this project's callers.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url, "GET");
    }
}
