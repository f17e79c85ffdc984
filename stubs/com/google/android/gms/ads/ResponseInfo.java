// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; no ad
// service runs here).
package com.google.android.gms.ads;

public abstract class ResponseInfo {
    public abstract String getMediationAdapterClassName();
}
