/*
 * Stand-in for the Tencent COS XML SDK's service, object storage that cannot be had here: it PUTs
 * the file to <region><bucket>/<cosPath> on a background thread, signed with the provider's
 * credentials, reports progress, and answers on the main thread with the object's address or the
 * failure.
 */
package com.tencent.cos.xml;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CosXmlService {
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;
    private final Handler main = new Handler(Looper.getMainLooper());

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public void putObjectAsync(final CosXmlRequest request, final CosXmlResultListener listener) {
        new Thread(() -> {
            try {
                final CosXmlResult result = put((PutObjectRequest) request);
                main.post(() -> listener.onSuccess(request, result));
            } catch (final CosXmlServiceException e) {
                main.post(() -> listener.onFail(request, null, e));
            } catch (final Exception e) {
                main.post(() -> listener.onFail(request, new CosXmlClientException(e.getMessage(), e), null));
            }
        }, "CosXmlService").start();
    }

    private CosXmlResult put(PutObjectRequest request) throws Exception {
        String secretId = credentialProvider.getCredentials().getSecretId();
        File file = new File(request.getSrcPath());
        String address = config.getRegion() + request.getBucket() + "/" + request.getCosPath();
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        // Only the secret id is sent as the Authorization value, whereas the COS SDK sends a
        // signature computed with the secret key, plus the session token.
        connection.setRequestProperty("Authorization", secretId);
        connection.setFixedLengthStreamingMode(file.length());
        try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
            byte[] buffer = new byte[8192];
            long sent = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                sent += n;
                if (request.getProgressListener() != null) {
                    request.getProgressListener().onProgress(sent, file.length());
                }
            }
        }
        int status = connection.getResponseCode();
        String message = connection.getResponseMessage();
        connection.disconnect();
        if (status / 100 != 2) {
            throw new CosXmlServiceException(status + " " + message);
        }
        CosXmlResult result = new CosXmlResult();
        result.accessUrl = address;
        result.httpMessage = message;
        return result;
    }
}
