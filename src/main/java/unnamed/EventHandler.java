/*
 * Routes media, action and state events through the Android message queue. postEvent queues an id
 * and a value. handleMessage, running on the handler's looper, first updates the host's device by
 * adding, removing, stopping or marking items. It then fans the event out to every listener record
 * of every dispatcher still referenced from host.listeners. dispatchEvent picks the listener call
 * from the id's group and filters item events by each record's target. callbackBuffer and
 * pendingEvents are state kept across messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class EventHandler extends Handler {

    public final EventController host;

    /**
     * Reused snapshot of the listener records for one message; it is filled and cleared inside
     * handleMessage.
     */
    public final ArrayList callbackBuffer;
    /**
     * Holds items added by event 264. They are removed from the device together once a 262 reports
     * a done item while host.sink is set.
     */
    public final ArrayList pendingEvents;

    public EventHandler(EventController host) {
        callbackBuffer = new ArrayList();
        pendingEvents = new ArrayList();
        this.host = host;
    }

    /**
     * Static: it works only from the record and the event, and p2 is the message's arg1.
     */
    public static void dispatchEvent(ListenerRecord record, int id, Object value, int p2) {
        Dispatcher3 dispatcher = record.dispatcher;
        EventListener2 listener = record.listener;
        // Masking with 65280 (0xFF00) picks the event group. For example, 262 gives 256 (item
        // events), 514 gives 512 (actions) and 769 gives 768 (state).
        switch (id & 65280) {
            case 256:
                MediaItem item = null;
                MediaItem old = null;
                // Events 262 and 264 carry a MessageWrapper with the new and previous items; the
                // other item events carry a MediaItem directly.
                switch (id) {
                    case 264:
                    case 262:
                        MessageWrapper msg = ((MessageWrapper) value);
                        item = msg.item;
                        old = msg.previous;
                        break;
                    case 265:
                    case 266:
                        throw StringFormatter.unexpectedType(value);
                    default:
                        item = ((MediaItem) value);
                        break;
                }
                if (item == null) {
                    break;
                }
                // 特殊逻辑排除不属于dispatcher的目标
                boolean needDispatch = (record.flags & 2) != 0 || item.matches(record.target);
                // Without flag bit 2 or a target match, one case still passes: a 262 with p2 == 3
                // where the item is now done, the previous item was not, and the global state is
                // active.
                if (!needDispatch) {
                    StateEvent state = Dispatcher3.getGlobal().current;
                    needDispatch = state != null && state.active && item.isDone() && id == 262 && p2 == 3 && old != null && !old.isDone();
                }
                if (!needDispatch) {
                    break;
                }
                switch (id) {
                    case 257:
                        listener.onAdd(dispatcher, item);
                        return;
                    case 258:
                        listener.onRemove(dispatcher, item);
                        return;
                    case 259:
                        listener.onUpdate(dispatcher, item);
                        return;
                    case 260:
                        listener.onCancel(item);
                        return;
                    case 261:
                        listener.getClass();
                        return;
                    case 262:
                        // Event 262 passes the item as both the new and the old value, while 264
                        // passes the wrapper's previous item.
                        listener.onChange(dispatcher, item, p2, item);
                        return;
                    case 263:
                        listener.onBuffer(dispatcher, item, p2);
                        return;
                    case 264:
                        listener.onChange(dispatcher, item, p2, old);
                        return;
                    case 265:
                        listener.onSwap(old, item);
                        return;
                    case 266:
                        listener.onReplace(old, item, p2);
                        return;
                }
                break;
            case 512:
                // A value in the 512 group must be an ActionEvent, or this cast throws
                // ClassCastException.
                ActionEvent action = ((ActionEvent) value);
                switch (id) {
                    case 513:
                        listener.onPlay();
                        return;
                    case 514:
                        listener.onPause();
                        return;
                    case 515:
                        listener.onStop();
                        return;
                }
                break;
            case 768:
                if (id == 769) {
                    listener.onState(((StateEvent) value));
                }
                break;
        }
    }

    public final void postEvent(int id, Object value) {
        // obtainMessage(id, value) leaves arg1 at 0, so events posted here reach listeners with p2
        // = 0.
        obtainMessage(id, value).sendToTarget();
    }

    @Override
    public final void handleMessage(Message msg) {
        ArrayList buffer = callbackBuffer;
        EventController host = this.host;
        ArrayList listeners = host.listeners;
        BaseDeviceTask device = host.device;
        int ev = msg.what;
        Object value = msg.obj;
        int p2 = msg.arg1;

        // A 259 for the host's active item suspends the host before the device and the listeners
        // see the event.
        if (ev == 259 && host.getActive().id.equals(((MediaItem) value).id)) {
            host.setSuspended(true);
        }

        switch (ev) {
            case 257:
                device.addItem(((MediaItem) value));
                break;
            case 258:
                device.removeItem(((MediaItem) value));
                break;
            case 259:
                MediaItem item = ((MediaItem) value);
                // Only items owned elsewhere are stopped, through the device's matching entry; an
                // item not found (index -1) is skipped.
                if (item.getOwner() != device) {
                    int index = device.indexOf(item);
                    if (index >= 0) {
                        BaseDeviceTask.stopItem((DeviceEntry) device.entries.get(index));
                    }
                }
                break;
            case 262:
                MessageWrapper msg3 = ((MessageWrapper) value);
                MediaItem item3 = msg3.item;
                if (msg3.notify) {
                    device.markActive(item3);
                }
                // Once a done item arrives while a sink is set, every item queued by 264 is
                // removed from the device and the queue is emptied.
                if (host.sink != null && item3.isDone()) {
                    ArrayList temp = pendingEvents;
                    int size = temp.size();
                    for (int i = 0; i < size; i++) {
                        device.removeItem(((MediaItem) temp.get(i)));
                    }
                    temp.clear();
                }
                break;
            case 264:
                MessageWrapper msg2 = ((MessageWrapper) value);
                MediaItem item2 = msg2.item;
                pendingEvents.add(item2);
                device.addItem(item2);
                if (msg2.notify) {
                    device.markActive(item2);
                }
                break;
        }

        try {
            int index = listeners.size();
            // Walking backwards lets cleared weak references be removed without skipping the next
            // entry.
            while (--index >= 0) {
                Dispatcher3 dispatcher = ((Dispatcher3) ((WeakReference) listeners.get(index)).get());
                if (dispatcher == null) {
                    listeners.remove(index);
                } else {
                    // Records are copied first, so listeners that register or unregister during
                    // dispatch do not change this round.
                    buffer.addAll(dispatcher.callbacks);
                    continue;
                }
            }

            int length = buffer.size();
            for (int i = 0; i < length; i++) {
                ListenerRecord temp = ((ListenerRecord) buffer.get(i));
                dispatchEvent(temp, ev, value, p2);
            }
        } finally {
            // Clearing in finally leaves the shared buffer empty for the next message, even if a
            // listener throws.
            buffer.clear();
        }
    }
}
