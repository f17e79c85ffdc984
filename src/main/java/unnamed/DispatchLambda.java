/*
 * Routes a set of UI callbacks through one Function1 whose caseIndex picks the branch and whose
 * two captured objects supply that branch's context. The VIP benefit branches read the page
 * currently shown in a detail dialog and do one of three things: send the user to purchase,
 * dismiss the dialog and open a benefit screen, or (for the family benefit when no family group is
 * stored) run an RxJava chain. That chain's items go to a new DispatchLambda, which dismisses the
 * dialog with the resulting Person. Other branches report a failed SMS code check, start a live
 * location share behind a progress dialog, swap a sharing row in an adapter, create a group chat
 * from friends, and turn a permission answer into an Observable. Captured objects and the argument
 * are cast per branch, so each index must be built with matching types.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import io.realm.Realm;
import io.reactivex.Observable;
import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelUuid;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationShareResponseData;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationToUser;
import com.zenrimex.cyvabex.http.model.oss.OSSResponse;
import com.zenrimex.cyvabex.livelocation.JTLiveLocationFocusHelper;
import com.zenrimex.cyvabex.livelocation.JTLiveLocationSupportFragment;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentaccount.ui.activity.JTParentAccountNavActivity;
import com.zenrimex.cyvabex.signup.JTKidsSignUpBindParentPhoneNavFragment;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;
import io.realm.Case;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.collections.CollectionsKt;
import com.zenrimex.cyvabex.exception.JTException;

/**
 * One class stands in for many one-argument callbacks: the constructor fixes which branch of
 * invoke runs and what it works on. Any index without its own case reaches the default branch.
 */
public final class DispatchLambda
implements Function1 {
    /**
     * Selects the branch in invoke. Indexes 3, 4, 6, 11, 18, 26, 27 and 28 have their own cases,
     * and every other value runs the default branch.
     */
    public final int caseIndex;
    /**
     * First captured object; its runtime type must match what the chosen branch casts it to, or
     * invoke throws ClassCastException.
     */
    public final Object first;
    /**
     * Second captured object, cast per branch like first. Some branches ignore the invoke argument
     * and use only these two.
     */
    public final Object second;

    /**
     * Stores the branch index and both captured objects unchanged; no type check happens until
     * invoke runs.
     */
    public DispatchLambda(int n, Object object, Object object2) {
        this.caseIndex = n;
        this.first = object;
        this.second = object2;
    }

    /**
     * Branch 28 body, using VipBenefitsFragment2 as first and the originally opened benefit info
     * as second; the argument is the detail dialog. It always returns Unit, and the dialog is
     * dismissed only on the paths that call dismissThen.
     */
    private final Object handleBenefitClick(Object object) {
        VipBenefitsFragment2 vipBenefitsFragment2 = (VipBenefitsFragment2)this.first;
        JTVipBenefitDetailDialogInfo jTVipBenefitDetailDialogInfo = (JTVipBenefitDetailDialogInfo)this.second;
        VipBenefitDetailDialogFragment vipBenefitDetailDialogFragment = (VipBenefitDetailDialogFragment)object;
        // The benefit acted on is the pager page visible now, not the captured info. If the user
        // swiped from the opened benefit to another page, the id below is the swiped-to one.
        JTVipBenefitDetailDialogInfo jTVipBenefitDetailDialogInfo2 = (JTVipBenefitDetailDialogInfo)vipBenefitDetailDialogFragment.getPagerAdapter().items.get(vipBenefitDetailDialogFragment.getBinding().viewPager.getCurrentItem());
        int accountStatus = com.zenrimex.cyvabex.account.AccountManager.getLoginState();
        Unit unit = Unit.INSTANCE;
        // A login state of 0 or a failed join check both lead to the purchase flow. Both the
        // opened info and the visible info are handed to it, so it can tell them apart.
        if (accountStatus == 0 || !FamilyJoinChecker.isJoined()) {
            vipBenefitDetailDialogFragment.dismissThen(new BenefitPurchaseAction(jTVipBenefitDetailDialogInfo, jTVipBenefitDetailDialogInfo2, vipBenefitsFragment2, 22));
            return unit;
        }
        // Opening needs both the fragment's permission and the page's showBtn flag. If either is
        // false, the method falls through and the dialog is simply dismissed with no follow-up.
        if (vipBenefitsFragment2.canOpenBenefit() && jTVipBenefitDetailDialogInfo2.showBtn) {
            String string = jTVipBenefitDetailDialogInfo2.id;
            // Switch on the string hash, with equals inside each case guarding against hash
            // collisions. An id that matches no case, or fails its equals check, returns Unit
            // without dismissing, so the dialog stays open.
            switch (string.hashCode()) {
                case -1927070538: {
                    if (!string.equals("smartBatteryMonitor")) return unit;
                    break;
                }
                case -1833928446: {
                    if (!string.equals("effects")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitDetailOpener(vipBenefitsFragment2, 17));
                    return unit;
                }
                case -1281860764: {
                    // The family benefit also requires isFamilyJoined. When that check fails, the
                    // method returns without dismissing the dialog.
                    if (!string.equals("family") || !FamilyJoinChecker.isFamilyJoined()) return unit;
                    // Takes the first family group from the Realm query, or null when none is
                    // stored; null starts the async chain below instead of navigating directly.
                    ServerGroup serverGroup = com.zenrimex.cyvabex.db.ServerGroupHelpers.getAllFamilyGroup(RealmHelper.getInstance()).first(null);
                    if (serverGroup == null) {
                        // Pipeline steps: emit TRUE; pass it to the DialogCallback through a
                        // next-only doOnEach, since error and completion use empty handlers. Then
                        // flatMap through the fragment task, replace errors with the fallback, and
                        // hand each item to DispatchLambda 29. DispatchLambda 29 falls to the
                        // default branch, which casts the item to Person.
                        Observable justSource = Observable.just(Boolean.TRUE);
                        DialogCallback dialogCallback = new DialogCallback(vipBenefitDetailDialogFragment, 3);
                        FunctionAdapter vipConsumerLambda = new FunctionAdapter(13, dialogCallback);
                        Consumer emptyConsumer = Functions.emptyConsumer();
                        Action emptyAction = Functions.EMPTY_ACTION;
                        Observable subscribeApi = new ObservableDoOnEach(justSource, vipConsumerLambda, emptyConsumer, emptyAction, emptyAction);
                        VipFragmentTask vipFragmentTask = new VipFragmentTask(vipBenefitsFragment2, 9);
                        Observable singleAny = subscribeApi.flatMap(new FunctionAdapter(6, vipFragmentTask));
                        ErrorReturnLambda errorReturnLambda = new ErrorReturnLambda(20);
                        // onErrorReturn placed before the dispatch step means a failed flatMap
                        // still emits its fallback value into DispatchLambda 29, instead of ending
                        // the chain with an error.
                        Observable observableSourceOperator = singleAny.onErrorReturn(new FunctionAdapter(7, errorReturnLambda));
                        DispatchLambda dispatchLambda = new DispatchLambda(29, vipBenefitDetailDialogFragment, vipBenefitsFragment2);
                        FunctionAdapter vipConsumerLambda2 = new FunctionAdapter(14, dispatchLambda);
                        Observable subscribeApi2 = new ObservableDoOnEach(observableSourceOperator, vipConsumerLambda2, emptyConsumer, emptyAction, emptyAction);
                        ErrorReturnLambda errorReturnLambda2 = new ErrorReturnLambda(19);
                        // The second onErrorReturn absorbs any failure raised inside the dispatch
                        // step, so the subscribe call with no error handler never receives an
                        // error. observeOn puts the dismiss on the main thread, and the lifecycle
                        // binding disposes the chain when the fragment view is destroyed.
                        subscribeApi2.onErrorReturn(new FunctionAdapter(5, errorReturnLambda2)).observeOn(AndroidSchedulers.mainThread()).compose(vipBenefitsFragment2.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                        return unit;
                    }
                    // A stored family group exists, so the dialog is dismissed and the follow-up
                    // navigates using that group directly.
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitNavigateLambda(28, vipBenefitsFragment2, serverGroup));
                    return unit;
                }
                case -874822710: {
                    if (!string.equals("themes")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitDetailOpener(vipBenefitsFragment2, 7));
                    return unit;
                }
                case -794283462: {
                    if (!string.equals("appIcon")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitDetailOpener(vipBenefitsFragment2, 9));
                    return unit;
                }
                case -688921053: {
                    if (!string.equals("parentAccount")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitDetailOpener(vipBenefitsFragment2, 10));
                    return unit;
                }
                case -637054625: {
                    if (!string.equals("memories")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitDetailOpener(vipBenefitsFragment2, 12));
                    return unit;
                }
                case -487720183: {
                    if (!string.equals("setSafeVolume")) return unit;
                    break;
                }
                case 3324: {
                    if (!string.equals("hd")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitDetailOpener(vipBenefitsFragment2, 4));
                    return unit;
                }
                case 106642798: {
                    if (!string.equals("phone")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitDetailOpener(vipBenefitsFragment2, 5));
                    return unit;
                }
                case 129721437: {
                    if (!string.equals("kidsbooks")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitDetailOpener(vipBenefitsFragment2, 16));
                    return unit;
                }
                case 214816977: {
                    if (!string.equals("contactRingtones")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitDetailOpener(vipBenefitsFragment2, 15));
                    return unit;
                }
                case 320616721: {
                    if (!string.equals("ringtones")) return unit;
                    // Unlike the other cases, ringtones passes the originally opened info
                    // (second), not the currently visible page's info, to the follow-up.
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitNavigateLambda(29, vipBenefitsFragment2, jTVipBenefitDetailDialogInfo));
                    return unit;
                }
                case 749097001: {
                    if (!string.equals("manageUsageTime")) return unit;
                    break;
                }
                case 1001004772: {
                    if (!string.equals("parentPhone")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitDetailOpener(vipBenefitsFragment2, 8));
                    return unit;
                }
                case 1531715286: {
                    if (!string.equals("stickers")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitDetailOpener(vipBenefitsFragment2, 6));
                    return unit;
                }
                case 1901043637: {
                    if (!string.equals("location")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitDetailOpener(vipBenefitsFragment2, 13));
                    return unit;
                }
                default: {
                    return unit;
                }
            }
            // smartBatteryMonitor, setSafeVolume and manageUsageTime share one target
            vipBenefitDetailDialogFragment.dismissThen(new BenefitDetailOpener(vipBenefitsFragment2, 14));
            return unit;
        }
        // Reached when the benefit cannot be opened or its button is hidden: the dialog closes
        // with no follow-up action.
        vipBenefitDetailDialogFragment.dismissThen(null);
        return unit;
    }

    /**
     * Runs the branch chosen by caseIndex. Any throwable, including ClassCastException from
     * mismatched captured types, is rethrown unchanged through sneakyThrow. The result is Unit for
     * the action branches and an Observable for branches 4, 11 and 18.
     */
    @Override
    public final Object invoke(Object object) {
        try {
            switch (this.caseIndex) {
                case 3: {
                    // Handles a failed SMS code check during kids sign-up: first is the sign-up
                    // fragment, second is the code entry fragment the error is shown on, and the
                    // argument is the error.
                    JTKidsSignUpBindParentPhoneNavFragment jTKidsSignUpBindParentPhoneNavFragment = (JTKidsSignUpBindParentPhoneNavFragment)this.first;
                    VerifySmsCodeNavFragment verifySmsCodeNavFragment = (VerifySmsCodeNavFragment)this.second;
                    Throwable throwable = (Throwable)object;
                    Unit unit = Unit.INSTANCE;
                    // The failure is tracked before the message is chosen, so every call records
                    // one fail event whatever the cause.
                    Analytics.track("newSignUpPpVerifyResult", "result", "fail");
                    // Offline is checked first, so the network message wins whatever the error is.
                    // Only when connected must the throwable be a JTException.
                    if (!NetworkUtil.isConnected()) {
                        String string = jTKidsSignUpBindParentPhoneNavFragment.getString(R.string.Please_check_the_network_and_try_again);
                        jTKidsSignUpBindParentPhoneNavFragment.showVerifyError(verifySmsCodeNavFragment, string);
                    } else {
                        // Reason 2 shows the incorrect code message and reason 3 the expired
                        // message. Any other reason is appended to the unavailable text; for
                        // reason 5 the message ends in " (code:5)".
                        int code = ((JTException)throwable).getReason();
                        if (code != 2) {
                            if (code != 3) {
                                jTKidsSignUpBindParentPhoneNavFragment.showVerifyError(verifySmsCodeNavFragment, StringUtils2.concat(jTKidsSignUpBindParentPhoneNavFragment.getString(R.string.Service_temporarily_unavailable), " (code:", code, ")"));
                            } else {
                                String string = jTKidsSignUpBindParentPhoneNavFragment.getString(R.string.Verification_code_expired_description);
                                jTKidsSignUpBindParentPhoneNavFragment.showVerifyError(verifySmsCodeNavFragment, string);
                            }
                        } else {
                            String string = jTKidsSignUpBindParentPhoneNavFragment.getString(R.string.Incorrect_verification_code);
                            jTKidsSignUpBindParentPhoneNavFragment.showVerifyError(verifySmsCodeNavFragment, string);
                        }
                    }
                    return unit;
                }
                case 4: {
                    JTLiveLocationFocusHelper jTLiveLocationFocusView = (JTLiveLocationFocusHelper)this.first;
                    JTLiveLocationSupportFragment liveLocationSupportFragment = (JTLiveLocationSupportFragment)this.second;
                    // Ignores the argument and asks the API to mark the focused sharing's
                    // receiving user as started, using that user's uid with the status "start".
                    Observable single = ApiClientHelper.Companion.getINSTANCE().liveLocationStatus(jTLiveLocationFocusView.getFocusSharing().getToUser().getUid(), "start");
                    // Every emitted value and every error become TRUE, so downstream cannot tell a
                    // failed request from a successful one.
                    Observable observableSourceOperator = single.map(started -> Boolean.TRUE).onErrorReturnItem(Boolean.TRUE);
                    // The progress dialog appears when the chain is subscribed. doFinally hides it
                    // after completion, error or disposal, so it never stays up once the chain
                    // ends.
                    return observableSourceOperator.doOnSubscribe(d -> ProgressDialogFragment.Companion.show(liveLocationSupportFragment)).doFinally(() -> ProgressDialogFragment.Companion.hide(liveLocationSupportFragment));
                }
                case 6: {
                    // Replaces a sharing row in the adapter with a temporary copy whose status is
                    // "start", keeping its position in the list.
                    JTLiveLocationSupportFragment liveLocationSupportFragment = (JTLiveLocationSupportFragment)this.first;
                    JTLiveLocationSharing jTLiveLocationSharing = (JTLiveLocationSharing)this.second;
                    BaseQuickAdapter adapter = liveLocationSupportFragment.getAdapter();
                    if (adapter != null) {
                        List data = adapter.getData();
                        if (data != null) {
                            // indexOf and remove both act on the first equal element, so the copy
                            // goes back into the same slot. If the adapter, its data or the item
                            // is missing, nothing changes.
                            int indexOf = data.indexOf(jTLiveLocationSharing);
                            if (indexOf != -1) {
                                data.remove(jTLiveLocationSharing);
                                JTLiveLocationSharing.Companion companion = JTLiveLocationSharing.Companion;
                                data.add(indexOf, companion.createTempCopySharing(jTLiveLocationSharing, "start"));
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 11: {
                    // Creates a group chat from the captured ServerFriend list, ignoring the
                    // argument: each friend becomes a Person in the same order.
                    Fragment fragment = (JTNewChatFriendsSupportFragment)this.first;
                    List friends = (List)this.second;
                    Context context = fragment.requireContext();
                    Iterable iterable = (Iterable)friends;
                    // Presizes the list to the friend count when the iterable is a collection,
                    // otherwise to 10.
                    int capacity = CollectionsKt.collectionSizeOrDefault(iterable, 10);
                    ArrayList persons = new ArrayList<>(capacity);
                    for (ServerFriend friend : (Iterable<ServerFriend>)iterable) {
                        persons.add(Person.fromServerFriend(friend));
                    }
                    // The group is created with an empty name and a null third argument. Results
                    // are delivered on the main thread for the caller's UI handling.
                    return com.zenrimex.cyvabex.manager.MtcGroupManager.createNewGroup(context, "", null, persons).observeOn(AndroidSchedulers.mainThread());
                }
                case 18: {
                    // Turns a permission request answer into a one-item Observable; first is the
                    // activity and second is the requested permission names. A null argument
                    // throws NullPointerException when unboxed.
                    FragmentActivity fragmentActivity = (FragmentActivity)this.first;
                    String[] stringArray = (String[])this.second;
                    Boolean bl = (Boolean)object;
                    Action emptyAction = Functions.EMPTY_ACTION;
                    Consumer emptyConsumer = Functions.emptyConsumer();
                    Observable subscribeApi;
                    if (bl) {
                        // Even when the request returned true, the permissions are checked again
                        // on the activity; the array is copied before being passed as the varargs
                        // list.
                        if (RuntimePermissions.hasPermissions(fragmentActivity, Arrays.copyOf(stringArray, stringArray.length))) {
                            // Every branch emits data holding the permission list as text, such as
                            // "[a, b]" for two names. Only the granted branch sets the boolean to
                            // true, and the declined branch uses a different last constructor
                            // value.
                            String string = Arrays.toString(stringArray);
                            Observable justSource = Observable.just(new BenefitVideoEffectsData(string, true, false, false, 12));
                            PermissionFunction permissionLogLambda = new PermissionFunction(5);
                            FunctionAdapter permissionConsumerLambda = new FunctionAdapter(24, permissionLogLambda);
                            // Next-only doOnEach: the PermissionFunction handler sees the emitted
                            // data, and errors and completion pass through untouched.
                            subscribeApi = new ObservableDoOnEach(justSource, permissionConsumerLambda, emptyConsumer, emptyAction, emptyAction);
                        } else {
                            String string = Arrays.toString(stringArray);
                            Observable justSource = Observable.just(new BenefitVideoEffectsData(string, false, false, false, 12));
                            PermissionFunction permissionLogLambda = new PermissionFunction(6);
                            FunctionAdapter permissionConsumerLambda = new FunctionAdapter(25, permissionLogLambda);
                            subscribeApi = new ObservableDoOnEach(justSource, permissionConsumerLambda, emptyConsumer, emptyAction, emptyAction);
                        }
                    } else {
                        String string = Arrays.toString(stringArray);
                        Observable justSource = Observable.just(new BenefitVideoEffectsData(string, false, false, false, 44));
                        PermissionFunction permissionLogLambda = new PermissionFunction(7);
                        FunctionAdapter permissionConsumerLambda = new FunctionAdapter(26, permissionLogLambda);
                        subscribeApi = new ObservableDoOnEach(justSource, permissionConsumerLambda, emptyConsumer, emptyAction, emptyAction);
                    }
                    return subscribeApi;
                }
                case 26: {
                    // Same flow as handleBenefitClick, but for VipBenefitsFragment with
                    // BenefitOpener follow-ups and a purchase action built with 21. Ids
                    // smartBatteryMonitor, setSafeVolume and manageUsageTime have no case here, so
                    // they hit default and leave the dialog open.
                    VipBenefitsFragment vipBenefitsFragment = (VipBenefitsFragment)this.first;
                    JTVipBenefitDetailDialogInfo jTVipBenefitDetailDialogInfo = (JTVipBenefitDetailDialogInfo)this.second;
                    VipBenefitDetailDialogFragment vipBenefitDetailDialogFragment = (VipBenefitDetailDialogFragment)object;
                    Unit unit = Unit.INSTANCE;
                    // As in handleBenefitClick, the benefit used is the visible pager page, not
                    // the captured info.
                    JTVipBenefitDetailDialogInfo jTVipBenefitDetailDialogInfo2 = (JTVipBenefitDetailDialogInfo)vipBenefitDetailDialogFragment.getPagerAdapter().items.get(vipBenefitDetailDialogFragment.getBinding().viewPager.getCurrentItem());
                    if (com.zenrimex.cyvabex.account.AccountManager.getLoginState() == 0 || !FamilyJoinChecker.isJoined()) {
                        vipBenefitDetailDialogFragment.dismissThen(new BenefitPurchaseAction(jTVipBenefitDetailDialogInfo, jTVipBenefitDetailDialogInfo2, vipBenefitsFragment, 21));
                    } else if (vipBenefitsFragment.canOpenBenefit() && jTVipBenefitDetailDialogInfo2.showBtn) {
                        String string = jTVipBenefitDetailDialogInfo2.id;
                        switch (string.hashCode()) {
                            case -1833928446: {
                                if (!string.equals("effects")) break;
                                vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener(vipBenefitsFragment, 16));
                                break;
                            }
                            case -1281860764: {
                                // A family id without a joined family breaks out without
                                // dismissing; the dialog stays open.
                                if (!string.equals("family") || !FamilyJoinChecker.isFamilyJoined()) break;
                                ServerGroup serverGroup = com.zenrimex.cyvabex.db.ServerGroupHelpers.getAllFamilyGroup(RealmHelper.getInstance()).first(null);
                                if (serverGroup == null) {
                                    // Same chain shape as the family path in handleBenefitClick.
                                    // Its items go to DispatchLambda 27, which dismisses the
                                    // dialog and navigates with the returned Person.
                                    Observable justSource = Observable.just(Boolean.TRUE);
                                    DialogCallback dialogCallback = new DialogCallback(vipBenefitDetailDialogFragment, 2);
                                    FunctionAdapter benefitConsumerLambda = new FunctionAdapter(25, dialogCallback);
                                    Consumer emptyConsumer = Functions.emptyConsumer();
                                    Action emptyAction = Functions.EMPTY_ACTION;
                                    Observable subscribeApi = new ObservableDoOnEach(justSource, benefitConsumerLambda, emptyConsumer, emptyAction, emptyAction);
                                    BenefitsFragmentTask benefitsFragmentTask = new BenefitsFragmentTask(vipBenefitsFragment, 6);
                                    Observable singleAny = subscribeApi.flatMap(new FunctionAdapter(1, benefitsFragmentTask));
                                    ErrorReturnLambda errorReturnLambda = new ErrorReturnLambda(14);
                                    Observable observableSourceOperator = singleAny.onErrorReturn(new FunctionAdapter(2, errorReturnLambda));
                                    DispatchLambda dispatchLambda = new DispatchLambda(27, vipBenefitDetailDialogFragment, vipBenefitsFragment);
                                    FunctionAdapter benefitConsumerLambda2 = new FunctionAdapter(26, dispatchLambda);
                                    Observable subscribeApi2 = new ObservableDoOnEach(observableSourceOperator, benefitConsumerLambda2, emptyConsumer, emptyAction, emptyAction);
                                    ErrorReturnLambda errorReturnLambda2 = new ErrorReturnLambda(13);
                                    // Error fallback, main-thread delivery and binding to
                                    // DESTROY_VIEW mirror the other family chain, so the
                                    // subscription ends with the fragment's view.
                                    subscribeApi2.onErrorReturn(new FunctionAdapter(0, errorReturnLambda2)).observeOn(AndroidSchedulers.mainThread()).compose(vipBenefitsFragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                                    break;
                                }
                                vipBenefitDetailDialogFragment.dismissThen(new BenefitNavigateLambda(25, vipBenefitsFragment, serverGroup));
                                break;
                            }
                            case -874822710: {
                                if (!string.equals("themes")) break;
                                vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener(vipBenefitsFragment, 8));
                                break;
                            }
                            case -794283462: {
                                if (!string.equals("appIcon")) break;
                                vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener(vipBenefitsFragment, 10));
                                break;
                            }
                            case -688921053: {
                                if (!string.equals("parentAccount")) break;
                                vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener(vipBenefitsFragment, 11));
                                break;
                            }
                            case -637054625: {
                                if (!string.equals("memories")) break;
                                vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener(vipBenefitsFragment, 12));
                                break;
                            }
                            case 3324: {
                                if (!string.equals("hd")) break;
                                vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener(vipBenefitsFragment, 4));
                                break;
                            }
                            case 106642798: {
                                if (!string.equals("phone")) break;
                                vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener(vipBenefitsFragment, 5));
                                break;
                            }
                            case 129721437: {
                                if (!string.equals("kidsbooks")) break;
                                vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener(vipBenefitsFragment, 15));
                                break;
                            }
                            case 214816977: {
                                if (!string.equals("contactRingtones")) break;
                                vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener(vipBenefitsFragment, 14));
                                break;
                            }
                            case 320616721: {
                                if (!string.equals("ringtones")) break;
                                // As in handleBenefitClick, ringtones hands over the originally
                                // captured info rather than the visible page's info.
                                vipBenefitDetailDialogFragment.dismissThen(new BenefitNavigateLambda(26, vipBenefitsFragment, jTVipBenefitDetailDialogInfo));
                                break;
                            }
                            case 1001004772: {
                                if (!string.equals("parentPhone")) break;
                                vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener(vipBenefitsFragment, 9));
                                break;
                            }
                            case 1531715286: {
                                if (!string.equals("stickers")) break;
                                vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener(vipBenefitsFragment, 6));
                                break;
                            }
                            case 1901043637: {
                                if (!string.equals("location")) break;
                                vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener(vipBenefitsFragment, 13));
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    } else {
                        // Benefit not openable or button hidden: the dialog is dismissed with no
                        // follow-up.
                        vipBenefitDetailDialogFragment.dismissThen(null);
                    }
                    return unit;
                }
                case 27: {
                    // Final step of the family chain started in branch 26: the emitted Person is
                    // passed on after the dialog is dismissed.
                    VipBenefitDetailDialogFragment vipBenefitDetailDialogFragment = (VipBenefitDetailDialogFragment)this.first;
                    VipBenefitsFragment vipBenefitsFragment = (VipBenefitsFragment)this.second;
                    Person person = (Person)object;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitNavigateLambda(27, vipBenefitsFragment, person));
                    return Unit.INSTANCE;
                }
                case 28: {
                    // Kept in its own method; returns whatever handleBenefitClick returns, which
                    // is always Unit.
                    return this.handleBenefitClick(object);
                }
                default: {
                    // Handles index 29, the final step of the family chain in handleBenefitClick,
                    // and any unlisted index. It expects first to be the dialog, second
                    // VipBenefitsFragment2 and the argument a Person.
                    VipBenefitDetailDialogFragment vipBenefitDetailDialogFragment = (VipBenefitDetailDialogFragment)this.first;
                    VipBenefitsFragment2 vipBenefitsFragment2 = (VipBenefitsFragment2)this.second;
                    Person person = (Person)object;
                    vipBenefitDetailDialogFragment.dismissThen(new ContactBenefitLambda(0, vipBenefitsFragment2, person));
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only tells the compiler this
            // path ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it on invoke.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it performs no check and the original throwable,
        // checked or not, is thrown as is.
        throw (T)thrown;
    }
}
