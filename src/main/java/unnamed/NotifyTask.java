/*
 * Holds one notification request and sends it as a one-way binder transaction to a
 * SideChannelService proxy; toString leaves out the notification itself.
 */
package unnamed;

import android.app.Notification;
import android.os.Parcel;
import android.os.RemoteException;

public final class NotifyTask {
    public final String packageName;
    public final int id;
    public final String tag;
    public final Notification notification;

    @Override
    public String toString() {
        return "NotifyTask[" +
                "packageName:" + packageName + ", " +
                "id:" + id + ", " +
                "tag:" + tag + "]";
    }

    public NotifyTask(String packageName, int id, String tag, Notification notification) {
        this.packageName = packageName;
        this.id = id;
        this.tag = tag;
        this.notification = notification;
    }

    /**
     * The cast assumes fxService is a SideChannelProxy. Transaction code 1 is sent with no reply
     * parcel, and flag 1 is IBinder.FLAG_ONEWAY.
     */
    public final void notifyService(SideChannelService fxService) throws RemoteException {
        SideChannelProxy proxy = (SideChannelProxy) fxService;
        Parcel parcel = Parcel.obtain();
        try {
            // The reader must take fields in this order: token, package, id, tag, then 1 followed
            // by the notification, or 0 when it is null.
            parcel.writeInterfaceToken(SideChannelService.DESCRIPTOR);
            parcel.writeString(packageName);
            parcel.writeInt(id);
            parcel.writeString(tag);
            if (notification != null) {
                parcel.writeInt(1);
                notification.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            // one-way call
            proxy.remote.transact(1, parcel, null, 1);
        } finally {
            // The parcel is recycled even when transact throws RemoteException.
            parcel.recycle();
        }
    }
}
