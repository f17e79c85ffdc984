/*
 * Rx function tied to one fragment BackStackRecord. With variant 0 it executes that transaction at
 * once through its manager. With any other variant it maps a Throwable to an Observable built from
 * a CallbackAdapter2 over the same record.
 */
package unnamed;

import io.reactivex.Observable;
import androidx.fragment.app.BackStackRecord;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BackStackAddFunction implements Function1 {
    public final int variant;
    public final BackStackRecord transaction;

    public BackStackAddFunction(BackStackRecord transaction, int variant) {
        this.variant = variant;
        this.transaction = transaction;
    }

    @Override
    public final Object invoke(Object object) {
        switch (variant) {
            default: {
                ((Throwable)object).getClass();
                CallbackAdapter2 adapter = new CallbackAdapter2(transaction, 26);
                return Observable.create(adapter);
            }
            case 0: 
        }
        BackStackRecord record = transaction;
        Unit result;
        // The record runs only when it is not marked for the back stack; otherwise
        // ErrorUtils.illegalState is called and null is returned if that call returns. Clearing
        // mAllowAddToBackStack first blocks a later addToBackStack on this record.
        if (!record.mAddToBackStack) {
            record.mAllowAddToBackStack = false;
            record.mManager.execSingleAction(record, true);
            result = Unit.INSTANCE;
        } else {
            ErrorUtils.illegalState("This transaction is already being added to the back stack");
            result = null;
        }
        return result;
    }
}
