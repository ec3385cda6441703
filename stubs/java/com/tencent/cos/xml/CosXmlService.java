/*
 * Stand-in for the Tencent COS Android SDK (not served): holds the configuration, the credential provider and one HTTP client.
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.SessionCredentialProvider;

import okhttp3.OkHttpClient;

public class CosXmlService {
    final CosXmlServiceConfig config;
    final SessionCredentialProvider credentialProvider;
    final OkHttpClient client = new OkHttpClient();

    public CosXmlService(Context context, CosXmlServiceConfig config, SessionCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** The object's address: https://<bucket>.cos.<region>.myqcloud.com/<cosPath>. */
    public String getAccessUrl(String bucket, String cosPath) {
        return "https://" + bucket + ".cos." + config.getRegion() + ".myqcloud.com/" + cosPath;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public SessionCredentialProvider getCredentialProvider() {
        return credentialProvider;
    }
}
