/*
 * Implements a one-argument function whose behaviour is chosen by caseIndex. Case 9 handles an app
 * icon purchase result, case 15 builds an Observable that decides whether live location sharing
 * may go ahead, and case 20 handles the result code of a parent account QR bind. The three
 * captured slots hold the objects each case needs, and the constructors differ only in which
 * argument lands in which slot. invoke casts the slots and its argument to the types its case
 * expects, and any throwable raised inside leaves through rethrow unchanged.
 */
package unnamed;


import kotlin.collections.CollectionsKt;


import io.reactivex.Observable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.vip.JTPurchaseResult;
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeBindNavFragment;
import com.zenrimex.cyvabex.view.JTLinkedTextView;
import com.cyvabex.kids.android.R;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import io.realm.RealmResults;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * Function object shared by several callbacks; caseIndex selects which one runs.
 */
public final class MultiCaseLambda implements Function1 {
    /**
     * Set once at construction; invoke handles 9, 15 and 20, and any other value throws
     * IllegalStateException.
     */
    public final int caseIndex;
    /**
     * The slots are untyped, so a case reads correct values only when it was built with the
     * constructor whose argument order matches the slots that case casts.
     */
    public final Object capturedD;
    public final Object capturedB;
    public final Object capturedC;

    /**
     * Arguments go to D, B and C in that order; the init flag is not stored.
     */
    public MultiCaseLambda(int caseIndex, Object obj, Object obj2, Object obj3, boolean init) {
        this.caseIndex = caseIndex;
        this.capturedD = obj;
        this.capturedB = obj2;
        this.capturedC = obj3;
    }

    /**
     * Puts obj in B, key in C and obj2 in D.
     */
    public MultiCaseLambda(Object obj, Object key, Object obj2, int caseIndex) {
        this.caseIndex = caseIndex;
        this.capturedB = obj;
        this.capturedC = key;
        this.capturedD = obj2;
    }

    /**
     * Puts obj in C, obj2 in D and the String in B, which is the layout cases 9 and 15 read:
     * fragment or child from C, then D, then the string from B.
     */
    public MultiCaseLambda(Object obj, Object obj2, String str, int caseIndex) {
        this.caseIndex = caseIndex;
        this.capturedC = obj;
        this.capturedD = obj2;
        this.capturedB = str;
    }

    /**
     * Fills the same slots as the previous constructor; the two overloads differ only in where the
     * String parameter sits.
     */
    public MultiCaseLambda(Object obj, String str, Object obj2, int caseIndex) {
        this.caseIndex = caseIndex;
        this.capturedC = obj;
        this.capturedB = str;
        this.capturedD = obj2;
    }

    /**
     * Fixes the index at 19 and stores filePath in B, fileUrlInfo in D and fileName in C.
     */
    public MultiCaseLambda(String filePath, ROFileUrl fileUrlInfo, String fileName) {
        this.caseIndex = 19;
        this.capturedB = filePath;
        this.capturedD = fileUrlInfo;
        this.capturedC = fileName;
    }

    @Override
    public final Object invoke(Object object) {
        // Wrapping every case lets ClassCastException and checked exceptions from the calls pass
        // to rethrow.
        try {
            switch (this.caseIndex) {
                case 9: {
                    AppIconFragment fragment = (AppIconFragment) this.capturedC;
                    IconItem icon = (IconItem) this.capturedD;
                    String type = (String) this.capturedB;
                    JTPurchaseResult result = (JTPurchaseResult) object;
                    // A result of -1 goes on to apply the chosen icon. Any other value logs
                    // result=cancel and puts the selection back on the icon that is currently
                    // applied.
                    if (result.getResult() != -1) {
                        // Holds flat key/value pairs: type, from and result.
                        String[] params = new String[6];
                        params[0] = "type";
                        params[1] = type;
                        params[2] = "from";
                        params[3] = fragment.getPurchaseSource();
                        params[4] = "result";
                        params[5] = "cancel";
                        List icons = fragment.iconList;
                        Analytics.track("newIcon_result", params);
                        // Does a linear search for the item whose component equals currentIconKey.
                        // For components [A, B, C] with current key B, index becomes 1. With no
                        // match, index stays -1 and the first item is used instead, and first
                        // throws NoSuchElementException on an empty list.
                        int index = -1;
                        int position = 0;
                        for (IconItem option : (List<IconItem>) icons) {
                            if (Intrinsics.areEqual(option.getComponent(), fragment.currentIconKey)) {
                                index = position;
                                break;
                            }
                            position++;
                        }
                        IconItem current = (IconItem) (index >= 0 && index < icons.size()
                                ? icons.get(index) : CollectionsKt.first(icons));
                        ((androidx.compose.runtime.MutableState) fragment.selectedIcon).setValue(current);
                        fragment.invalidateOptionsMenuSupport();
                    } else {
                        fragment.changeAppIcon(icon, type, true);
                    }
                    return Unit.INSTANCE;
                }
                case 15: {
                    Person child = (Person) this.capturedC;
                    Fragment fragment = (Fragment) this.capturedD;
                    String from = (String) this.capturedB;
                    // Only the first parent in the Realm query matters; with none, account stays
                    // null and the parent account request branch runs.
                    RealmResults results = FriendFactory.queryParents(com.zenrimex.cyvabex.realm.RealmHelper.getInstance(), false);
                    ServerFriend parent = (ServerFriend) CollectionsKt.firstOrNull(results);
                    String account = null;
                    if (parent != null) {
                        account = parent.getUid();
                    }
                    Observable result;
                    if (account != null) {
                        // A child whose uid differs from the parent account gets a failure dialog.
                        // The mapper turns any answer into FALSE, and FALSE is also passed to
                        // withDefault as the fallback.
                        if (child != null && !Intrinsics.areEqual(child.uid, account)) {
                            ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(fragment);
                            dialog.title = fragment.getString(R.string.Live_location_sharing_failed);
                            dialog.message = fragment.getString(R.string.Live_location_sharing_failed_not_parent,
                                    child.displayName);
                            dialog.positiveText = fragment.getString(R.string.OK);
                            Observable dialogSingle = DialogBuilderKt.showDialog(dialog);
                            Function1 mapper = answer -> Boolean.FALSE;
                            Observable mapped = dialogSingle.map(new FunctionAdapter(mapper, 11));
                            Boolean fallback = Boolean.FALSE;
                            result = DialogBuilderKt.withDefault(mapped, fallback);
                        } else if (FamilyJoinChecker.isJoined()) {
                            result = Observable.just(Boolean.TRUE);
                        } else {
                            // Starts the Family plan purchase, tagging its source as
                            // enableLocationSharing combined with from; the mapper emits TRUE only
                            // when the result is -1.
                            Observable purchase = new com.zenrimex.cyvabex.vip.JTRxVipPurchase(fragment).launchPurchaseFlow(
                                    com.zenrimex.cyvabex.events.PurchaseTracker.formatFrom("enableLocationSharing", from), false,
                                    FamilyPlan.Family.getValue(), false, false);
                            Function1 mapper = purchased -> ((JTPurchaseResult) purchased).getResult() == -1;
                            result = purchase.map(new FunctionAdapter(mapper, 12));
                        }
                    } else {
                        // With no parent account, the Observable from the add-account request is
                        // returned as it is.
                        result = ProHelper.getInstance()
                                .requestParentAccount(fragment.getChildFragmentManager(), "parentAccountAdd", null, -1,
                                R.string.Live_location_tracker_description_parent_account, null);
                    }
                    // Unlike cases 9 and 20, this case returns an Observable rather than Unit, so
                    // callers must use the value.
                    return result;
                }
                case 20: {
                    JTParentAccountQRCodeBindNavFragment fragment = (JTParentAccountQRCodeBindNavFragment) this.capturedB;
                    Person person = (Person) this.capturedC;
                    QrBindState state = (QrBindState) this.capturedD;
                    Integer code = (Integer) object;
                    // A positive code binds using the accounts from state, which must then be a
                    // WaitingState or the cast throws.
                    if (code.intValue() > 0) {
                        fragment.getViewModelInstance().bind(person, ((WaitingState) state).accounts);
                    } else {
                        KidBindParentPresenter viewModel = fragment.getViewModelInstance();
                        String reason;
                        // Only zero or negative codes reach this switch. For example, -4 gives
                        // uid_not_found, while 0 or -6 fall through to cancel.
                        switch (code) {
                            case -5:
                                reason = "capacity_full";
                                break;
                            case -4:
                                reason = "uid_not_found";
                                break;
                            case -3:
                                reason = "pending";
                                break;
                            case -2:
                                reason = "blockFrom";
                                break;
                            case -1:
                                reason = "fail";
                                break;
                            case 1:
                                reason = "ok";
                                break;
                            case 2:
                                reason = "waiting";
                                break;
                            case 3:
                                reason = "parent";
                                break;
                            default:
                                reason = "cancel";
                                break;
                        }
                        // The failure is reported before the state becomes FailedState, and then
                        // binding is cancelled and scanning resumes.
                        viewModel.reportResult(viewModel.request, "fail", reason);
                        viewModel.getState().emit(FailedState.INSTANCE);
                        viewModel.cancelBinding();
                        viewModel.resumeScanning();
                    }
                    return Unit.INSTANCE;
                }
                default:
                    throw new IllegalStateException("caseIndex " + caseIndex);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the original throwable propagates with its own
        // type. The RuntimeException return type lets callers write throw rethrow(...) although
        // the method never returns.
        throw (T) thrown;
    }
}
