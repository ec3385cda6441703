/*
 * Stand-in for the Tencent COS Android SDK (not served): fetches temporary credentials from the app's server, in the JSON form
 * {"credentials": {"tmpSecretId", "tmpSecretKey", "sessionToken"}, "expiredTime"}.
 */
package com.tencent.qcloud.core.auth;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.qcloud.core.http.HttpRequest;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SessionCredentialProvider {
    private final HttpRequest<String> request;

    public SessionCredentialProvider(HttpRequest<String> request) {
        this.request = request;
    }

    /** Returns the credentials' JSON object; an IOException when they can't be had. */
    public JsonObject getCredentials(OkHttpClient client) throws IOException {
        Request httpRequest = new Request.Builder().url(request.url()).method(request.method(), null).build();
        try (Response response = client.newCall(httpRequest).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("credentials refused: HTTP " + response.code());
            }
            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
            if (!body.has("credentials")) {
                throw new IOException("no credentials in " + body);
            }
            return body.getAsJsonObject("credentials");
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }
}
