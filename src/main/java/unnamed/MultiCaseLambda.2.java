// Dead parts of unnamed/MultiCaseLambda.java (constructors nothing calls, and the cases that no built kind selects and that name classes found nowhere: 0, 1, 3, 5-8, 10-13, 16-19, 21, 22, 24-26, 28, 4 and the default; and 23, which only unnamed/ThemeSettingsComposables builds, a Compose screen that needs Compose 1.6 and compose-foundation, which are not served: it goes back with that screen), moved here unchanged; kept out of the build (out-of-build.txt).
import kotlin.jvm.internal.Ref;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.widget.TextView;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.PurchaseResponse;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.http.model.oss.OSSResponse;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.zenrimex.cyvabex.im.view.IMVoiceView;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordTimeView;
import com.zenrimex.cyvabex.jushopping.JTJushoppingInfo;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import org.json.JSONArray;
import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import io.realm.Realm;
import kotlin.Pair;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import kotlin.text.StringsKt;
    /**
     * Stores the derived value and the two listener lists in slots B, C and D under caseIndex 29;
     * the default branch casts those slots back to the same types.
     */
    public MultiCaseLambda(DerivedValue derivedValue, ArrayList listeners, List extraListeners, boolean flag) {
        this.caseIndex = 29;
        this.capturedB = derivedValue;
        this.capturedC = listeners;
        this.capturedD = extraListeners;
    }

    /**
     * Puts the scroller, the continuation and the scroll scope into slots B, C and D under
     * caseIndex 4, the layout that case 4 casts them back from; animationState is not kept.
     */
    public MultiCaseLambda(ScrollAnimator scroller, ScrollAnimationState animationState, AwaitableBase continuation,
            ScrollScopeHolder scope) {
        this.caseIndex = 4;
        this.capturedB = scroller;
        this.capturedC = continuation;
        this.capturedD = scope;
    }
                /**
                 * Handles one animation step of delta. The sign from scrollForward turns delta
                 * into the amount to consume. That amount is converted to an axis offset, reversed
                 * when the logic requires it, and dispatched through the scope's logic. The
                 * consumed result is converted back and multiplied by the same sign, so consumed
                 * and delta are compared in the same direction.
                 */
                case 4: {
                    ScrollAnimator scroller = (ScrollAnimator) this.capturedB;
                    AwaitableBase continuation = (AwaitableBase) this.capturedC;
                    ScrollScopeHolder animationSpec = (ScrollScopeHolder) this.capturedD;
                    float delta = (Float) object;
                    float direction;
                    if (scroller.scrollForward) {
                        direction = 1.0F;
                    } else {
                        direction = -1.0F;
                    }
                    float toBeConsumed = direction * delta;
                    ScrollLogic logic = scroller.scrollLogic;
                    long axisDelta = logic.reverseIfNeeded(logic.toOffset(toBeConsumed));
                    ScrollLogic scopeLogic = animationSpec.logic;
                    float consumed = logic.toFloat(logic.reverseIfNeeded(
                            scopeLogic.dispatchScroll(scopeLogic.outerScope, axisDelta, 1))) * direction;
                    // If the scroll chain used up less than was asked, the animation is stopped by
                    // cancelling the continuation. Example: delta 10.0 and consumed 6.0 cancel it
                    // with a message ending "(6.0 < 10.0)"; equal magnitudes let it go on.
                    if (Math.abs(consumed) < Math.abs(delta)) {
                        String message = "Scroll animation cancelled because scroll was not consumed (" + consumed
                                + " < " + delta + ")";
                        CancellationException exception = new CancellationException(message);
                        // Sets the cause explicitly to null; initCause may be called only once per
                        // throwable, so no cause can be attached afterwards.
                        exception.initCause(null);
                        continuation.cancel(exception);
                    }
                    return Unit.INSTANCE;
                }
                /**
                 * Runs every listener against the scope inside an active window. The first list
                 * runs in index order, then the second, and scope.active is true only during those
                 * calls. The derived value is read only after all listeners have applied.
                 */
                default: {
                    Unit unit = Unit.INSTANCE;
                    ValueSource derived = (DerivedValue) this.capturedB;
                    ArrayList listeners = (ArrayList) this.capturedC;
                    List extraListeners = (List) this.capturedD;
                    BatchScope scope = (BatchScope) object;
                    scope.active = true;
                    // Each loop reads its list size once before starting, so entries appended
                    // during the loop are not visited.
                    int size = listeners.size();
                    for (int index = 0; index < size; index++) {
                        ((BatchListener) listeners.get(index)).apply(scope);
                    }
                    int extraSize = ((Collection) extraListeners).size();
                    for (int index = 0; index < extraSize; index++) {
                        ((BatchListener) extraListeners.get(index)).apply(scope);
                    }
                    scope.active = false;
                    derived.getValue();
                    return unit;
                }
                /**
                 * Builds the feedback body from the content, the email, the device model and the
                 * default locale as a language tag such as "en-US". An "attachments" array of type
                 * and url pairs is added only when the list is non-empty, so an empty list leaves
                 * the key out.
                 */
                case 0: {
                    String content = (String) this.capturedB;
                    String email = (String) this.capturedC;
                    List attachList = (List) this.capturedD;
                    JSONObject body = new JSONObject();
                    body.put("content", content);
                    body.put("email", email);
                    body.put("deviceModel", Build.MODEL);
                    body.put("deviceLanguage", Locale.getDefault().toLanguageTag());
                    if (!((Collection) attachList).isEmpty()) {
                        JSONArray attachments = new JSONArray();
                        for (FeedbackAttachment attach : (List<FeedbackAttachment>) attachList) {
                            JSONObject attachJson = new JSONObject();
                            attachJson.put("type", attach.type);
                            attachJson.put("url", attach.url);
                            attachments.put(attachJson);
                        }
                        body.put("attachments", attachments);
                    }
                    String string = body.toString();
                    // Copies the default headers into an array of length 10; Arrays.copyOf pads
                    // with nulls when there are fewer and drops entries past the tenth when there
                    // are more.
                    String[] headers = Arrays.copyOf(AccountApi.defaultHeaders(), 10);
                    HttpMethod method = HttpMethod.POST;
                    // Posts the JSON string to "/feedback" with BaseResponse as the result type
                    // and returns the call object, not its response.
                    ApiRequest request = new ApiRequest(false, method, "/feedback", string, headers, BaseResponse.class);
                    return new RequestCall(request, 5);
                }
                case 1: {
                    String attachment = (String) this.capturedB;
                    Context context = (Context) this.capturedC;
                    Uri uri = (Uri) this.capturedD;
                    ArrayList generating = AudioWaveForms.generating;
                    // The attachment id stays in AudioWaveForms.generating for the whole run. The
                    // wave form is 82 wide on a large screen and 64 otherwise, and the elapsed
                    // milliseconds are logged when it is done.
                    generating.add(attachment);
                    try {
                        long time = SystemClock.elapsedRealtime();
                        Logger.log(3, "AudioWaveForm", "Starting wave form generation (" + attachment + ")");
                        int width = ScreenUtils.isLargeScreen(context) ? 82 : 64;
                        WaveForm generated = AudioWaveForms.generate(context, uri, width);
                        Logger.log(3, "AudioWaveForm",
                                "Audio wave form generation time "
                                + (SystemClock.elapsedRealtime() - time) + " ms (" + attachment + ")");
                        // The result is cached under the attachment id before the id leaves the
                        // generating list.
                        AudioWaveForms.cache.put(attachment, generated);
                        generating.remove(attachment);
                        return generated;
                    } catch (Throwable e) {
                        // The id is removed on failure too, so a failed run does not stay marked
                        // as in progress. The error becomes a WaveFormException reading "Failed to
                        // create audio wave form for <id>:<message>", rethrown through
                        // Exceptions.propagate.
                        generating.remove(attachment);
                        String message = KtUtils.concat("Failed to create audio wave form for ", attachment, ":",
                                e.getMessage());
                        throw Exceptions.propagate(new WaveFormException(message));
                    }
                }
                case 3: {
                    ChatSupportFragment fragment = (ChatSupportFragment) this.capturedB;
                    Person temp = (Person) this.capturedC;
                    Person person = (Person) this.capturedD;
                    // Sends a name card for person, built with temp, into the open chat.
                    CallLog messageLog = CallLogUtilsKt.createNameCardLog(person, temp);
                    CallLog replyLog = fragment.getViewModel().inputState.getReplyCallLog();
                    // A pending reply target is attached to the new log and then cleared from the
                    // input state, so the next message is not sent as a reply as well.
                    if (replyLog != null) {
                        CallLogUtilsKt.syncReplies(messageLog, replyLog);
                        fragment.getViewModel().inputState.clearReply();
                    }
                    String trackFrom = fragment.getTrackFromPath();
                    Person chatPerson = fragment.person;
                    // person is a lateinit property: reading it before it is set throws
                    // UninitializedPropertyAccessException, and the throw null after that call is
                    // never reached.
                    if (chatPerson == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("person");
                        throw null;
                    }
                    // Tracking runs before the send, with the log type taken from the new log.
                    ChatTracker.trackSend(chatPerson, trackFrom, ImLogHelper.getLogType(messageLog));
                    com.zenrimex.cyvabex.manager.MtcUserManager.sendImInfo(messageLog);
                    return Unit.INSTANCE;
                }
                case 5: {
                    Unit unit = Unit.INSTANCE;
                    DeferredTask deferred = (DeferredTask) this.capturedB;
                    ContinuationHandle continuation = (ContinuationHandle) this.capturedC;
                    kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.capturedD;
                    // A null throwable means success: the completed value goes to the callback
                    // first and the continuation completes after it. A CancellationException
                    // cancels the continuation and any other throwable fails it.
                    Throwable t = (Throwable) object;
                    if (t != null) {
                        if (t instanceof CancellationException) {
                            continuation.cancel((CancellationException) t);
                        } else {
                            continuation.fail(t);
                        }
                    } else {
                        callback.invoke(deferred.getCompleted());
                        continuation.complete(unit);
                    }
                    return unit;
                }
                case 6: {
                    FragmentLifecycleTracker tracker = (FragmentLifecycleTracker) this.capturedB;
                    Fragment fragment = (Fragment) this.capturedC;
                    ObserverSource source = (ObserverSource) this.capturedD;
                    AppLifecycleOwner owner = (AppLifecycleOwner) object;
                    // Attaches an observer built by tracker.observerFactory from source to the
                    // fragment's view lifecycle. It is skipped when owner is null or when any
                    // excluded pair's first value equals the fragment tag. areEqual treats two
                    // nulls as equal, so a pair whose first is null excludes an untagged fragment.
                    // Example: excludedTags [("picker", x)] and tag "picker" skip it.
                    ArrayList excludedTags = tracker.excludedTags;
                    boolean excluded = false;
                    if (excludedTags != null && !excludedTags.isEmpty()) {
                        int size = excludedTags.size();
                        for (int index = 0; index < size; index++) {
                            if (Intrinsics.areEqual(((Pair) excludedTags.get(index)).getFirst(), fragment.getTag())) {
                                excluded = true;
                                break;
                            }
                        }
                    }
                    if (owner != null && !excluded) {
                        AppLifecycle lifecycle = fragment.getViewLifecycleOwner().getLifecycle();
                        // The observer is added only once the view lifecycle has reached at least
                        // CREATED.
                        if (((AppLifecycleRegistry) lifecycle).currentState.isAtLeast(AppLifecycleState.CREATED)) {
                            lifecycle.addObserver((AppLifecycleObserver) tracker.observerFactory.invoke(source));
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    List items = (List) this.capturedD;
                    AppIconOption selected = (AppIconOption) this.capturedB;
                    Function1 onClick = (Function1) this.capturedC;
                    LazyListBuilder builder = (LazyListBuilder) object;
                    // Declares one lazy-list item per icon option: ItemKeyAdapter derives each key
                    // through IconKeyFunction, ItemContentType gives the content type, and
                    // ItemContent renders the item with the selected option and the click handler.
                    IconKeyFunction keyFunction = new IconKeyFunction(3);
                    int size = items.size();
                    ItemKeyAdapter key = new ItemKeyAdapter(1, keyFunction, items);
                    ItemContentType contentType = new ItemContentType(items, 0);
                    ItemContent content = new ItemContent(items, selected, onClick, 0);
                    // The composable block uses the same group key, 802480018, as case 23.
                    builder.items(size, key, contentType, new ComposableBlock(802480018, true, content));
                    return Unit.INSTANCE;
                }
                case 8: {
                    AppIconSettingsFragment fragment = (AppIconSettingsFragment) this.capturedC;
                    AppIconOption icon = (AppIconOption) this.capturedD;
                    String type = (String) this.capturedB;
                    ActivityResultInfo result = (ActivityResultInfo) object;
                    // A result code other than -1 (Activity.RESULT_OK) counts as cancelled. It is
                    // tracked as "newIcon_result" with result "cancel", and the selection falls
                    // back to the option whose key matches AppIconManager.currentIcon(). An OK
                    // result applies the chosen icon.
                    if (result.resultCode != -1) {
                        String[] params = new String[6];
                        params[0] = "type";
                        params[1] = type;
                        params[2] = "from";
                        params[3] = fragment.getFrom();
                        params[4] = "result";
                        params[5] = "cancel";
                        List icons = fragment.icons;
                        Analytics.track("newIcon_result", params);
                        int index = -1;
                        int position = 0;
                        for (AppIconOption option : (List<AppIconOption>) icons) {
                            if (Intrinsics.areEqual(option.key, AppIconManager.currentIcon())) {
                                index = position;
                                break;
                            }
                            position++;
                        }
                        // When no option matches the current icon, index stays -1 and the first
                        // option is selected instead; CollectionsKt.first throws
                        // NoSuchElementException on an empty list.
                        AppIconOption current = (AppIconOption) (index >= 0 && index < icons.size()
                                ? icons.get(index) : CollectionsKt.first(icons));
                        ((MutableValue) fragment.selectedIcon).setValue(current);
                    } else {
                        fragment.applyIcon(icon, type, true);
                    }
                    return Unit.INSTANCE;
                }
                case 10: {
                    JTChatsListAdapter adapter = (JTChatsListAdapter) this.capturedB;
                    CallLog log = (CallLog) this.capturedC;
                    IMVoiceView voiceView = (IMVoiceView) this.capturedD;
                    WaveForm waveForm = (WaveForm) object;
                    // Once the wave form is ready, opens a playback popup with the duration from
                    // the log's file url and anchors it to the voice view. It passes whether the
                    // log is outgoing and keeps the popup in adapter.voicePopup.
                    Context context = JTChatsListAdapter.contextOf(adapter);
                    long duration = log.realmGet$fileUrl().getDuration();
                    VoicePlaybackPopup popup = new VoicePlaybackPopup(context, waveForm, duration, false);
                    popup.animationStyle = R.style.BottomPopAnim;
                    popup.show(voiceView, log.isOutgoing());
                    adapter.voicePopup = popup;
                    return Unit.INSTANCE;
                }
                case 11: {
                    RelationDetailsHelper helper = (RelationDetailsHelper) this.capturedB;
                    JTRelationDetailsSupportFragment fragment = (JTRelationDetailsSupportFragment) this.capturedC;
                    Person person = (Person) this.capturedD;
                    Boolean confirmed = (Boolean) object;
                    // Acts only when the boolean result is true and the view model's current
                    // action is "Join Family". JoinFamilyTask then runs as a Single that maps any
                    // error to false and is subscribed without keeping the subscription.
                    if (confirmed && Intrinsics.areEqual(helper.getViewModel().getState().getAction(), "Join Family")) {
                        JoinFamilyHelper.prepare();
                        RxBridge.singleOf(EmptyContext.INSTANCE, new JoinFamilyTask(person, false, fragment, null))
                                .onErrorReturnItem(Boolean.FALSE).subscribe();
                    }
                    return Unit.INSTANCE;
                }
                case 12: {
                    ServerGroup group = (ServerGroup) this.capturedB;
                    GroupOwnerTransfer transfer = (GroupOwnerTransfer) this.capturedC;
                    Context context = (Context) this.capturedD;
                    // Hands the group to the first selected person only; any further selections
                    // are ignored. The caller's member entry gets role 259 and the target's entry
                    // role 257, both changed on the local objects before the body
                    // {"ListToUpdate":[member, target]} is built.
                    SelectedMembers selection = (SelectedMembers) object;
                    String myUid = JTProfileManager.getInstance().getUeUid();
                    ServerMember member = ServerGroupUtils.findMember(group, myUid);
                    member.setRole(259);
                    String targetUid = ((Person) selection.persons.get(0)).uid;
                    ServerMember target = ServerGroupUtils.findMember(group, targetUid);
                    target.setRole(257);
                    String body = new JSONObject()
                            .put("ListToUpdate", JsonUtils.toJsonArray(Lists.listOf(new ServerMember[]{member, target})))
                            .toString();
                    Observable source = Observable.just(body);
                    // The body first passes through GroupUpdateConsumer and the chain then moves
                    // to the main thread. There CapturedTask, holding group, body, target, context
                    // and transfer, supplies the next stream.
                    GroupUpdateConsumer consumer = new GroupUpdateConsumer(transfer, 0);
                    ConsumerBridge bridge = new ConsumerBridge(consumer, 10);
                    Consumer emptyConsumer = Functions.emptyConsumer();
                    Action emptyAction = Functions.EMPTY_ACTION;
                    Observable updated = new ObservableDoOnEach(source, bridge, emptyConsumer, emptyAction, Functions.EMPTY_ACTION)
                            .observeOn(RxSchedulers.main());
                    CapturedTask task = new CapturedTask(group, body, target, context, transfer, 2);
                    return updated.flatMap(new FunctionAdapter(task, 20));
                }
                case 13: {
                    JTIMVoiceRecordTimeView view = (JTIMVoiceRecordTimeView) this.capturedB;
                    Counter counter = (Counter) this.capturedC;
                    TickCallback callback = (TickCallback) this.capturedD;
                    Long elapsed = (Long) object;
                    long millis = elapsed;
                    // The elapsed milliseconds are formatted into the time view before the
                    // callback receives the same value.
                    view.timeView.setText(TimeFormatter.format(millis));
                    TextView recordingView = view.recordingView;
                    String recording = view.getContext().getString(R.string.Recording);
                    // The ellipsis character in the localized string is replaced with dots[count %
                    // 4] and the counter is then incremented, so the label cycles through four
                    // patterns; count 5 selects dots[1] and leaves count at 6.
                    recordingView.setText(StringUtils.replace(recording, "\u2026", view.dots[counter.count++ % 4]));
                    callback.invoke(elapsed);
                    return Unit.INSTANCE;
                }
                case 16: {
                    ResultEmitter emitter = (ResultEmitter) this.capturedB;
                    Fragment fragment = (LiveLocationFragment) this.capturedC;
                    PermissionItem item = (PermissionItem) this.capturedD;
                    Context context = fragment.requireContext();
                    LocationManager locationManager = context.getSystemService(LocationManager.class);
                    // Emits a single "GPS" permission item and completes. gpsEnabled is false when
                    // the LocationManager service is unavailable or the "gps" provider is
                    // disabled; required is copied from the captured item.
                    boolean gpsEnabled = locationManager != null && locationManager.isProviderEnabled("gps");
                    boolean required = item.required;
                    emitter.onNext(new PermissionItem("GPS", gpsEnabled, false, required, 52));
                    emitter.onComplete();
                    return Unit.INSTANCE;
                }
                case 17: {
                    ServerFriend friend = (ServerFriend) this.capturedB;
                    LiveLocationFragment fragment = (LiveLocationFragment) this.capturedC;
                    JTLiveLocationSharing current = (JTLiveLocationSharing) this.capturedD;
                    // On success, sends a custom "LiveLocation" log whose text is the sharing
                    // label in square-bracket format. It then shows one sharing: a temporary copy
                    // of the current sharing marked "start", or a fresh temporary start sharing
                    // when there is no current sharing or the copy comes back null.
                    if ((Boolean) object) {
                        Person person = Person.fromFriend(friend);
                        com.zenrimex.cyvabex.manager.MtcUserManager.sendImInfo(CallLog.createCustomLog(person, "LiveLocation",
                                fragment.getString(R.string.square_brackets_format,
                                fragment.getString(R.string.Live_location_sharing))));
                        JTLiveLocationSharing sharing;
                        if (current == null || (sharing = JTLiveLocationSharing.Companion.createTempCopySharing(current,
                                "start")) == null) {
                            sharing = JTLiveLocationSharing.Companion.createTempStartSharing(person);
                        }
                        fragment.showSharings(Lists.listOf(new JTLiveLocationSharing[]{sharing}), false);
                    } else {
                        // On failure, shows a dialog with the plural message for a quantity of 1
                        // naming the friend, plus an OK button.
                        DialogSpec dialog = new DialogSpec(fragment);
                        dialog.message = fragment.getResources()
                                .getQuantityString(R.plurals.Live_location_share_failed, 1,
                                FriendNames.displayName(friend, null));
                        dialog.positiveText = fragment.getString(R.string.OK);
                        UiUtils.showDialog(dialog);
                    }
                    return Unit.INSTANCE;
                }
                case 18: {
                    Fragment fragment = (Fragment) this.capturedB;
                    Integer errorCode = (Integer) this.capturedC;
                    ROFriendRequest request = (ROFriendRequest) this.capturedD;
                    // A failed accept is tracked first; FriendRequestErrors then shows the error
                    // for the unboxed code with the friend's display name.
                    Analytics.track("newFriendRequest_result", "from", "newFriends", "action", "accept", "result",
                            "fail");
                    FragmentActivity activity = fragment.requireActivity();
                    int code = errorCode;
                    ServerFriend friend = request.getFriend();
                    FriendRequestErrors.show(activity, code, false, FriendNames.displayName(friend, null));
                    return Unit.INSTANCE;
                }
                case 19: {
                    String filePath = (String) this.capturedB;
                    ROFileUrl fileUrlInfo = (ROFileUrl) this.capturedD;
                    String fileName = (String) this.capturedC;
                    List beans = (List) object;
                    // Only the first bean is used, and CollectionsKt.first throws on an empty
                    // list. A non-blank fileUrl there is emitted directly, without uploading.
                    OSSResponse.GetOSSDataBean bean = (OSSResponse.GetOSSDataBean) CollectionsKt.first(beans);
                    String fileUrl = bean.getFileUrl();
                    Observable result;
                    if (fileUrl != null && !StringsKt.isBlank(fileUrl)) {
                        String uploadedUrl = bean.getFileUrl();
                        result = Observable.just(new UploadResult(uploadedUrl));
                    } else {
                        // With no local path, the encrypted url from the file info is used when it
                        // is non-empty; if it is null or empty, the error with code -111 is
                        // thrown.
                        if (filePath.length() == 0) {
                            String encryptedUrl = fileUrlInfo.getEncryptedUrl();
                            String url = null;
                            if (encryptedUrl != null) {
                                if (encryptedUrl.length() > 0) {
                                    url = encryptedUrl;
                                }
                                if (url != null) {
                                    return Observable.just(new UploadResult(url));
                                }
                            }
                            throw UiUtils.apiError(-111, "upload fail due to invalid file");
                        }
                        // The counter, the started flag, the task reference and the error message
                        // are shared by the steps below. The prepare step, the retry decision, the
                        // finish step and the error handler therefore see each other's updates.
                        Counter counter = new Counter(1);
                        BooleanRef started = new BooleanRef(0);
                        Ref.ObjectRef task = new Ref.ObjectRef();
                        Ref.ObjectRef errorMsg = new Ref.ObjectRef();
                        errorMsg.element = "";
                        Observable source = Observable.just(beans);
                        UploadStep prepare = new UploadStep(started, task, beans, counter);
                        ConsumerAdapter onSubscribe = new ConsumerAdapter(prepare, 20);
                        Consumer emptyConsumer = Functions.emptyConsumer();
                        Action emptyAction = Functions.EMPTY_ACTION;
                        Observable peeked = new ObservableDoOnEach(source, onSubscribe, emptyConsumer, emptyAction, Functions.EMPTY_ACTION);
                        UploadFileStep upload = new UploadFileStep(task, fileUrlInfo, filePath, fileName);
                        // Order: the prepare step runs on each item, the upload runs through
                        // flatMap, retryWhen resubscribes as its UploadStep decides, and the
                        // finish step maps the result. doOnError runs its handler on a final
                        // error.
                        Observable uploaded = peeked.flatMap(new FunctionWrapper(4, upload));
                        UploadStep retry = new UploadStep(started, counter, beans, errorMsg, 1);
                        FunctionWrapper retryFunction = new FunctionWrapper(5, retry);
                        Observable recovered = uploaded.retryWhen(retryFunction);
                        CapturedTask finish = new CapturedTask(started, counter, task, errorMsg, fileUrlInfo, 3);
                        Observable finished = recovered.flatMap(new FunctionWrapper(6, finish));
                        ErrorConsumerTask onError = new ErrorConsumerTask(12, counter, task);
                        result = finished.doOnError(new ConsumerAdapter(onError, 21));
                    }
                    return result;
                }
                case 21: {
                    ParentBindViewModel viewModel = (ParentBindViewModel) this.capturedB;
                    BindKidRequest payload = (BindKidRequest) this.capturedC;
                    ArrayList historyAccountList = (ArrayList) this.capturedD;
                    // Publishes a waiting state with the history account list and a person built
                    // from the payload's uid and name, carrying the payload avatar.
                    MutableLiveData state = viewModel.state;
                    Person person = Person.create(null, payload.uid, payload.name);
                    person.avatarUrl = payload.avatar;
                    state.emit(new WaitingState(person, historyAccountList));
                    return Unit.INSTANCE;
                }
                case 22: {
                    DownloadProgressTracker tracker = (DownloadProgressTracker) this.capturedC;
                    String key = (String) this.capturedB;
                    Ref.ObjectRef taskRef = (Ref.ObjectRef) this.capturedD;
                    Integer progress = (Integer) object;
                    // Holds tracker.lock so the task lookup and the progress update are not
                    // interleaved with other code holding that lock.
                    synchronized (tracker.lock) {
                        Object current = tracker.tasks.get(key);
                        Object task = taskRef.element;
                        if (task == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("task");
                            throw null;
                        }
                        // The identity check drops updates from a task that is no longer the one
                        // registered for the key, or that was cancelled. Once task B replaces A
                        // for a key, A reporting 40 changes nothing. Otherwise the state gets the
                        // current map plus the key paired with the new progress.
                        if (current == (DownloadTask) task && !((DownloadTask) task).cancelled) {
                            MutableStateHolder progressState = tracker.progress;
                            progressState.update(null,
                                    MapUtils.plus((Map) progressState.getValue(), new Pair(key, progress)));
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 24: {
                    VipDiscountPurchaseFragment fragment = (VipDiscountPurchaseFragment) this.capturedB;
                    JTIAPProductInfo productInfo = (JTIAPProductInfo) this.capturedC;
                    IAPManager iapManager = (IAPManager) this.capturedD;
                    IAPPurchaseInfo info = (IAPPurchaseInfo) object;
                    JTVipPurchaseTrace purchaseTrace = (JTVipPurchaseTrace) fragment.purchaseTraceLazy.getValue();
                    // Builds the purchase record from the purchase info and the fragment's lazily
                    // created trace, with the source "purchase". It adds the product price and
                    // currency, then returns the upload stream for that record.
                    PurchaseRecord purchaseData = new PurchaseRecord(info, purchaseTrace, "purchase", null, 24);
                    purchaseData.productPrice = IapHelper.getProductPrice(productInfo);
                    purchaseData.productCurrency = IapHelper.getProductCurrency(productInfo);
                    return PurchaseUploader.upload(purchaseData, iapManager);
                }
                case 25: {
                    BooleanRef rechargeVipSuccess = (BooleanRef) this.capturedB;
                    BooleanRef notifyUpdateBilling = (BooleanRef) this.capturedC;
                    PurchaseRecord purchaseData = (PurchaseRecord) this.capturedD;
                    BaseResponse res = (PurchaseResponse) object;
                    // Both flags are set as soon as the purchase response arrives, before VIP
                    // status is updated or the gift check runs.
                    rechargeVipSuccess.element = true;
                    notifyUpdateBilling.element = true;
                    // Whether VIP was valid (expire time above 0) is taken before the update, so
                    // the gift branch runs only when a user without a valid expiry has just become
                    // VIP.
                    boolean vipWasValid = JTProfileManager.getInstance().getVipExpireTime() > 0L;
                    VipStatus.update(((PurchaseResponse.VipData) res.getData()).getExpireTime(),
                            ((PurchaseResponse.VipData) res.getData()).isVip());
                    if (FeatureFlags2.jushoppingEnabled && !vipWasValid && VipStatus.isVip()) {
                        JTJushoppingInfo shoppingInfo = (JTJushoppingInfo) JushoppingStore.info.getValue();
                        if (shoppingInfo != null && shoppingInfo.getGiftInfo().getGiftForYearlyVip()) {
                            JTVipPurchaseTrace trace = purchaseData.trace;
                            IAPPurchaseInfo info = purchaseData.purchaseInfo;
                            Integer months = trace.months;
                            // A purchase counts as yearly when the trace says 12 months or the
                            // product id contains "year" or "annually", case-sensitively;
                            // "vip_annually" matches while "VIP_YEAR" does not.
                            if (months != null && months.intValue() == 12
                                    || (StringsKt.contains(info.getProductId(), "year", false)
                                    || StringsKt.contains(info.getProductId(), "annually", false))) {
                                // The database is closed on both the success and the failure path.
                                Realm realm = RealmHelper.getInstance();
                                try {
                                    realm.executeTransaction(new GiftTransaction(shoppingInfo, 26), null, null);
                                } catch (Throwable e) {
                                    try {
                                        throw e;
                                    } finally {
                                        Closeables.closeFinally(realm, e);
                                    }
                                }
                                realm.close();
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 26: {
                    BooleanRef rechargeVipSuccess = (BooleanRef) this.capturedB;
                    BooleanRef notifyUpdateBilling = (BooleanRef) this.capturedC;
                    BooleanRef refreshNeeded = (BooleanRef) this.capturedD;
                    // Fires the notifications in a fixed order, VIP update before billing update.
                    // A refresh is launched in the application scope only when refreshNeeded is
                    // set. Each flag is read on its own, so any combination can fire.
                    if (rechargeVipSuccess.element) {
                        VipEvents.notifyVipUpdated();
                    }
                    if (notifyUpdateBilling.element) {
                        VipEvents.notifyBillingUpdated();
                    }
                    if (refreshNeeded.element) {
                        Coroutines.launch(AppScopes.application(), null, null, new RefreshTask(2, null, 1), 3);
                    }
                    return Unit.INSTANCE;
                }
                case 28: {
                    CyvaBexIdLoginNavFragment fragment = (CyvaBexIdLoginNavFragment) this.capturedD;
                    String userName = (String) this.capturedB;
                    String id = (String) this.capturedC;
                    LoginRequest login = LoginApi.login(fragment.requireContext(), "username", userName, id, null);
                    ResponseChecker checker = new ResponseChecker(19);
                    ConsumerWrapper checkConsumer = new ConsumerWrapper(24, checker);
                    Consumer emptyConsumer = Functions.emptyConsumer();
                    Action emptyAction = Functions.EMPTY_ACTION;
                    // Logs in by user name and id. Each response goes through the ResponseChecker
                    // consumer first and the LoginSuccessHandler consumer second, because the
                    // success stage wraps the checked stream. The returned observable is not
                    // subscribed here.
                    Observable checked = new ObservableDoOnEach(login, checkConsumer, emptyConsumer, emptyAction, Functions.EMPTY_ACTION);
                    LoginSuccessHandler successHandler = new LoginSuccessHandler(fragment, 15);
                    ConsumerWrapper successConsumer = new ConsumerWrapper(25, successHandler);
                    return new ObservableDoOnEach(checked, successConsumer, emptyConsumer, emptyAction, Functions.EMPTY_ACTION);
                }
                case 23: {
                    List items = (List) this.capturedD;
                    com.zenrimex.cyvabex.theme.ThemeBean selected = (com.zenrimex.cyvabex.theme.ThemeBean) this.capturedB;
                    Function1 onClick = (Function1) this.capturedC;
                    LazyListBuilder builder = (LazyListBuilder) object;
                    // Same item setup as case 7, here for theme options: keys come through
                    // ItemKeyFunction, ItemContentType and ItemContent take the other argument
                    // values, and composableLambdaInstance builds the composable.
                    ItemKeyFunction keyFunction = new ItemKeyFunction(2);
                    int size = items.size();
                    ItemKeyAdapter key = new ItemKeyAdapter(2, keyFunction, items);
                    ItemContentType contentType = new ItemContentType(items, 1);
                    ItemContent content = new ItemContent(items, selected, onClick, 1);
                    builder.items(size, key, contentType, androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(802480018, true, content));
                    return Unit.INSTANCE;
                }
// Also moved here by hZ: cases 2 and 14, which no caller builds and which name members found nowhere (ChatSupportFragment.textSelectionHelper/sendReactionEmoji, Intrinsics.checkValue, JTLinkedTextView.from).
                case 2: {
                    ChatSupportFragment fragment = (ChatSupportFragment) this.capturedB;
                    FlexPopupController popup = (FlexPopupController) this.capturedC;
                    CallLog log = (CallLog) this.capturedD;
                    String emoji = (String) object;
                    // Clears any text selection in the chat, then dismisses the popup and sends
                    // the emoji reaction for the log.
                    com.zenrimex.cyvabex.im.selectablehelper.SelectableHelper textSelectionHelper = fragment.textSelectionHelper;
                    if (textSelectionHelper != null) {
                        textSelectionHelper.destroyAllSelections();
                    }
                    popup.dismiss();
                    ChatSupportFragment.sendReactionEmoji(log, emoji);
                    return Unit.INSTANCE;
                }
                case 14: {
                    FragmentActivity activity = (FragmentActivity) this.capturedC;
                    String link = (String) this.capturedB;
                    JTLinkedTextView txtView = (JTLinkedTextView) this.capturedD;
                    // The link goes through Intrinsics.checkValue before it is wrapped into a
                    // share link; txtView.from must be set, otherwise reading it throws
                    // UninitializedPropertyAccessException.
                    String shareLink = ShareLinkUtil.wrapShareLink(Intrinsics.checkValue(link));
                    String from = txtView.from;
                    if (from == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("from");
                        throw null;
                    }
                    WebLinkHelper.open(activity, shareLink, null, from, null, null, 116);
                    return Unit.INSTANCE;
                }
