// Small stand-in for the OkGo wrapper library (net.RequestFactory, callback.*, model.HttpResult),
// written from this project's callers. It builds OkGo requests; okhttp3 does the HTTP work.
package net;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import okhttp3.OkHttpClient;

public class RequestFactory {

    private static volatile String baseUrl = "";

    public static Builder getBuilder() {
        return new Builder();
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(fullUrl(url));
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(fullUrl(url));
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(fullUrl(url));
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(fullUrl(url));
    }

    /** An http(s) URL is used as it is; anything else is a path under the base URL. */
    static String fullUrl(String url) {
        String path = url == null ? "" : url;
        String lower = path.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || baseUrl.isEmpty()) {
            return path;
        }
        boolean baseSlash = baseUrl.endsWith("/");
        boolean pathSlash = path.startsWith("/");
        if (baseSlash && pathSlash) {
            return baseUrl + path.substring(1);
        }
        if (!baseSlash && !pathSlash && !path.isEmpty()) {
            return baseUrl + "/" + path;
        }
        return baseUrl + path;
    }

    /** Each setter takes effect at once for requests made after it. */
    public static class Builder {

        public Builder setBaseUrl(String url) {
            baseUrl = url == null ? "" : url;
            return this;
        }

        public Builder setClient(OkHttpClient client) {
            OkGo.getInstance().setOkHttpClient(client);
            return this;
        }

        public Builder setRetryCount(int count) {
            OkGo.getInstance().setRetryCount(count);
            return this;
        }

        public Builder setCommonHeaders(HttpHeaders headers) {
            OkGo.getInstance().addCommonHeaders(headers);
            return this;
        }
    }
}
