// Stand-in for the AWS S3 Android SDK (com.amazonaws:aws-android-sdk-s3, not served; S3 cannot be had
// here). aws-android-sdk-core, which is served, supplies the credentials and regions.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
