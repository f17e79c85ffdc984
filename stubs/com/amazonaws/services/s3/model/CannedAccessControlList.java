// Stand-in for the AWS S3 Android SDK (com.amazonaws:aws-android-sdk-s3, not served; S3 cannot be had
// here). aws-android-sdk-core, which is served, supplies the credentials and regions.
package com.amazonaws.services.s3.model;

public enum CannedAccessControlList {
    Private("private"),
    PublicRead("public-read"),
    PublicReadWrite("public-read-write");

    private final String cannedAclHeader;

    CannedAccessControlList(String cannedAclHeader) {
        this.cannedAclHeader = cannedAclHeader;
    }

    @Override
    public String toString() {
        return cannedAclHeader;
    }
}
