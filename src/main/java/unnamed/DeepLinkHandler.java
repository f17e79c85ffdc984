/*
 * Routes app links to screens and actions. handleAppLink first checks the link's scheme or web
 * host with isCyvabexUri. It then matches the URI path (most paths accept an optional trailing
 * slash) and either starts an activity, opens a web view, or builds an RxJava chain that it
 * subscribes at once. It returns true when the link was taken and false otherwise, so callers can
 * fall back. Two room-link paths share openRoomLink, and the openApp branch and
 * checkFamilyInviteLink share verifyQRCode. No state is kept between calls; several chains end on
 * the activity's DESTROY event.
 */
package unnamed;

import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import com.zenrimex.cyvabex.base.BaseActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeBody;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavActivity;
import com.cyvabex.kids.android.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableFilter;

/**
 * Abstract so it is not instantiated; every member is static.
 */
public abstract class DeepLinkHandler {

    /**
     * True means a branch took the link, even though most of the work it starts finishes later on
     * other threads. False means the URI is foreign or has no path, or a required query parameter
     * is empty. It also means the caller is not the BaseActivity a branch needs, or no branch
     * matched. from, deepLink and traceData go to the web view launcher, and from also goes to
     * analytics and the call chain.
     */
    public static boolean handleAppLink(FragmentActivity activity, Uri uri, String from, String deepLink, String traceData) {
        if (!isCyvabexUri(uri)) {
            return false;
        }
        Logger.log(Log.DEBUG, "JTAppLink", uri.toString());
        String path = uri.getPath();
        // A URI with only a scheme and host has an empty or null path and is declined here.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        LoginOperator disposables = DisposableHolder.INSTANCE;
        // These are no-op callbacks. The consumer fills the onError slot, and the action fills the
        // onComplete and onAfterTerminate slots. They are used by each ObservableDoOnEach below,
        // whose constructor takes source, onNext, onError, onComplete and onAfterTerminate.
        // DisposableHolder.INSTANCE is applied with lift to the user-link and call chains.
        Action subscribeScheduler = Functions.EMPTY_ACTION;
        Consumer observeScheduler = Functions.emptyConsumer();

        if ("/u".equals(path) || "/u/".equals(path)) {
            String u = uri.getQueryParameter("u");
            // The user link needs a BaseActivity for lifecycle binding and a non-empty u
            // parameter.
            if (!(activity instanceof BaseActivity) || TextUtils.isEmpty(u)) {
                return false;
            }
            String myUserId = com.zenrimex.cyvabex.profile.JTProfileManager.getInstance().getUeUid();
            // A link to the current user's own id is declined, so nothing opens.
            if (TextUtils.equals(u, myUserId)) return false;

            BaseActivity rxActivity = (BaseActivity) activity;

            // Waits 1200 ms on the computation scheduler before mapping the id, then moves to the
            // main thread for the UI callbacks that follow.
            Observable friendSourceSingle = Observable.just(u).delay(1200L, TimeUnit.MILLISECONDS, Schedulers.computation()).map(new LinkFunction(1));
            io.reactivex.Scheduler schedulerProvider = AndroidSchedulers.mainThread();
            Observable observedFriendSourceSingle = friendSourceSingle.observeOn(AndroidSchedulers.mainThread());

            // CallHistoryTask variant 1 runs before the flatMap and variant 2 after it. retry(2,
            // alwaysTrue) resubscribes up to twice on any error, so a failing lookup is tried
            // three times in all. Each try repeats the 1200 ms delay and variant 1.
            Observable replayFriendSourceSingleASAP = new ObservableDoOnEach(observedFriendSourceSingle, new CallHistoryTask(rxActivity, null, 1), observeScheduler, subscribeScheduler, subscribeScheduler)
                    .flatMap(new LinkFunction(2))
                    .retry(2L, Functions.alwaysTrue());

            ObservableDoOnEach asapOrDelayedFriendSourceSingle = new ObservableDoOnEach(replayFriendSourceSingleASAP, new CallHistoryTask(rxActivity, null, 2), observeScheduler, subscribeScheduler, subscribeScheduler);

            Observable friendSourceSingleWhichWillBeSkipped = asapOrDelayedFriendSourceSingle
                    .doAfterNext(new CallHistoryTask(rxActivity, null, 0))
                    .lift(disposables);

            // Subscribing starts the chain and true is returned before any result.
            // bindUntilEvent(DESTROY) ends the chain if the activity is destroyed before the
            // delayed lookup finishes.
            friendSourceSingleWhichWillBeSkipped.doOnNext(new UserLinkConsumer(rxActivity, 0)).compose(rxActivity.bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();

            return true;
        } else if ("/newchat".equals(path) || "/newchat/".equals(path)) {
            // On the main screen the new-chat picker opens inside its home fragment with code 3.
            // Elsewhere a pick-user dialog is shown instead.
            if (activity instanceof MainSupportActivity) {
                JTNewChatFriendsSupportFragment.$$delegatedProperties.getClass();
                JTNewChatFriendsSupportFragment.start((androidx.fragment.app.Fragment) ((MainSupportActivity) activity).homeFragment, 3);
                return true;
            }

            // The dialog gets a hint, a confirm message and enabled set to false.
            // ActivityConsumer(19) then handles each selection the dialog emits.
            PickUserDialogBuilder initialBuilder = new PickUserDialogBuilder(activity.getSupportFragmentManager(), "type_share", 1);
            initialBuilder.hint = activity.getString(R.string.New_chat);
            initialBuilder.message = activity.getString(R.string.Confirm);
            initialBuilder.enabled = false;
            Observable newChatSelectedSubSingle = DialogBuilderKt.showDialog(initialBuilder);
            new ObservableDoOnEach(newChatSelectedSubSingle, new ActivityConsumer(activity, 19), observeScheduler, subscribeScheduler, subscribeScheduler).subscribe();

            return true;
        } else if ("/qr".equals(path) || "/qr/".equals(path)) {
            // The parental-control answer is zipped with the activity, so IntFunction(14) sees
            // both. Because just emits one item, the zip emits at most once, and IntFunction(15)
            // acts on that value.
            Observable<Boolean> hasAcceptedParentalControlSingle = ProHelper.getInstance().requestParentalControl(activity, JTKidsParentControlManager.JTKidsParentControlFrom.MyQRCode);
            Observable userCanBeIdentifiedSingle = Observable.just(activity);
            IntFunction callbackParam = new IntFunction(14);
            Observable onReadyToUseSingle = Observable.zip(hasAcceptedParentalControlSingle, userCanBeIdentifiedSingle, callbackParam);
            MyQRActivity.Companion qrCompanion = MyQRActivity.Companion;
            new ObservableDoOnEach(onReadyToUseSingle, new IntFunction(15), observeScheduler, subscribeScheduler, subscribeScheduler).subscribe();

            return true;
        } else if ("/theme".equals(path) || "/theme/".equals(path)) {
            int placeholderRequestCode = PlaceholderSupportActivity.DEFAULT_LEVEL;
            PlaceholderSupportActivity.loadFragment(activity, ThemeSupportFragment.class);
            return true;
        } else if ("/sound".equals(path) || "/sound/".equals(path)) {
            activity.startActivity(new Intent(activity, RingtonesActivity.class));
            return true;
        } else if ("/h5l".equals(path) || "/h5l/".equals(path)) {
            String link = uri.getQueryParameter("link");
            // An empty link parameter falls through to the final return false.
            if (!TextUtils.isEmpty(link)) {
                // Trace data from the caller wins. Only when it is empty is trace data taken from
                // the inner link, wrapped as {"traceData": ...}, or left null if that link carries
                // none.
                if (TextUtils.isEmpty(traceData)) {
                    JSONObject linkTraceData = UriTraceData.extract(Uri.parse(link));
                    try {
                        traceData = linkTraceData != null ? new JSONObject().put("traceData", linkTraceData).toString() : null;
                    } catch (JSONException e) {
                        throw sneakyThrow(e);
                    }
                }
                WebviewLauncher.open(activity, link, from, null, deepLink, traceData, 0);
                return true;
            }
        } else if ("/webLink".equals(path) || "/webLink/".equals(path)) {
            String link = uri.getQueryParameter("link");
            if (!TextUtils.isEmpty(link)) {
                // This branch also needs parental-control approval, and the link is passed to that
                // check. Combiner(8) joins the answer with the activity and link before
                // IntFunction(13) acts on the result.
                Observable<Boolean> hasAcceptedParentalControlSingle = ProHelper.getInstance().requestParentalControl(activity, JTKidsParentControlManager.JTKidsParentControlFrom.ClickLink, link);
                Observable subPlaceholder_webLink = Observable.just(new Pair3(activity, link, null));
                Combiner callbackParam = new Combiner(8);
                Observable onReadyToUseSingle = Observable.zip(hasAcceptedParentalControlSingle, subPlaceholder_webLink, callbackParam);
                IntFunction callback = new IntFunction(13);
                new ObservableDoOnEach(onReadyToUseSingle, callback, observeScheduler, subscribeScheduler, subscribeScheduler).subscribe();

                return true;
            }
        } else if ("/go".equals(path)) {
            String link = uri.getQueryParameter("link");
            if (TextUtils.isEmpty(link)) return false;
            String traceDataParam = uri.getQueryParameter("traceData");
            JSONObject traceDataObject = null;
            // A traceData query value that is not valid JSON, or is an empty object, is ignored.
            if (traceDataParam != null) {
                try {
                    JSONObject jsonObject = new JSONObject(traceDataParam);
                    traceDataObject = jsonObject.length() > 0 ? jsonObject : null;
                } catch (JSONException ignore) {
                }
            }
            JSONObject mergedTraceDataObject = null;
            if (traceDataObject != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    mergedTraceDataObject = jsonObject.put("traceData", traceDataObject);
                } catch (JSONException ignore) {
                }
            }
            // Query trace data replaces the caller's. For example, traceData={"a":1} becomes
            // {"traceData":{"a":1}}; without it the caller's traceData is passed on unchanged.
            String mergedTraceData = mergedTraceDataObject == null ? traceData : mergedTraceDataObject.toString();
            WebviewLauncher.open(activity, link, from, null, deepLink, mergedTraceData, 0);
            return true;
        } else if ("/dl".equals(path) || "/dl/".equals(path)) {
            // Opens the download address from PackageUtils with an ACTION_VIEW intent.
            ChooserLauncher.startActivitySafely(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(PackageUtils.getDownloadUrl(activity))), false, true);
            return true;
        } else if (path.startsWith("/app/")) {
            // Path segments carry no slashes, so for /app/m/... get(0) is app and get(1) is m.
            // Other /app/ links are declined.
            List<String> paths = uri.getPathSegments();
            if (paths.size() > 1 && "m".equals(paths.get(1))) {
                if (!(activity instanceof BaseActivity)) return false;

                String pin = uri.getQueryParameter("pin");
                String sid = uri.getQueryParameter("sid");

                if (!TextUtils.isEmpty(sid)) {
                    BaseActivity rxActivity = (BaseActivity) activity;

                    // Joins the scheduled conference of the link's sid: fetch the reserve, store it, add self, and
                    // confirm when the link has no pin; ended when the activity is destroyed.
                    com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils.addConfSchedule(rxActivity, sid, TextUtils.isEmpty(pin));
                }

                // A link may carry sid, pin or both. It still counts as handled (true) when
                // neither is set.
                if (!TextUtils.isEmpty(pin)) {
                    openRoomLink((BaseActivity) activity, pin);
                }

                return true;
            } else {
                return false;
            }
        } else if (path.startsWith("/m/")) {
            // The last segment is the room id; for example, /m/12345 gives 12345.
            String roomId = uri.getLastPathSegment();
            if (TextUtils.isEmpty(roomId) || !(activity instanceof BaseActivity)) {
                return false;
            }
            openRoomLink((BaseActivity) activity, roomId);
            return true;
        } else if ("/rateus".equals(path) || "/rateus/".equals(path)) {
            // The event is tracked and the rate flag set before RateUsTask is launched. The task
            // runs in the activity's lifecycle scope, so it is cancelled when the activity is
            // destroyed.
            Analytics.track("rate_us", "from", from);
            if (!MMKVUtils.getBoolean("key_rate_a_five_clicked")) {
                MMKVUtils.setBoolean("key_rate_a_five_clicked", true);
            }

            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RateUsTask(true, activity, null));

            return true;
        } else if ("/family".equals(path) || "/family/".equals(path)) {
            // Starts the purchase flow with the familyReminder source and the family plan's value.
            new JTRxVipPurchase(activity).launchPurchaseFlow("familyReminder", false,
                    FamilyPlan.Family.getValue()).subscribe();
            return true;
        } else if ("/premium".equals(path) || "/premium/".equals(path)) {
            new JTRxVipPurchase(activity).launchPurchaseFlow("premiumReminder").subscribe();
            return true;
        } else if ("/openApp".equals(path) || "/openApp/".equals(path)) {
            // fid takes precedence over action. When fid is present the family QR code is
            // verified, and action is never read.
            String type = uri.getQueryParameter("fid");
            if (!TextUtils.isEmpty(type)) {
                if (!(activity instanceof BaseActivity)) {
                    return false;
                }

                // onErrorReturnItem turns any verification error into false, so the subscriber
                // sees no error. The chain ends when the activity is destroyed.
                verifyQRCode(activity, type).onErrorReturnItem(Boolean.FALSE).compose(((BaseActivity) activity).bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
                return true;
            }
            type = uri.getQueryParameter("action");
            // The type variable is reused here to hold the action parameter.
            if ("pay".equals(type)) {
                String status = uri.getQueryParameter("type");
                String benefitId = uri.getQueryParameter("benefitId");
                String payFrom = uri.getQueryParameter("from");
                // A pay link without from throws NullPointerException out of handleAppLink rather
                // than returning false.
                Objects.requireNonNull(payFrom);
                new JTRxVipPurchase(activity).launchPurchaseFlow(payFrom, false,
                        status).subscribe();
                return true;
            } else if ("feedback".equals(type)) {
                activity.startActivity(new Intent(activity, FeedbackNavActivity.class));
                return true;
            } else {
                return false;
            }
        } else if ("/call".equals(path) || "/call/".equals(path)) {
            String to = uri.getQueryParameter("to");
            if (TextUtils.isEmpty(to)) {
                return false;
            }
            if (!(activity instanceof BaseActivity)) {
                return false;
            }
            String toType = uri.getQueryParameter("totype");
            // totype defaults to phone, and any other value is declined below. video=1 asks for a
            // video call.
            if (TextUtils.isEmpty(toType)) {
                toType = "phone";
            }
            boolean video = TextUtils.equals(uri.getQueryParameter("video"), "1");
            if (!TextUtils.equals(toType, "phone")) {
                return false;
            }
            // Trims the number and adds a leading plus if absent, so " 12345" becomes "+12345"
            // before the phone URI is built.
            String e164 = to.trim();
            String nk = com.zenrimex.cyvabex.utils.MtcExtUtils.Mtc_UserFormUriX("phone", (!e164.startsWith("+") ? "+" : "") + e164);
            Person person = Person.create(nk, null, null);
            // The Realm instance is closed in finally on every exit, including the early false
            // returns.
            Realm realm = com.zenrimex.cyvabex.realm.RealmHelper.getRealm();
            try {
                ServerFriend friend = FriendFactory.findFriend(realm, person, false);
                // Only numbers saved as friends can be called from a link; the person is then
                // rebuilt from the friend record.
                if (friend == null || !friend.isFriend()) {
                    return false;
                }
                person = Person.fromServerFriend(friend);
                if (!com.cyvabex.ui.JTCallDelegate.checkAnyCallingWithPrompt(activity)) {
                    Observable byCallFriendOrPhoneSubSingle = Observable.just(new Pair3(Boolean.valueOf(video), activity, null))
                            .flatMap(new LinkFunction(3))
                            .map(new LinkFunction(4));
                    // Zips the video and activity result from LinkFunction(3) and (4) with the
                    // person, video flag and from, and IntFunction(16) acts on the pair. The chain
                    // is lifted through the shared operator and ends on DESTROY.
                    Observable completeCallFriendOrPhoneSingle = Observable.zip(byCallFriendOrPhoneSubSingle, Observable.just(new Pair3(activity, person, new Pair3(Boolean.valueOf(video), from, null))), new Combiner(8));
                    Observable authorizeSubSingle = new ObservableDoOnEach(completeCallFriendOrPhoneSingle, new IntFunction(16), observeScheduler, subscribeScheduler, subscribeScheduler)
                            .lift(disposables).compose(((BaseActivity) activity).bindUntilEvent(LifecycleEvent.DESTROY));
                    authorizeSubSingle.subscribe();
                    return true;
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
            // Reached when checkAnyCallingWithPrompt returned true; no call starts, but the link
            // still counts as handled.
            return true;
        } else if (path.startsWith("/j/")) {
            List<String> paths = uri.getPathSegments();
            // Family-invite links are handled only when FeatureFlags2.isFamily is set; get(1) is
            // the id after j.
            if (paths.size() > 1 && FeatureFlags2.isFamily) {
                String fId = paths.get(1);
                if (TextUtils.isEmpty(fId)) {
                    return false;
                }

                // The id is compared ignoring case. A match opens the main screen on the family
                // tab instead of the join screen.
                if (fId.equalsIgnoreCase(com.zenrimex.cyvabex.profile.JTProfileManager.getInstance().getFamilyId())) {
                    boolean isMainActivityOpened = MainSupportActivity.isRunning;
                    activity.startActivity(MainSupportActivity.getShowIntent(activity, R.id.main_navigation_family));

                    return true;
                }

                // Any other family id opens the join screen by class name, passing the id as
                // arg_family_id.
                Intent intent = new Intent();
                intent.setClassName(activity, "com.zenrimex.cyvabex.ui.JTFamilyJoinFamilySupportActivity");
                intent.putExtra("arg_family_id", fId);
                activity.startActivity(intent);
                return true;
            } else {
                return false;
            }
        }
        // Reached when no path matched, or when the h5l or webLink branch had an empty link.
        return false;
    }

    /**
     * Emits a single false for links on any other host or without fid, without calling the server.
     * Otherwise it returns verifyQRCode's stream unsubscribed, so the caller must subscribe.
     */
    public static Observable checkFamilyInviteLink(FragmentActivity activity, String linkString) {
        Uri uri = Uri.parse(linkString);
        if (!"f.linkapp.example".equals(uri.getHost()) && !"cn.f.linkapp.example".equals(uri.getHost())) {
            return Observable.just(Boolean.FALSE);
        }
        String fam = uri.getQueryParameter("fid");
        if (!TextUtils.isEmpty(fam)) {
            return verifyQRCode(activity, fam);
        } else return Observable.just(Boolean.FALSE);
    }

    /**
     * Sends the family id to the verify API and wraps its errors through RequestChain. It zips the
     * response with the activity and id so IntFunction(11) sees all three. The result is
     * flatMapped through LinkFunction(0), and IntFunction(12) runs after each item. Nothing is
     * sent until the returned stream is subscribed.
     */
    public static Observable verifyQRCode(FragmentActivity activity, String family) {
        Observable subPlaceholder_verifyqrcode = AccountApi.verifyQrCode(new VerifyQRCodeBody(family));
        LinkedHashMap pendingRequests = SyncRegistry.entries;
        Observable verifyQrCodeSubSingle = RequestChain.wrapErrors(subPlaceholder_verifyqrcode);
        Observable userIdentificationKnownSubSingle = Observable.just(new Pair3(null, activity, family));
        IntFunction callbackParam = new IntFunction(11);
        Observable shouldVerifyFamilyInviteSubSingle = Observable.zip(verifyQrCodeSubSingle, userIdentificationKnownSubSingle, callbackParam)
                .flatMap(new LinkFunction(0))
                .doAfterNext(new IntFunction(12));
        VerifyResultHandler resultHandler = new VerifyResultHandler(16, activity, null);
        // Any error is handed to VerifyResultHandler(16), which supplies the stream that replaces
        // it.
        return shouldVerifyFamilyInviteSubSingle.onErrorResumeNext(resultHandler);
    }

    /**
     * http and https links match by host domain through CoverUrlGenerator.matchesDomain. Any other
     * scheme must equal the custom scheme picked by the kids flag first, then the family flag,
     * else the default. A null scheme fails every check and returns false.
     */
    public static boolean isCyvabexUri(Uri uri) {
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return CoverUrlGenerator.matchesDomain(uri.getHost(), "linkapp.example");
        } else {
            if (FeatureFlags2.isKids) {
                return "justalkids".equals(uri.getScheme());
            } else if (FeatureFlags2.isFamily) {
                return "justalkfamily".equals(uri.getScheme());
            }
            return "cyvabex".equals(uri.getScheme());
        }
    }

    public static void openRoomLink(BaseActivity rxActivity, String roomId) {
        String callTitle = null;
        com.zenrimex.cyvabex.manager.ConfManager confManager = com.zenrimex.cyvabex.manager.ConfManager.getInstance();
        // If a conference is in progress and its number equals roomId, its name becomes the call
        // title; otherwise the title stays null.
        if (confManager.isCalling(true)) {
            ConfInfo conf = confManager.getTopConfInfo();
            if (TextUtils.equals(roomId, conf.getConfNumber())) {
                callTitle = conf.getName();
            }
        }

        java.util.concurrent.atomic.AtomicInteger permissionRequests = PermissionChecker.requestCount;
        Observable permissionSubSingle = com.zenrimex.cyvabex.utils.JTPermissions.Companion.requestForVoiceCall(rxActivity);
        // The voice-call permission result is filtered by IntFunction(17) and zipped with the
        // activity and title. It is filtered again by IntFunction(19) and zipped with roomId. A
        // filter that drops the item makes the zip complete empty, so nothing is joined.
        ObservableFilter hasCameraPermissionSubSingle = new ObservableFilter(permissionSubSingle, new IntFunction(17));
        Observable zipSingle = Observable.just(new Pair3(rxActivity, callTitle, null));
        IntFunction zipWorker = new IntFunction(18);
        Observable hasCameraPermissionSingle = Observable.zip(hasCameraPermissionSubSingle, zipSingle, zipWorker);

        ObservableFilter convertedHasCameraPermissionSingle = new ObservableFilter(hasCameraPermissionSingle, new IntFunction(19));
        Observable zipSingle2 = Observable.just(roomId);
        IntFunction zipWorker2 = new IntFunction(20);
        Observable hasCameraPermissionAndIsConferenceFreeSingle = Observable.zip(convertedHasCameraPermissionSingle, zipSingle2, zipWorker2);

        // IntFunction(10) acts on the final zipped value; this chain is not bound to the
        // activity's lifecycle.
        new ObservableDoOnEach(hasCameraPermissionAndIsConferenceFreeSingle, new IntFunction(10), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the original exception is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
