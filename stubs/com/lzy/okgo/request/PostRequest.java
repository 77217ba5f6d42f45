// Small stand-in for the OkGo HTTP library (com.lzy.okgo), written from this project's callers.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url, "POST");
    }
}
