// Stand-in for the Aliyun Log Service producer (io.github.aliyun-sls:aliyun-log-android-sdk, not
// served; a C producer that sends to Aliyun servers, which cannot be had here).
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
