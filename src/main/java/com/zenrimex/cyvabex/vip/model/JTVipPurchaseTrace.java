package com.zenrimex.cyvabex.vip.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.ParcelCreatorDispatcher;

/**
 * Where a purchase flow was started from and what it is for, carried through the purchase
 * screens and sent with the purchase and its tracking events (toMap).
 */
public final class JTVipPurchaseTrace implements Parcelable {
    public static final Parcelable.Creator<JTVipPurchaseTrace> CREATOR = new ParcelCreatorDispatcher(14);

    public String from;
    public String vipType;
    public Map<String, String> traceData;
    public String purchaseType;
    public String entry;
    public String subEntry;
    public Integer months;
    public String clickFrom;
    /** One id per flow, so the events of one purchase attempt can be joined. */
    public final String traceId = UUID.randomUUID().toString();

    public JTVipPurchaseTrace(String from, String vipType) {
        this(from, vipType, null, null, null, null, null, null);
    }

    /**
     * The fields after purchaseType keep their defaults (null); defaultsMask names them.
     */
    public JTVipPurchaseTrace(String from, String vipType, Map<String, String> traceData, String purchaseType,
                              String entry, int defaultsMask) {
        this(from, vipType, traceData, purchaseType, entry, null, null, null);
    }

    public JTVipPurchaseTrace(String from, String vipType, Map<String, String> traceData, String purchaseType,
                              String entry, String subEntry, Integer months, String clickFrom) {
        this.from = from;
        this.vipType = vipType;
        this.traceData = traceData;
        this.purchaseType = purchaseType;
        this.entry = entry;
        this.subEntry = subEntry;
        this.months = months;
        this.clickFrom = clickFrom;
    }

    /**
     * The trace as flat string pairs: the trace data first, then each field that is set.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<>();
        if (traceData != null) {
            map.putAll(traceData);
        }
        put(map, "from", from);
        put(map, "vipType", vipType);
        put(map, "purchaseType", purchaseType);
        put(map, "entry", entry);
        put(map, "subEntry", subEntry);
        put(map, "months", months == null ? null : String.valueOf(months));
        put(map, "clickFrom", clickFrom);
        put(map, "traceId", traceId);
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order ParcelCreatorDispatcher reads it back. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(vipType);
        if (traceData == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(traceData.size());
            for (Map.Entry<String, String> e : traceData.entrySet()) {
                dest.writeString(e.getKey());
                dest.writeString(e.getValue());
            }
        }
        dest.writeString(purchaseType);
        dest.writeString(entry);
        dest.writeString(subEntry);
        if (months == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(months);
        }
        dest.writeString(clickFrom);
    }
}
