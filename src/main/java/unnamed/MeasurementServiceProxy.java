/*
 * Client-side Binder proxy for the measurement service interface named in the constructor. Each
 * method writes its arguments into a fresh data Parcel from the base class and sends it under a
 * fixed transaction code. Calls with no result go through transactAndRecycle; calls with a result
 * use transactForReply, read the value and then recycle the reply. Parcel fields carry no names,
 * so the write order and code in each method must match what the remote side reads.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.measurement.internal.zzag;
import com.google.android.gms.measurement.internal.zzai;
import com.google.android.gms.measurement.internal.zzap;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzpc;
import com.google.android.gms.measurement.internal.zzqb;
import com.google.android.gms.measurement.internal.zzr;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends BinderProxyBase implements MeasurementServiceApi {
    public MeasurementServiceProxy(IBinder iBinder) {
        // The descriptor string names the remote interface these transactions address.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 9);
    }

    @Override
    public final byte[] getEventBytes(zzbh event, String str) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, event);
        data.writeString(str);
        // createByteArray copies the bytes out before the reply is recycled, so the returned array
        // stays valid.
        Parcel reply = transactForReply(data, 9);
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    /**
     * Seven methods send only the app metadata and differ solely in their code: 25 here, then 20,
     * 26, 6, 4, 27 and 18 below. Changing a code therefore reroutes the call to another remote
     * operation.
     */
    @Override
    public final void reportAppMetadata(zzr appMetadata) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, appMetadata);
        transactAndRecycle(data, 25);
    }

    /**
     * The app metadata goes first and the details second, and the remote side reads them in that
     * order.
     */
    @Override
    public final void sendAppMetadataWithDetails(zzr appMetadata, zzag details) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, appMetadata);
        ParcelCodec.writeParcelable(data, details);
        transactAndRecycle(data, 30);
    }

    /**
     * The result is read with zzap.CREATOR before the reply is recycled.
     */
    @Override
    public final zzap requestResultForApp(zzr appMetadata) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, appMetadata);
        Parcel reply = transactForReply(data, 21);
        zzap result = (zzap) ParcelCodec.readParcelable(reply, zzap.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final void pushAppMetadata(zzr appMetadata) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, appMetadata);
        transactAndRecycle(data, 20);
    }

    /**
     * The long must precede the three strings, which keep this order.
     */
    @Override
    public final void sendTimedValues(long j, String str, String str2, String str3) {
        Parcel data = obtainData();
        data.writeLong(j);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        transactAndRecycle(data, 10);
    }

    /**
     * The flag is sent as int 1 for true and 0 for false, between the two strings and the app
     * metadata.
     */
    @Override
    public final List getPropertiesForApp(String str, String str2, boolean z, zzr appMetadata) {
        Parcel data = obtainData();
        data.writeString(str);
        data.writeString(str2);
        ClassLoader classLoader = ParcelCodec.classLoader;
        data.writeInt(z ? 1 : 0);
        ParcelCodec.writeParcelable(data, appMetadata);
        Parcel reply = transactForReply(data, 14);
        // createTypedArrayList builds a new list whose elements are made by zzqb.CREATOR from the
        // reply.
        ArrayList<zzqb> createTypedArrayList = reply.createTypedArrayList(zzqb.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void sendBundle(Bundle bundle, zzr appMetadata) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, bundle);
        ParcelCodec.writeParcelable(data, appMetadata);
        transactAndRecycle(data, 19);
    }

    @Override
    public final void forwardAppMetadata(zzr appMetadata) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, appMetadata);
        transactAndRecycle(data, 26);
    }

    @Override
    public final void postAppMetadata(zzr appMetadata) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, appMetadata);
        transactAndRecycle(data, 6);
    }

    @Override
    public final void sendAppMetadata(zzr appMetadata) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, appMetadata);
        transactAndRecycle(data, 4);
    }

    @Override
    public final void sendEntry(zzai entry, zzr appMetadata) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, entry);
        ParcelCodec.writeParcelable(data, appMetadata);
        transactAndRecycle(data, 12);
    }

    @Override
    public final void sendProperty(zzqb property, zzr appMetadata) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, property);
        ParcelCodec.writeParcelable(data, appMetadata);
        transactAndRecycle(data, 2);
    }

    @Override
    public final void dispatchAppMetadata(zzr appMetadata) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, appMetadata);
        transactAndRecycle(data, 27);
    }

    /**
     * Same pattern as getPropertiesForApp but with no flag, reading zzai items back under code 16.
     */
    @Override
    public final List getEntriesForApp(String str, String str2, zzr appMetadata) {
        Parcel data = obtainData();
        data.writeString(str);
        data.writeString(str2);
        ParcelCodec.writeParcelable(data, appMetadata);
        Parcel reply = transactForReply(data, 16);
        ArrayList<zzai> createTypedArrayList = reply.createTypedArrayList(zzai.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    /**
     * The callback is written last, after the metadata and the bundle.
     */
    @Override
    public final void sendBundleWithCallback(zzr appMetadata, Bundle bundle, BundleCallback callback) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, appMetadata);
        ParcelCodec.writeParcelable(data, bundle);
        ParcelCodec.writeCallback(data, callback);
        transactAndRecycle(data, 31);
    }

    @Override
    public final void submitAppMetadata(zzr appMetadata) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, appMetadata);
        transactAndRecycle(data, 18);
    }

    /**
     * The event is written before the app metadata under code 1; getEventBytes instead pairs the
     * event with a plain string.
     */
    @Override
    public final void sendEvent(zzbh event, zzr appMetadata) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, event);
        ParcelCodec.writeParcelable(data, appMetadata);
        transactAndRecycle(data, 1);
    }

    @Override
    public final void sendRequestWithCallback(zzr appMetadata, zzpc request, RequestCallback callback) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, appMetadata);
        ParcelCodec.writeParcelable(data, request);
        ParcelCodec.writeCallback(data, callback);
        transactAndRecycle(data, 29);
    }

    /**
     * Reads a new list of zzai items under code 17; no app metadata is sent.
     */
    @Override
    public final List getEntries(String str, String str2, String str3) {
        Parcel data = obtainData();
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        Parcel reply = transactForReply(data, 17);
        ArrayList<zzai> createTypedArrayList = reply.createTypedArrayList(zzai.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    /**
     * Like getEntries, but with the flag sent as int 1 or 0 and zzqb items read back under code
     * 15.
     */
    @Override
    public final List getProperties(String str, String str2, String str3, boolean z) {
        Parcel data = obtainData();
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        ClassLoader classLoader = ParcelCodec.classLoader;
        data.writeInt(z ? 1 : 0);
        Parcel reply = transactForReply(data, 15);
        ArrayList<zzqb> createTypedArrayList = reply.createTypedArrayList(zzqb.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    /**
     * readString yields null if the remote side wrote a null string.
     */
    @Override
    public final String getStringForApp(zzr appMetadata) {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, appMetadata);
        Parcel reply = transactForReply(data, 11);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }
}
