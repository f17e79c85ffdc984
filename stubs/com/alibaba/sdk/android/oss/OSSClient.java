// Stand-in for the Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk, not served; its server
// cannot be had here). Uploads go to a folder on this machine instead: the
// folder named by the system property "oss.local.dir", else files/oss under the app's data dir, one
// sub-folder per bucket. Progress and the result come through the caller's callbacks, from a worker
// thread, as the SDK does; a Content-MD5 that does not match the bytes is refused as the service would.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient {
    private final File root;
    private final ExecutorService executor;

    /**
     * Unlike the SDK, which uploads to the endpoint and signs with the STS credentials, this stub
     * ignores endpoint and credentialProvider and, of the configuration, uses only the
     * concurrent-request count, as the pool size.
     */
    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        String dir = System.getProperty("oss.local.dir");
        this.root = dir != null ? new File(dir) : new File(context.getFilesDir(), "oss");
        this.executor = Executors.newFixedThreadPool(Math.max(1, conf.getMaxConcurrentRequest()));
    }

    /**
     * Returns nothing and never retries, whereas the SDK returns an OSSAsyncTask the caller can
     * cancel or wait on.
     */
    public void asyncPutObject(PutObjectRequest request,
                               OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        executor.execute(() -> {
            try {
                PutObjectResult result = putObject(request);
                completedCallback.onSuccess(request, result);
            } catch (ServiceException e) {
                completedCallback.onFailure(request, null, e);
            } catch (IOException | RuntimeException e) {
                completedCallback.onFailure(request, new ClientException(e.getMessage(), e), null);
            }
        });
    }

    private PutObjectResult putObject(PutObjectRequest request) throws IOException, ServiceException {
        File source = new File(request.getUploadFilePath());
        File target = new File(new File(root, request.getBucketName()), request.getObjectKey());
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        long total = source.length();
        long done = 0;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        File partial = new File(target.getPath() + ".part");
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                digest.update(buffer, 0, n);
                done += n;
                if (progress != null) {
                    progress.onProgress(request, done, total);
                }
            }
        }
        String md5 = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        String expected = request.getMetadata() == null ? null : request.getMetadata().getContentMD5();
        if (expected != null && !expected.equals(md5)) {
            partial.delete();
            throw new ServiceException(400, "The Content-MD5 you specified was invalid.", "InvalidDigest");
        }
        if (!partial.renameTo(target)) {
            partial.delete();
            throw new IOException("cannot write " + target);
        }
        return new PutObjectResult(200, md5);
    }
}
