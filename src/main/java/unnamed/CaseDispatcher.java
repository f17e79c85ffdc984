/*
 * RxJava Function whose behaviour on each item is chosen by caseId. Each listed case casts payload
 * to a Kotlin Function1, reads a static field from a fragment class, rejects a null item and
 * returns the lambda's result cast to ObservableSource, or to Boolean for case 10. One instance
 * always runs the same case, so callers create one dispatcher per caseId and payload pair.
 */
package unnamed;

import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean;
import com.zenrimex.cyvabex.ui.login.PhoneLoginNavFragment;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import io.reactivex.ObservableSource;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class CaseDispatcher implements io.reactivex.functions.Function {
    /**
     * Fixed at construction; only 7, 8, 10, 11, 13 to 17, 24 and 25 are handled.
     */
    public final int caseId;
    /**
     * Must be a Function1 for every handled case, or the cast in apply throws ClassCastException.
     */
    public final Object payload;

    /**
     * The payload comes first and the caseId second, which is the reverse of the field order.
     */
    public CaseDispatcher(Object payload, int caseId) {
        this.caseId = caseId;
        this.payload = payload;
    }

    @Override
    public final Object apply(Object obj) {
        // Each case runs its lambda on the item and returns the lambda's result. Any caseId not
        // listed, including a negative one, falls to default.
        int caseId = this.caseId;
        Object payload = this.payload;
        switch (caseId) {
            // For example, caseId 9 throws IllegalStateException with the message "kind 9".
            default: throw new IllegalStateException("kind " + caseId);
            case 7:
                {
                    Function1 lambda = (Function1) payload;
                    // The value read here is never used, so the result does not depend on it.
                    int flag = ParentalRequestFragment.DEFAULT_FLAG;
                    // A null item throws NullPointerException here, so the lambda never receives
                    // null.
                    obj.getClass();
                    // If the lambda returns anything other than an ObservableSource, this cast
                    // throws ClassCastException.
                    return (ObservableSource) lambda.invoke(obj);
                }
            case 8:
                {
                    Function1 lambda = (Function1) payload;
                    int flag = ParentalRequestFragment.DEFAULT_FLAG;
                    obj.getClass();
                    return (ObservableSource) lambda.invoke(obj);
                }
            case 10:
                {
                    Function1 lambda = (Function1) payload;
                    int flag = ParentalRequestFragment.DEFAULT_FLAG;
                    obj.getClass();
                    // This case alone casts to Boolean, so its lambda must return a Boolean.
                    return (Boolean) lambda.invoke(obj);
                }
            case 11:
                {
                    Function1 lambda = (Function1) payload;
                    int flag = ParentalRequestFragment.DEFAULT_FLAG;
                    obj.getClass();
                    return (ObservableSource) lambda.invoke(obj);
                }
            case 13:
                {
                    Function1 lambda = (Function1) payload;
                    // The array is read but not used, and the lambda call below does not depend on
                    // it.
                    KProperty[] properties = PasswordNavFragment.bindingProperties;
                    obj.getClass();
                    return (ObservableSource) lambda.invoke(obj);
                }
            case 14:
                {
                    Function1 lambda = (Function1) payload;
                    KProperty[] properties = PasswordNavFragment.bindingProperties;
                    obj.getClass();
                    return (ObservableSource) lambda.invoke(obj);
                }
            case 15:
                {
                    Function1 lambda = (Function1) payload;
                    KProperty[] properties = PasswordNavFragment.bindingProperties;
                    obj.getClass();
                    return (ObservableSource) lambda.invoke(obj);
                }
            case 16:
                {
                    Function1 lambda = (Function1) payload;
                    KProperty[] properties = PasswordNavFragment.bindingProperties;
                    obj.getClass();
                    return (ObservableSource) lambda.invoke(obj);
                }
            case 17:
                {
                    Function1 lambda = (Function1) payload;
                    KProperty[] properties = PasswordNavFragment.bindingProperties;
                    obj.getClass();
                    return (ObservableSource) lambda.invoke(obj);
                }
            case 24:
                {
                    Function1 lambda = (Function1) payload;
                    // As in the cases above, the property array is read without affecting the
                    // result.
                    KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (ObservableSource) lambda.invoke(obj);
                }
            case 25:
                {
                    Function1 lambda = (Function1) payload;
                    KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                    obj.getClass();
                    return (ObservableSource) lambda.invoke(obj);
                }
        }
    }
}
