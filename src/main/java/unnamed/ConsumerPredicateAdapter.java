/*
 * Adapts one Kotlin function to RxJava's Consumer and Predicate callbacks and to ItemPredicate, so
 * a single class can serve many call sites that are told apart by an integer kind. As a predicate
 * it rejects a null item, calls the function and unboxes the result as a Boolean. As a consumer it
 * calls the function and drops the result. The kind picks a switch branch, but every branch of
 * each method ends in the same call, so the kind changes only which fragment class, if any, gets
 * initialized first.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import com.zenrimex.cyvabex.conf.calling.JTConfCallingDialogFragment;

public final class ConsumerPredicateAdapter implements ItemPredicate, io.reactivex.functions.Consumer, io.reactivex.functions.Predicate {
    /**
     * Branch selector fixed at construction. test has branches for 0, 1, 6 and 7; accept has
     * branches for 2 to 5, 8 to 12 and 14 to 28. Every other value takes the default branch of
     * that method.
     */
    public final int kind;
    /**
     * Called exactly once for each test or accept call, with the item that was passed in.
     */
    public final Function1 function;

    public ConsumerPredicateAdapter(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        // The result is the same for every kind: null check, call, unbox.
        switch (kind) {
            case 0: {
                // Reading this static field makes the JVM initialize JTConfCallingDialogFragment
                // first if it is not initialized yet.
                JTConfCallingDialogFragment.Companion factory = JTConfCallingDialogFragment.Companion;
                // getClass() throws NullPointerException on a null item, so test never passes null
                // to the function.
                obj.getClass();
                // Unboxing throws NullPointerException if the function returns null and
                // ClassCastException if it returns a non-Boolean.
                return ((Boolean) function.invoke(obj)).booleanValue();
            }
            case 1: {
                JTConfCallingDialogFragment.Companion factory = JTConfCallingDialogFragment.Companion;
                obj.getClass();
                return ((Boolean) function.invoke(obj)).booleanValue();
            }
            case 6: {
                JTConfCallingDialogFragment.Companion factory = JTConfCallingDialogFragment.Companion;
                obj.getClass();
                return ((Boolean) function.invoke(obj)).booleanValue();
            }
            case 7: {
                obj.getClass();
                return ((Boolean) function.invoke(obj)).booleanValue();
            }
            // Every kind other than 0, 1, 6 and 7 lands here, including all of the consumer kinds,
            // and behaves the same as the explicit branches.
            default: {
                Function1 memberFilter = function;
                obj.getClass();
                return ((Boolean) memberFilter.invoke(obj)).booleanValue();
            }
        }
    }

    @Override
    public final void accept(Object obj) {
        // Unlike test, accept does no null check, so null goes straight to the function. The
        // function's return value is ignored.
        switch (kind) {
            case 2: {
                // Kinds 2 to 5 initialize JTConfCallingDialogFragment, if needed, before the call.
                JTConfCallingDialogFragment.Companion factory = JTConfCallingDialogFragment.Companion;
                function.invoke(obj);
                return;
            }
            case 3: {
                JTConfCallingDialogFragment.Companion factory = JTConfCallingDialogFragment.Companion;
                function.invoke(obj);
                return;
            }
            case 4: {
                JTConfCallingDialogFragment.Companion factory = JTConfCallingDialogFragment.Companion;
                function.invoke(obj);
                return;
            }
            case 5: {
                JTConfCallingDialogFragment.Companion factory = JTConfCallingDialogFragment.Companion;
                function.invoke(obj);
                return;
            }
            // Kinds 8, 9, 11, 12 and 14 call the function with no static read first.
            case 8:
                function.invoke(obj);
                return;
            case 9:
                function.invoke(obj);
                return;
            case 10: {
                // This static read initializes EditEmailSupportFragment, if needed, before the
                // function runs.
                KProperty[] properties = EditEmailSupportFragment.$$delegatedProperties;
                function.invoke(obj);
                return;
            }
            case 11: {
                function.invoke(obj);
                return;
            }
            case 12: {
                function.invoke(obj);
                return;
            }
            case 14: {
                function.invoke(obj);
                return;
            }
            case 15: {
                // Kinds 15 to 28 and the default read FamilyJoinFamilyFragment's
                // delegated-property array, which initializes that class on first use.
                KProperty[] properties = FamilyJoinFamilyFragment.$$delegatedProperties;
                function.invoke(obj);
                return;
            }
            case 16: {
                KProperty[] properties = FamilyJoinFamilyFragment.$$delegatedProperties;
                function.invoke(obj);
                return;
            }
            case 17: {
                KProperty[] properties = FamilyJoinFamilyFragment.$$delegatedProperties;
                function.invoke(obj);
                return;
            }
            case 18: {
                KProperty[] properties = FamilyJoinFamilyFragment.$$delegatedProperties;
                function.invoke(obj);
                return;
            }
            case 19: {
                KProperty[] properties = FamilyJoinFamilyFragment.$$delegatedProperties;
                function.invoke(obj);
                return;
            }
            case 20: {
                KProperty[] properties = FamilyJoinFamilyFragment.$$delegatedProperties;
                function.invoke(obj);
                return;
            }
            case 21: {
                KProperty[] properties = FamilyJoinFamilyFragment.$$delegatedProperties;
                function.invoke(obj);
                return;
            }
            case 22: {
                KProperty[] properties = FamilyJoinFamilyFragment.$$delegatedProperties;
                function.invoke(obj);
                return;
            }
            case 23: {
                KProperty[] properties = FamilyJoinFamilyFragment.$$delegatedProperties;
                function.invoke(obj);
                return;
            }
            case 24: {
                KProperty[] properties = FamilyJoinFamilyFragment.$$delegatedProperties;
                function.invoke(obj);
                return;
            }
            case 25: {
                KProperty[] properties = FamilyJoinFamilyFragment.$$delegatedProperties;
                function.invoke(obj);
                return;
            }
            case 26: {
                KProperty[] properties = FamilyJoinFamilyFragment.$$delegatedProperties;
                function.invoke(obj);
                return;
            }
            case 27: {
                KProperty[] properties = FamilyJoinFamilyFragment.$$delegatedProperties;
                function.invoke(obj);
                return;
            }
            case 28: {
                KProperty[] properties = FamilyJoinFamilyFragment.$$delegatedProperties;
                function.invoke(obj);
                return;
            }
            // Reached by 6, 7, 13 and any value below 2 or above 28.
            default: {
                KProperty[] properties = FamilyJoinFamilyFragment.$$delegatedProperties;
                function.invoke(obj);
                return;
            }
        }
    }
}
