/*
 * One class serves as an RxJava Consumer, an RxJava BiFunction and an onnxruntime provider
 * supplier, with the behavior chosen by the kind fixed at construction. Each kind number is meant
 * for only one of these roles. Using a kind in the wrong role throws or fails a cast. The static
 * helpers build an exception message by appending their arguments in a fixed order and then throw.
 * Because they are declared void, the compiler does not treat a call as ending the calling method.
 */
package unnamed;

import ai.onnxruntime.OrtProviderOptions;
import ai.onnxruntime.providers.OrtCUDAProviderOptions;
import ai.onnxruntime.providers.OrtTensorRTProviderOptions;

import android.os.SystemClock;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import io.reactivex.Observable;

public final class ThrowingConsumer2 implements io.reactivex.functions.Consumer,
        io.reactivex.functions.BiFunction,
        OrtProviderOptions.OrtProviderSupplier {

    @Override
    public void accept(Object value) {
        // The cast of value must match kind; kinds 0, 1, 2, 4 and 6 are explicit.
        switch (kind) {
            // Kind 1 takes a ServerFriend and updates its sync stamp.
            case 1:
                ((ServerFriend) value).updateSyncStamp();
                break;
            // Kinds 2 and 6 both take a CallLog: 2 sends it through the video path, 6 through the
            // voice path.
            case 2:
                com.zenrimex.cyvabex.manager.MtcUserManager.sendVideoImpl((CallLog) value);
                break;
            // Kind 4 takes a String and passes it to ServerFriend.refreshIfStale.
            case 4:
                ServerFriend.refreshIfStale((String) value);
                break;
            case 6:
                com.zenrimex.cyvabex.manager.MtcUserManager.sendVoiceImpl((CallLog) value);
                break;
            default:
                // Every other kind, 0 included, fails with a message that names the kind.
                throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public Object apply(Object first, Object second) {
        switch (kind) {
            // Kind 3 starts a sync of the friend on the IO transformer and subscribes without
            // waiting. The key is returned unchanged whether or not the sync succeeds.
            case 3: {
                String key = (String) first;
                Observable single = Observable.just((ServerFriend) second).compose(com.zenrimex.cyvabex.rx.RxUtilsKt.ioTransformer());
                LinkedHashMap map = EmptyCache.ENTRIES;
                single.flatMap(new GroupSyncTask(2))
                        .subscribe();
                return key;
            }

            case 5:
                // Kind 5 pairs the String with the CallLog and leaves the third slot null.
                return new Pair3((String) first, (CallLog) second, null);
            default:
                // Other kinds return the first argument as a FriendSnapshot. Both arguments must
                // still have the cast types, or a ClassCastException is thrown.
                FriendSnapshot snapshot = (FriendSnapshot) first;
                Boolean flag = (Boolean) second;
                return snapshot;
        }
    }

    @Override
    public long create() {
        // No kind is handed to onnxruntime as a provider supplier.
        switch (kind) {
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    public static void throwIllegalArgumentBuilder(
            int number,
            StringBuilder builder
    ) {
        // Appends to the caller's own builder, so that builder is changed even though the
        // exception ends the call.
        builder.append(number);
        String s = builder.toString();
        throw new IllegalArgumentException(s);
    }

    public static void throwIllegalState(
            Object object
    ) {
        // A null object throws NullPointerException from toString instead of the intended
        // IllegalStateException.
        throw new IllegalStateException(object.toString());
    }

    public static void throwIllegalStateFormatted(
            Object object,
            Object object2,
            String string,
            int number
    ) {
        // The order is string, number, object, object2, not the parameter order. For example,
        // ("a", "b", "x=", 5) gives "x=5ab".
        StringBuilder stringBuilder = new StringBuilder(string);
        stringBuilder.append(number);
        stringBuilder.append(object);
        stringBuilder.append(object2);
        String builtString = stringBuilder.toString();
        throw new IllegalStateException(builtString);
    }

    public static void throwIllegalStateBuilder(
            Object object,
            Object object2,
            StringBuilder builder
    ) {
        // The caller's builder gets both objects appended in order before it becomes the message.
        builder.append(object);
        builder.append(object2);
        String message = builder.toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalStateWithPrefix(
            Object object,
            String prefix
    ) {
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(object);
        throw new IllegalStateException(stringBuilder.toString());
    }

    public static void throwIndexOutOfBounds(
            String message
    ) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalArgumentFormatted(
            String prefix,
            int number,
            Object object,
            long extra
    ) {
        // The message is prefix, number, object, then the long. For example, ("n=", 2, "/", 7L)
        // gives "n=2/7".
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(number);
        stringBuilder.append(object);
        stringBuilder.append(extra);
        String message = stringBuilder.toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentPair(
            String prefix,
            Object object,
            Object object2
    ) {
        // Adds no separators. Each value's string form follows the previous one directly.
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(object);
        stringBuilder.append(object2);
        throw new IllegalArgumentException(stringBuilder.toString());
    }

    public static void throwIllegalStateTriple(
            String prefix,
            Object object,
            Object object2,
            Object object3
    ) {
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(object);
        stringBuilder.append(object2);
        stringBuilder.append(object3);
        throw new IllegalStateException(stringBuilder.toString());
    }

    public static void throwIllegalArgumentQuad(
            String prefix,
            Object object,
            Object object2,
            Object object3,
            Object extra
    ) {
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(object);
        stringBuilder.append(object2);
        stringBuilder.append(object3);
        stringBuilder.append(extra);
        String message = stringBuilder.toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwRuntime(
            String message,
            Throwable cause
    ) {
        // The cause is kept, so the original stack trace stays attached to the RuntimeException.
        throw new RuntimeException(message, cause);
    }

    public static void throwIllegalArgumentTriple(
            StringBuilder stringBuilder,
            Object object,
            Object object2,
            Object object3
    ) {
        // As in the other builder helpers, the passed builder is changed in place before the
        // throw.
        stringBuilder.append(object);
        stringBuilder.append(object2);
        stringBuilder.append(object3);
        throw new IllegalArgumentException(stringBuilder.toString());
    }

    public static void throwIllegalStatePair(
            String prefix,
            Object object,
            Object object2
    ) {
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(object);
        stringBuilder.append(object2);
        throw new IllegalStateException(stringBuilder.toString());
    }

    public static void throwIllegalStateQuad(
            String prefix,
            Object object,
            Object object2,
            Object object3,
            Object object4
    ) {
        // Same pattern with four values: prefix, then object to object4 in that order.
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(object);
        stringBuilder.append(object2);
        stringBuilder.append(object3);
        stringBuilder.append(object4);
        String message = stringBuilder.toString();
        throw new IllegalStateException(message);
    }

    public final int kind;

    public ThrowingConsumer2(int kind) {
        this.kind = kind;
    }
}
