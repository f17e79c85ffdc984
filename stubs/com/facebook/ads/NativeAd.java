// Stand-in for Meta Audience Network's NativeAd (com.facebook.android:audience-network-sdk, not
// served; reached only through TradPlus mediation, which loads no ads here).
package com.facebook.ads;

public abstract class NativeAd {
    public enum AdCreativeType {
        IMAGE,
        VIDEO,
        CAROUSEL,
        UNKNOWN
    }

    public abstract AdCreativeType getAdCreativeType();
}
