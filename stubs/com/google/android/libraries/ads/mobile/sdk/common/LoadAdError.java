// Stand-in for the Google Mobile Ads next-gen SDK (not served; ad services are not rebuilt): why
// an ad request ended without an ad.
package com.google.android.libraries.ads.mobile.sdk.common;

public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + code + ", " + message + ")";
    }
}
