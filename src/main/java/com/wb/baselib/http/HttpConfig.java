/*
 * Holds the base URL, the logging switch and the lenient-JSON switch in one static instance that
 * HttpManager reads when it builds its client. A builder fills a fresh HttpConfig; build swaps it
 * in and clears HttpManager's cached Retrofit and services, so the next getService rebuilds with
 * the new values.
 */
package com.wb.baselib.http;

/**
 * The HTTP settings that HttpManager builds its client from.
 */
public class HttpConfig {
    /**
     * Starts with a null baseUrl and both flags false until a builder's build runs. Retrofit
     * rejects a null base URL, so build must run before the first service is requested.
     */
    private static HttpConfig config = new HttpConfig();
    String baseUrl;
    boolean useLog;
    boolean useCustGson;

    static HttpConfig get() {
        return config;
    }

    public static class HttpConfigBuilder {
        private final HttpConfig built = new HttpConfig();

        public HttpConfigBuilder setmBaseUrl(String baseUrl) {
            built.baseUrl = baseUrl;
            return this;
        }

        public HttpConfigBuilder setmIsUseLog(boolean useLog) {
            built.useLog = useLog;
            return this;
        }

        public HttpConfigBuilder setUseCustGson(boolean useCustGson) {
            built.useCustGson = useCustGson;
            return this;
        }

        /** Makes these the settings of every request from now on. */
        public HttpConfig build() {
            config = built;
            // Without this reset, the cached Retrofit would keep the old URL and interceptor
            // settings.
            HttpManager.newInstance().reset();
            return built;
        }
    }
}
