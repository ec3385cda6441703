/*
 * Stand-in for the Tencent COS Android SDK (not served): one upload of a local file with a single PUT carrying the temporary
 * credentials; state, progress and result go to the listeners from a background thread.
 */
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class COSXMLUploadTask {
    private static final int CHUNK = 8192;

    private final CosXmlService service;
    private final CosXmlRequest request;
    private final String srcPath;
    private volatile TransferStateListener stateListener;
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        upload();
                    }
                }, "cos-upload").start();
            }
        });
    }

    private void upload() {
        changeState(TransferState.IN_PROGRESS);
        String url = service.getAccessUrl(request.bucket, request.cosPath);
        try {
            // The whole file is read into memory and sent in one PUT, whereas the COS SDK's
            // TransferManager switches to a multipart upload for large files.
            final byte[] bytes = Files.readAllBytes(new File(srcPath).toPath());
            JsonObject credentials = service.getCredentialProvider().getCredentials(service.getClient());
            RequestBody body = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.get("application/octet-stream");
                }

                @Override
                public long contentLength() {
                    return bytes.length;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    for (int done = 0; done < bytes.length; ) {
                        int n = Math.min(CHUNK, bytes.length - done);
                        sink.write(bytes, done, n);
                        done += n;
                        if (progressListener != null) {
                            progressListener.onProgress(done, bytes.length);
                        }
                    }
                }
            };
            // The Authorization header here carries only q-ak with the temporary secret id, unlike
            // the COS SDK, which sends a signed header with the sign algorithm, key time and
            // q-signature.
            Request put = new Request.Builder().url(url).put(body)
                    .header("Authorization", "q-ak=" + credentials.get("tmpSecretId").getAsString())
                    .header("x-cos-security-token", credentials.get("sessionToken").getAsString())
                    .build();
            try (Response response = service.getClient().newCall(put).execute()) {
                if (response.isSuccessful()) {
                    changeState(TransferState.COMPLETED);
                    if (resultListener != null) {
                        resultListener.onSuccess(request, new CosXmlResult(response.code(), url));
                    }
                } else {
                    changeState(TransferState.FAILED);
                    if (resultListener != null) {
                        resultListener.onFail(request, null, new CosXmlServiceException(
                                "HTTP " + response.code() + ": " + response.body().string()));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            changeState(TransferState.FAILED);
            if (resultListener != null) {
                resultListener.onFail(request, new CosXmlClientException(e.toString(), e), null);
            }
        }
    }

    private void changeState(TransferState state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }
}
