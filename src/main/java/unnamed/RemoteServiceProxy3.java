/*
 * Client-side Binder proxy for a remote service. Each method takes a request parcel from
 * obtainRequest and writes a leading int, which is passed in or fixed per method, followed by
 * string arguments and Bundles. It then sends the parcel with a method-specific transaction code
 * through the base class. Value-returning methods read an int or a Bundle from the reply and
 * recycle it, while the three callback methods pass a binder and read no reply. The write order in
 * each method has to match what the remote side reads for that transaction code.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class RemoteServiceProxy3 extends BinderProxyBase implements RemoteServiceApi {
    public RemoteServiceProxy3(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }

    public final int invokeIntResult(int code, String service, String type) throws RemoteException {
        Parcel request = obtainRequest();
        // The remote side reads these fields in exactly this order, so reordering them corrupts
        // the call.
        request.writeInt(code);
        request.writeString(service);
        request.writeString(type);
        Parcel reply = transactForReply(request, 1);
        int result = reply.readInt();
        // The reply is recycled right after reading and must not be used afterwards.
        reply.recycle();
        return result;
    }

    public final int invokeWithBundleIntResult(int code, String service, String type, Bundle payload) throws RemoteException {
        Parcel request = obtainRequest();
        request.writeInt(code);
        request.writeString(service);
        request.writeString(type);
        int marker = ParcelCodec.MARKER;
        // Writes 1 as a non-null marker ahead of the bundle. writeToParcel is then called
        // directly, so a null payload throws NullPointerException.
        request.writeInt(1);
        payload.writeToParcel(request, 0);
        Parcel reply = transactForReply(request, 10);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    public final Bundle requestBundle(String service, String type, Bundle param) throws RemoteException {
        Parcel request = obtainRequest();
        request.writeInt(9);
        request.writeString(service);
        request.writeString(type);
        int marker = ParcelCodec.MARKER;
        request.writeInt(1);
        param.writeToParcel(request, 0);
        Parcel reply = transactForReply(request, 902);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        // Reading and recycling follow the same pattern in every Bundle-returning method.
        Bundle bundle = (Bundle) ParcelCodec.readParcelable(reply);
        reply.recycle();
        return bundle;
    }

    public final Bundle requestBundleWithPayload(String service, String type, Bundle payload) throws RemoteException {
        Parcel request = obtainRequest();
        request.writeInt(9);
        request.writeString(service);
        request.writeString(type);
        int marker = ParcelCodec.MARKER;
        request.writeInt(1);
        payload.writeToParcel(request, 0);
        Parcel reply = transactForReply(request, 12);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelCodec.readParcelable(reply);
        reply.recycle();
        return bundle;
    }

    public final Bundle fetchBundle(String service, String type, String id) throws RemoteException {
        Parcel request = obtainRequest();
        request.writeInt(3);
        request.writeString(service);
        request.writeString(type);
        request.writeString(id);
        // A null string follows the id here, while fetchBundleSimple omits it and uses transaction
        // 4, so the two methods send different layouts and cannot be swapped.
        request.writeString(null);
        Parcel reply = transactForReply(request, 3);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelCodec.readParcelable(reply);
        reply.recycle();
        return bundle;
    }

    public final Bundle fetchBundleWithExtras(int code, String service, String type, String id, Bundle bundle) throws RemoteException {
        Parcel request = obtainRequest();
        request.writeInt(code);
        request.writeString(service);
        request.writeString(type);
        request.writeString(id);
        request.writeString(null);
        int marker = ParcelCodec.MARKER;
        request.writeInt(1);
        bundle.writeToParcel(request, 0);
        Parcel reply = transactForReply(request, 8);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle2 = (Bundle) ParcelCodec.readParcelable(reply);
        reply.recycle();
        return bundle2;
    }

    public final Bundle fetchBundleSimple(String service, String type, String token) throws RemoteException {
        Parcel request = obtainRequest();
        request.writeInt(3);
        request.writeString(service);
        request.writeString(type);
        request.writeString(token);
        Parcel reply = transactForReply(request, 4);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelCodec.readParcelable(reply);
        reply.recycle();
        return bundle;
    }

    public final Bundle sendWithBundleResult(int code, String service, String type, String id, Bundle data) throws RemoteException {
        Parcel request = obtainRequest();
        request.writeInt(code);
        request.writeString(service);
        request.writeString(type);
        request.writeString(id);
        int marker = ParcelCodec.MARKER;
        request.writeInt(1);
        data.writeToParcel(request, 0);
        Parcel reply = transactForReply(request, 11);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelCodec.readParcelable(reply);
        reply.recycle();
        return bundle;
    }

    public final Bundle sendTwoBundles(int code, String service, String type, Bundle first, Bundle second) throws RemoteException {
        Parcel request = obtainRequest();
        request.writeInt(code);
        request.writeString(service);
        request.writeString(type);
        int marker = ParcelCodec.MARKER;
        request.writeInt(1);
        first.writeToParcel(request, 0);
        // Each bundle gets its own marker, so the remote side reads two marker-plus-bundle pairs
        // in order.
        request.writeInt(1);
        second.writeToParcel(request, 0);
        Parcel reply = transactForReply(request, 901);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelCodec.readParcelable(reply);
        reply.recycle();
        return bundle;
    }

    public final void registerCallback(String cid, Bundle param, ServiceResultCallback callback) throws RemoteException {
        Parcel request = obtainRequest();
        request.writeInt(18);
        request.writeString(cid);
        int marker = ParcelCodec.MARKER;
        request.writeInt(1);
        param.writeToParcel(request, 0);
        // Passes the callback as a binder the remote side can call back on; transactCall returns
        // without any reply being read here.
        request.writeStrongBinder(callback);
        transactCall(request, 1301);
    }

    public final void registerListener(String key, Bundle bundle, ServiceListener listener) {
        Parcel request = obtainRequest();
        request.writeInt(25);
        request.writeString(key);
        int marker = ParcelCodec.MARKER;
        request.writeInt(1);
        bundle.writeToParcel(request, 0);
        request.writeStrongBinder(listener);
        // Sent through transactOneWay, and unlike the other methods this one declares no
        // RemoteException.
        transactOneWay(request, 2101);
    }

    public final void unregisterCallback(String cid, Bundle param, ServiceCallback callback) throws RemoteException {
        Parcel request = obtainRequest();
        request.writeInt(12);
        request.writeString(cid);
        int marker = ParcelCodec.MARKER;
        request.writeInt(1);
        param.writeToParcel(request, 0);
        request.writeStrongBinder(callback);
        // Uses its own leading int and transaction code, both different from registerCallback's.
        transactCall(request, 1201);
    }
}
