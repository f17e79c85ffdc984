/*
 * Groups several RxJava callbacks in one class: a Predicate, a BiFunction, a Consumer and a kr3
 * error handler, each switching on id to pick its body. apply and accept pair up across ids: apply
 * with id 12 builds Pair(callback, flag), which accept id 13 unpacks; the default apply builds
 * Pair(string, callback), which accept id 16 unpacks. The static throw helpers build exception
 * messages by plain concatenation and never return normally.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.exception.JTException;
import android.view.View;

import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.cyvabex.kids.android.R;

import java.io.EOFException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// Callbacks sharing one class; the id selects which body runs.
public final class DispatchingCallback implements kr3, io.reactivex.functions.Predicate, io.reactivex.functions.BiFunction, io.reactivex.functions.Consumer {
    /**
     * Chosen at construction and never changed; every interface method switches on it, and ids
     * missing from a switch fall to its default branch.
     */
    public final int id;

    public DispatchingCallback(int id) {
        this.id = id;
    }

    /**
     * EOFException is checked, so it is routed through sneakyThrow to escape a method that
     * declares no throws clause.
     */
    public static void throwEndOfFile() {
        try {
            throw new EOFException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalArgumentParts(int i, Object o, Object o1, Object o2, String s) {
        // Message is s, then o, o1 and o2 as strings, then i as a single char; for example s="f(",
        // o="a", o1=",", o2="b", i=41 gives "f(a,b)".
        throw new IllegalArgumentException(new StringBuilder(s).append(o).append(o1).append(o2).append((char) i)
                .toString());
    }

    public static void throwIllegalState(int i, String s) {
        // The int is appended in decimal after s, so s="size " and i=3 give "size 3".
        throw new IllegalStateException(new StringBuilder(s).append(i).toString().toString());
    }

    public static void throwNewlineNotFound(long l, Object o) throws EOFException {
        // Content is followed by the ellipsis character U+2026 so the message shows it was cut off
        // at the limit.
        String s = "\\n not found: limit=" + l + " content=" + o + "\u2026";
        throw new EOFException(s);
    }

    public static void throwAssertion(Object o) {
        throw new AssertionError(o);
    }

    public static void throwNumberFormat(Object o, String s) {
        // Message is the prefix s followed by o's string form.
        String s1 = new StringBuilder(s).append(o).toString();
        throw new NumberFormatException(s1);
    }

    public static void throwIllegalArgument(String s) {
        throw new IllegalArgumentException(s);
    }

    public static void throwIllegalArgumentCause(Throwable e) {
        throw new IllegalArgumentException(e);
    }

    public static void throwIllegalArgumentValue(Object o, String s) {
        String s1 = new StringBuilder(s).append(o).toString();
        throw new IllegalArgumentException(s1);
    }

    /** require(...) / an invalid argument: IllegalArgumentException with the given message. */
    public static void throwIllegalArgumentMessage(String s) {
        throwIllegalArgument(s);
    }

    /** IllegalArgumentException whose message is prefix followed by the value. */
    public static void throwIllegalArgumentWithPrefix(Object o, String prefix) {
        throwIllegalArgumentValue(o, prefix);
    }

    public static void throwIllegalArgumentFormatted(Object o, String prefix) {
        throwIllegalArgumentValue(o, prefix);
    }

    /** A failed requirement (mapOf's duplicate key, a label count check). */
    public static void fail(String s) {
        throwIllegalArgument(s);
    }

    /** An IOException that cannot happen on an in-memory buffer: AssertionError. */
    public static void report(Throwable e) {
        throw new AssertionError(e);
    }

    @Override
    public void a(zva error) {
        // Errors reaching this kr3 callback are only logged through rxb.d under a fixed tag and
        // message; nothing is rethrown.
        rxb.d("BaseGlShaderProgram", "Exception caught by default BaseGlShaderProgram errorListener.", error);
    }

    @Override
    public void accept(Object it) throws JSONException {
        switch (this.id) {
            case 6: {
                List it2 = (List) it;
                return;
            }
            case 7: {
                Throwable it5 = (Throwable) it;
                Logger.print("BottomActionPanel", "get Gif fail" + it5);
                return;
            }
            case 11: {
                JSONObject it6 = (JSONObject) it;
                ToastUtils.show(R.string.Your_account_has_been_deleted);
                return;
            }
            case 13: {
                kotlin.Pair it7 = (kotlin.Pair) it;
                ((com.github.lzyzsd.jsbridge.CallBackFunction) it7.getFirst()).onCallBack(String.valueOf(it7.getSecond()));
                return;
            }
            case 14: {
                Throwable it8 = (Throwable) it;
                Logger.error("BridgeWebViewActivity", "createOrder error", it8);
                return;
            }
            case 16: {
                kotlin.Pair it9 = (kotlin.Pair) it;
                ((com.github.lzyzsd.jsbridge.CallBackFunction) it9.getSecond()).onCallBack((String) it9.getFirst());
                return;
            }
            case 17: {
                Throwable it10 = (Throwable) it;
                Logger.error("BridgeWebViewActivity", "getFreeTrialDay error", it10);
                return;
            }
            case 18: {
                Throwable it11 = (Throwable) it;
                Logger.error("BridgeWebViewActivity", "purchaseHistory error", it11);
                return;
            }
            default: {
                Boolean it13 = (Boolean) it;
                // Any id not listed treats the value as a Boolean and always fails, rethrowing a
                // new JTException through Exceptions.propagate.
                throw io.reactivex.exceptions.Exceptions.propagate(new JTException());
            }
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        switch (this.id) {
            case 3: {
                Boolean flag = (Boolean) obj;
                // Ids 3 and 4 both break out of the switch and return the second argument as a
                // View; the first argument is not used.
                break;
            }
            case 4:
                break;
            case 12: {
                Boolean flag2 = (Boolean) obj;
                com.github.lzyzsd.jsbridge.CallBackFunction callback = (com.github.lzyzsd.jsbridge.CallBackFunction) obj2;
                return new kotlin.Pair(callback, flag2);
            }
            default:
                return new kotlin.Pair((String) obj, (com.github.lzyzsd.jsbridge.CallBackFunction) obj2);
        }
        // Reached only from the break cases; a non-View second argument throws ClassCastException
        // here.
        return (View) obj2;
    }

    @Override
    public boolean test(Object obj) {
        switch (this.id) {
            case 1:
                // Ids 1, 2, 8 and 9 pass the Boolean through unchanged, so null would fail on
                // unboxing.
                return (Boolean) obj;
            case 2:
                return (Boolean) obj;
            case 5: {
                com.tbruyelle.rxpermissions2.Permission it = (com.tbruyelle.rxpermissions2.Permission) obj;
                // Lets through only permission results whose granted flag is set.
                return it.granted;
            }
            case 8: {
                return (Boolean) obj;
            }
            case 9: {
                return (Boolean) obj;
            }
            default: {
                Boolean it4 = (Boolean) obj;
                // Ids 3, 4, 6, 7 and the rest land here and invert the Boolean, passing only false
                // values.
                return !it4;
            }
        }
    }

    public DispatchingCallback(BridgeWebViewActivity bridgeWebViewActivity, int id) {
        // The activity argument is not stored; only id decides behaviour.
        this.id = id;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable be thrown without being declared; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
