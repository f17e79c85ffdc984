// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; no ad
// service runs here).
package com.google.android.gms.ads;

/**
 * Holds only a code, message and domain; the SDK's AdError can also carry a cause, which this stub
 * lacks.
 */
public class AdError {
    public static final String UNDEFINED_DOMAIN = "undefined";

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "{ Code: " + code + " Message: " + message + " Domain: " + domain + " }";
    }
}
