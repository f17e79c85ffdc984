// Stand-in for the AWS S3 Android SDK (com.amazonaws:aws-android-sdk-s3, not served; S3 cannot be had
// here). The observer of one transfer that TransferUtility.upload returns: its id, and the listener
// that cleanTransferListener detaches.
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {
    private final int id;
    private volatile TransferListener listener;

    TransferObserver(int id, TransferListener listener) {
        this.id = id;
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public void cleanTransferListener() {
        listener = null;
    }

    TransferListener listener() {
        return listener;
    }
}
