/*
 * Reacts to a compound button's checked-state change according to the kind code given at
 * construction. Only kind 1 does any work, and it treats target as a SupportGroupManagerFragment.
 * For that kind, the fragment's current server group is copied out of Realm and the checked state
 * is mapped to a permission value. The handler returns early when that value is already set.
 * Otherwise it builds an Rx chain that runs GroupUpdateTask with the new value, then runs
 * GroupUpdateAction with the group, value and fragment context on the main thread.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.zenrimex.cyvabex.db.ServerGroup;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.zenrimex.cyvabex.realm.RealmHelper;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Chip chip;
        SupportGroupManagerFragment fragment;
        Context context;
        VipBenefitsCompareFragment compareFragment;
        switch (kind) {

            case 1:
                fragment = (SupportGroupManagerFragment)target;

                context = fragment.requireContext();

                // Unlike a managed Realm object, the detached copy can be handed to the task that
                // runs on the io scheduler.
                ServerGroup group = (ServerGroup) RealmHelper.getInstance().copyFromRealm((ServerGroup) fragment.groupHolder.getValue());
                int current = group.getPermission();
                // Checked maps to permission 0 and unchecked to 2; for example, unchecking a group
                // whose permission is already 2 exits here with no update.
                int value = !isChecked ? 2 : 0;
                if (value == current)
                {
                    break;
                }

                // The update subscribes on the io scheduler and observes on the main thread;
                // GroupUpdateAction follows an accepted update.
                new ObservableDoOnEach(Observable.just(value).subscribeOn(Schedulers.io()).flatMap((io.reactivex.functions.Function) new FunctionAdapter(new GroupUpdateTask(group, value), 19)).observeOn(AndroidSchedulers.mainThread()), new FunctionAdapter(new GroupUpdateAction(group, value, context, 2), 9), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
                break;


            // Kind 4 was the auto-renew switch of the purchase page's decompiled copy (stays out of
            // the build); the program's page, vip.JTVipPurchaseSupportFragment, handles its own switch.
            default:
                break;
        }

    }
}
