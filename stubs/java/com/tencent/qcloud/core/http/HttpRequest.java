/*
 * Stand-in for the Tencent COS Android SDK (not served): the address and method of a request.
 */
package com.tencent.qcloud.core.http;

import java.net.URL;

public class HttpRequest<T> {
    private final URL url;
    private final String method;

    private HttpRequest(Builder<T> builder) {
        url = builder.url;
        method = builder.method;
    }

    public URL url() {
        return url;
    }

    public String method() {
        return method;
    }

    public static class Builder<T> {
        private URL url;
        private String method = "GET";

        public Builder<T> url(URL url) {
            this.url = url;
            return this;
        }

        public Builder<T> method(String method) {
            this.method = method;
            return this;
        }

        public HttpRequest<T> build() {
            return new HttpRequest<>(this);
        }
    }
}
