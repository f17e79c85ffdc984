/*
 * Packs several RxJava and Guava functional interfaces into one object whose behaviour is chosen
 * by the kind passed at construction. Each interface method switches on kind and handles only a
 * few values: accept checks status codes for kinds 6 and 8, two-argument apply returns the second
 * argument for kinds 0 and 23, and test passes a Boolean through for kinds 21 and 22. Any other
 * kind throws IllegalStateException naming it. get and single-argument apply throw for every kind.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.zenrimex.cyvabex.exception.JTException;
import io.reactivex.exceptions.Exceptions;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.im.ChatHistoryPickSupportActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.kids.android.R;
import kotlin.Pair;
import androidx.core.os.BundleKt;
import kotlin.text.StringsKt;

public final class DispatchFunction implements io.reactivex.functions.BiFunction, io.reactivex.functions.Consumer, Supplier, ItemPredicate, io.reactivex.functions.Function, io.reactivex.functions.Predicate {

    public final int kind;

    public DispatchFunction(int kind) { this.kind = kind; }

    /**
     * Only kinds 6 and 8 are handled; a null Integer fails when it is unboxed for the comparison
     * with 1.
     */
    @Override
    public void accept(Object o) {
        // For unlisted kinds the default branch passes the FriendResult's first value as a String
        // to the callback in second.
        switch (kind) {
            case 6 -> {
                Integer integer = (Integer) o;
                // Any code other than 1 becomes an JTException carrying that code; kind 8 does
                // the same.
                if (integer != 1) {
                    // Exceptions.propagate rethrows an unchecked exception as it is and wraps a
                    // checked one in a RuntimeException.
                    throw Exceptions.propagate(new JTException(integer, null));
                }
                return;
            }
            case 8 -> {
                Integer integer3 = (Integer) o;
                if (integer3 != 1) {
                    throw Exceptions.propagate(new JTException(integer3, null));
                }
                return;
            }
            // For example, an instance built with kind 3 throws with the message "kind 3".
            default -> throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public Object get() {
        throw new IllegalStateException();
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Kinds 0 and 23 both yield the second argument cast to String, so a non-String value
        // fails with ClassCastException.
        return switch (kind) {
            case 0 -> {
                Integer integer = (Integer) obj;
                yield (String) obj2;
            }
            case 23 -> {
                Boolean bool2 = (Boolean) obj;
                int value = 0;
                yield (String) obj2;
            }
            default -> throw new IllegalStateException("kind " + kind);
        };
    }

    @Override
    public boolean test(Object obj) {
        boolean z = false;
        // Kinds 21 and 22 return the Boolean as given; a null fails on unboxing.
        switch (kind) {
            case 21 -> {
                Boolean bool3 = (Boolean) obj;
                int value = 0;
                return bool3;
            }
            case 22 -> {
                Boolean bool = (Boolean) obj;
                int value = 0;
                return bool;
            }
            default -> throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public Object apply(Object obj) {
        throw new IllegalStateException("kind " + kind);
    }

}
