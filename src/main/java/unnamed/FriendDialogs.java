/*
 * Static helpers for friend-related UI. One decides which parent contact options to offer from
 * stored login, friend and profile data. The other two show dialogs: a permission prompt whose
 * result is processed through an Rx chain tied to the activity lifecycle, and an alert chosen from
 * a friend request error code.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.base.BaseActivity;
import android.text.TextUtils;

import com.cyvabex.kids.android.R;

import com.zenrimex.cyvabex.profile.JTProfileManager;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

public abstract class FriendDialogs {
    public static ArrayList getParentTypes() {
        ArrayList arrayList = new ArrayList();
        // Account and phone options are checked only when a logged-in user is stored; otherwise
        // both checks are skipped.
        if (!com.zenrimex.cyvabex.mmkv.MMKVUtils.getLoggedUser().isEmpty()) {
            if (!FriendFactory.queryFriends(RealmHelper.getInstance(), false).isEmpty()) {
                arrayList.add(ParentType.ParentAccount);
            }
            if (!TextUtils.isEmpty(JTProfileManager.getInstance().getPhone())) {
                arrayList.add(ParentType.ParentPhone);
            }
        }
        // Covers both a user who is not logged in and one with neither friends nor a phone, so the
        // result is never empty and lists account before phone.
        if (arrayList.isEmpty()) {
            arrayList.add(ParentType.ParentAccount);
            arrayList.add(ParentType.ParentPhone);
        }
        return arrayList;
    }

    public static void showPermissionDialog(BaseActivity activity) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
        builder.title = activity.getString(R.string.Popup_not_granted);
        CopyOnWriteArrayList listeners = FeatureFlags.listeners;
        // The description string is formatted with the app's own name.
        builder.message = activity.getString(R.string.Popup_not_granted_description_format, activity.getString(R.string.app_name));
        builder.positiveText = activity.getString(R.string.Enable);
        Observable dialogResult = DialogBuilderKt.show(builder);
        DialogStepFunction mapper = new DialogStepFunction(2);
        // Zipping with Observable.just(activity) pairs the first result that passes the filter
        // with the activity and then completes, so at most one combined item is emitted.
        Observable combined = Observable.zip(new ObservableFilter(dialogResult, mapper), Observable.just(activity), new DialogStepFunction(3));
        DialogStepFunction onResult = new DialogStepFunction(4);
        // The result step runs as the doOnEach onNext action, and the other hooks are no-ops. The
        // chain is disposed when the activity reaches DESTROY, so a dialog result that arrives
        // after that is not processed.
        new ObservableDoOnEach(combined, onResult, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(activity.bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
    }

    public static void showFriendRequestError(androidx.fragment.app.FragmentActivity activity, int code, boolean sending, String displayName) {
        String title;
        String message;
        // When accepting, 2026 shows the expired message with displayName. Codes 2005, 2006 and 2031
        // report user not found. Any other code, and 2026 when sending, shows the network message.
        if (!sending && code == 2026) {
            title = activity.getString(R.string.Friend_request_expired_please_add_as_friends, new Object[]{displayName});
            message = null;
        } else {
            if (code == 2005 || code == 2006 || code == 2031) {
                // The sending flag picks the send or accept wording for the title.
                title = activity.getString(sending ? R.string.Unable_to_send_friend_request : R.string.Unable_to_accept_friend_request);
                message = activity.getString(R.string.User_not_found);
            } else {
                title = activity.getString(sending ? R.string.Unable_to_send_friend_request : R.string.Unable_to_accept_friend_request);
                message = activity.getString(R.string.Please_check_the_network_and_try_again);
            }
        }
        // A null message leaves the alert with only a title, as in the expired case.
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
        builder.title = title;
        builder.message = message;
        builder.positiveText = activity.getString(R.string.OK);
        ErrorFactory2.showAlert(builder);
    }
}
