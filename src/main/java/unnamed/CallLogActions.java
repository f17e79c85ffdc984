/*
 * Bundles several RxJava callbacks, a popup-menu listener and two item interfaces into one class,
 * with behaviour chosen by the int passed to the constructor. accept, apply and test switch on
 * that value, and any value not listed falls to their default branch. The accept branches act on a
 * call object, post an event, check a permission result or set a stored flag. The apply branches
 * pair or pick between two inputs, and test passes or inverts a Boolean. subscribe marks unread
 * call records as read in one Realm transaction and then emits the affected peer ids, while
 * onMenuItemClick switches the audio output device.
 */
package unnamed;

import com.zenrimex.cyvabex.audio.JTAudioSystem;
import com.jason.webrtc.WebRTCAudioApi;
import com.zenrimex.cyvabex.exception.JTException;
import android.view.MenuItem;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.realm.RealmHelper;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import io.realm.Case;
import io.realm.RealmResults;
import io.realm.Sort;

public final class CallLogActions implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener, ItemPredicate, io.reactivex.functions.BiFunction, io.reactivex.functions.Consumer, io.reactivex.ObservableOnSubscribe, Mapper, io.reactivex.functions.Predicate {
    /**
     * Set once in the constructor and only read by accept, apply and test, so one instance always
     * takes the same branch; onMenuItemClick, subscribe and map ignore it.
     */
    public final int switching_field;

    public CallLogActions(int switchingField) {
        this.switching_field = switchingField;
    }

    public static void throwUnsupported(String s) {
        throw new UnsupportedOperationException(s);
    }

    public static void throwNullPointer(String s) {
        throw new NullPointerException(s);
    }

    @Override
    public void accept(Object obj) {
        // Any value other than 7, 14, 20, 26 and 28 reaches the default branch, which casts the
        // argument to JTCall and schedules a CallTask built with code 9, so such instances must be
        // fed call objects.
        switch (this.switching_field) {
            case 7: {
                JTCall jTCall = (JTCall) obj;
                jTCall.setCameraOn(true);
                return;
            }
            case 14: {
                String str = (String) obj;
                org.greenrobot.eventbus.EventBus.getDefault().post(new StringEvent(str, 0));
                return;
            }
            case 20:
                // A refused permission throws a JTException with code -211; a granted result
                // returns with no effect.
                if (!((PermissionResult) obj).granted) {
                    throw new JTException(-211, "permission not granted");
                }
                return;
            case 26: {
                JTCall jTCall = (JTCall) obj;
                // Unlike value 7, this branch turns the camera on only for video calls and leaves
                // audio calls untouched.
                if (jTCall.isVideoCall) {
                    jTCall.setCameraOn(true);
                }
                return;
            }
            case 28: {
                // The received value is ignored; any event just records that the night-vision
                // dialog has been shown.
                Object event = obj;
                com.zenrimex.cyvabex.mmkv.MMKVUtils.setBoolean("key_night_vision_dialog_showed", true);
                return;
            }
            default: {
                JTCall jTCall = (JTCall) obj;
                CallScheduler.schedule(jTCall, new CallTask(jTCall, 9));
                return;
            }
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Values 6, 8 and 23 pack both inputs into a Triple with a null third slot. Values 9, 22
        // and the default return one input unchanged and only cast the other, so a wrong type in
        // the dropped argument still fails with ClassCastException.
        switch (this.switching_field) {
            case 6:
                return new kotlin.Triple((Boolean) obj, (JTCall) obj2, null);
            case 8:
                return new kotlin.Triple((PermissionResult) obj, (JTCall) obj2, null);
            case 9: {
                String str = (String) obj;
                Integer integer = (Integer) obj2;
                // Keeps the string and drops the Integer, for example ("abc", 5) gives "abc".
                return str;
            }
            case 22: {
                Boolean flag = (Boolean) obj;
                return (Boolean) obj2;
            }
            case 23:
                return new kotlin.Triple((Boolean) obj, (Boolean) obj2, null);
            default: {
                PermissionResult result = (PermissionResult) obj;
                return (JTCall) obj2;
            }
        }
    }

    @Override
    public boolean test(Object obj) {
        // Value 3 inverts the Boolean. Values 4, 19, 21 and any other value pass it through, so
        // true is kept and false is filtered out. A null argument fails on unboxing.
        switch (this.switching_field) {
            case 3:
                return !((Boolean) obj).booleanValue();

            case 4:
                default:
                    return ((Boolean) obj).booleanValue();

            case 19:
                return ((Boolean) obj).booleanValue();

            case 21:
                return ((Boolean) obj).booleanValue();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The earpiece is the fallback for every item id other than 1, 2 and 3.
        WebRTCAudioApi.AudioDevice audioRoute = WebRTCAudioApi.AudioDevice.EARPIECE;
        if (itemId == 1) {
            audioRoute = WebRTCAudioApi.AudioDevice.SPEAKER_PHONE;
        } else if (itemId == 2) {
            audioRoute = WebRTCAudioApi.AudioDevice.WIRED_HEADSET;
        } else if (itemId == 3) {
            audioRoute = WebRTCAudioApi.AudioDevice.BLUETOOTH;
        }
        JTAudioSystem.INSTANCE.setAudioDevice(audioRoute);
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter observer) {
        // The Realm is closed after a normal return. If anything escapes, it is closed before the
        // rethrow, with any close failure attached as suppressed.
        io.realm.Realm realm = RealmHelper.getRealm();
        boolean failed = false;
        try {
            RealmQuery query = realm.where(CallLog.class);
            // A readState below 2 selects call records not yet marked read, and only video and
            // audio calls count.
            query.lessThan("readState", 2);
            query.in("type", new String[]{"VideoCall", "AudioCall"});
            RealmResults m = query.findAll();
            RealmQuery query2 = realm.where(CallConversation.class);
            query2.greaterThan("unreadCount", 0);
            query2.sort("timestamp", Sort.DESCENDING);
            RealmResults m2 = query2.findAll();
            // Collects peer ids in order, call logs first and then conversations by newest
            // timestamp; a peer found in both lists appears twice.
            ArrayList arrayList = new ArrayList();
            // With nothing unread, no transaction is opened and the stream completes empty.
            if (!m.isEmpty() || !m2.isEmpty()) {
                // All updates share one transaction, so on failure the rollback leaves every
                // record unread rather than half marked.
                realm.beginTransaction();
                try {
                    Iterator resultsIterator = m.iterator();
                    while (resultsIterator.hasNext()) {
                        CallLog next = (CallLog) resultsIterator.next();
                        next.setReadState(2);
                        arrayList.add(next.getPeerUid());
                    }
                    Iterator resultsIterator2 = m2.iterator();
                    while (resultsIterator2.hasNext()) {
                        CallConversation next2 = (CallConversation) resultsIterator2.next();
                        next2.setCount(0);
                        arrayList.add(next2.getUid());
                    }
                    realm.commitTransaction();
                } catch (Throwable e) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    // The error is passed on only while the subscriber is still listening.
                    if (!observer.isDisposed()) {
                        observer.onError(new JTException(e.getMessage()));
                    }
                    failed = true;
                }
            }
            // After a failed transaction nothing is emitted and the stream is not completed
            if (!failed) {
                // Ids are emitted only after the commit succeeded, so subscribers never receive an
                // id whose record is still unread.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    observer.onNext((String) it.next());
                }
                observer.onComplete();
            }
        } catch (Throwable th) {
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        realm.close();
    }

    @Override
    public Object map(Object obj) {
        // Returns the simple class name of the referenced object. A cleared reference yields null
        // from get, and this call then throws NullPointerException.
        return ((java.lang.ref.Reference) obj).get().getClass().getSimpleName();
    }
}
