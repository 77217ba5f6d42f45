// Small stand-in for the OkGo wrapper library (net.RequestFactory, callback.*, model.HttpResult),
// written from this project's callers.
package model;

/** The result handed to a callback: the converted body, or on error what the callback made of it. */
public class HttpResult<T> {

    private final T body;

    public HttpResult(T body) {
        this.body = body;
    }

    public T getBody() {
        return body;
    }
}
