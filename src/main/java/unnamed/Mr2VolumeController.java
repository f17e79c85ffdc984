package unnamed;

import android.media.MediaRouter2;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

/**
 * Sends volume requests for one route to the provider service through the connection's messenger.
 */
public final class Mr2VolumeController extends RouteControllerBase {
    public final String routeId;
    public final RoutingControllerConnection controller;

    public Mr2VolumeController(String routeId, RoutingControllerConnection controller) {
        this.routeId = routeId;
        this.controller = controller;
    }

    /**
     * Sets the route's volume to the given volume value.
     *
     * @param volume The value the volume should be set to.
     */
    @Override
    public final void setVolume(int volume) {
        String routeId = this.routeId;
        // Without a route id or a connection, nothing is sent.
        if (routeId == null || controller == null) {
            return;
        }
        Messenger serviceMessenger = controller.serviceMessenger;
        MediaRouter2.RoutingController routingController = controller.routingController;
        // Only send while the routing controller is live and the service messenger is set.
        boolean checkIfNull = routingController != null && !(routingController.isReleased()) && serviceMessenger != null;
        if(checkIfNull){
            // Each request takes a new id from the shared counter and carries it in arg1.
            int requestId = controller.nextRequestId.getAndIncrement();
            Message msg = Message.obtain();
            // Type 7 marks a set request; adjustVolume sends 8 with the same payload layout.
            msg.what = 7;
            msg.arg1 = requestId;

            Bundle data = new Bundle();
            data.putInt("volume", volume);
            data.putString("routeId", routeId);
            msg.setData(data);
            msg.replyTo = controller.replyMessenger;
            // A DeadObjectException is caught first and dropped silently. Other remote failures
            // are only logged. The caller never sees an error either way.
            try {
                serviceMessenger.send(msg);
            } catch (DeadObjectException e) {
                // The service died.
            } catch (RemoteException e) {
                Log.e("MR2Provider", "Could not send control request to service.", e);
            }
        }
    }

    /**
     * Adds a value to the route's volume.
     *
     * @param delta The value being added to the route's volume.
     */
    @Override
    public final void adjustVolume(int delta) {
        String routeId = this.routeId;
        if (routeId == null || controller == null) {
            return;
        }
        Messenger serviceMessenger = controller.serviceMessenger;
        MediaRouter2.RoutingController routingController = controller.routingController;
        // Only send while the routing controller is live and the service messenger is set.
        boolean checkIfNull = routingController != null && !(routingController.isReleased()) && serviceMessenger != null;
        if(checkIfNull){
            int requestId = controller.nextRequestId.getAndIncrement();
            Message msg = Message.obtain();
            // Type 8 marks an adjust request; setVolume sends 7 with the same payload layout.
            msg.what = 8;
            msg.arg1 = requestId;

            Bundle data = new Bundle();
            // The delta travels under the same "volume" key as an absolute value; only the message
            // type tells them apart.
            data.putInt("volume", delta);
            data.putString("routeId", routeId);
            msg.setData(data);
            msg.replyTo = controller.replyMessenger;
            try {
                serviceMessenger.send(msg);
            } catch (DeadObjectException e) {
                // The service died.
            } catch (RemoteException e) {
                Log.e("MR2Provider", "Could not send control request to service.", e);
            }
        }
    }
}
