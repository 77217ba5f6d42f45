// Small stand-in for the OkGo wrapper library (net.RequestFactory, callback.*, model.HttpResult),
// written from this project's callers.
package callback;

import com.lzy.okgo.callback.Callback;

import okhttp3.Response;

/**
 * Hands the response text to onSuccess. On failure, onError gets the error's description as its
 * body (for example "java.io.IOException: HTTP 404 Not Found").
 */
public abstract class StringResponseCallback extends Callback<String> {

    @Override
    public String convertResponse(Response response) throws Throwable {
        return response.body() == null ? "" : response.body().string();
    }

    @Override
    public String errorBody(Throwable error) {
        return error.toString();
    }
}
