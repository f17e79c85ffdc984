// Stand-in for the AWS S3 Android SDK (com.amazonaws:aws-android-sdk-s3, not served; S3 cannot be had
// here). aws-android-sdk-core, which is served, supplies the credentials and regions. Uploads go to a folder on this machine instead: the folder
// named by the system property "s3.local.dir", else files/s3 under the app's data dir, one
// sub-folder per bucket. The copy runs on a worker thread; state, progress and errors reach the
// caller's listener on the main thread, as the SDK delivers them.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final Set<Integer> cancelled = ConcurrentHashMap.newKeySet();

    private final File root;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TransferUtility(Context context) {
        String dir = System.getProperty("s3.local.dir");
        this.root = dir != null ? new File(dir) : new File(context.getFilesDir(), "s3");
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private AmazonS3Client s3Client;
        private Context context;

        public Builder s3Client(AmazonS3Client s3Client) {
            this.s3Client = s3Client;
            return this;
        }

        public Builder context(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            return this;
        }

        public TransferUtility build() {
            if (s3Client == null) {
                throw new IllegalArgumentException("AmazonS3 client is required please set using .s3Client(yourClient)");
            }
            if (context == null) {
                throw new IllegalArgumentException("Context is required please set using .context(applicationContext)");
            }
            return new TransferUtility(context);
        }
    }

    public TransferObserver upload(String bucket, String key, File file, ObjectMetadata metadata,
                                   CannedAccessControlList cannedAcl, TransferListener listener) {
        int id = nextId.getAndIncrement();
        if (file == null || !file.isFile()) {
            throw new IllegalArgumentException("Invalid file: " + file);
        }
        TransferObserver observer = new TransferObserver(id, listener);
        // callbacks reach the listener only while the observer still holds it (cleanTransferListener)
        TransferListener toListener = new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                TransferListener l = observer.listener();
                if (l != null) l.onStateChanged(id, state);
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                TransferListener l = observer.listener();
                if (l != null) l.onProgressChanged(id, bytesCurrent, bytesTotal);
            }

            @Override
            public void onError(int id, Exception ex) {
                TransferListener l = observer.listener();
                if (l != null) l.onError(id, ex);
            }
        };
        mainHandler.post(() -> toListener.onStateChanged(id, TransferState.WAITING));
        executor.execute(() -> {
            mainHandler.post(() -> toListener.onStateChanged(id, TransferState.IN_PROGRESS));
            File target = new File(new File(root, bucket), key);
            try {
                copy(file, target, id, toListener);
                // the transfer's end comes after its start, never at the same instant (callers time it)
                mainHandler.postDelayed(() -> toListener.onStateChanged(id, TransferState.COMPLETED), 1);
            } catch (IOException e) {
                if (cancelled.remove(id)) {
                    new File(target.getPath() + ".part").delete();
                    return;
                }
                mainHandler.post(() -> {
                    toListener.onError(id, e);
                    toListener.onStateChanged(id, TransferState.FAILED);
                });
            }
        });
        return observer;
    }

    /** Stops the transfer of that id: its copy ends before the next chunk and nothing is stored. */
    public boolean cancel(int id) {
        cancelled.add(id);
        return true;
    }

    private void copy(File source, File target, int id, TransferListener listener) throws IOException {
        File parent = target.getParentFile();
        // (uploads run two at a time: the other may make the folder between the look and mkdirs)
        if (parent != null && !parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("cannot create " + parent);
        }
        long total = source.length();
        File partial = new File(target.getPath() + ".part");
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[64 * 1024];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (cancelled.contains(id)) {
                    throw new IOException("cancelled");
                }
                out.write(buffer, 0, n);
                done += n;
                long current = done;
                mainHandler.post(() -> listener.onProgressChanged(id, current, total));
            }
        }
        if (!partial.renameTo(target)) {
            partial.delete();
            throw new IOException("cannot write " + target);
        }
    }
}
