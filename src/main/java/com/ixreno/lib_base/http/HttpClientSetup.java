/*
 * Builds the shared OkHttp client, passing its builder through configureClient first, and
 * registers it with the request factory together with the base URL from BrandConfig, a retry count
 * of zero and an empty set of common headers.
 */
package com.ixreno.lib_base.http;

import com.lzy.okgo.model.HttpHeaders;

import config.BrandConfig;
import net.RequestFactory;
import okhttp3.OkHttpClient;

public class HttpClientSetup {

    public static void initClient() {
        HttpHeaders headers = new HttpHeaders();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        configureClient(builder);
        RequestFactory
                .getBuilder()
                .setBaseUrl(BrandConfig.getBaseUrl())
                .setClient(builder.build())
        // 失败重连次数
        .setRetryCount(0)
                .setCommonHeaders(headers);
    }

    public static void configureClient(OkHttpClient.Builder builder) {

    }
}
