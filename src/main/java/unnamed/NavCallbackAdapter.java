/*
 * Adapts a single Kotlin one-argument function to the reactive Consumer and Predicate interfaces.
 * accept forwards each received item to the stored function; kind chooses which function type it
 * is cast to and which fragment's static property array is read first. test ignores kind and
 * treats the function as a FlowStepFunction whose Boolean answer decides whether an item passes.
 * Both fields are final, so nothing is kept between calls.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.login.PhoneLoginNavFragment;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class NavCallbackAdapter
        implements io.reactivex.functions.Consumer, ItemPredicate, io.reactivex.functions.Predicate {
    /**
     * Fixed by the creator. It has to agree with the callback's real type, because a case that
     * casts to a different type fails with ClassCastException before the function runs.
     */
    public final int kind;
    /**
     * The function called with each item. A null here only fails once accept or test tries to call
     * it.
     */
    public final Function1 callback;

    public NavCallbackAdapter(int id, Function1 function) {
        this.kind = id;
        this.callback = function;
    }

    @Override
    public void accept(Object object) {
        int kind = this.kind;
        Function1 function;
        KProperty[] properties;
        Object newVal = this.callback;
        // Kinds 0 to 5, 7, 8, 10 to 12 and 14 to 16 read the password fragment's array, and kinds
        // 18 to 20 and 22 to 28 read the phone-login fragment's. Kinds 6, 9, 13, 17 and 21,
        // negatives and anything above 28 fall to default. Every path ends with the same call of
        // the function on the received object.
        switch(kind) {
            case 0:
                function = (PasswordSetupCallback)newVal;
                // Reading a static field of the fragment class initializes that class, if it is
                // not initialized yet, before the callback runs.
                properties = PasswordNavFragment.bindingProperties;
                // The function's return value is discarded, since a Consumer returns nothing.
                function.invoke(object);
                break;
            case 1:
                function = (PasswordSetupCallback)newVal;
                properties = PasswordNavFragment.bindingProperties;
                function.invoke(object);
                break;
            case 2:
                // Kinds 2 and 3 expect a CaseFunction and kind 4 an AgeRangeFunction; the cast is
                // the only thing that differs from the neighbouring cases.
                function = (CaseFunction)newVal;
                properties = PasswordNavFragment.bindingProperties;
                function.invoke(object);
                break;
            case 3:
                function = (CaseFunction)newVal;
                properties = PasswordNavFragment.bindingProperties;
                function.invoke(object);
                break;
            case 4:
                function = (AgeRangeFunction)newVal;
                properties = PasswordNavFragment.bindingProperties;
                function.invoke(object);
                break;
            case 5:
                function = (PasswordSetupCallback)newVal;
                properties = PasswordNavFragment.bindingProperties;
                function.invoke(object);
                break;
            case 7:
                function = (PasswordSetupCallback)newVal;
                properties = PasswordNavFragment.bindingProperties;
                function.invoke(object);
                break;
            case 8:
                function = (PasswordSetupCallback)newVal;
                properties = PasswordNavFragment.bindingProperties;
                function.invoke(object);
                break;
            case 10:
                // Kinds 10, 11 and 14 expect a SignUpResultHandler, a SignUpNextStep and a
                // TaskInvoker2 respectively.
                function = (SignUpResultHandler)newVal;
                properties = PasswordNavFragment.bindingProperties;
                function.invoke(object);
                break;
            case 11:
                function = (SignUpNextStep)newVal;
                properties = PasswordNavFragment.bindingProperties;
                function.invoke(object);
                break;
            case 12:
                function = (PasswordSetupCallback)newVal;
                properties = PasswordNavFragment.bindingProperties;
                function.invoke(object);
                break;
            case 14:
                function = (TaskInvoker2)newVal;
                properties = PasswordNavFragment.bindingProperties;
                function.invoke(object);
                break;
            case 15:
                function = (PasswordSetupCallback)newVal;
                properties = PasswordNavFragment.bindingProperties;
                function.invoke(object);
                break;
            case 16:
                function = (PasswordSetupCallback)newVal;
                properties = PasswordNavFragment.bindingProperties;
                function.invoke(object);
                break;
            case 18:
                function = (PhoneLoginCallback)newVal;
                properties = PhoneLoginNavFragment.$$delegatedProperties;
                function.invoke(object);
                break;
            case 19:
                function = (PhoneLoginCallback)newVal;
                properties = PhoneLoginNavFragment.$$delegatedProperties;
                function.invoke(object);
                break;
            case 20:
                function = (PhoneLoginCallback)newVal;
                properties = PhoneLoginNavFragment.$$delegatedProperties;
                function.invoke(object);
                break;
            case 22:
                function = (PhoneLoginCallback)newVal;
                properties = PhoneLoginNavFragment.$$delegatedProperties;
                function.invoke(object);
                break;
            case 23:
                // Kind 23 is the only one in the phone-login group that expects a
                // FlowStepFunction, the same type that test uses.
                function = (FlowStepFunction)newVal;
                properties = PhoneLoginNavFragment.$$delegatedProperties;
                function.invoke(object);
                break;
            case 24:
                function = (PhoneLoginCallback)newVal;
                properties = PhoneLoginNavFragment.$$delegatedProperties;
                function.invoke(object);
                break;
            case 25:
                function = (PhoneLoginCallback)newVal;
                properties = PhoneLoginNavFragment.$$delegatedProperties;
                function.invoke(object);
                break;
            case 26:
                function = (PhoneLoginCallback)newVal;
                properties = PhoneLoginNavFragment.$$delegatedProperties;
                function.invoke(object);
                break;
            case 27:
                function = (PhoneLoginCallback)newVal;
                properties = PhoneLoginNavFragment.$$delegatedProperties;
                function.invoke(object);
                break;
            case 28:
                function = (PhoneLoginCallback)newVal;
                properties = PhoneLoginNavFragment.$$delegatedProperties;
                function.invoke(object);
                break;
            // This default branch also catches kind 13, which has no case of its own, every kind
            // above 28 and the password step's sign-up chain (kinds 1 to 12), whose callbacks are of
            // several types: each is called as the Function1 it is.
            default:
                // A cast to the bare Function1 interface succeeds for any function object, so this
                // branch can't fail on type.
                function = (Function1)newVal;
                properties = PhoneLoginNavFragment.$$delegatedProperties;
                function.invoke(object);
                break;
        }
    }

    @Override
    public boolean test(Object object) {
        // The kind is never read here, so an adapter used as a Predicate must hold a
        // FlowStepFunction whatever kind it carries.
        FlowStepFunction function = (FlowStepFunction) this.callback;
        KProperty[] properties = PasswordNavFragment.bindingProperties;
        // Throws NullPointerException on a null item before the function is called.
        object.getClass();
        // The function must return a Boolean: true keeps the item and false drops it. A null or
        // non-Boolean result throws instead of filtering.
        return ((Boolean) function.invoke(object)).booleanValue();
    }
}
