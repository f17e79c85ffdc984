/*
 * Multi-role functional object whose behaviour is chosen by kind. It also carries static helpers
 * that build a message and throw. applyAsDouble returns its input unchanged. The one-argument
 * apply serializes a MediaPipe log extension to bytes for any kind. accept shows a toast, records
 * an auth-code request, refreshes conference participants from Realm, or stamps a new conference
 * number. test unboxes a Boolean for kinds 2 and 3. The two-argument apply either returns its
 * second argument or writes it into a ConfQuery as the conference number.
 */
package unnamed;


import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.amazonaws.AmazonClientException;
import com.google.mediapipe.proto.MediaPipeLoggingProto;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.cyvabex.kids.android.R;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.UUID;
import io.realm.Case;
import io.realm.Realm;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.events.AuthCodeTracker;
import com.zenrimex.cyvabex.sms.RxAuthCode;

public final class MultiTaskOperator implements ItemPredicate, java.util.function.DoubleUnaryOperator, io.reactivex.functions.Consumer, io.reactivex.functions.BiFunction, io.reactivex.functions.Function, io.reactivex.functions.Predicate {
    public final int kind;

    public MultiTaskOperator(int kind) {
        this.kind = kind;
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * Appends i to the caller's builder and throws with the result. For example, a builder holding
     * "Index: " and i 5 give "Index: 5". The builder is modified before the throw.
     */
    public static void throwIndexOutOfBounds(int i, StringBuilder builder) {
        builder.append(i);
        String message = builder.toString();
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalStateWithCause(Object first, Object second, Object third, Throwable cause) {
        // Concatenating onto "" turns null arguments into the text "null" instead of failing.
        String message = "" + first + second + third;
        throw new IllegalStateException(message, cause);
    }

    public static void throwAssertionError(Object value, String prefix) {
        throw new AssertionError(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIndexOutOfBoundsRange(Object separator, String prefix, int start, int end) {
        // Example: prefix "Range ", start 2, separator ".." and end 5 give the message "Range
        // 2..5".
        String message = new StringBuilder(prefix).append(start).append(separator).append(end).toString();
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalArgumentFloats(String prefix, float first, Object middle, float second, Object suffix) {
        // The floats use StringBuilder's float formatting, so 0.5f appears as "0.5".
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString());
    }

    public static void throwIllegalArgument(String prefix, Object first, Object second) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwAmazonClientException(String prefix, Object value, Throwable cause) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new AmazonClientException(message, cause);
    }

    public static void throwIllegalState(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwCodedException(String prefix, Object first, Object second) {
        // Every message from this helper carries code 4.
        throw new CodedException(4, new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwIllegalStateMessage(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString().toString();
        throw new IllegalStateException(message);
    }

    @Override
    public double applyAsDouble(double d) {
        return d;
    }

    @Override
    public Object apply(Object obj) {
        // The kind is not consulted; a value of any other type throws ClassCastException.
        return ((MediaPipeLoggingProto.MediaPipeLogExtension) obj).toByteArray();
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 5:
                // Kind 5 ignores the value and shows only the file-load-failed toast.
                ToastUtils.show(R.string.File_load_failed);
                return;
            case 22:
                RxAuthCode.RequestBean logEvent = (RxAuthCode.RequestBean) obj;
                // Kinds 22 and 23 differ only in the provider string passed with the phone.
                AuthCodeTracker.request("firebase", logEvent.phone);
                return;
            case 23:
                RxAuthCode.RequestBean logEvent2 = (RxAuthCode.RequestBean) obj;
                AuthCodeTracker.request("yunpian", logEvent2.phone);
                return;
            case 28:
                ConfQuery confQuery = (ConfQuery) obj;
                // Kind 28 resolves each participant in turn. First it looks up a ServerMember by
                // an exact, case-sensitive id built from the conference number and the
                // participant's uid. Failing that, it looks up a friend. Participants with neither
                // keep their current person. The Realm is closed in finally, even when a lookup
                // throws.
                Realm realm = RealmHelper.getRealm();
                try {
                    Iterator it = confQuery.getParticipants().iterator();
                    while (it.hasNext()) {
                        ConfParticipant next = (ConfParticipant) it.next();
                        ServerMember serverMember = (ServerMember) realm.where(ServerMember.class).equalTo("id", ServerMember.join(confQuery.getConfNumber(), next.person.uid), Case.SENSITIVE).findFirst();
                        if (serverMember != null) {
                            next.person = Person.fromServerMember(serverMember);
                        } else {
                            ServerFriend findFriend = FriendFactory.findFriend(realm, next.person, true);
                            if (findFriend != null) {
                                Person fromServerFriend = Person.fromServerFriend(findFriend);
                                // The friend record is used, but the name shown in the conference
                                // is kept.
                                fromServerFriend.displayName = next.person.displayName;
                                next.person = fromServerFriend;
                            }
                        }
                    }
                    return;
                } finally {
                    realm.close();
                }
            default:
                ((ConfInfo) obj).confNumber = UUID.randomUUID().toString();
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        switch (this.kind) {
            case 2:
                // Unboxing a null value throws NullPointerException.
                return (Boolean) obj;
            case 3:
                return (Boolean) obj;
            // Any kind other than 2 or 3 throws, for example "kind 7".
            default: throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        switch (this.kind) {
            case 4:
                // Kind 4 ignores the first argument.
                return (MemoryItem) obj2;
            default:
                ConfQuery confQuery = (ConfQuery) obj;
                // Other kinds change the given ConfQuery in place and return that same instance.
                confQuery.setConfNumber((String) obj2);
                return confQuery;
        }
    }
}
