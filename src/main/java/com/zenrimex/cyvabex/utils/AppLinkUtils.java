/*
 * Routes incoming app links and QR-code payloads to screens and actions. handleLink checks the
 * scheme and host with isSupportedLink, then dispatches on the URI path to open profiles, chats,
 * settings, web pages, purchase flows, conferences or calls. Most branches launch a screen or
 * subscribe to an Rx chain and return true at once, without waiting for that chain to finish. QR
 * codes go through handleQrCode, which asks the server to verify the code and branches on the
 * returned code type; group invites become a group-share call log shown in a preview screen. Most
 * errors end inside the chains as toasts or dialogs, so the Observable-returning methods emit a
 * boolean and pass on only a few reasons as errors.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeBody;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.model.RatingManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.zenrimex.cyvabex.secondphone.SecondPhoneNavHostSupportFragment;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.settings.ThemeActivity;
import com.zenrimex.cyvabex.ui.group.GroupJoinPreviewActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.ui.infocard.InviteInfoFragment;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;
import com.zenrimex.cyvabex.ui.search.RxSearch;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import com.zenrimex.cyvabex.vip.MembershipSupportFragment;
import com.cyvabex.R;
import com.cyvabex.ui.JTCallDelegate;
import com.cyvabex.ui.MtcDelegate;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.realm.Realm;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * A holder for static helpers only; being abstract, it cannot be instantiated directly.
 */
public abstract class AppLinkUtils {

    /**
     * Returns true when the link was recognised and an action was started. Returns false when the
     * link is unsupported, its path is empty, a required parameter is missing or a feature check
     * fails. Each fixed path is matched with and without a trailing slash, so both /qr and /qr/
     * open the QR screen. fromPage reaches the in-app web, rating and call branches;
     * fromPreviousPage and startFromHomeTab reach only the in-app web branch.
     */
    public static boolean handleLink(BaseActionBarActivity activity, Uri uri, String fromPage, String fromPreviousPage, boolean startFromHomeTab) {
        boolean result = isSupportedLink(uri);
        if (result) {
            // Every supported link is logged here, including links that later return false.
            LogUtils.d("JTAppLink", uri.toString());

            String path = uri.getPath();
            // A supported host with no path, such as a bare domain URL, is left unhandled.
            if (TextUtils.isEmpty(path)) {
                return false;
            }

            if ("/u".equals(path) || "/u/".equals(path)) {
                String cyvabexId = uri.getQueryParameter("u");
                // A link to the signed-in user's own ID returns false, as does a missing u
                // parameter, so the caller can treat either as unhandled.
                if (!TextUtils.isEmpty(cyvabexId) && !cyvabexId.equals(JTProfileManager.getInstance().getCyvabexId())) {
                    searchAndOpenInfoActivity(activity, cyvabexId);
                    return true;
                }
                return false;
            } else if ("/newchat".equals(path) || "/newchat/".equals(path)) {
                // Inside the main activity with group support, the new-chat list opens as a
                // secondary fragment of the home screen. Anywhere else, a single-select user
                // picker is shown.
                if (((Object) activity) instanceof MainSupportActivity && FeatureUtilsKt.isSupportGroup()) {
                    JTNewChatFriendsSupportFragment fragment = new JTNewChatFriendsSupportFragment();
                    fragment.setArguments(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("keyTypeMasks", 3)));
                    ((MainSupportActivity) (Object) activity).getHomeFragment().secondaryStart(fragment);
                } else {
                    RxPickUser.Builder builder = new RxPickUser.Builder(activity.getSupportFragmentManager(), "type_share");
                    builder.setTitleText(activity.getString(R.string.New_chat))
                            .setActionText(activity.getString(R.string.Confirm)).setMultipleMode(false);
                    RxPickUser rxPickUser = builder.build();
                    rxPickUser.request().doOnNext(jtPickUserResult -> {
                        // Multiple mode is turned off above, so the first entry of the pick result
                        // is the one chosen person, whose chat is then opened.
                        Person person = (Person) jtPickUserResult.getPeople().get(0);
                        ExtendNavigationKt.secondaryNavToChat(activity, person);
                    }).subscribe();
                }
                return true;
            } else if ("/wallet".equals(path) || "/wallet/".equals(path)) {
                // Shows the membership fragment hosted in a placeholder activity.
                PlaceholderSupportActivity.loadFragment(activity, MembershipSupportFragment.class);
                return true;
            } else if ("/qr".equals(path) || "/qr/".equals(path)) {
                MyQRActivity.Companion.launch(activity);
                return true;
            } else if ("/theme".equals(path) || "/theme/".equals(path)) {
                BaseActivity.launch(activity, ThemeActivity.class);
                return true;
            } else if ("/sound".equals(path) || "/sound/".equals(path)) {
                BaseActivity.launch(activity, RingtonesActivity.class);
                return true;
            } else if ("/h5l".equals(path) || "/h5l/".equals(path)) {
                // The link parameter is the target URL, opened in the bridge web view with the
                // caller's page context. Unlike /webLink, this branch does not go through the
                // parental-control check.
                String targetUrl = uri.getQueryParameter("link");
                if (!TextUtils.isEmpty(targetUrl)) {
                    BridgeWebViewActivity.launch(activity, targetUrl, null, fromPage, 0, null, fromPreviousPage, startFromHomeTab);
                    return true;
                }
                return false;
            } else if ("/webLink".equals(path) || "/webLink/".equals(path)) {
                String targetUrl = uri.getQueryParameter("link");
                if (!TextUtils.isEmpty(targetUrl)) {
                    // openWebLink opens the URL only after the parental-control request emits.
                    openWebLink(activity, targetUrl);
                    return true;
                }
                return false;
            } else if ("/dl".equals(path) || "/dl/".equals(path)) {
                ThirdPartAppUtils.jump2CyvaBexMarket(activity);
                return true;
            } else if (path.startsWith("/app/")) {
                // Android's getPathSegments drops empty segments, so /app/m gives [app, m] and
                // segment 1 selects the sub-route. /app/ alone yields one segment and returns
                // false.
                List<String> pathSegments = uri.getPathSegments();
                if (pathSegments.size() <= 1) {
                    return false;
                }
                if ("m".equals(pathSegments.get(1))) {
                    if (!FeatureUtilsKt.isSupportGroup()) {
                        return false;
                    }
                    // A sid schedules the conference and a pin joins it, and both may appear in
                    // one link. The last argument to addConfSchedule is true only when no pin is
                    // given: sid=abc alone passes true, while sid=abc&pin=123 passes false and
                    // then joins. The branch returns true even when neither parameter is present.
                    String pin = uri.getQueryParameter("pin");
                    String sid = uri.getQueryParameter("sid");
                    if (!TextUtils.isEmpty(sid)) {
                        ConfScheduledUtils.addConfSchedule(activity, sid, TextUtils.isEmpty(pin));
                    }
                    if (!TextUtils.isEmpty(pin)) {
                        startConf(activity, pin);
                    }
                    return true;
                } else if ("pay".equals(pathSegments.get(1))) {
                    // Only a third segment equal to the expected literal opens the second-phone
                    // fragment; /app/pay with no third segment returns false.
                    if (pathSegments.size() >= 3) {
                        if ("justalknumber".equals(pathSegments.get(2))) {
                            PlaceholderSupportActivity.loadFragment(activity, SecondPhoneNavHostSupportFragment.class);
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            } else if (path.startsWith("/m/")) {
                // The last path segment is the conference pin, so /m/123456 joins conference
                // 123456 when groups are supported.
                String pin = uri.getLastPathSegment();
                if (!TextUtils.isEmpty(pin) && FeatureUtilsKt.isSupportGroup()) {
                    startConf(activity, pin);
                    return true;
                }
                return false;
            } else if ("/rateus".equals(path) || "/rateus/".equals(path)) {
                // Rating waits for the parental-control Observable. Its value is discarded, the
                // activity is kept and paired with fromPage in an RxSource, and goRateAFive gets
                // both. If the check never emits, zip emits nothing and no rating screen opens.
                Observable.zip(ProHelper.getInstance().requestParentalControl(activity), Observable.just(activity), (integer, activity1) -> activity1)
                        .zipWith(Observable.just(fromPage), RxSource::new)
                        .doOnNext(rxSource -> RatingManager.goRateAFive((Context) rxSource.getParamX(), (String) rxSource.getParamY()))
                        .subscribe();
                return true;
            } else if ("/family".equals(path) || "/family/".equals(path)) {
                // The family and premium links start the purchase flow with fixed source labels.
                new JTRxVipPurchase(activity).launchPurchaseFlow("familyReminder", false, "family").subscribe();
                return true;
            } else if ("/premium".equals(path) || "/premium/".equals(path)) {
                new JTRxVipPurchase(activity).launchPurchaseFlow("premiumReminder").subscribe();
                return true;
            } else if ("/openApp".equals(path) || "/openApp/".equals(path)) {
                String fid = uri.getQueryParameter("fid");
                // A fid parameter takes priority over action. It is verified as a QR code, any
                // error that handleQrCode passes on becomes false, and the chain is disposed when
                // the activity is destroyed.
                if (!TextUtils.isEmpty(fid)) {
                    handleQrCode(activity, fid).onErrorReturnItem(false).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe();
                    return true;
                }
                String action = uri.getQueryParameter("action");
                // With action=pay, the type and from parameters go straight to the purchase flow;
                // getQueryParameter gives null for either when it is absent.
                if ("pay".equals(action)) {
                    String type = uri.getQueryParameter("type");
                    String from = uri.getQueryParameter("from");
                    new JTRxVipPurchase(activity).launchPurchaseFlow(from, false, type).subscribe();
                    return true;
                }
                return false;
            } else if ("/call".equals(path) || "/call/".equals(path)) {
                // A call link needs a to parameter. totype defaults to phone and video=1 selects a
                // video call. Only phone targets are handled; any other totype falls through to
                // false.
                String numberString = uri.getQueryParameter("to");
                if (TextUtils.isEmpty(numberString)) {
                    return false;
                }
                String type = uri.getQueryParameter("totype");
                if (TextUtils.isEmpty(type)) {
                    type = "phone";
                }
                String video = uri.getQueryParameter("video");
                boolean isTypePhone = TextUtils.equals(type, "phone");
                boolean isVideo = TextUtils.equals(video, "1");
                if (isTypePhone) {
                    String number = numberString.trim();
                    // The number is trimmed and gets a leading plus when it lacks one, so 12345
                    // becomes +12345 before it is formed into a phone user URI.
                    Person targetPeople = Person.create(MtcExtUtils.Mtc_UserFormUriX("phone", number.startsWith("+") ? number : "+" + number), null, null);
                    // try-with-resources closes the Realm instance, so the friend lookup and
                    // Person copy must happen inside it. Only stored friends are called; an
                    // unknown number returns false.
                    try (Realm realm = RealmHelper.getInstance()) {
                        ServerFriend realmFriend = ServerFriendManager.getFriend(realm, targetPeople, false);
                        if (realmFriend != null && realmFriend.isFriendPeople()) {
                            Person people = Person.create(realmFriend);
                            // The chain carries isVideo and the activity in an RxSource, requests
                            // the video or voice permission to match, and then zips in a nested
                            // RxSource of activity, person and (isVideo, fromPage) as the call
                            // arguments.
                            Observable.just(new RxSource(isVideo, activity))
                                    .flatMap(param -> {
                                        // 检查通话权限
                                        return (Boolean) param.getParamX() ? JTPermissions.Companion.requestForVideoCall((FragmentActivity) param.getParamY()) : JTPermissions.Companion.requestForVoiceCall((FragmentActivity) param.getParamY());
                                    })
                                    .map(permission -> {
                                        // A denied permission throws here; onErrorResumeNext below
                                        // turns that into an empty stream, so no call is placed
                                        // and nothing is shown.
                                        if (!permission.granted) {
                                            throw Exceptions.propagate(new JTException("permission is not allowed"));
                                        }
                                        return true;
                                    })
                                    .zipWith(Observable.just(new RxSource(activity, people, new RxSource(isVideo, fromPage))), (bool, source) -> source)
                                    .doOnNext(source -> JTCallDelegate.Companion.call((Context) source.getParamX(), (Person) source.getParamY(), (Boolean) ((RxSource) source.getParamZ()).getParamX(), (String) ((RxSource) source.getParamZ()).getParamY()))
                                    .onErrorResumeNext(Observable.empty())
                                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe();
                            // Returns true as soon as the chain is subscribed, before permission
                            // is granted or the call starts.
                            return true;
                        }
                    }
                }
                return false;
            } else {
                // Any other path on a supported host is left unhandled.
                return false;
            }
        }
        // Reached only when isSupportedLink returned false, so this is always false.
        return result;
    }

    /**
     * 打开 web link
     */
    public static void openWebLink(BaseActionBarActivity activity, String targetUrl) {
        // The URL opens in WebViewActivity only after the parental-control Observable emits. Its
        // value is ignored, and the activity and URL are read from the zipped RxSource.
        Observable.zip(ProHelper.getInstance().requestParentalControl(activity), Observable.just(new RxSource(activity, targetUrl)), (integer, source1) -> source1)
                .doOnNext(source -> WebViewActivity.launch((Context) source.getParamX(), (String) source.getParamY()))
                .subscribe();
    }

    /**
     * Takes a raw string and checks only the host, not the scheme. On a QR-code host with a fid
     * parameter it returns handleQrCode's Observable; in every other case it emits false.
     */
    public static Observable handleLink2(FragmentActivity activity, String link) {
        Uri uri = Uri.parse(link);
        boolean result = isSupportedLink2(uri);
        if (result) {
            String fid = uri.getQueryParameter("fid");
            if (!TextUtils.isEmpty(fid)) {
                return handleQrCode(activity, fid);
            }
        }
        return Observable.just(false);
    }

    /**
     * HTTP and HTTPS links are accepted for the app's own domain and its subdomains, plus one
     * extra host on the kids channel. Any other scheme must equal the custom scheme of the current
     * channel, tested as kids, then family, then the default. A URI with no scheme has a null
     * scheme, which never equals a literal, so it fails.
     */
    public static boolean isSupportedLink(Uri uri) {
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            String host = uri.getHost();
            return !TextUtils.isEmpty(host) && (isCyvabexHost(host) || ChannelHelper.isKids() && "kidsctv.onelink.me".equals(host));
        } else if (ChannelHelper.isKids()) {
            return "justalkids".equals(uri.getScheme());
        } else if (ChannelHelper.isFamily()) {
            return "justalkfamily".equals(uri.getScheme());
        } else {
            return "cyvabex".equals(uri.getScheme());
        }
    }

    /**
     * Matches only the two QR-code hosts defined in BaseWebViewActivity; the scheme and path are
     * ignored.
     */
    public static boolean isSupportedLink2(Uri uri) {
        return BaseWebViewActivity.HTTP_QR_CODE_HOST.equals(uri.getHost()) || BaseWebViewActivity.HTTP_QR_CODE_HOST_CN.equals(uri.getHost());
    }

    /**
     * Accepts the bare domain or any subdomain. The suffix test includes the leading dot, so other
     * names that merely end with the same letters do not match.
     */
    private static boolean isCyvabexHost(String host) {
        return host != null && ("cyvabex.com".equals(host) || host.endsWith(".cyvabex.com"));
    }

    /**
     * Waits 1.2 seconds, requires a login, shows a loading dialog on the main thread and searches
     * by ID, then opens the person's info screen or invite sheet.
     */
    public static void searchAndOpenInfoActivity(BaseActionBarActivity activity, String cyvabexId) {
        Observable.just(cyvabexId)
                .delay(1200, TimeUnit.MILLISECONDS)
                .map(s -> {
                    // This check runs after the delay, on the delay's scheduler. A failure here is
                    // retried like a failed search.
                    if (!MtcDelegate.isLogined()) {
                        throw Exceptions.propagate(new JTException("not logined"));
                    }
                    return s;
                })
                .observeOn(RxSchedulers.Companion.mainThread())
                .doOnNext(s -> ProgressDialogFragment.Companion.show(activity, activity.getString(R.string.Loading)))
                .flatMap(cyvabexId1 -> (Observable<ServerFriend>) RxSearch.searchByCyvaBexId(cyvabexId1))
                .retry(2)
                .doOnNext(serverFriend -> {
                    // The source, page and previous-page fields are all tagged Invite Link for the
                    // screen that opens next.
                    Person newP = Person.create(serverFriend).putUserInfoAddFrom("Invite Link")
                            .putUserInfoFromPage("Invite Link")
                            .putUserInfoPreviousPage("Invite Link");
                    // Friends and blocked users open the full info screen; anyone else gets the
                    // invite sheet.
                    if (serverFriend.isFriendPeople() || serverFriend.isBlockedPeople()) {
                        InfoActivity.Companion.launchUser(activity, newP);
                    } else {
                        InviteInfoFragment.Companion.showInviteInfoFragment(activity, newP);
                    }
                })
                .doOnError(throwable -> {
                    // Reached only after retry has used up its resubscriptions. The error is then
                    // swallowed into an empty stream, and doFinally hides the dialog on
                    // completion, error or disposal on destroy.
                    ToastUtils.fail(activity, R.string.Network_failed_try_again_later);
                })
                .onErrorResumeNext(Observable.empty())
                .doFinally(() -> ProgressDialogFragment.Companion.hide(activity))
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Joins the conference with the given pin only when voice permission is granted and
     * checkAnyCallingWithPrompt returns false. A denied permission or a blocking call drops the
     * event, and the chain completes silently.
     */
    public static void startConf(RxAppCompatActivity activity, String pin) {
        String uid = null;
        // When a call is active and its top conference has the same number as the pin, that
        // conference's uid goes to the calling check; otherwise uid stays null.
        if (ConfManager.getInstance().isCalling(false)) {
            ConfInfo confInfo = ConfManager.getInstance().getTopConfInfo();
            if (TextUtils.equals(pin, confInfo.getConfNumber())) {
                uid = confInfo.getUid();
            }
        }
        JTPermissions.Companion.requestForVoiceCall(activity)
                .filter(permission -> permission.granted)
                .zipWith(Observable.just(new RxSource<>(activity, uid)), (permission, source) -> source)
                .filter(source -> !JTCallDelegate.Companion.checkAnyCallingWithPrompt((Context) source.getParamX(), (String) source.getParamY()))
                .zipWith(Observable.just(pin), (source, pin1) -> { ConfQuery query = new ConfQuery(); query.setConfNumber(pin1); return query; })
                .doOnNext(query -> ConfManager.getInstance().join(query))
                .subscribe();
    }

    /**
     * Maps a conference failure reason to a toast. Reason 15 shows the ended message, 2 and 3 ask
     * the user to check the network, and any other value shows the generic network failure.
     */
    public static void handleConfException(Context context, int reason) {
        switch (reason) {
            case 15:
                ToastUtils.fail(context, context.getString(R.string.conf_ended));
                break;
            case 2:
            case 3:
                ToastUtils.fail(context, context.getString(R.string.Please_check_the_network_and_try_again));
                break;
            default:
                ToastUtils.fail(context, context.getString(R.string.Network_failed_try_again_later));
                break;
        }
    }

    /**
     * Verifies the code with the server through the IO transformer, then keeps the response,
     * activity and code together in one RxSource. Group invites need group support. Parent-account
     * codes are refused on the kids channel and need parent-account support. Any other code type
     * emits false.
     */
    public static Observable handleQrCode(FragmentActivity from, String code) {
        return ApiClientHelper.Companion.getINSTANCE().verifyQRCodeLink(new VerifyQRCodeBody(code))
                .compose(RxUtilsKt.ioTransformer())
                .zipWith(Observable.just(new RxSource(null, from, code)), (verifyQRCodeResponse, source) -> source.setParamX((VerifyQRCodeResponse) verifyQRCodeResponse))
                .flatMap(source -> {
                    String codeType = ((VerifyQRCodeResponse) source.getParamX()).getInfo().getCodeType();
                    if ("joinGroup".equals(codeType)) {
                        if (!FeatureUtilsKt.isSupportGroup()) {
                            throw Exceptions.propagate(new JTException(-116, "unSupport QR code type:" + codeType));
                        }
                        return (Observable<Boolean>) handleQrCodeJoinGroup((VerifyQRCodeResponse) source.getParamX(), (FragmentActivity) source.getParamY());
                    } else if (ParentAccountQRCodeHelperKt.isParentAccountCodeType(codeType)) {
                        if (ChannelHelper.isKids()) {
                            throw Exceptions.propagate(new JTException(-149, "wrong app with QR code type:" + codeType));
                        }
                        if (!FeatureUtilsKt.isSupportParentAccount()) {
                            throw Exceptions.propagate(new JTException(-116, "unSupport QR code type:" + codeType));
                        }
                        return ParentAccountQRCodeHelperKt.handleParentAccountQRCode((VerifyQRCodeResponse) source.getParamX(), (FragmentActivity) source.getParamY(), (String) source.getParamZ());
                    } else {
                        return Observable.just(false);
                    }
                })
                .doOnError(throwable -> LogUtils.e("JTAppLink", "handle QR code failed", throwable))
                .onErrorResumeNext(new RxFunction<Throwable, ObservableSource<Boolean>>(from) {
                    // The activity passed to RxFunction's constructor is read back through
                    // getParamX inside apply.
                    @Override
                    public ObservableSource<Boolean> apply(Throwable throwable) {
                        FragmentActivity activity = (FragmentActivity) getParamX();
                        // An error that is not a JTException shows a generic toast and emits true,
                        // so true means the code was dealt with, not that it succeeded.
                        if (!(throwable instanceof JTException)) {
                            ToastUtils.fail(activity, R.string.request_failed_please_try_again);
                            return Observable.just(true);
                        }
                        JTException exception = ((JTException) throwable);
                        // Reasons -149 and 1041 show a confirm dialog and then error with -150.
                        // Reason -137 emits false. Reasons -116 and -150 pass on as errors. Any
                        // other reason shows a toast and emits true.
                        switch (exception.getReason()) {
                            case -149:
                                // After the user dismisses the dialog the chain errors with reason
                                // -150; in handleLink, onErrorReturnItem turns that into false.
                                return new RxBasicConfirmDialog.Builder(activity)
                                        .setTitle(activity.getString(R.string.Please_use_the_scanner_feature_on_the_app_format, activity.getString(R.string.CyvaBex), activity.getString(R.string.CyvaBex_Kids)))
                                        .setPositiveButtonText(activity.getString(R.string.OK)).build().request()
                                        .flatMap(dialogResult -> Observable.error(new JTException(-150)));

                            case -137:
                                return Observable.just(false);

                            // An unsupported type is passed on as an error without a toast, which
                            // leaves the message up to the caller.
                            case -116:
                                return Observable.error(throwable);

                            case 1041:
                                return new RxBasicConfirmDialog.Builder(activity)
                                        .setTitle(activity.getString(R.string.qr_code_expired))
                                        .setPositiveButtonText(activity.getString(R.string.OK)).build().request()
                                        .flatMap(dialogResult -> Observable.error(new JTException(-150)));

                            case -150:
                                return Observable.error(throwable);

                            default:
                                ToastUtils.fail(activity, R.string.request_failed_please_try_again);
                                break;
                        }
                        // Reached after the default toast, so the chain ends with true, as for
                        // errors that are not JTException.
                        return Observable.just(true);
                    }
                });
    }

    /**
     * Builds a group-share call log from the verified response and opens the join preview on it.
     * groupInfo is a JSON string in the response's info map and goes through
     * fixIosServerGroupInviteInfoExpiredDate before it is parsed into ServerGroupInviteInfo. The
     * sender uid and name come from the response. The Observable emits true as soon as the log is
     * built; the preview opens in a separate subscription 500 ms later on the main thread.
     */
    public static Observable handleQrCodeJoinGroup(VerifyQRCodeResponse response, FragmentActivity from) {
        return Observable.just(new RxSource(response, from)).map(source -> {
                    VerifyQRCodeResponse qrCodeResponse = (VerifyQRCodeResponse) source.getParamX();
                    FragmentActivity activity = (FragmentActivity) source.getParamY();
                    String groupInfo = (String) qrCodeResponse.getInfo().getInfo().get("groupInfo");
                    String senderUid = qrCodeResponse.getInfo().getUid();
                    String senderName = (String) qrCodeResponse.getInfo().getInfo().get("senderName");
                    groupInfo = MessageManager.fixIosServerGroupInviteInfoExpiredDate(groupInfo);
                    ServerGroupInviteInfo seInfo = (ServerGroupInviteInfo) JSONHelper.fromJson(groupInfo, ServerGroupInviteInfo.class);
                    seInfo.setSenderUid(senderUid);
                    seInfo.setSenderDisplayName(senderName);
                    String localGroupId = seInfo.getGroupId();
                    String groupName = seInfo.getGroupName();
                    String groupData = InfoGroupCallLogUtils.generateGroupShareUserData(seInfo);
                    // The group id is the log's peer and GroupShare its type. The summary is the
                    // localised share text wrapped in square brackets. The time comes from
                    // ApiTimestamp, and a random UUID string makes each log distinct.
                    CallLog groupCallLog = CallLog.newInCallLog(null
                            , -1
                            , localGroupId
                            , null
                            , groupName
                            , "GroupShare"
                            , "[" + activity.getString(R.string.group_share_summary, groupName) + "]"
                            , groupData
                            , ApiTimestamp.INSTANCE.getCurrentTimeMillis()
                            , senderUid
                            , senderName
                            , UUID.randomUUID().toString()
                            , false
                    );
                    // The activity is carried alongside the log so the delayed launch can use it
                    // as its Context.
                    return new RxSource(activity, groupCallLog);
                })
                .doOnNext(source -> Observable.just(source)
                        .delay(500, TimeUnit.MILLISECONDS)
                        .observeOn(RxSchedulers.Companion.mainThread())
                        .doOnNext(source4 -> GroupJoinPreviewActivity.launch((Context) source4.getParamX(), (CallLog) source4.getParamY()))
                        .subscribe())
                .map(s -> true);
    }
}
