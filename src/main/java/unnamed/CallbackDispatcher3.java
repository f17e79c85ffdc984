/*
 * Packs many unrelated one-argument callbacks into one Function1 type. Each instance holds a case
 * number and two captured objects. invoke switches on caseId, casts the captured objects and the
 * argument p to the types that case expects, and runs that case's action. Most cases return
 * Unit.INSTANCE; some return a Bitmap, an Observable, a Boolean, a built dialog or null. Captured
 * values of the wrong type for the case fail with ClassCastException, and any throwable raised
 * inside invoke, checked ones included, leaves through sneakyThrow unchanged.
 */
package unnamed;

import com.zenrimex.cyvabex.call.CallCommonFragment;
import com.zenrimex.cyvabex.im.JTChatsListListener;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import com.zenrimex.cyvabex.im.ChatSupportFragment;

import com.zenrimex.cyvabex.ui.infocard.JTFriendRequestDetailsFragment;
import io.reactivex.disposables.Disposable;
import io.realm.RealmResults;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import kotlin.Unit;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.conf.db.JTDiscoverConfLog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.ProgressBar;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.im.view.IMVoiceView;
import com.zenrimex.cyvabex.imageviewer.JTMediaStagingOverlayView;
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView;
import com.zenrimex.cyvabex.location.JTIMLocationData;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.zenrimex.cyvabex.ui.infocard.InfoFragment;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavFragment;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import io.realm.Case;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.reflect.KProperty;
import androidx.core.os.BundleKt;
import kotlin.jvm.internal.Ref;

public final class CallbackDispatcher3 implements Function1 {
    /**
     * Selects the branch of invoke; a number that matches no case runs the default branch.
     */
    public final int caseId;
    /**
     * Its type depends on caseId; the third constructor stores a String here.
     */
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Always builds case 8, which dismisses the popup and sends a reaction emoji on the call log.
     */
    public CallbackDispatcher3(FlexPopupController firstArg, ChatSupportFragment fragment, CallLog secondArg) {
        this.caseId = 8;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    public CallbackDispatcher3(int caseId, Object firstArg, Object secondArg) {
        this.caseId = caseId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Fits the cases whose firstArg is a String: 0, 1, 22, 24 and 27.
     */
    public CallbackDispatcher3(String string, int caseId, Object secondArg) {
        this.caseId = caseId;
        this.secondArg = secondArg;
        this.firstArg = string;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p) {
        try {
            Unit unit;
            Unit unit2 = Unit.INSTANCE;
            Object obj2 = this.secondArg;
            Object obj3 = this.firstArg;
            switch (this.caseId) {
                // Renders str as a QR code about p pixels square with a logo in the middle;
                // returns null if memory runs out while drawing.
                case 0:
                    String str = (String) obj3;
                    QrCodeFragment qrCodeFragment = (QrCodeFragment) obj2;
                    Integer num = (Integer) p;
                    KProperty[] kPropertyArr = QrCodeFragment.$$delegatedProperties;
                    Bitmap bitmap = null;
                    num.getClass();
                    int intValue = num.intValue();
                    int parseColor = Color.parseColor("#FF444444");
                    Bitmap decodeResource = BitmapFactory.decodeResource(qrCodeFragment.getResources(), R.mipmap.rate_us_logo);
                    ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.H;
                    HashMap hashMap = new HashMap();
                    hashMap.put(EncodeHintType.MARGIN, 0);
                    hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
                    hashMap.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
                    int i10 = ((ByteMatrix) QrEncoder.encode(str, errorCorrectionLevel, hashMap).matrix).width;
                    // Rounds the size down to a multiple of the module count so every module gets
                    // the same number of pixels; for p = 500 and 33 modules, 500 / 33 = 15, so the
                    // size is 495.
                    int i11 = (intValue / i10) * i10;
                    BitMatrix encode = MultiFormatWriter.encode(str, BarcodeFormat.QR_CODE, i11, i11, hashMap);
                    int i12 = encode.width;
                    int i13 = encode.height;
                    int[] iArr = new int[i12 * i13];
                    // Set modules get parseColor; the rest stay 0, a fully transparent ARGB pixel.
                    for (int i14 = 0; i14 < i12; i14++) {
                        for (int i15 = 0; i15 < i13; i15++) {
                            if (encode.get(i14, i15)) {
                                iArr[(i15 * i12) + i14] = parseColor;
                            }
                        }
                    }
                    try {
                        Bitmap create = BitmapCreator.create(i12, i13);
                        create.setPixels(iArr, 0, i12, 0, 0, i12, i13);
                        int width = create.getWidth();
                        int height = create.getHeight();
                        int width2 = decodeResource.getWidth();
                        int height2 = decodeResource.getHeight();
                        // The logo is 26.9% of the code width and keeps its aspect ratio; a
                        // 495-pixel code and a 200 by 100 logo give 133 by 66, drawn at (181,
                        // 214).
                        int i16 = (int) (width * 0.269f);
                        int i17 = (height2 * i16) / width2;
                        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeResource, i16, i17, true);
                        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(createBitmap);
                        canvas.drawBitmap(create, 0.0f, 0.0f, null);
                        canvas.drawBitmap(createScaledBitmap, (width - i16) / 2, (height - i17) / 2, null);
                        bitmap = createBitmap;
                    } catch (OutOfMemoryError e10) {
                    }
                    // Still null if an OutOfMemoryError was caught above.
                    return bitmap;
                // Sends the pods' model, name and MAC, plus the captured version string, as JSON
                // in a POST to /bluetooth, and returns the request wrapped in an Observable.
                case 1:
                    ROTalkiePods rOTalkiePods = (ROTalkiePods) obj2;
                    String str2 = (String) obj3;
                    ((Boolean) p).getClass();
                    JSONObject put = new JSONObject().put("bluetoothModel", rOTalkiePods.getModel()).put("bluetoothName", rOTalkiePods.getName()).put("bluetoothMac", rOTalkiePods.getMac()).put("bluetoothVersion", str2);
                    String[] buildAuthHeaders = AccountApi.buildAuthHeaders();
                    // Arrays.copyOf yields exactly 10 header slots, padding with nulls or dropping
                    // extras.
                    String[] strArr = (String[]) Arrays.copyOf(buildAuthHeaders, 10);
                    String jSONObject = put.toString();
                    HttpMethod httpMethod = HttpMethod.POST;
                    httpMethod.getClass();
                    HttpRequest httpRequest = new HttpRequest(false, httpMethod, "/bluetooth", jSONObject, strArr, BaseResponse.class);
                    return Observable.create(httpRequest);
                // Unlinks and clears the render node, then resumes the waiting task with Unit;
                // with both fields cleared, a second call finds null and does neither again.
                case 2:
                    RenderState renderState = (RenderState) obj3;
                    IdentityNodeElement identityNodeElement = (IdentityNodeElement) obj2;
                    FailureState failureState = (FailureState) p;
                    ViewRectNode viewRectNode = renderState.node;
                    if (viewRectNode != null) {
                        viewRectNode.unlink();
                    }
                    renderState.node = null;
                    CancellableTask cancellableTask = identityNodeElement.state;
                    if (cancellableTask != null) {
                        cancellableTask.resume(unit2);
                    }
                    identityNodeElement.state = null;
                    return unit2;
                // Adds the action back to the holder's list whatever the throwable is, null
                // included.
                case 3:
                    ChipGroupHolder chipGroupHolder = (ChipGroupHolder) obj3;
                    Action action = (Action) obj2;
                    Throwable th = (Throwable) p;
                    ((ActionList) chipGroupHolder.actions).add(action);
                    return unit2;
                // Clears the dialog's loading state, then sends the record stop key and value as
                // stream data on the fragment's current call.
                case 4:
                    BasicConfirmDialogFragment confirmDialogFragment = (BasicConfirmDialogFragment) obj3;
                    CallCommonFragment callCommonFragment = (CallCommonFragment) obj2;
                    Disposable disposable2 = (Disposable) p;
                    confirmDialogFragment.setLoading(false);
                    MtcCall.Mtc_CallSendStreamData(callCommonFragment.getJTCall().callId, true, "record_key", "record_value_stop");
                    return unit2;
                // When p is true, the call is answered and only a failed answer is reported, with
                // -2. When p is false, the refusal is reported as -210 if the call manager is in
                // state 2 or audio is occupied, otherwise as -209. All paths return null.
                case 5:
                    AutoAnswerHandler autoAnswerHandler = (AutoAnswerHandler) obj3;
                    JTCall jTCall = (JTCall) obj2;
                    Boolean bool = (Boolean) p;
                    autoAnswerHandler.getClass();
                    if (bool.booleanValue()) {
                        if (MtcCall.Mtc_CallAnswer(jTCall.callId, 0L, true, true) != MtcConstants.ZOK) {
                            autoAnswerHandler.notifyResult(jTCall, -2, "auto");
                        }
                        return null;
                    }
                    CallManager2 callManager2 = CallManager2.INSTANCE;
                    callManager2.getClass();
                    if (CallManager2.getState() == 2) {
                        autoAnswerHandler.notifyResult(jTCall, -210, "auto");
                    } else if (!com.zenrimex.cyvabex.audio.JTAudioInput.INSTANCE.isAudioOccupied()) {
                        autoAnswerHandler.notifyResult(jTCall, -209, "auto");
                    } else {
                        autoAnswerHandler.notifyResult(jTCall, -210, "auto");
                    }
                    return null;
                // Passes each known state to the holder's listener, if there is one; an unknown
                // state calls Assertions2.fail and returns null.
                case 6:
                    StateHolder stateHolder = (StateHolder) obj3;
                    Offsets offsets = (Offsets) obj2;
                    StateEvent stateEvent = (StateEvent) p;
                    StateType stateType = stateEvent.state;
                    switch (stateType) {
                        case OPEN:
                            // An open state also resets the offsets, then notifies like the others
                            offsets.values[0] = 0;
                            offsets.values[1] = 0;
                        case PENDING_OPEN:
                        case OPENING:
                        case CLOSING:
                        case CLOSED:
                            StateListener stateListener = stateHolder.listener;
                            if (stateListener != null) {
                                stateListener.onStateChanged(stateEvent);
                            }
                            unit = unit2;
                            break;
                        default:
                            Assertions2.fail();
                            unit = null;
                            break;
                    }
                    return unit;
                // Shows the exit control when the flag is set and the bottom mask otherwise; the
                // more button is shown in both cases.
                case 7:
                    Ref.BooleanRef ref$BooleanRef = (Ref.BooleanRef) obj3;
                    JTChatOverlayView jTChatOverlayView = (JTChatOverlayView) obj2;
                    View view = (View) p;
                    Object permissionHelper = ChatSupportFragment.helper;
                    view.getClass();
                    if (ref$BooleanRef.element) {
                        jTChatOverlayView.setExitVisible(true);
                    } else {
                        jTChatOverlayView.setBottomMaskVisible(true);
                    }
                    jTChatOverlayView.showMoreButton();
                    return unit2;
                // Dismisses the popup before sending the chosen emoji p as a reaction to the call
                // log.
                case 8:
                    FlexPopupController flexPopupController = (FlexPopupController) obj3;
                    CallLog callLog = (CallLog) obj2;
                    String str3 = (String) p;
                    flexPopupController.dismiss();
                    ChatSupportFragment.sendReactionEmoji(callLog, str3);
                    return unit2;
                // A true p goes straight to the callback. A false one starts a Realm query for the
                // conference log with this confId, and that query's change listener reports
                // through a ResultDispatcher.
                case 9:
                    ResultCallback resultCallback = (ResultCallback) obj3;
                    ConfQueryHolder confQueryHolder = (ConfQueryHolder) obj2;
                    boolean booleanValue = ((Boolean) p).booleanValue();
                    Object shareHelper = ConfQueryHolder.helper;
                    if (booleanValue) {
                        resultCallback.invoke(Boolean.TRUE);
                    } else {
                        ResultDispatcher resultDispatcher = new ResultDispatcher(resultCallback, 15);
                        RealmQuery where = RealmHelper.getInstance().where(JTDiscoverConfLog.class);
                        String str4 = confQueryHolder.confId;
                        // A null confId throws through Intrinsics.throwParameterIsNull; the throw
                        // null after it is never reached.
                        if (str4 != null) {
                            where.equalTo("id", str4, Case.SENSITIVE);
                            RealmResults findAll = where.findAll();
                            findAll.addChangeListener(new ResultsListener(1, confQueryHolder, resultDispatcher));
                            // Keeps the live results on the holder, next to the listener added to
                            // them.
                            confQueryHolder.results = findAll;
                        } else {
                            Intrinsics.throwParameterIsNull("confId");
                            throw null;
                        }
                    }
                    return unit2;
                // Stores the outcome in the shared ref before forwarding it, so the ref already
                // holds it while function1 runs.
                case 10:
                    Ref.ObjectRef ref$ObjectRef = (Ref.ObjectRef) obj3;
                    Function1 function1 = (Function1) obj2;
                    CloseOutcome closeOutcome = (CloseOutcome) p;
                    closeOutcome.getClass();
                    ref$ObjectRef.element = closeOutcome;
                    function1.invoke(closeOutcome);
                    return unit2;
                // A CancellationException cancels the future, any other throwable fails it, and
                // null sets it to the task's result.
                case 11:
                    FutureCompleter futureCompleter = (FutureCompleter) obj3;
                    CancellableTask cancellableTask2 = (CancellableContinuation) obj2;
                    Throwable th2 = (Throwable) p;
                    if (th2 != null) {
                        if (th2 instanceof CancellationException) {
                            futureCompleter.cancel();
                        } else {
                            futureCompleter.setException(th2);
                        }
                    } else {
                        futureCompleter.set(cancellableTask2.getResult());
                    }
                    return unit2;
                // The same mapping onto a continuation: cancellation cancels it with that
                // exception, other throwables resume it with that exception, and success resumes
                // it with the deferred's completed value.
                case 12:
                    DeferredResult deferredResult = (DeferredResult) obj3;
                    ResultTarget resultTarget = (ResultTarget) obj2;
                    Throwable th3 = (Throwable) p;
                    deferredResult.getClass();
                    resultTarget.getClass();
                    if (th3 != null) {
                        if (th3 instanceof CancellationException) {
                            ((CancellableTask) resultTarget).cancel((CancellationException) th3);
                        } else {
                            ((CancellableContinuation) resultTarget).resumeWithException(th3);
                        }
                    } else {
                        Object completed = deferredResult.getCompleted();
                        ((CancellableContinuation) resultTarget).resume(completed);
                    }
                    return unit2;
                // Unless sign-in was cancelled, starts HiddenActivity with the flow extras tagged
                // BEGIN_SIGN_IN and the result's pending intent. If starting it throws while the
                // signal is still not cancelled, SignInRunnable variant 0 runs on the handler's
                // executor.
                case 13:
                    CancellationSignal cancellationSignal = (CancellationSignal) obj3;
                    SignInHandler signInHandler = (SignInHandler) obj2;
                    Context context = signInHandler.context;
                    BeginSignInResult beginSignInResult = (BeginSignInResult) p;
                    CredentialProviderPlayServicesImpl.Companion.getClass();
                    if (!CancellationHelper.isCanceled(cancellationSignal)) {
                        Intent intent = new Intent(context, (Class<?>) HiddenActivity.class);
                        PendingIntentHelper.addFlowExtras(signInHandler.flowInfo, intent, "BEGIN_SIGN_IN");
                        intent.putExtra("EXTRA_FLOW_PENDING_INTENT", beginSignInResult.pendingIntent);
                        try {
                            context.startActivity(intent);
                        } catch (Exception e11) {
                            CredentialProviderPlayServicesImpl.Companion.getClass();
                            // Checked again so nothing is posted once the request has been
                            // cancelled.
                            if (!CancellationHelper.isCanceled(cancellationSignal)) {
                                signInHandler.getExecutor().execute(new SignInRunnable(signInHandler, 0));
                            }
                        }
                    }
                    return unit2;
                // The same flow for a PendingIntent that was given directly, tagged
                // SIGN_IN_INTENT, with SignInRunnable variant 1 on failure.
                case 14:
                    CancellationSignal cancellationSignal2 = (CancellationSignal) obj3;
                    PendingSignInHandler pendingSignInHandler = (PendingSignInHandler) obj2;
                    Context context2 = pendingSignInHandler.context;
                    PendingIntent pendingIntent = (PendingIntent) p;
                    pendingIntent.getClass();
                    CredentialProviderPlayServicesImpl.Companion.getClass();
                    if (!CancellationHelper.isCanceled(cancellationSignal2)) {
                        Intent intent2 = new Intent(context2, (Class<?>) HiddenActivity.class);
                        PendingIntentHelper.addFlowExtras(pendingSignInHandler.flowInfo, intent2, "SIGN_IN_INTENT");
                        intent2.putExtra("EXTRA_FLOW_PENDING_INTENT", pendingIntent);
                        try {
                            context2.startActivity(intent2);
                        } catch (Exception e12) {
                            CredentialProviderPlayServicesImpl.Companion.getClass();
                            if (!CancellationHelper.isCanceled(cancellationSignal2)) {
                                pendingSignInHandler.getExecutor().execute(new SignInRunnable(pendingSignInHandler, 1));
                            }
                        }
                    }
                    return unit2;
                // Ignores the throwable and launches ProcessCapturesAction in the runner's scope
                // with the default start.
                case 15:
                    SessionRunner sessionRunner = (SessionRunner) obj3;
                    Ref.ObjectRef ref$ObjectRef2 = (Ref.ObjectRef) obj2;
                    Throwable th4 = (Throwable) p;
                    BuildersKt.launch(sessionRunner.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProcessCapturesAction(sessionRunner, ref$ObjectRef2, null, 20));
                    return unit2;
                // A normal completion sends the value held in closeable2.source; a failure sends a
                // CloseResult with QUARANTINED_NATIVE_RESOURCE.
                case 16:
                    Closeable2 closeable2 = (Closeable2) obj3;
                    PointerInputEvent pointerInputEvent = (PointerInputEvent) obj2;
                    Throwable th5 = (Throwable) p;
                    CloseResult closeResult;
                    if (th5 == null) {
                        closeResult = (CloseResult) closeable2.source.get();
                    } else {
                        closeResult = new CloseResult(ErrorCode.QUARANTINED_NATIVE_RESOURCE);
                    }
                    // Errors from send are swallowed so they do not leave this completion
                    // callback.
                    try {
                        pointerInputEvent.send(closeResult);
                    } catch (Throwable th6) {
                    }
                    return unit2;
                // Passes the non-null database and the captured event to the holder's listener.
                case 17:
                    ListenerHolder listenerHolder = (ListenerHolder) obj3;
                    SessionEvent sessionEvent = (SessionEvent) obj2;
                    SupportDatabase supportDatabase = (SupportDatabase) p;
                    supportDatabase.getClass();
                    listenerHolder.listener.onEvent(supportDatabase, sessionEvent);
                    return unit2;
                // Removes the subscriber from the target subject whatever the throwable is.
                case 18:
                    ChannelHolder channelHolder = (ChannelHolder) obj3;
                    Subscriber subscriber = (Subscriber) obj2;
                    Throwable th7 = (Throwable) p;
                    Subject subject = channelHolder.target;
                    subject.unsubscribe(subscriber);
                    return unit2;
                // Always sets up the toolbar of the overlay held in the ref; it wires the
                // imagesPager only when there is more than one media item.
                case 19:
                    Ref.ObjectRef ref$ObjectRef3 = (Ref.ObjectRef) obj3;
                    FeedbackNavFragment feedbackNavFragment = (FeedbackNavFragment) obj2;
                    View view2 = (View) p;
                    KProperty[] kPropertyArr2 = FeedbackNavFragment.$$delegatedProperties;
                    view2.getClass();
                    ((JTMediaStagingOverlayView) ref$ObjectRef3.element).setupToolbar();
                    if (feedbackNavFragment.mediaItems.size() > 1) {
                        JTMediaStagingOverlayView jTMediaStagingOverlayView = (JTMediaStagingOverlayView) ref$ObjectRef3.element;
                        View findViewById = view2.findViewById(R.id.imagesPager);
                        findViewById.getClass();
                        jTMediaStagingOverlayView.setupPager((ViewPager2) findViewById);
                    }
                    return unit2;
                // Removes the pending runnable from the handler once the job completes, whatever
                // the throwable is.
                case 20:
                    HandlerHolder handlerHolder = (HandlerHolder) obj3;
                    PendingRunnable pendingRunnable = (PendingRunnable) obj2;
                    Throwable th8 = (Throwable) p;
                    handlerHolder.handler.removeCallbacks(pendingRunnable);
                    return unit2;
                // Moves the seek bar to p out of num2, scaled to its max. Multiplying before
                // dividing keeps integer precision: max 100, p 30 and total 120 give 3000 / 120 =
                // 25. A total of 0 throws ArithmeticException.
                case 21:
                    IMVoiceView iMVoiceView = (IMVoiceView) obj3;
                    Integer num2 = (Integer) obj2;
                    Integer num3 = (Integer) p;
                    ProgressBar progressBar = iMVoiceView.seekBar;
                    int max = progressBar.getMax();
                    num3.getClass();
                    int intValue2 = num3.intValue() * max;
                    num2.getClass();
                    progressBar.setProgress(intValue2 / num2.intValue());
                    return unit2;
                // Posts an upload event with the captured string, a file Uri built from the
                // response path, and the index, or 0 when the index is null.
                case 22:
                    String str5 = (String) obj3;
                    Integer num4 = (Integer) obj2;
                    OssResponse ossResponse = (OssResponse) p;
                    DialogResult dialogResult = EventBusProvider.bus;
                    OssUploadEvent ossUploadEvent = new OssUploadEvent(str5, Objects.requireNonNull(Uri.fromFile(new File(ossResponse.uri))), num4 != null ? num4.intValue() : 0);
                    EventBusProvider.bus.post(ossUploadEvent);
                    return unit2;
                // Parses the message content as location JSON; optDouble gives NaN for missing
                // coordinates.
                case 23:
                    CallLog callLog2 = (CallLog) obj3;
                    Fragment mVar = ((JTChatsListListener) obj2).getFragment();
                    Boolean bool2 = (Boolean) p;
                    JSONObject jSONObject2 = new JSONObject(callLog2.getContent());
                    JTIMLocationData jTIMLocationData = new JTIMLocationData(jSONObject2.optString("name"), jSONObject2.optString("address"), jSONObject2.optDouble("latitude"), jSONObject2.optDouble("longitude"));
                    // With location sharing disabled or unsupported, the coordinates open through
                    // ChooserLauncher. Otherwise a LocationPreviewFragment gets the parsed data
                    // under key_data and is opened through the home fragment's navigator.
                    if (FeatureFlags2.locationSharingDisabled || !LocationFeatureSupport.isSupported()) {
                        ChooserLauncher.openLocation(mVar.requireContext(), jSONObject2.optDouble("latitude"), jSONObject2.optDouble("longitude"));
                    } else {
                        FragmentNavigator navigatorFor = FragmentUtils.navigatorFor(((MainSupportActivity) mVar.requireActivity()).homeFragment);
                        LocationPreviewFragment locationPreviewFragment = new LocationPreviewFragment();
                        locationPreviewFragment.setArguments(BundleKt.bundleOf(new Pair("key_data", jTIMLocationData)));
                        navigatorFor.navigate(locationPreviewFragment, 0);
                    }
                    return unit2;
                // Checks the captured link as a family invite; any error becomes false.
                case 24:
                    JTChatsListListener chatItemChildClickListener = (JTChatsListListener) obj2;
                    String str6 = (String) obj3;
                    ((Boolean) p).getClass();
                    return DeepLinkHandler.checkFamilyInviteLink(chatItemChildClickListener.getFragment().requireActivity(), str6).onErrorReturnValue(Boolean.FALSE);
                // True only when p is true, the fragment is still added and the conference status
                // is active.
                case 25:
                    ConfBaseFragment confBaseFragment = (ConfBaseFragment) obj3;
                    ConfInfo confInfo = (ConfInfo) obj2;
                    Boolean bool3 = (Boolean) p;
                    bool3.getClass();
                    return Boolean.valueOf(bool3.booleanValue() && confBaseFragment.isAdded() && ConfInfo.isActive(confInfo.status));
                // Returns GroupLoader's result for the person, with the fragment passed as both
                // its first and third arguments.
                case 26:
                    ConfBaseFragment confBaseFragment2 = (ConfBaseFragment) obj3;
                    Person person = (Person) obj2;
                    ((Boolean) p).getClass();
                    return GroupLoader.load(confBaseFragment2, person, confBaseFragment2);
                // Builds the block confirmation dialog with the captured string in its title and
                // message; the positive button runs BlockPersonButtonClick.
                case 27:
                    InfoFragment blockFriendFragment = (InfoFragment) obj2;
                    String str7 = (String) obj3;
                    Boolean bool4 = (Boolean) p;
                    bool4.getClass();
                    ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(blockFriendFragment);
                    confirmDialogBuilder.title = blockFriendFragment.getString(R.string.title_block_friend, str7);
                    confirmDialogBuilder.message = blockFriendFragment.getString(R.string.prompt_block_friend_im, str7);
                    confirmDialogBuilder.positiveText = blockFriendFragment.getString(R.string.block_friend);
                    confirmDialogBuilder.negativeText = blockFriendFragment.getString(R.string.Cancel);
                    confirmDialogBuilder.positiveClickFunction = new InfoFragment.BlockPersonButtonClick(blockFriendFragment);
                    return DialogBuilderKt.build(confirmDialogBuilder);
                // Stores the result before counting down, so a thread that returns from await on
                // the latch reads it from the reference.
                case 28:
                    AtomicReference atomicReference = (AtomicReference) obj3;
                    CountDownLatch countDownLatch = (CountDownLatch) obj2;
                    SessionResult sessionResult = (SessionResult) p;
                    sessionResult.getClass();
                    atomicReference.set(sessionResult);
                    countDownLatch.countDown();
                    return unit2;
                // Records the product's months on the trace, then passes the product id and
                // subscription flag to BundleFactory.record.
                default:
                    JTVipPurchaseTrace jTVipPurchaseTrace = (JTVipPurchaseTrace) obj3;
                    JTIAPProductInfo jTIAPProductInfo = (JTIAPProductInfo) obj2;
                    Disposable disposable = (Disposable) p;
                    jTVipPurchaseTrace.months = jTIAPProductInfo.getMonths();
                    BundleFactory.record(jTVipPurchaseTrace, jTIAPProductInfo.getProductId(), jTIAPProductInfo.isSubscription());
                    return unit2;
            }
        } catch (Throwable t) {
            // sneakyThrow never returns normally; the throw keyword only ends the method here
            // without a return value.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged,
        // whatever its type.
        throw (T) thrown;
    }
}
