/*
 * Forwards media-session events to one of two owner types chosen by kind: 0 means the owner is an
 * xq6, and any other value means an rr6. Playback and metadata changes update fields on the owner
 * and call its refresh methods, while release hands the owner's stored value back to its
 * controller and drops the controller. Messages, including the one posted when the remote binder
 * dies, are delivered only while a handler installed through setHandler exists.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

public final class MediaControllerCallback implements IBinder.DeathRecipient {
    // Selects which owner type (xq6 or rr6) this callback serves
    public final int kind;
    public final vk owner;
    public fo6 stub;
    public eo6 handler;
    public final do6 binderStub;

    public MediaControllerCallback(vk vkVar, int i) {
        this.kind = i;
        this.owner = vkVar;
        // The stub keeps a reference back to this callback, so it must be built after kind and
        // owner are set.
        this.binderStub = new do6(this);
    }

    /**
     * Only kind 0 reacts; rr6 owners ignore playback state changes.
     */
    public void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) {
        switch (this.kind) {
            case 0:
                xq6 xq6Var = (xq6) this.owner;
                xq6Var.n1 = playbackStateCompat;
                xq6Var.p(false);
                return;
            default:
                return;
        }
    }

    public final void onPlaybackStateSynced(PlaybackStateCompat playbackStateCompat) {
    }

    public final void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
        switch (this.kind) {
            case 0:
                xq6 xq6Var = (xq6) this.owner;
                // Null metadata clears the stored value instead of failing.
                xq6Var.o1 = mediaMetadataCompat != null ? mediaMetadataCompat.a() : null;
                xq6Var.q();
                xq6Var.p(false);
                return;
            default:
                rr6 rr6Var = (rr6) this.owner;
                rr6Var.e1 = mediaMetadataCompat != null ? mediaMetadataCompat.a() : null;
                rr6Var.g();
                rr6Var.k();
                return;
        }
    }

    @Override
    public final void binderDied() {
        // Posts message code 8 with no payload; it is dropped when no handler is installed.
        sendMessage(null, 8, null);
    }

    public final void release() {
        int i = this.kind;
        vk vkVar = this.owner;
        switch (i) {
            case 0:
                xq6 xq6Var = (xq6) vkVar;
                ni6 controller = xq6Var.l1;
                if (controller != null) {
                    controller.I(xq6Var.m1);
                    xq6Var.l1 = null;
                    return;
                }
                return;
            default:
                rr6 rr6Var = (rr6) vkVar;
                ni6 controller2 = rr6Var.c1;
                if (controller2 != null) {
                    controller2.I(rr6Var.d1);
                    rr6Var.c1 = null;
                    return;
                }
                return;
        }
    }

    public final void setHandler(Handler handler) {
        eo6 eo6Var = this.handler;
        // A null handler tears down the current one: its a flag is cleared, pending messages are
        // removed and the field is nulled. A non-null handler gets a new eo6 on that handler's
        // looper.
        if (handler == null) {
            if (eo6Var != null) {
                this.handler.a = false;
                this.handler.removeCallbacksAndMessages(null);
                this.handler = null;
                return;
            }
            return;
        }
        this.handler = new eo6(this, handler.getLooper());
        this.handler.a = true;
    }

    public final void sendMessage(Object obj, int i, Bundle bundle) {
        eo6 eo6Var = this.handler;
        if (eo6Var != null) {
            Message obtainMessage = eo6Var.obtainMessage(i, obj);
            // The bundle may be null; obj and the message code go into the message's own fields.
            obtainMessage.setData(bundle);
            obtainMessage.sendToTarget();
        }
    }
}
