// Stand-in for the Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk, not served; its server
// cannot be had here).
package com.alibaba.sdk.android.oss.model;

public class ObjectMetadata {
    private String contentMD5;

    public String getContentMD5() {
        return contentMD5;
    }

    public void setContentMD5(String contentMD5) {
        this.contentMD5 = contentMD5;
    }
}
