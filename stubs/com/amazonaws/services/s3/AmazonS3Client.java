// Stand-in for the AWS S3 Android SDK (com.amazonaws:aws-android-sdk-s3, not served; S3 cannot be had
// here). aws-android-sdk-core, which is served, supplies the credentials and regions. Keeps the credentials and region a transfer was set up with.
package com.amazonaws.services.s3;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;

public class AmazonS3Client {
    private final AWSCredentialsProvider credentialsProvider;
    private final Region region;

    public AmazonS3Client(AWSCredentialsProvider credentialsProvider, Region region) {
        this.credentialsProvider = credentialsProvider;
        this.region = region;
    }

    public AWSCredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }

    public Region getRegion() {
        return region;
    }
}
