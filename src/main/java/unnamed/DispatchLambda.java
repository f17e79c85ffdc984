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

/**
 * A single Function1 whose behaviour is picked by caseIndex. The types of first, second and the
 * invoke argument differ per case, and each case casts them. A value of the wrong type fails with
 * ClassCastException when invoked.
 */
public final class DispatchLambda
implements Function1 {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    /**
     * Nothing is checked here. A mismatch between caseIndex and the captured values only shows up
     * at invoke.
     */
    public DispatchLambda(int n, Object object, Object object2) {
        this.caseIndex = n;
        this.first = object;
        this.second = object2;
    }

    /**
     * Click handler for the benefit detail dialog of VipBenefitsFragment2 (caseIndex 28). It acts
     * on the page currently shown in the dialog's pager, not on the info in second. second is
     * passed on only to the purchase and ringtones paths.
     */
    private final Object handleBenefitClick(Object object) {
        VipBenefitsFragment2 vipBenefitsFragment2 = (VipBenefitsFragment2)this.first;
        JTVipBenefitDetailDialogInfo jTVipBenefitDetailDialogInfo = (JTVipBenefitDetailDialogInfo)this.second;
        VipBenefitDetailDialogFragment vipBenefitDetailDialogFragment = (VipBenefitDetailDialogFragment)object;
        JTVipBenefitDetailDialogInfo jTVipBenefitDetailDialogInfo2 = (JTVipBenefitDetailDialogInfo)vipBenefitDetailDialogFragment.getPagerAdapter().items.get(vipBenefitDetailDialogFragment.getBinding().viewPager.getCurrentItem());
        int accountStatus = StringUtils2.getAccountStatus();
        Unit unit = Unit.INSTANCE;
        // Account status 0 or unavailable VIP sends every benefit to the purchase flow. This is
        // decided before canOpenBenefit or the benefit's availability is looked at.
        if (accountStatus == 0 || !FamilyJoinChecker.isVipAvailable()) {
            vipBenefitDetailDialogFragment.dismissThen(new BenefitPurchaseAction(jTVipBenefitDetailDialogInfo, jTVipBenefitDetailDialogInfo2, vipBenefitsFragment2, 22));
            return unit;
        }
        if (vipBenefitsFragment2.canOpenBenefit() && jTVipBenefitDetailDialogInfo2.available) {
            String string = jTVipBenefitDetailDialogInfo2.type;
            // Dispatch is on hashCode first and is then confirmed with equals. A type that only
            // shares a hash, or matches no case, returns without dismissThen being called.
            switch (string.hashCode()) {
                case -1927070538: {
                    if (!string.equals("smartBatteryMonitor")) return unit;
                    break;
                }
                case -1833928446: {
                    if (!string.equals("effects")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener2(vipBenefitsFragment2, 17));
                    return unit;
                }
                case -1281860764: {
                    if (!string.equals("family") || !FamilyJoinChecker.isFamilySupported()) return unit;
                    ServerGroup serverGroup = GroupFinder.findFamilyGroup(RealmHelper.getInstance());
                    // Without a family group, dismissThen is not called yet. The dialog is handled
                    // only when the asynchronous chain below delivers.
                    if (serverGroup == null) {
                        Observable justSource = Observable.just(Boolean.TRUE);
                        DialogCallback dialogCallback = new DialogCallback(vipBenefitDetailDialogFragment, 3);
                        VipConsumerLambda vipConsumerLambda = new VipConsumerLambda(13, dialogCallback);
                        Consumer emptyConsumer = Functions.emptyConsumer();
                        Action emptyAction = Functions.EMPTY_ACTION;
                        SingleAny subscribeApi = new SubscribeApi(justSource, vipConsumerLambda, emptyConsumer, emptyAction);
                        VipFragmentTask vipFragmentTask = new VipFragmentTask(vipBenefitsFragment2, 9);
                        // The chain runs the fragment task through flatMap, and each stage's
                        // errors become a value through onErrorReturn. The result reaches
                        // DispatchLambda case 29, which dismisses the dialog and continues with
                        // the person.
                        Observable singleAny = subscribeApi.flatMap(new FunctionLambda(6, vipFragmentTask));
                        ErrorReturnLambda errorReturnLambda = new ErrorReturnLambda(20);
                        Observable observableSourceOperator = singleAny.onErrorReturn(new FunctionLambda(7, errorReturnLambda));
                        DispatchLambda dispatchLambda = new DispatchLambda(29, vipBenefitDetailDialogFragment, vipBenefitsFragment2);
                        VipConsumerLambda vipConsumerLambda2 = new VipConsumerLambda(14, dispatchLambda);
                        SingleAny subscribeApi2 = new SubscribeApi(observableSourceOperator, vipConsumerLambda2, emptyConsumer, emptyAction);
                        ErrorReturnLambda errorReturnLambda2 = new ErrorReturnLambda(19);
                        // Results are handled on the main thread. The subscription ends when the
                        // fragment's view is destroyed, so a late result never reaches a dead
                        // view.
                        subscribeApi2.onErrorReturn(new FunctionLambda(5, errorReturnLambda2)).observeOn(DisposableHolder.MAIN_THREAD).compose(vipBenefitsFragment2.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                        return unit;
                    }
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitNavigateLambda(28, vipBenefitsFragment2, serverGroup));
                    return unit;
                }
                case -874822710: {
                    if (!string.equals("themes")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener2(vipBenefitsFragment2, 7));
                    return unit;
                }
                case -794283462: {
                    if (!string.equals("appIcon")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener2(vipBenefitsFragment2, 9));
                    return unit;
                }
                case -688921053: {
                    if (!string.equals("parentAccount")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener2(vipBenefitsFragment2, 10));
                    return unit;
                }
                case -637054625: {
                    if (!string.equals("memories")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener2(vipBenefitsFragment2, 12));
                    return unit;
                }
                case -487720183: {
                    if (!string.equals("setSafeVolume")) return unit;
                    break;
                }
                case 3324: {
                    if (!string.equals("hd")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener2(vipBenefitsFragment2, 4));
                    return unit;
                }
                case 106642798: {
                    if (!string.equals("phone")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener2(vipBenefitsFragment2, 5));
                    return unit;
                }
                case 129721437: {
                    if (!string.equals("kidsbooks")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener2(vipBenefitsFragment2, 16));
                    return unit;
                }
                case 214816977: {
                    if (!string.equals("contactRingtones")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener2(vipBenefitsFragment2, 15));
                    return unit;
                }
                case 320616721: {
                    if (!string.equals("ringtones")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitNavigateLambda(29, vipBenefitsFragment2, jTVipBenefitDetailDialogInfo));
                    return unit;
                }
                case 749097001: {
                    if (!string.equals("manageUsageTime")) return unit;
                    break;
                }
                case 1001004772: {
                    if (!string.equals("parentPhone")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener2(vipBenefitsFragment2, 8));
                    return unit;
                }
                case 1531715286: {
                    if (!string.equals("stickers")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener2(vipBenefitsFragment2, 6));
                    return unit;
                }
                case 1901043637: {
                    if (!string.equals("location")) return unit;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener2(vipBenefitsFragment2, 13));
                    return unit;
                }
                default: {
                    return unit;
                }
            }
            // smartBatteryMonitor, setSafeVolume and manageUsageTime share one target
            vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener2(vipBenefitsFragment2, 14));
            return unit;
        }
        // A benefit that cannot be opened, or is unavailable, only dismisses the dialog.
        vipBenefitDetailDialogFragment.dismissThen(null);
        return unit;
    }

    @Override
    public final Object invoke(Object object) {
        // Every branch runs inside this try, so any throwable, checked or not, leaves invoke
        // unchanged.
        try {
            switch (this.caseIndex) {
                case 0: {
                    FloatingActionButton floatingActionButton = (FloatingActionButton)this.first;
                    LocationPreviewFragment locationPreviewFragment = (LocationPreviewFragment)this.second;
                    LocationPreviewFragment.onCopyFabClick(floatingActionButton, locationPreviewFragment);
                    return Unit.INSTANCE;
                }
                case 1: {
                    ResultEmitter resultEmitter = (ResultEmitter)this.first;
                    Fragment fragment = (LocationPreviewFragment)this.second;
                    Context context = fragment.requireContext();
                    LocationManager locationManager = context.getSystemService(LocationManager.class);
                    // A missing LocationManager counts as GPS off. The single value is emitted
                    // before completion.
                    resultEmitter.emit(locationManager != null ? locationManager.isProviderEnabled("gps") : false);
                    resultEmitter.onComplete();
                    return Unit.INSTANCE;
                }
                case 2: {
                    ResultEmitter resultEmitter = (ResultEmitter)this.first;
                    Fragment fragment = (LiveLocationGuideFragment)this.second;
                    Context context = fragment.requireContext();
                    LocationManager locationManager = context.getSystemService(LocationManager.class);
                    boolean gpsEnabled = locationManager != null ? locationManager.isProviderEnabled("gps") : false;
                    resultEmitter.emit(new BenefitVideoEffectsData("GPS", gpsEnabled, false, false, 60));
                    resultEmitter.onComplete();
                    return Unit.INSTANCE;
                }
                case 3: {
                    // Handles a failed parent-phone code check. The failure is tracked before any
                    // message is chosen.
                    JTKidsSignUpBindParentPhoneNavFragment jTKidsSignUpBindParentPhoneNavFragment = (JTKidsSignUpBindParentPhoneNavFragment)this.first;
                    VerifySmsCodeNavFragment verifySmsCodeNavFragment = (VerifySmsCodeNavFragment)this.second;
                    Throwable throwable = (Throwable)object;
                    Unit unit = Unit.INSTANCE;
                    Analytics.track("newSignUpPpVerifyResult", "result", "fail");
                    // Offline is checked first, so the network message wins whatever the error is.
                    // Only when connected must the throwable be an InvalidPhoneNumberException.
                    if (!NetworkUtil.isConnected()) {
                        String string = jTKidsSignUpBindParentPhoneNavFragment.getString(R.string.Please_check_the_network_and_try_again);
                        jTKidsSignUpBindParentPhoneNavFragment.showVerifyError(verifySmsCodeNavFragment, string);
                    } else {
                        int code = ((InvalidPhoneNumberException)throwable).code;
                        if (code != 2) {
                            if (code != 3) {
                                // Codes other than 2 and 3 show the generic message with the code
                                // appended. For example, code 7 gives "... (code:7)".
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
                // Builds the start-sharing request but does not subscribe to it. A failed request
                // becomes TRUE through onErrorReturnItem, and the fragment's start and finish
                // callbacks are attached around it.
                case 4: {
                    JTLiveLocationFocusHelper jTLiveLocationFocusView = (JTLiveLocationFocusHelper)this.first;
                    JTLiveLocationSupportFragment liveLocationSupportFragment = (JTLiveLocationSupportFragment)this.second;
                    Observable single = ApiClientHelper.Companion.getINSTANCE().liveLocationStatus(jTLiveLocationFocusView.getFocusSharing().getToUser().getUid(), "start");
                    Observable observableSourceOperator = single.map(started -> Boolean.TRUE).onErrorReturnItem(Boolean.TRUE);
                    return observableSourceOperator.doOnSubscribe(d -> ProgressDialogFragment.Companion.show(liveLocationSupportFragment)).doFinally(() -> ProgressDialogFragment.Companion.hide(liveLocationSupportFragment));
                }
                case 5: {
                    ServerFriend serverFriend = (ServerFriend)this.first;
                    String string = (String)this.second;
                    // Unboxes the result. Only TRUE sends the LiveLocation call log, and a null
                    // value throws.
                    if ((Boolean)object) {
                        CallLogSender.send(CallLog.create(Person.fromServerFriend(serverFriend), "LiveLocation", string), false);
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    JTLiveLocationSupportFragment liveLocationSupportFragment = (JTLiveLocationSupportFragment)this.first;
                    JTLiveLocationSharing jTLiveLocationSharing = (JTLiveLocationSharing)this.second;
                    BaseQuickAdapter adapter = liveLocationSupportFragment.getAdapter();
                    if (adapter != null) {
                        List data = adapter.getData();
                        if (data != null) {
                            // The sharing keeps its position: it is replaced by a temporary
                            // "start" copy at the same index. A missing adapter, missing data or
                            // missing item leaves the list unchanged.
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
                case 7: {
                    ResultEmitter resultEmitter = (ResultEmitter)this.first;
                    BenefitVideoEffectsData benefitVideoEffectsData = (BenefitVideoEffectsData)this.second;
                    // -1 is Activity.RESULT_OK. The rationale flag is carried over from the
                    // earlier state.
                    boolean enabled = ((ActivityResult)object).getResultCode() == -1;
                    boolean rationale = benefitVideoEffectsData.rationale;
                    resultEmitter.emit(new BenefitVideoEffectsData("GPS", enabled, false, rationale, 52));
                    resultEmitter.onComplete();
                    return Unit.INSTANCE;
                }
                case 8: {
                    JTLiveLocationSupportFragment liveLocationSupportFragment = (JTLiveLocationSupportFragment)this.first;
                    ShareTargetState shareTargetState = (ShareTargetState)this.second;
                    JTLiveLocationShareResponseData data = (JTLiveLocationShareResponseData)object;
                    if (!data.getSuccessUserList().isEmpty()) {
                        BaseQuickAdapter adapter = liveLocationSupportFragment.getAdapter();
                        if (adapter != null) {
                            // The base z-index comes from the adapter item at position 1. When
                            // that item or its target user is absent, 4.0 is used instead.
                            JTLiveLocationSharing item = (JTLiveLocationSharing)adapter.getItem(1);
                            float zIndex;
                            JTLiveLocationToUser toUser;
                            if (item != null && (toUser = item.getToUser()) != null) {
                                zIndex = toUser.getZIndex();
                            } else {
                                zIndex = 4.0F;
                            }
                            // New rows are stacked above the existing ones. With a base z-index of
                            // 4.0 and three successful users, topZIndex is 7.0, and rows inserted
                            // at positions 0, 1 and 2 get 7.0, 6.0 and 5.0.
                            float topZIndex = zIndex + data.getSuccessUserList().size();
                            List adapterData = adapter.getData();
                            // This works on a copy of the adapter data, so the adapter keeps its
                            // own list until submitSharings. The first row is dropped from the
                            // copy before the success users are merged in.
                            JTLiveLocationSharing[] sharings = (JTLiveLocationSharing[])adapterData.toArray(new JTLiveLocationSharing[0]);
                            ArrayList list = ListHelpers.arrayListOf(Arrays.copyOf(sharings, sharings.length));
                            list.remove(0);
                            int index = 0;
                            successLoop:
                            for (Object uidObject : data.getSuccessUserList()) {
                                int nextIndex = index + 1;
                                // index only goes negative after int overflow, so this guard trips
                                // only past Integer.MAX_VALUE entries.
                                if (index < 0) {
                                    ListHelpers.throwIndexOverflow();
                                    throw null;
                                }
                                String uid = (String)uidObject;
                                ArrayList persons = shareTargetState.persons;
                                int size = persons.size();
                                int personIndex = 0;
                                while (personIndex < size) {
                                    Object personObject = persons.get(personIndex);
                                    personIndex++;
                                    Person person = (Person)personObject;
                                    if (Intrinsics.areEqual(person.uid, uid)) {
                                        // Every matched success user gets a LiveLocation call log,
                                        // whether or not a sharing row to them already exists.
                                        CallLogSender.send(CallLog.create(person, "LiveLocation", liveLocationSupportFragment.getString(R.string.square_brackets_format, liveLocationSupportFragment.getString(R.string.Live_location_sharing))), false);
                                        int listSize = list.size();
                                        int sharingIndex = 0;
                                        Object found;
                                        do {
                                            if (sharingIndex >= listSize) {
                                                found = null;
                                                break;
                                            }
                                            found = list.get(sharingIndex);
                                            sharingIndex++;
                                        } while (!Intrinsics.areEqual(((JTLiveLocationSharing)found).getToUser().getUid(), uid));
                                        JTLiveLocationSharing sharing = (JTLiveLocationSharing)found;
                                        // An existing sharing to the same uid is swapped for a
                                        // temporary "start" copy at the same position. Only users
                                        // without one get a new row, inserted at the uid's
                                        // position in the success list.
                                        if (sharing != null) {
                                            int indexOf = list.indexOf(sharing);
                                            list.remove(sharing);
                                            list.add(indexOf, JTLiveLocationSharing.Companion.createTempCopySharing(sharing, "start"));
                                        } else {
                                            JTLiveLocationSharing startSharing = JTLiveLocationSharing.Companion.createTempStartSharing(person);
                                            // index counts every success uid, including those that
                                            // reused an existing row. So both the insert position
                                            // and the z-index follow the order of the success
                                            // list.
                                            startSharing.getToUser().setZIndex(topZIndex - index);
                                            list.add(index, startSharing);
                                        }
                                        index = nextIndex;
                                        continue successLoop;
                                    }
                                }
                                Failures.noSuchElement("Collection contains no element matching the predicate.");
                                return null;
                            }
                            // The list is submitted once, after all success users are merged, not
                            // once per user.
                            liveLocationSupportFragment.submitSharings(list, false);
                        }
                    }
                    // Failed users are reported in one dialog. A uid with no matching person adds
                    // no name, but the plural form still uses the full fail-list size.
                    if (!data.getFailUserList().isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        int size = data.getFailUserList().size();
                        int index = 0;
                        for (Object uidObject : data.getFailUserList()) {
                            int nextIndex = index + 1;
                            if (index < 0) {
                                ListHelpers.throwIndexOverflow();
                                throw null;
                            }
                            String uid = (String)uidObject;
                            ArrayList persons = shareTargetState.persons;
                            int personCount = persons.size();
                            int personIndex = 0;
                            Object found;
                            do {
                                if (personIndex >= personCount) {
                                    found = null;
                                    break;
                                }
                                found = persons.get(personIndex);
                                personIndex++;
                            } while (!Intrinsics.areEqual(((Person)found).uid, uid));
                            Person person = (Person)found;
                            if (person != null) {
                                builder.append(person.name);
                                // The separator is decided by the uid's position in the fail list.
                                // For three matched users the text reads "A, B, C".
                                if (index < size - 1) {
                                    builder.append(", ");
                                }
                            }
                            index = nextIndex;
                        }
                        AlertBuilder alertBuilder = new AlertBuilder(liveLocationSupportFragment);
                        alertBuilder.message = liveLocationSupportFragment.getResources().getQuantityString(R.plurals.Live_location_share_failed, size, builder.toString());
                        alertBuilder.positiveText = liveLocationSupportFragment.getString(R.string.OK);
                        Dialogs.show(alertBuilder);
                    }
                    // This always emits TRUE, so failed users never turn the stream into an error.
                    return Observable.just(Boolean.TRUE);
                }
                case 9: {
                    Fragment fragment = (Fragment)this.first;
                    ROFriendRequest rOFriendRequest = (ROFriendRequest)this.second;
                    Integer errorCode = (Integer)object;
                    int ok = MtcConstants.ZOK;
                    SingleAny result;
                    // ZOK and 2025 both count as success and emit TRUE. Any other code emits
                    // FALSE, with the error lambda attached as a side effect for this fragment,
                    // code and request.
                    if (errorCode.intValue() != ok && errorCode.intValue() != 2025) {
                        Observable justSource = Observable.just(Boolean.FALSE);
                        FriendRequestErrorLambda friendRequestErrorLambda = new FriendRequestErrorLambda(fragment, errorCode, rOFriendRequest, 18);
                        SideEffectConsumer sideEffectConsumer = new SideEffectConsumer(friendRequestErrorLambda, 16);
                        Action emptyAction = Functions.EMPTY_ACTION;
                        result = new PeekSource(justSource, sideEffectConsumer, emptyAction, 2);
                    } else {
                        result = Observable.just(Boolean.TRUE);
                    }
                    return result;
                }
                // Marks a downloaded call log. The record is found by imdnId and must be in one of
                // the states 110 to 114; otherwise this throws and the realm is closed.
                case 10: {
                    String imdnId = (String)this.first;
                    DownloadResult downloadResult = (DownloadResult)this.second;
                    Realm realm = RealmHelper.getInstance();
                    try {
                        RealmQuery query = realm.where(CallLog.class);
                        query.equalTo("imdnId", imdnId, Case.SENSITIVE);
                        query.not();
                        query.in("state", new Integer[]{110, 111, 112, 113, 114});
                        CallLog callLog = (CallLog)query.findFirst();
                        if (callLog == null) {
                            String message = "call log not found:" + imdnId;
                            throw ErrorPropagation.wrap(new InvalidPhoneNumberException(message));
                        }
                        // State, local URI and the JSON copy of the file URL are written in one
                        // transaction, so they change together.
                        realm.beginTransaction();
                        try {
                            callLog.setState(116);
                            ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                            String path = downloadResult.path;
                            fileUrl.setLocalUriString(Uri.fromFile(new File(path)).toString());
                            ROFileUrl fileUrl2 = callLog.realmGet$fileUrl();
                            // The JSON is rebuilt after the local URI is set, so it carries the
                            // new file URI.
                            callLog.setFileUrlJson(FileUrlCodec.toJson(fileUrl2, null, 7));
                            realm.commitTransaction();
                        } catch (Throwable throwable) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            throw ErrorPropagation.wrap(new InvalidPhoneNumberException("commit call log fail"));
                        }
                    } catch (Throwable throwable) {
                        // Errors from the lookup or the transaction close the realm here before
                        // propagating. The success path closes it after the block instead.
                        Throwable error = throwable;
                        try {
                            throw error;
                        } finally {
                            Closeables.closeFinally(realm, error);
                        }
                    }
                    realm.close();
                    return Unit.INSTANCE;
                }
                case 11: {
                    Fragment fragment = (JTNewChatFriendsSupportFragment)this.first;
                    List friends = (List)this.second;
                    Context context = fragment.requireContext();
                    Iterable iterable = (Iterable)friends;
                    int capacity = ListHelpers.collectionSizeOrDefault(iterable, 10);
                    ArrayList persons = new ArrayList<>(capacity);
                    for (ServerFriend friend : (Iterable<ServerFriend>)iterable) {
                        persons.add(Person.fromServerFriend(friend));
                    }
                    // Every friend becomes a chat participant. The chat result is observed on the
                    // main thread.
                    return ChatStarter.startChat(context, "", null, persons, true).observeOn(DisposableHolder.MAIN_THREAD);
                }
                case 12: {
                    RetryState retryState = (RetryState)this.first;
                    NodeHolder nodeHolder = (NodeHolder)this.second;
                    Throwable throwable = (Throwable)object;
                    // Only retries are reported; a failure with retryCount 0 is not tracked.
                    // nodeHolder.value must hold a GetOSSDataBean.
                    if (retryState.retryCount > 0) {
                        String[] params = new String[6];
                        params[0] = "type";
                        Object value = nodeHolder.value;
                        params[1] = ((OSSResponse.GetOSSDataBean)value).getProvider();
                        params[2] = "result";
                        params[3] = "fail";
                        params[4] = "error";
                        params[5] = throwable.getMessage();
                        Analytics.track("fileUploadRetryResult", params);
                    }
                    return Unit.INSTANCE;
                }
                // Handles a finished download for key. Only status 100 is acted on; any other
                // status returns without touching the registry.
                case 13: {
                    File target = (File)this.first;
                    String key = (String)this.second;
                    DownloadResult downloadResult = (DownloadResult)object;
                    if (downloadResult.status == 100) {
                        String downloadedPath = downloadResult.path;
                        // If the rename fails, downloadResult.path keeps the downloaded location,
                        // and that file is the one registered and copied from.
                        if (new File(downloadedPath).renameTo(target)) {
                            downloadResult.path = target.getAbsolutePath();
                        }
                        String path = downloadResult.path;
                        File file = new File(path);
                        FileDownloadRegistry registry = Downloads.registry;
                        List waiting;
                        // The file is recorded and the waiting targets are snapshotted under the
                        // registry lock. The copying below runs outside the lock. The pending
                        // entry for the key is read here but not removed.
                        synchronized (registry.lock) {
                            ((HashMap)registry.downloadedFiles).put(key, file);
                            List pending = (List)((HashMap)registry.pendingTargets).get(key);
                            if (pending != null) {
                                waiting = IterableHelpers.toList((Iterable)pending);
                            } else {
                                waiting = null;
                            }
                            // A key with no pending entry yields an empty list, so no copies are
                            // made.
                            if (waiting == null) {
                                waiting = EmptyListHolder.INSTANCE;
                            }
                        }
                        Iterable iterable = (Iterable)waiting;
                        int capacity = ListHelpers.collectionSizeOrDefault(iterable, 10);
                        ArrayList targetFiles = new ArrayList<>(capacity);
                        for (DownloadTarget downloadTarget : (Iterable<DownloadTarget>)iterable) {
                            targetFiles.add(downloadTarget.file);
                        }
                        // keep only one target per absolute path
                        HashSet seenPaths = new HashSet<>();
                        ArrayList distinctFiles = new ArrayList<>();
                        int size = targetFiles.size();
                        int i = 0;
                        while (i < size) {
                            Object targetFile = targetFiles.get(i);
                            i++;
                            if (seenPaths.add(((File)targetFile).getAbsolutePath())) {
                                distinctFiles.add(targetFile);
                            }
                        }
                        int distinctSize = distinctFiles.size();
                        int j = 0;
                        while (j < distinctSize) {
                            Object targetFile = distinctFiles.get(j);
                            j++;
                            File copyTarget = (File)targetFile;
                            // A target with the same absolute path as the downloaded file is
                            // skipped rather than copied onto itself.
                            if (!Intrinsics.areEqual(file.getAbsolutePath(), copyTarget.getAbsolutePath())) {
                                File parentFile = copyTarget.getParentFile();
                                if (parentFile != null) {
                                    // Parent directories are created before the copy. The result
                                    // of mkdirs is not checked.
                                    parentFile.mkdirs();
                                }
                                FileCopies.copyTo(file, copyTarget, 4);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 14: {
                    io.reactivex.Observer resultObserver = (io.reactivex.Observer)this.first;
                    ParentBindRequest parentBindRequest = (ParentBindRequest)this.second;
                    ParentBindLauncherFragment launcherFragment = (ParentBindLauncherFragment)object;
                    // The observer is linked to the launcher fragment before the activity starts,
                    // so the result delivered to that fragment can reach it. Request code 1 is
                    // used for the launch.
                    ResultLink resultLink = new ResultLink(launcherFragment, resultObserver);
                    resultObserver.onSubscribe(resultLink);
                    launcherFragment.link = resultLink;
                    Boolean bringToForeground = parentBindRequest.bringToForeground;
                    int viewType = parentBindRequest.viewType;
                    int mode = parentBindRequest.mode;
                    Boolean value = parentBindRequest.value;
                    String text = parentBindRequest.text;
                    Context context = launcherFragment.requireContext();
                    Intent intent = new Intent(context, JTParentAccountNavActivity.class);
                    Intent intent1 = intent.putExtras(ParentBindArgs.create(bringToForeground, viewType, mode, false, value, text));
                    launcherFragment.startActivityForResult(intent1, 1, null);
                    return Unit.INSTANCE;
                }
                case 15: {
                    io.reactivex.Observer resultObserver = (io.reactivex.Observer)this.first;
                    RewardBindRequest rewardBindRequest = (RewardBindRequest)this.second;
                    RewardBindLauncherFragment launcherFragment = (RewardBindLauncherFragment)object;
                    // Same linking as case 14, done before the launch. The bundle always requires
                    // family VIP and asks for the parentAccountAdd type.
                    ResultLink resultLink = new ResultLink(launcherFragment, resultObserver);
                    resultObserver.onSubscribe(resultLink);
                    launcherFragment.link = resultLink;
                    ROTalkiePods talkiePods = (ROTalkiePods)rewardBindRequest.talkiePods;
                    boolean showSkipGuide = rewardBindRequest.showSkipGuide;
                    Context context = launcherFragment.requireContext();
                    Intent intent = new Intent(context, JTParentAccountNavActivity.class);
                    Pair typePair = new Pair("arg_type", "parentAccountAdd");
                    Pair talkiePodsPair = new Pair("arg_talkie_pods", talkiePods);
                    Boolean requireFamilyVip = Boolean.TRUE;
                    Bundle bundle = BundleHelpers.bundleOf(typePair, talkiePodsPair, new Pair("arg_require_family_vip", requireFamilyVip));
                    bundle.putBoolean("arg_show_skip_guide", showSkipGuide);
                    Intent intent1 = intent.putExtras(bundle);
                    launcherFragment.startActivityForResult(intent1, 1, null);
                    return Unit.INSTANCE;
                }
                case 16: {
                    String groupId = (String)this.first;
                    MutableLiveData groupState = ((KidBindParentPresenter)this.second).groupState;
                    ServerGroup serverGroup = (ServerGroup)StringUtils2.findFirstEqualTo(RealmHelper.getInstance().where(ServerGroup.class), "id", groupId, Case.SENSITIVE);
                    Pair pair2;
                    // A missing group, or a group without parent info, posts ParentGroupInfo(0,
                    // null). So observers always receive a value.
                    if (serverGroup != null && (pair2 = KidBindParentPresenter.findParentInfo(serverGroup)) != null) {
                        long longValue = ((Number)pair2.getFirst()).longValue();
                        String name = (String)pair2.getSecond();
                        groupState.post(new ParentGroupInfo(longValue, name));
                    } else {
                        groupState.post(new ParentGroupInfo(0L, null));
                    }
                    return Unit.INSTANCE;
                }
                case 17: {
                    io.reactivex.Observer resultObserver = (io.reactivex.Observer)this.first;
                    VerifyRequest verifyRequest = (VerifyRequest)this.second;
                    VerifyLauncherFragment launcherFragment = (VerifyLauncherFragment)object;
                    // Same linking as case 14. Only the requested type is passed to the activity.
                    ResultLink resultLink = new ResultLink(launcherFragment, resultObserver);
                    resultObserver.onSubscribe(resultLink);
                    launcherFragment.link = resultLink;
                    String type = verifyRequest.type;
                    Context context = launcherFragment.requireContext();
                    Intent intent = new Intent(context, JTParentAccountNavActivity.class);
                    Intent intent1 = intent.putExtras(BundleHelpers.bundleOf(new Pair("arg_type", type)));
                    launcherFragment.startActivityForResult(intent1, 1, null);
                    return Unit.INSTANCE;
                }
                case 18: {
                    FragmentActivity fragmentActivity = (FragmentActivity)this.first;
                    String[] stringArray = (String[])this.second;
                    Boolean bl = (Boolean)object;
                    Action emptyAction = Functions.EMPTY_ACTION;
                    Consumer emptyConsumer = Functions.emptyConsumer();
                    SubscribeApi subscribeApi;
                    // There are three outcomes. Granted with every permission held emits true.
                    // Granted but some permission missing emits false. Denied emits false with 44
                    // instead of 12 as the last argument. The label is Arrays.toString of the
                    // array, e.g. "[android.permission.CAMERA]".
                    if (bl) {
                        if (RuntimePermissions.hasPermissions(fragmentActivity, Arrays.copyOf(stringArray, stringArray.length))) {
                            String string = Arrays.toString(stringArray);
                            Observable justSource = Observable.just(new BenefitVideoEffectsData(string, true, false, false, 12));
                            PermissionLogLambda permissionLogLambda = new PermissionLogLambda(14);
                            PermissionConsumerLambda permissionConsumerLambda = new PermissionConsumerLambda(24, permissionLogLambda);
                            subscribeApi = new SubscribeApi(justSource, permissionConsumerLambda, emptyConsumer, emptyAction);
                        } else {
                            String string = Arrays.toString(stringArray);
                            Observable justSource = Observable.just(new BenefitVideoEffectsData(string, false, false, false, 12));
                            PermissionLogLambda permissionLogLambda = new PermissionLogLambda(15);
                            PermissionConsumerLambda permissionConsumerLambda = new PermissionConsumerLambda(25, permissionLogLambda);
                            subscribeApi = new SubscribeApi(justSource, permissionConsumerLambda, emptyConsumer, emptyAction);
                        }
                    } else {
                        String string = Arrays.toString(stringArray);
                        Observable justSource = Observable.just(new BenefitVideoEffectsData(string, false, false, false, 44));
                        PermissionLogLambda permissionLogLambda = new PermissionLogLambda(16);
                        PermissionConsumerLambda permissionConsumerLambda = new PermissionConsumerLambda(26, permissionLogLambda);
                        subscribeApi = new SubscribeApi(justSource, permissionConsumerLambda, emptyConsumer, emptyAction);
                    }
                    return subscribeApi;
                }
                case 19: {
                    Fragment fragment = (Fragment)this.first;
                    String[] stringArray = (String[])this.second;
                    Boolean bl = (Boolean)object;
                    Action emptyAction = Functions.EMPTY_ACTION;
                    Consumer emptyConsumer = Functions.emptyConsumer();
                    SubscribeApi subscribeApi;
                    // Same as case 18, but checked against the fragment's context. requireContext
                    // throws if the fragment is not attached.
                    if (bl) {
                        Context context = fragment.requireContext();
                        if (RuntimePermissions.hasPermissions(context, Arrays.copyOf(stringArray, stringArray.length))) {
                            String string = Arrays.toString(stringArray);
                            Observable justSource = Observable.just(new BenefitVideoEffectsData(string, true, false, false, 12));
                            PermissionLogLambda permissionLogLambda = new PermissionLogLambda(17);
                            PermissionConsumerLambda permissionConsumerLambda = new PermissionConsumerLambda(27, permissionLogLambda);
                            subscribeApi = new SubscribeApi(justSource, permissionConsumerLambda, emptyConsumer, emptyAction);
                        } else {
                            String string = Arrays.toString(stringArray);
                            Observable justSource = Observable.just(new BenefitVideoEffectsData(string, false, false, false, 12));
                            PermissionLogLambda permissionLogLambda = new PermissionLogLambda(18);
                            PermissionConsumerLambda permissionConsumerLambda = new PermissionConsumerLambda(28, permissionLogLambda);
                            subscribeApi = new SubscribeApi(justSource, permissionConsumerLambda, emptyConsumer, emptyAction);
                        }
                    } else {
                        String string = Arrays.toString(stringArray);
                        Observable justSource = Observable.just(new BenefitVideoEffectsData(string, false, false, false, 44));
                        PermissionLogLambda permissionLogLambda = new PermissionLogLambda(19);
                        PermissionConsumerLambda permissionConsumerLambda = new PermissionConsumerLambda(29, permissionLogLambda);
                        subscribeApi = new SubscribeApi(justSource, permissionConsumerLambda, emptyConsumer, emptyAction);
                    }
                    return subscribeApi;
                }
                case 20: {
                    ValueObserver valueObserver = (ValueObserver)this.first;
                    ShareEventModel shareEventModel = (ShareEventModel)this.second;
                    ShareEvent shareEvent = (ShareEvent)object;
                    // Events are one-shot: once delivered, the event is cleared by posting null.
                    // Null values are skipped, which includes that clearing post, so an event is
                    // not delivered twice.
                    if (shareEvent != null) {
                        valueObserver.onValue(shareEvent);
                        shareEventModel.event.post(null);
                    }
                    return Unit.INSTANCE;
                }
                case 21: {
                    EventReporter eventReporter = (EventReporter)this.first;
                    ReportSource reportSource = (ReportSource)this.second;
                    // Only cancellation is reported, as "cancel" with reason userCanceled added to
                    // the source's base parameters. Other errors are ignored here.
                    if ((Throwable)object instanceof CancellationException) {
                        ParamMap baseParams = reportSource.baseParams();
                        Map map = Collections.singletonMap("reason", "userCanceled");
                        eventReporter.report("cancel", MapCapacity.plus(baseParams, map));
                    }
                    return Unit.INSTANCE;
                }
                case 22: {
                    BaseNavFragment baseNavFragment = (ConversationFragment)this.first;
                    Bundle bundle = (Bundle)this.second;
                    // The result is set before pop, so it is in place when the fragment leaves. -1
                    // matches Activity.RESULT_OK.
                    baseNavFragment.setFragmentResult(-1, bundle);
                    baseNavFragment.pop();
                    return Unit.INSTANCE;
                }
                case 23: {
                    ValueObserver valueObserver = (ValueObserver)this.first;
                    DialogEventModel dialogEventModel = (DialogEventModel)this.second;
                    DialogEvent dialogEvent = (DialogEvent)object;
                    // Same one-shot handling as case 20.
                    if (dialogEvent != null) {
                        valueObserver.onValue(dialogEvent);
                        dialogEventModel.event.post(null);
                    }
                    return Unit.INSTANCE;
                }
                case 25: {
                    ValueObserver valueObserver = (ValueObserver)this.first;
                    ConnectEventModel connectEventModel = (ConnectEventModel)this.second;
                    Boolean bl = (Boolean)object;
                    // Same one-shot handling as case 20, for the connect result.
                    if (bl != null) {
                        valueObserver.onValue(bl);
                        connectEventModel.result.post(null);
                    }
                    return Unit.INSTANCE;
                }
                // Same flow as handleBenefitClick, for VipBenefitsFragment. It has no cases for
                // smartBatteryMonitor, setSafeVolume or manageUsageTime, so those end without
                // dismissThen being called.
                case 26: {
                    VipBenefitsFragment vipBenefitsFragment = (VipBenefitsFragment)this.first;
                    JTVipBenefitDetailDialogInfo jTVipBenefitDetailDialogInfo = (JTVipBenefitDetailDialogInfo)this.second;
                    VipBenefitDetailDialogFragment vipBenefitDetailDialogFragment = (VipBenefitDetailDialogFragment)object;
                    Unit unit = Unit.INSTANCE;
                    JTVipBenefitDetailDialogInfo jTVipBenefitDetailDialogInfo2 = (JTVipBenefitDetailDialogInfo)vipBenefitDetailDialogFragment.getPagerAdapter().items.get(vipBenefitDetailDialogFragment.getBinding().viewPager.getCurrentItem());
                    if (StringUtils2.getAccountStatus() == 0 || !FamilyJoinChecker.isVipAvailable()) {
                        vipBenefitDetailDialogFragment.dismissThen(new BenefitPurchaseAction(jTVipBenefitDetailDialogInfo, jTVipBenefitDetailDialogInfo2, vipBenefitsFragment, 21));
                    } else if (vipBenefitsFragment.canOpenBenefit() && jTVipBenefitDetailDialogInfo2.available) {
                        String string = jTVipBenefitDetailDialogInfo2.type;
                        switch (string.hashCode()) {
                            case -1833928446: {
                                if (!string.equals("effects")) break;
                                vipBenefitDetailDialogFragment.dismissThen(new BenefitOpener(vipBenefitsFragment, 16));
                                break;
                            }
                            case -1281860764: {
                                if (!string.equals("family") || !FamilyJoinChecker.isFamilySupported()) break;
                                ServerGroup serverGroup = GroupFinder.findFamilyGroup(RealmHelper.getInstance());
                                if (serverGroup == null) {
                                    Observable justSource = Observable.just(Boolean.TRUE);
                                    DialogCallback dialogCallback = new DialogCallback(vipBenefitDetailDialogFragment, 2);
                                    BenefitConsumerLambda benefitConsumerLambda = new BenefitConsumerLambda(25, dialogCallback);
                                    Consumer emptyConsumer = Functions.emptyConsumer();
                                    Action emptyAction = Functions.EMPTY_ACTION;
                                    SingleAny subscribeApi = new SubscribeApi(justSource, benefitConsumerLambda, emptyConsumer, emptyAction);
                                    BenefitsFragmentTask benefitsFragmentTask = new BenefitsFragmentTask(vipBenefitsFragment, 6);
                                    Observable singleAny = subscribeApi.flatMap(new FunctionLambda(1, benefitsFragmentTask));
                                    ErrorReturnLambda errorReturnLambda = new ErrorReturnLambda(14);
                                    Observable observableSourceOperator = singleAny.onErrorReturn(new FunctionLambda(2, errorReturnLambda));
                                    // When the family group is missing here, the asynchronous
                                    // result is routed to case 27 instead of 29.
                                    DispatchLambda dispatchLambda = new DispatchLambda(27, vipBenefitDetailDialogFragment, vipBenefitsFragment);
                                    BenefitConsumerLambda benefitConsumerLambda2 = new BenefitConsumerLambda(26, dispatchLambda);
                                    SingleAny subscribeApi2 = new SubscribeApi(observableSourceOperator, benefitConsumerLambda2, emptyConsumer, emptyAction);
                                    ErrorReturnLambda errorReturnLambda2 = new ErrorReturnLambda(13);
                                    subscribeApi2.onErrorReturn(new FunctionLambda(0, errorReturnLambda2)).observeOn(DisposableHolder.MAIN_THREAD).compose(vipBenefitsFragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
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
                        vipBenefitDetailDialogFragment.dismissThen(null);
                    }
                    return unit;
                }
                // Receives the person produced by the family chain started in case 26, then
                // dismisses and navigates.
                case 27: {
                    VipBenefitDetailDialogFragment vipBenefitDetailDialogFragment = (VipBenefitDetailDialogFragment)this.first;
                    VipBenefitsFragment vipBenefitsFragment = (VipBenefitsFragment)this.second;
                    Person person = (Person)object;
                    vipBenefitDetailDialogFragment.dismissThen(new BenefitNavigateLambda(27, vipBenefitsFragment, person));
                    return Unit.INSTANCE;
                }
                case 28: {
                    return this.handleBenefitClick(object);
                }
                default: {
                    // Reached for caseIndex 29, which the family chain in handleBenefitClick uses.
                    // Any other index outside 0 to 28 also lands here and casts first and second
                    // the same way.
                    VipBenefitDetailDialogFragment vipBenefitDetailDialogFragment = (VipBenefitDetailDialogFragment)this.first;
                    VipBenefitsFragment2 vipBenefitsFragment2 = (VipBenefitsFragment2)this.second;
                    Person person = (Person)object;
                    vipBenefitDetailDialogFragment.dismissThen(new ContactBenefitLambda(0, vipBenefitsFragment2, person));
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it on invoke.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as is, without
        // wrapping.
        throw (T)thrown;
    }
}
