/*
 * Acts as one RxJava Function whose behavior depends on kind. Each kind casts the delegate to a
 * set callable type, invokes it on the input and casts the result to the type that kind returns.
 * Kinds 25 and 26 and the default branch run the delegate for its effect only and return a fixed
 * value. A delegate that does not match its kind's type fails with ClassCastException only when
 * apply runs, not when the object is built.
 */
package unnamed;



import com.zenrimex.cyvabex.exception.JTException;
import io.reactivex.ObservableSource;
import android.bluetooth.BluetoothGattCharacteristic;
import android.graphics.Bitmap;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.moment.CommentBean;
import com.zenrimex.cyvabex.http.model.moment.MomentBean;
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;

import java.util.Arrays;
import java.util.List;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import kotlin.reflect.KProperty;
import kotlin.jvm.functions.Function1;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;

public final class MappingFunction implements io.reactivex.functions.Function {
    /**
     * Selects the branch in apply. The values handled are 1, 3, 4, 10, 13, 14, 15 and 19 to 28
     * except 22; any other value, including 22, takes the default branch.
     */
    public final int kind;
    public final Object delegate;

    /**
     * Neither argument is checked here; a wrong pairing of delegate and kind shows up only on the
     * first apply.
     */
    public MappingFunction(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override // unnamed.Function2
    public final Object apply(Object input) {
        int i = this.kind;
        Object target = this.delegate;
        switch (i) {
            case 1: {
                Function1 function = (Function1) target;
                // Calling getClass is a null check: a null input throws NullPointerException
                // before the delegate is invoked. Every branch does the same.
                input.getClass();
                // The result cast is checked at run time, so a delegate returning any other type
                // makes apply throw ClassCastException.
                return (MomentComment) function.invoke(input);
            }
            case 3: {
                Function1 function = (Function1) target;
                input.getClass();
                return (Moment) function.invoke(input);
            }
            case 4: {
                Function1 function = (Function1) target;
                input.getClass();
                return (MomentBean) function.invoke(input);
            }
            case 10: {
                TaskInvoker2 taskInvoker2 = (TaskInvoker2) target;
                Object flag = com.zenrimex.cyvabex.ui.qrcode.MyQRActivity.Companion;
                input.getClass();
                return (Bitmap) taskInvoker2.invoke(input);
            }
            case 13: {
                Function1 function = (Function1) target;
                KProperty[] properties = NewFriendsSupportFragment.bindingDelegates;
                input.getClass();
                return (ObservableSource) function.invoke(input);
            }
            case 14: {
                Function1 function = (Function1) target;
                KProperty[] properties = NewFriendsSupportFragment.bindingDelegates;
                input.getClass();
                return (ObservableSource) function.invoke(input);
            }
            case 15: {
                Function1 function = (Function1) target;
                KProperty[] properties = NewFriendsSupportFragment.bindingDelegates;
                input.getClass();
                return (ObservableSource) function.invoke(input);
            }
            case 19: {
                FunctionG function = (FunctionG) target;
                input.getClass();
                return (BindKidRequest) function.invoke(input);
            }
            case 20: {
                FunctionG function = (FunctionG) target;
                input.getClass();
                return (String) function.invoke(input);
            }
            case 21: {
                Function1 function = (Function1) target;
                input.getClass();
                return (ObservableSource) function.invoke(input);
            }
            case 23: {
                Function1 function = (Function1) target;
                input.getClass();
                return (ObservableSource) function.invoke(input);
            }
            case 24: {
                ParentBindKidHandler parentBindKidHandler = (ParentBindKidHandler) target;
                input.getClass();
                return (ObservableSource) parentBindKidHandler.invoke(input);
            }
            case 25: {
                FunctionG function = (FunctionG) target;
                input.getClass();
                // The delegate's return value is discarded and downstream always receives
                // Boolean.TRUE.
                function.invoke(input);
                return Boolean.TRUE;
            }
            case 26: {
                FunctionG function = (FunctionG) target;
                input.getClass();
                function.invoke(input);
                // Returns a boxed Integer 1 whatever the delegate produced.
                return 1;
            }
            case 27: {
                FunctionG function = (FunctionG) target;
                input.getClass();
                return (BindKidRequest) function.invoke(input);
            }
            case 28: {
                FunctionG function = (FunctionG) target;
                input.getClass();
                return (ObservableSource) function.invoke(input);
            }
            // Covers every kind not listed above. The delegate runs for its effect and downstream
            // always receives Boolean.FALSE.
            default: {
                FunctionG function = (FunctionG) target;
                input.getClass();
                function.invoke(input);
                return Boolean.FALSE;
            }
        }
    }
}
