/*
 * A single Function1 serving many callbacks of a live-location fragment, where the mode fixed at
 * construction selects the branch and each branch casts its argument to a different type. Branches
 * either update the fragment's sharing list, focus view and location store, or return a dialog or
 * Observable built by the fragment. Case 10 instead returns a Boolean used as a filter result.
 * Side-effect-only branches return Unit. Any mode outside 0 to 12 falls to the default branch,
 * which wraps the argument in an Observable.create source.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.location.JTLiveLocationAdapter;
import com.zenrimex.cyvabex.location.JTLiveLocationFocusView;
import com.zenrimex.cyvabex.location.JTLiveLocationSupportFragment$checkSharingAck$2$1;
import com.cyvabex.kids.android.R;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class LiveLocationLambda implements Function1 {
    public final LiveLocationSupportFragment owner;
    /**
     * Chooses the case in invoke; values outside 0 to 12 reach the default branch.
     */
    public final int mode;

    public LiveLocationLambda(LiveLocationSupportFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        Object match = null;
        boolean result = true;
        Unit unit = Unit.INSTANCE;
        LiveLocationSupportFragment owner = this.owner;
        switch (mode) {
            case 0: {
                // The Disposable is not read; the branch only calls FragmentLoader.load with 6 and
                // the fragment.
                Disposable disposable = (Disposable) value;
                int index = JTLiveLocationFocusView.DEFAULT_INDEX;
                FragmentLoader.load(6, owner, null);
                return unit;
            }
            case 1: {
                JTLiveLocationSharing sharing = (JTLiveLocationSharing) value;
                Object differ = LiveLocationSupportFragment.sharingDiffer;
                sharing.getClass();
                // With a focus view showing, the entry for the same recipient uid becomes its
                // focused sharing; without one, a new focus view is shown for the given sharing.
                JTLiveLocationFocusView focusView = owner.focusView;
                if (focusView != null) {
                    BaseQuickAdapter adapter = owner.adapter;
                    adapter.getClass();
                    List data = adapter.getData();
                    data.getClass();
                    String uid = sharing.getToUser().getUid();
                    uid.getClass();
                    // Linear scan comparing getToUser uids; the first match wins, and no match
                    // leaves the focus view as it was.
                    for (Object item : data) {
                        if (Intrinsics.areEqual(((JTLiveLocationSharing) item).getToUser().getUid(), uid)) {
                            match = item;
                            break;
                        }
                    }

                    JTLiveLocationSharing focusSharing = (JTLiveLocationSharing) match;
                    if (focusSharing != null) {
                        focusView.focusSharing = focusSharing;
                        focusView.refresh();
                    }
                    // An existing focus view is never swapped for a new one here, even when no
                    // entry matched.
                    return unit;
                }

                owner.showFocusView(sharing);
                return unit;
            }
            case 2: {
                Boolean flag = (Boolean) value;
                Object differ = LiveLocationSupportFragment.sharingDiffer;
                flag.getClass();
                // Returns whatever createShareLocationDialog(false) yields; case 8 does the same
                // with a View argument, and case 5 passes true.
                return owner.createShareLocationDialog(false);
            }
            case 3: {
                JTLiveLocationSharing sharing = (JTLiveLocationSharing) value;
                Object differ = LiveLocationSupportFragment.sharingDiffer;
                sharing.getClass();
                BaseQuickAdapter adapter = owner.adapter;
                if (adapter != null) {
                    List data = adapter.getData();
                    if (data != null) {
                        // The entry is found with indexOf, which uses equals; an absent entry
                        // leaves everything untouched. Otherwise the position is reported to the
                        // adapter, the entry is removed from the adapter's list, and the shortened
                        // list goes to the location controller with false.
                        int indexOf = data.indexOf(sharing);
                        if (indexOf != -1) {
                            androidx.recyclerview.widget.RecyclerView.Adapter currentAdapter = owner.adapter;
                            if (currentAdapter != null) {
                                currentAdapter.notifyItemRemoved(indexOf);
                            }

                            data.remove(indexOf);
                            owner.getLocationController().update(data, false);
                        }
                    }
                }
                return unit;
            }
            case 4: {
                BenefitVideoEffectsData data = (BenefitVideoEffectsData) value;
                Object differ = LiveLocationSupportFragment.sharingDiffer;
                data.getClass();
                // Same as case 9: the argument is only null-checked and the fragment's
                // share-location Observable is returned.
                return owner.buildShareLocationObservable();
            }
            case 5: {
                Boolean flag = (Boolean) value;
                Object differ = LiveLocationSupportFragment.sharingDiffer;
                flag.getClass();
                return owner.createShareLocationDialog(true);
            }
            case 6: {
                PermissionResult permission = (PermissionResult) value;
                Object differ = LiveLocationSupportFragment.sharingDiffer;
                // The fragment pops only when FeatureFlags2.enabled is set and the permission was
                // not granted.
                if (FeatureFlags2.enabled && !permission.granted) {
                    owner.pop();
                }
                return unit;
            }
            case 7: {
                AdapterEvent event = (AdapterEvent) value;
                JTLiveLocationAdapter adapter = owner.adapter;
                if (adapter != null) {
                    // Slot 0 of the adapter's list is overwritten with a fresh entry from
                    // createMySharing. The adapter is then notified, the whole list is handed to
                    // the store through replaceAll, and an open focus view is given the updated
                    // list.
                    adapter.getData().remove(0);
                    adapter.getData().add(0, JTLiveLocationSharing.Companion.createMySharing());
                    adapter.notifySharingChanged(true);
                    SharingStore store = owner.getLocationController();
                    List<JTLiveLocationSharing> data = adapter.getData();
                    data.getClass();
                    store.replaceAll(data);
                    JTLiveLocationFocusView focusView = owner.focusView;
                    if (focusView != null) {
                        List<JTLiveLocationSharing> currentData = adapter.getData();
                        currentData.getClass();
                        focusView.onMySharingUpdated(currentData);
                    }
                }
                return unit;
            }
            case 8: {
                View view = (View) value;
                Object differ = LiveLocationSupportFragment.sharingDiffer;
                view.getClass();
                return owner.createShareLocationDialog(false);
            }
            case 9: {
                BenefitVideoEffectsData data = (BenefitVideoEffectsData) value;
                Object differ = LiveLocationSupportFragment.sharingDiffer;
                data.getClass();
                return owner.buildShareLocationObservable();
            }
            case 10: {
                JTLiveLocationSharing sharing = (JTLiveLocationSharing) value;
                Object differ = LiveLocationSupportFragment.sharingDiffer;
                sharing.getClass();
                // True only when the sender's share status is not start, the sender has not acked,
                // the recipient's status is start and the recipient uid differs from the profile
                // manager's uid; any single failure gives false. Example: sender status stop, ack
                // false, recipient status start, recipient uid not the profile's, gives true.
                return Intrinsics.areEqual(sharing.getFromUser().getShareStatus(), "start") || sharing.getFromUser().getAck()
                        || !Intrinsics.areEqual(sharing.getToUser().getShareStatus(), "start")
                        || Intrinsics.areEqual(sharing.getToUser().getUid(), owner.profileManager.uid) ? false : result;
            }
            case 11: {
                JTLiveLocationSharing sharing = (JTLiveLocationSharing) value;
                Object differ = LiveLocationSupportFragment.sharingDiffer;
                sharing.getClass();
                // The friend's formatted name fills both placeholders of the acknowledgement
                // message, and the positive button runs the checkSharingAck callback with this
                // sharing and fragment.
                String name = DurationFormatter.format(sharing.getToUser().getServerFriend(), null);
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(owner);
                builder.themeResId = TalkiePodsUtil.resolveAttribute(owner, R.attr.JTLiveLocationSharing48);
                builder.title = owner.getString(R.string.Live_location_share);
                builder.message = owner.getString(R.string.Live_location_share_ack, name, name);
                builder.positiveText = owner.getString(R.string.Live_location_share_ack_confirm);
                builder.negativeText = owner.getString(R.string.Cancel);
                builder.positiveClickFunction = new JTLiveLocationSupportFragment$checkSharingAck$2$1(sharing, owner);
                // The dialog's result, defaulting to false, passes through an ObservableFilter
                // built from DialogResultCheck(2), then each surviving item is flat-mapped through
                // an ErrorMapper holding the sharing.
                Observable dialog = DialogBuilderKt.withDefault(DialogBuilderKt.show(builder), Boolean.FALSE);
                DialogResultCheck check = new DialogResultCheck(2);
                DialogResultFunction function = new DialogResultFunction(check, 5);
                Observable checked = new ObservableFilter(dialog, function);
                ArgsHolder args = new ArgsHolder(sharing, 12);
                return checked.flatMap(new ErrorMapper(args, 8));
            }
            case 12: {
                Disposable disposable = (Disposable) value;
                // Sets isFocusMode on the fragment; the Disposable argument is not read.
                owner.isFocusMode = true;
                return unit;
            }
            default: {
                BenefitVideoEffectsData data = (BenefitVideoEffectsData) value;
                Object differ = LiveLocationSupportFragment.sharingDiffer;
                data.getClass();
                // Wraps the argument and fragment in a SwitchingCallback of kind 27; the returned
                // Observable runs that callback for each subscription.
                SwitchingCallback callback = new SwitchingCallback(27, data, owner);
                return Observable.create(callback);
            }
        }
    }
}
