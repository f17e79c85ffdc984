// Stand-in for the AWS S3 Android SDK (com.amazonaws:aws-android-sdk-s3, not served; S3 cannot be had
// here). aws-android-sdk-core, which is served, supplies the credentials and regions.
package com.amazonaws.services.s3.model;

import java.util.HashMap;
import java.util.Map;

public class ObjectMetadata {
    private final Map<String, String> userMetadata = new HashMap<>();

    public Map<String, String> getUserMetadata() {
        return userMetadata;
    }
}
