/*
 * Bundles several unrelated adapters in one class; the role depends on the constructor used, which
 * sets the int kind and the type of the single delegate object. Depending on that role, an
 * instance forwards animation queries, reads bytes from an InputStream, splits strings, sends
 * sign-in or cast binder transactions, relays auth responses into an AuthOperation, applies cast
 * output switcher flags to the global route controller, writes nested messages to a CodedOutput,
 * starts analytics sessions, or picks between two MessageFactory objects. Every method casts
 * delegate to the type it expects without checking. Calling a method that does not match how the
 * instance was built therefore fails with a ClassCastException, so callers must pair each
 * constructor with the matching methods.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzaia;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.PhoneAuthCredential;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MultiRoleHandler
        implements ResponseListener, TokenCallback, Factory, SessionCallback, FailureCallback,
        AuthCallback, OnCompleteListener, MessageFactory {

    /**
     * Selects the branch taken in accept, notifyEvent and onMessage. The constructors set 0, 1, 8,
     * 9 or 11, or take the value from the caller, and newDotDashSplitter passes 16.
     */
    public final int kind;
    /**
     * The one backing object shared by all roles; its runtime type must match the methods the
     * caller uses, because each method casts it directly.
     */
    public Object delegate;

    /**
     * Leaves delegate null, so it must be assigned before any delegating method is called.
     */
    public MultiRoleHandler() {
        this.kind = 0;
    }

    public MultiRoleHandler(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Builds the animation role, fixing kind at 1. A non-null vector selects a VectorSpring and a
     * null one a FloatSpring; either spring is then wrapped in an AnimationDelegate created with
     * 24.
     */
    public MultiRoleHandler(float v, AnimVector vector) {
        this.kind = 1;
        int marker = SpringDefaults.marker;
        Object spring;
        if (vector != null) {
            spring = new VectorSpring(v, vector);
        } else {
            spring = new FloatSpring(v);
        }
        this.delegate = new AnimationDelegate(spring, 24);
    }

    /**
     * Builds a splitter whose delegate is a MultiAction targeting a compiled pattern that matches
     * a single dot or hyphen; the result is meant for splitToList.
     */
    public static MultiRoleHandler newDotDashSplitter() {
        Pattern pattern = Pattern.compile("[.-]");
        CompiledPattern compiledPattern = new CompiledPattern(pattern);
        // Tries the pattern against the empty string first, and a pattern that matches empty input
        // is reported through ArgumentErrors.raise. '[.-]' needs exactly one character, so
        // matches() is false and the splitter is built.
        Matcher matcher = pattern.matcher("");
        matcher.getClass();
        boolean matches = matcher.matches();
        if (!matches) {
            MultiAction action = new MultiAction(20);
            action.target = compiledPattern;
            return new MultiRoleHandler(action, 16);
        } else {
            Object[] objArr = new Object[1];
            objArr[0] = compiledPattern;
            ArgumentErrors.raise(TextFormat.lenient("The pattern may not match the empty string: %s", objArr));
            return null;
        }
    }

    /**
     * Only confirms that the delegate is non-null, because calling getClass on a null reference
     * throws NullPointerException.
     */
    @Override
    public void validate() {
        ((AnimationDelegate) this.delegate).getClass();
    }

    /**
     * Returns the next byte as 0 to 255, or -1 at end of stream, following InputStream.read.
     */
    @Override
    public int readByte() throws IOException {
        return ((InputStream) this.delegate).read();
    }

    /**
     * This method and the three animation methods after it forward their arguments unchanged to
     * the AnimationDelegate built by the float constructor, so all time and vector handling
     * happens there.
     */
    @Override
    public long durationNanos(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((AnimationDelegate) this.delegate).durationNanos(initialValue, targetValue, initialVelocity);
    }

    @Override
    public AnimVector velocityAt(long time, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((AnimationDelegate) this.delegate).velocityAt(time, initialValue, targetValue, initialVelocity);
    }

    @Override
    public AnimVector endVelocity(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((AnimationDelegate) this.delegate).endVelocity(initialValue, targetValue, initialVelocity);
    }

    @Override
    public AnimVector valueAt(long time, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((AnimationDelegate) this.delegate).valueAt(time, initialValue, targetValue, initialVelocity);
    }

    /**
     * Calls the SplitStrategy's split with this handler and collects each piece, in order, into an
     * unmodifiable list. A null input throws NullPointerException at the getClass check before any
     * splitting starts.
     */
    public List splitToList(String charSequence) {
        charSequence.getClass();
        Iterator iterator = ((SplitStrategy) this.delegate).split(this, charSequence);
        ArrayList newArrayList = new ArrayList();
        while (true) {
            // The iterator returned by split must be a SplitIterator, and each element it yields
            // must be a String, or the casts fail.
            SplitIterator splitIterator = (SplitIterator) iterator;
            if (splitIterator.hasNext()) {
                newArrayList.add((String) splitIterator.next());
            } else {
                return Collections.unmodifiableList(newArrayList);
            }
        }
    }

    /**
     * Kind 8 sends a sign-in request, and every other kind takes the cast branch. The first
     * argument is the remote client and the second is the task source to complete.
     */
    @Override
    public void accept(Object first, Object second) {
        TaskCompletionSource taskCompletionSource;
        switch (this.kind) {
            case 8:
                SignInRemoteClient client = (SignInRemoteClient) first;
                taskCompletionSource = (TaskCompletionSource) second;
                // Wrapping the task source in the callback stub means the sign-in result arrives
                // later through that stub, so this branch never completes the task itself.
                SignInCallbackStub callback = new SignInCallbackStub(1, taskCompletionSource);
                SignInService service = (SignInService) client.getService();
                GetSignInIntentRequest getSignInIntentRequest = (GetSignInIntentRequest) this.delegate;
                Parcel data = service.obtainParcel();
                int marker = SignInParcels.marker;
                // The callback binder is written before the request parcelable, and that order
                // fixes the parcel layout that transaction 3 carries.
                data.writeStrongBinder(callback);
                SignInParcels.writeParcelable(data, getSignInIntentRequest);
                service.transact(data, 3);
                return;
            default:
                // Sends two one-way transactions: first 18, carrying the session's binder and
                // default metadata, then 17, carrying metadata only. The task is then completed
                // with null straight away, without waiting for any reply.
                taskCompletionSource = (TaskCompletionSource) second;
                CastRemoteClient castClient = (CastRemoteClient) first;
                CastService castService = (CastService) castClient.getService();
                ApiMetadata metadata = ApiMetadataFactory.defaultMetadata();
                SessionBinder binder = ((SessionRequest) this.delegate).binder;
                Parcel request = castService.obtainRequest();
                CastParcels.writeBinder(request, binder);
                CastParcels.writeParcelable(request, metadata);
                castService.transactOneWay(request, 18);
                CastService castService2 = (CastService) castClient.getService();
                ApiMetadata metadata2 = ApiMetadataFactory.defaultMetadata();
                Parcel request2 = castService2.obtainRequest();
                CastParcels.writeParcelable(request2, metadata2);
                castService2.transactOneWay(request2, 17);
                taskCompletionSource.setResult(null);
        }
    }

    /**
     * Remaps the failure status by searching the text read from it for known error names, checked
     * in the order shown so the first match wins. For example, text containing UNVERIFIED_EMAIL
     * becomes a new Status with code 17086. Null text, or text matching none of the names, leaves
     * the status unchanged.
     */
    @Override
    public void onFailure(Status status) {
        AuthOperation authOperation = (AuthOperation) this.delegate;
        String message = status.b;
        if (message != null) {
            if (message.contains("MISSING_MFA_PENDING_CREDENTIAL")) {
                status = new Status(17081, null, null, null);
            } else if (message.contains("MISSING_MFA_ENROLLMENT_ID")) {
                status = new Status(17082, null, null, null);
            } else if (message.contains("INVALID_MFA_PENDING_CREDENTIAL")) {
                status = new Status(17083, null, null, null);
            } else if (message.contains("MFA_ENROLLMENT_NOT_FOUND")) {
                status = new Status(17084, null, null, null);
            } else if (message.contains("ADMIN_ONLY_OPERATION")) {
                status = new Status(17085, null, null, null);
            } else if (message.contains("UNVERIFIED_EMAIL")) {
                status = new Status(17086, null, null, null);
            } else if (message.contains("SECOND_FACTOR_EXISTS")) {
                status = new Status(17087, null, null, null);
            } else if (message.contains("SECOND_FACTOR_LIMIT_EXCEEDED")) {
                status = new Status(17088, null, null, null);
            } else if (message.contains("UNSUPPORTED_FIRST_FACTOR")) {
                status = new Status(17089, null, null, null);
            } else if (message.contains("EMAIL_CHANGE_NEEDS_VERIFICATION")) {
                status = new Status(17090, null, null, null);
            }
        }
        // Operation type 8 is finished asynchronously: the operation is marked pending, and the
        // possibly remapped status goes to a task on the operation's executor instead of finishing
        // here.
        if (authOperation.operationType == 8) {
            authOperation.pending = true;
            postTask(new MultiAction(this, status, 9));
            return;
        }
        // For every other type, the listener, if any, hears the status before finish is called
        // with it.
        StatusListener listener = authOperation.callback;
        if (listener != null) {
            listener.onStatus(status);
        }
        authOperation.finish(status);
    }

    @Override
    public void notifyEvent() {
        switch (this.kind) {
            // Kind 10 accepts only operation type 5; any other type fails the state check before
            // the result is delivered.
            case 10:
                AuthOperation authOperation = (AuthOperation) this.delegate;
                int i = authOperation.operationType;
                boolean expected = true;
                if (i != 5) {
                    expected = false;
                }
                Validate.checkState(expected, new StringBuilder("Unexpected response type ").append(i).toString());
                AuthOperation.deliverResult(authOperation);
                return;
            default:
                // The default branch must run on the worker thread, and it restarts a session that
                // timed out while the app was away.
                SessionManager sessionManager = (SessionManager) this.delegate;
                sessionManager.checkOnWorkerThread();
                ComponentHost component = (ComponentHost) sessionManager.host;
                PreferenceHolder preferenceHolder = component.preferences;
                ComponentHost.checkPreferences(preferenceHolder);
                // The clock is only null-checked here; the time actually used comes from
                // System.currentTimeMillis.
                component.clock.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // On timeout a new session is flagged pending. It starts immediately only when the
                // process importance is 100, Android's IMPORTANCE_FOREGROUND; otherwise the flag
                // stays set until handleSessionTick sees it and starts the session.
                if (preferenceHolder.isSessionTimedOut(currentTimeMillis)) {
                    preferenceHolder = component.preferences;
                    ComponentHost.checkPreferences(preferenceHolder);
                    preferenceHolder.sessionStartPending.set(true);
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                    ActivityManager.getMyMemoryState(runningAppProcessInfo);
                    if (runningAppProcessInfo.importance == 100) {
                        LoggerHolder holder = component.logger;
                        ComponentHost.checkLogger(holder);
                        holder.verbose.log("Detected application was in foreground");
                        startSession(System.currentTimeMillis());
                    }
                }
                return;
        }
    }

    @Override
    public void onMessage(String string) {
        switch (this.kind) {
            // Kind 9 converts the code string into a Status and reports it as an error to the
            // AuthResultHandler.
            case 9:
                Status status = AuthStatuses.fromCode(string);
                ((AuthResultHandler) this.delegate).onError(status);
                return;
            default:
                // The default branch requires operation type 8. It marks the operation pending and
                // hands the string to a GameEvent task on the executor.
                AuthOperation authOperation = (AuthOperation) this.delegate;
                int i = authOperation.operationType;
                Validate.checkState(i == 8, new StringBuilder("Unexpected response type ").append(i).toString());
                authOperation.pending = true;
                postTask(new GameEvent(this, string));
        }
    }

    /**
     * Used for responses that carry no payload, and valid only for operation type 6; the result is
     * delivered with nothing stored.
     */
    @Override
    public void onEmptyResponse() {
        AuthOperation authOperation = (AuthOperation) this.delegate;
        int i = authOperation.operationType;
        Validate.checkState(i == 6, new StringBuilder("Unexpected response type ").append(i).toString());
        AuthOperation.deliverResult(authOperation);
    }

    /**
     * Valid only for operation type 2. The credential is stored on the operation before finish, so
     * that finish can see it.
     */
    @Override
    public void onSuccess(Status status, PhoneAuthCredential phoneAuthCredential) {
        AuthOperation authOperation = (AuthOperation) this.delegate;
        int i = authOperation.operationType;
        Validate.checkState(i == 2, new StringBuilder("Unexpected response type ").append(i).toString());
        StatusListener listener = authOperation.callback;
        if (listener != null) {
            listener.onStatus(status);
        }
        authOperation.credential = phoneAuthCredential;
        StatusListener listener2 = authOperation.callback;
        if (listener2 != null) {
            listener2.onStatus(status);
        }
        authOperation.finish(status);
    }

    /**
     * Requires operation type 8. Unlike onMessage and onCredential, it posts its ShareText task
     * without setting pending.
     */
    @Override
    public void onRetrievalMessage(String string) {
        AuthOperation authOperation = (AuthOperation) this.delegate;
        int i = authOperation.operationType;
        Validate.checkState(i == 8, new StringBuilder("Unexpected response type ").append(i).toString());
        postTask(new ShareText(this, string));
    }

    /**
     * Valid only for operation type 3. The response is stored as the ticket before deliverResult
     * reads the operation.
     */
    @Override
    public void onAccountResponse(AccountResponse response) {
        AuthOperation authOperation = (AuthOperation) this.delegate;
        int i = authOperation.operationType;
        Validate.checkState(i == 3, new StringBuilder("Unexpected response type ").append(i).toString());
        authOperation.ticket = response;
        AuthOperation.deliverResult(authOperation);
    }

    /**
     * The response must actually be an AccountResponse, because it is cast before it is passed to
     * the handler.
     */
    @Override
    public void onResponse(AuthResponse response) {
        ((AuthResultHandler) this.delegate).onAccountResult((AccountResponse) response);
    }

    /**
     * Requires operation type 8. It marks the operation pending and hands the credential to a
     * CredentialTask on the executor.
     */
    @Override
    public void onCredential(PhoneAuthCredential phoneAuthCredential) {
        AuthOperation authOperation = (AuthOperation) this.delegate;
        int i = authOperation.operationType;
        Validate.checkState(i == 8, new StringBuilder("Unexpected response type ").append(i).toString());
        authOperation.pending = true;
        postTask(new CredentialTask(this, phoneAuthCredential));
    }

    /**
     * Valid only for operation type 1; the response is stored before the result is delivered.
     */
    @Override
    public void onTokenResponse(zzaia response) {
        AuthOperation authOperation = (AuthOperation) this.delegate;
        int i = authOperation.operationType;
        Validate.checkState(i != 1 ? false : true, new StringBuilder("Unexpected response type: ").append(i).toString());
        authOperation.verification = response;
        AuthOperation.deliverResult(authOperation);
    }

    /**
     * Stores the token and delivers the result without checking the operation type.
     */
    @Override
    public void onTokenResult(TokenResponse response) {
        AuthOperation authOperation = (AuthOperation) this.delegate;
        authOperation.token = response;
        AuthOperation.deliverResult(authOperation);
    }

    /**
     * Valid only for operation type 2. Both the response and the account info are stored before
     * deliverResult runs.
     */
    @Override
    public void onVerification(zzaia response, AccountInfo accountInfo) {
        AuthOperation authOperation = (AuthOperation) this.delegate;
        int i = authOperation.operationType;
        boolean expected = i == 2;
        Validate.checkState(expected, new StringBuilder("Unexpected response type: ").append(i).toString());
        authOperation.verification = response;
        authOperation.extra = accountInfo;
        AuthOperation.deliverResult(authOperation);
    }

    /**
     * Stores the second-factor info and then finishes with the status built from
     * REQUIRES_SECOND_FACTOR_AUTH, so callers can read the info once they see that status.
     */
    @Override
    public void onSecondFactorRequired(MultiFactorInfo info) {
        AuthOperation authOperation = (AuthOperation) this.delegate;
        authOperation.mfaInfo = info;
        authOperation.finish(AuthStatuses.fromCode("REQUIRES_SECOND_FACTOR_AUTH"));
    }

    /**
     * Stores the config and delivers the result without checking the operation type.
     */
    @Override
    public void onConfig(ConfigResponse config) {
        AuthOperation authOperation = (AuthOperation) this.delegate;
        authOperation.info = config;
        AuthOperation.deliverResult(authOperation);
    }

    /**
     * The pair must hold a Status first and a credential second. The credential is stored before
     * finish is called with that status.
     */
    @Override
    public void onCredentialFailure(ValuePair pair) {
        Status status = (Status) pair.first;
        com.google.firebase.auth.zzc credential = (com.google.firebase.auth.zzc) pair.second;
        AuthOperation authOperation = (AuthOperation) this.delegate;
        StatusListener listener = authOperation.callback;
        if (listener != null) {
            listener.onStatus(status);
        }
        authOperation.credential = credential;
        StatusListener listener2 = authOperation.callback;
        if (listener2 != null) {
            listener2.onStatus(status);
        }
        authOperation.finish(status);
    }

    /**
     * Wraps the binder from the supplier in a new ServiceHandle on every call.
     */
    @Override
    public Object get() {
        return new ServiceHandle((ServiceBinder) ((ObjectSupplier) this.delegate).get());
    }

    /**
     * Ignores the options argument; the result comes only from the loader, looked up by key.
     */
    @Override
    public ItemHolder create(ItemKey key, ItemOptions options) {
        return ((ItemLoader) this.delegate).load(key);
    }

    @Override
    public void onComplete(Task task) {
        boolean mediaTransfer;
        boolean outputSwitcherFlag;
        boolean systemSwitcherFlag;
        // Starts from the flags already stored on the state. A failed task, a null bundle, or a
        // missing key keeps the previous value of the affected flag.
        CastOutputState castOutputState = (CastOutputState) this.delegate;
        mediaTransfer = castOutputState.mediaTransferEnabled;
        LogTagFormatter logTagFormatter = CastOutputState.LOG;
        if (task.isSuccessful()) {
            Bundle bundle = (Bundle) task.getResult();
            if (bundle != null) {
                String str = "com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED";
                if (bundle.containsKey(str)) {
                    boolean outputSwitcherValue = bundle.getBoolean(str);
                    castOutputState.outputSwitcherEnabled = outputSwitcherValue;
                    logTagFormatter.debug("The module-to-client output switcher flag value is %b", new Object[]{Boolean.valueOf(outputSwitcherValue)});
                }
            }
            if (bundle != null) {
                String str2 = "com.google.android.gms.cast.FLAG_SHOW_SYSTEM_OUTPUT_SWITCHER_ON_CAST_ICON_CLICK";
                if (bundle.containsKey(str2)) {
                    boolean systemSwitcherValue = bundle.getBoolean(str2);
                    castOutputState.systemSwitcherOnIconClick = systemSwitcherValue;
                    logTagFormatter.debug("The module-to-client show system output switcher on cast icon click flag value is %b", new Object[]{Boolean.valueOf(systemSwitcherValue)});
                }
            }
        }
        outputSwitcherFlag = castOutputState.outputSwitcherEnabled;
        systemSwitcherFlag = castOutputState.systemSwitcherOnIconClick;
        // Nothing is applied until both router and castOptions are set, although the flags read
        // above have already been stored.
        if (!(castOutputState.router == null || castOutputState.castOptions == null)) {
            CastOptions castOptions = castOutputState.castOptions;
            boolean transferToLocal = castOptions.k;
            // The in-app switcher needs both the system-switcher flag and a castOptions flag.
            // Session transfer likewise needs the output switcher flag together with another
            // castOptions flag.
            boolean inAppSwitcher = systemSwitcherFlag && castOptions.j;
            boolean sessionTransfer = outputSwitcherFlag && castOptions.s;
            SwitcherSettingsBuilder switcherSettingsBuilder = new SwitcherSettingsBuilder();
            // Below SDK 30 the builder gets sessionTransferEnabled set to false and its other
            // three fields are left untouched. At 30 or above, every field takes the computed
            // value, which overwrites the initial assignment.
            int sdk = Build.VERSION.SDK_INT;
            switcherSettingsBuilder.sessionTransferEnabled = sdk >= 30;
            if (sdk >= 30) {
                switcherSettingsBuilder.sessionTransferEnabled = sessionTransfer;
            }
            if (sdk >= 30) {
                switcherSettingsBuilder.transferToLocalEnabled = transferToLocal;
            }
            if (sdk >= 30) {
                switcherSettingsBuilder.outputSwitcherEnabled = inAppSwitcher;
            }
            boolean providerFlag = castOptions.M;
            if (sdk >= 30) {
                switcherSettingsBuilder.providerEnabled = providerFlag;
            }
            SwitcherSettings switcherSettings = new SwitcherSettings(switcherSettingsBuilder);
            // The global controller must be used on the thread that checkThread enforces.
            Dispatcher3.checkThread();
            EventController controller = Dispatcher3.getGlobal();
            // The previous settings are kept so that a change in transferToLocalEnabled can be
            // detected below.
            SwitcherSettings previousSettings = controller.switcherSettings;
            EventHandler eventHandler = controller.eventHandler;
            controller.switcherSettings = switcherSettings;
            boolean useSystemProvider = controller.shouldUseSystemProvider();
            RouteProvider provider = controller.systemProvider;
            // When the system provider should be used, it is created and registered on first need.
            // Its enabled flag is then synced to the new settings, and the watcher reposts its
            // update task.
            if (useSystemProvider) {
                if (provider == null) {
                    controller.systemProvider = new PlatformProvider(controller.context, new ControllerCallback(controller, 3));
                    controller.addProvider(controller.systemProvider, true);
                    controller.updateRoutes();
                }
                PlatformProvider platformProvider = controller.systemProvider;
                boolean providerEnabled = platformProvider.providerEnabled = switcherSettings.providerEnabled;
                platformProvider.publishRoutes();
                MediaRouteProviderWatcher mediaRouteProviderWatcher = controller.providerWatcher;
                mediaRouteProviderWatcher.providerEnabled = providerEnabled;
                Handler handler = (Handler) mediaRouteProviderWatcher.handler;
                VideoViewRunnable videoViewRunnable = (VideoViewRunnable) mediaRouteProviderWatcher.updateTask;
                handler.post(videoViewRunnable);
                // Null previous settings count as false, so first-time settings with
                // transfer-to-local on also refresh discovery. pendingUpdate stops message 2 from
                // being sent again while a request is already pending.
                if ((previousSettings != null && previousSettings.transferToLocalEnabled) != switcherSettings.transferToLocalEnabled) {
                    RouteProvider systemProvider = controller.systemProvider;
                    systemProvider.pendingRequest = controller.discoveryRequest;
                    if (!systemProvider.pendingUpdate) {
                        systemProvider.pendingUpdate = true;
                        systemProvider.handler.sendEmptyMessage(2);
                    }
                }
            } else if (provider != null) {
                ActionEvent entry = controller.findRecord(provider);
                if (entry != null) {
                    Dispatcher3.checkThread();
                    provider.listener = null;
                    provider.setDescriptor(null);
                    controller.updateRecord(entry, null);
                    eventHandler.dispatch(514, entry);
                    controller.providerRecords.remove(entry);
                }
                controller.systemProvider = null;
                MediaRouteProviderWatcher mediaRouteProviderWatcher2 = controller.providerWatcher;
                Handler handler = (Handler) mediaRouteProviderWatcher2.handler;
                VideoViewRunnable videoViewRunnable = (VideoViewRunnable) mediaRouteProviderWatcher2.updateTask;
                handler.post(videoViewRunnable);
            }
            // Event 769 broadcasts the new settings whichever branch ran above.
            eventHandler.dispatch(769, switcherSettings);
            LogTagFormatter logTagFormatter2 = CastOutputState.LOG;
            Object[] objArr = new Object[4];
            objArr[0] = Boolean.valueOf(mediaTransfer);
            objArr[1] = Boolean.valueOf(sessionTransfer);
            objArr[2] = Boolean.valueOf(transferToLocal);
            objArr[3] = Boolean.valueOf(inAppSwitcher);
            Log.i(logTagFormatter2.tag,
                    logTagFormatter2.format("media transfer = %b, session transfer = %b, transfer to local = %b, in-app output switcher = %b", objArr));
            CastSessionTransport castSessionTransport = castOutputState.transport;
            if (castSessionTransport != null) {
                // The transport gets the output switcher only when both media transfer and session
                // transfer are on.
                castSessionTransport.outputSwitcherEnabled = (!mediaTransfer || !sessionTransfer) ? false : true;
            }
            if (mediaTransfer && sessionTransfer) {
                MetricsLogger.log(MetricEvent.CAST_OUTPUT_SWITCHER_ENABLED);
            }
            if (transferToLocal) {
                MetricsLogger.log(MetricEvent.CAST_TRANSFER_TO_LOCAL_ENABLED);
            }
        }
    }

    /**
     * Writes a length-delimited field: the tag with wire type 2, then the message's serialized
     * size, then the body through the schema with this adapter as the writer. The size must equal
     * the bytes the schema writes, or the length prefix misframes the following fields.
     */
    public void writeNestedMessage(int fieldNumber, Object value, MessageSchema schema) throws IOException {
        GeneratedMessage message = (GeneratedMessage) value;
        CodedOutput output = (CodedOutput) this.delegate;
        output.writeTag(fieldNumber, 2);
        output.writeUInt32(message.getSerializedSize(schema));
        schema.writeTo(message, this);
    }

    /**
     * Must run on the worker thread. On timeout the session is marked pending and the tracker is
     * notified. Last activity is then set to the timestamp, and any pending start, whether from
     * this timeout or from an earlier foreground check, begins here.
     */
    public void handleSessionTick(long timestamp) {
        SessionManager sessionManager = (SessionManager) this.delegate;
        sessionManager.checkOnWorkerThread();
        sessionManager.ensureInitialized();
        ComponentHost component = (ComponentHost) sessionManager.host;
        PreferenceHolder preferenceHolder = component.preferences;
        ComponentHost.checkPreferences(preferenceHolder);
        if (preferenceHolder.isSessionTimedOut(timestamp)) {
            ComponentHost.checkPreferences(preferenceHolder);
            preferenceHolder.sessionStartPending.set(true);
            component.sessionTracker().onSessionTimeout();
        }
        ComponentHost.checkPreferences(preferenceHolder);
        preferenceHolder.lastActivityTime.set(timestamp);
        if (preferenceHolder.sessionStartPending.get()) {
            startSession(timestamp);
        }
    }

    /**
     * Does nothing when the component is disabled, which leaves any pending flag set.
     */
    public void startSession(long timestamp) {
        SessionManager sessionManager = (SessionManager) this.delegate;
        sessionManager.checkOnWorkerThread();
        ComponentHost component = (ComponentHost) sessionManager.host;
        if (component.isEnabled()) {
            PreferenceHolder preferenceHolder = component.preferences;
            ComponentHost.checkPreferences(preferenceHolder);
            preferenceHolder.lastActivityTime.set(timestamp);
            component.clock.getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            LoggerHolder holder = component.logger;
            ComponentHost.checkLogger(holder);
            holder.verbose.logWith(elapsedRealtime, "Session started, time");
            // The session id is the timestamp in whole seconds, so 5,250 ms gives 5. It is set as
            // the _sid user property, stored in preferences, and sent with the _s event.
            long sessionId = timestamp / 1000;
            Long valueOf = Long.valueOf(sessionId);
            EventLogger eventLogger = component.eventLogger;
            ComponentHost.checkEventLogger(eventLogger);
            eventLogger.setUserProperty(timestamp, valueOf, "auto", "_sid");
            ComponentHost.checkPreferences(preferenceHolder);
            preferenceHolder.sessionId.set(sessionId);
            // Clearing the pending flag here keeps handleSessionTick from starting the same
            // session again.
            preferenceHolder.sessionStartPending.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId);
            ComponentHost.checkEventLogger(eventLogger);
            eventLogger.logEvent(timestamp, bundle, "auto", "_s");
            // A second event, _ssr, is logged only when the stored referrer string is non-empty.
            String referrer = preferenceHolder.referrer.get();
            if (!TextUtils.isEmpty(referrer)) {
                Bundle referrerBundle = new Bundle();
                referrerBundle.putString("_ffr", referrer);
                ComponentHost.checkEventLogger(eventLogger);
                eventLogger.logEvent(timestamp, referrerBundle, "auto", "_ssr");
            }
        }
    }

    /**
     * Checks only the first two entries of the factory array, so the array must hold at least two.
     */
    @Override
    public boolean supports(Class cls) {
        for (int i = 0; i < 2; i++) {
            if (((MessageFactory[]) this.delegate)[i].supports(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first of the two factories that supports the class supplies the schema. If neither does,
     * CallLogActions.fail is called with the class name.
     */
    @Override
    public FieldEvent schemaFor(Class cls) {
        MessageFactory messageFactory;
        for (int i = 0; i < 2; i++) {
            messageFactory = ((MessageFactory[]) this.delegate)[i];
            if (!messageFactory.supports(cls)) {
                continue;
            } else {
                return messageFactory.schemaFor(cls);
            }
        }
        CallLogActions.fail("No factory is available for message type: ".concat(cls.getName()));
        return null;
    }

    /**
     * The api client is only null-checked and is not stored; only the handler is kept.
     */
    public MultiRoleHandler(ApiClient apiClient, AuthResultHandler handler) {
        this.kind = 9;
        this.delegate = handler;
        Objects.requireNonNull(apiClient);
    }

    /**
     * The sign-in api is not stored; accept uses only the request for kind 8.
     */
    public MultiRoleHandler(SignInApi signInApi, GetSignInIntentRequest getSignInIntentRequest) {
        this.kind = 8;
        this.delegate = getSignInIntentRequest;
    }

    /**
     * Links the adapter both ways: the output becomes the delegate and this becomes its
     * writerAdapter, so nested writes come back through writeNestedMessage. A null output goes to
     * CallLogActions.failNull, and throw null then raises a NullPointerException.
     */
    public MultiRoleHandler(CodedOutput output) {
        this.kind = 11;
        byte[] emptyBytes = ProtoInternal.EMPTY_BYTES;
        if (output != null) {
            this.delegate = output;
            output.writerAdapter = this;
            return;
        }
        CallLogActions.failNull("output");
        throw null;
    }

    /**
     * Runs the task on the operation's executor inside a KindedRunnable created with false and 21,
     * so auth follow-ups never run on the calling thread.
     */
    public void postTask(AuthTask task) {
        AuthOperation authOperation = (AuthOperation) this.delegate;
        authOperation.executor.execute(new KindedRunnable(this, task, false, 21));
    }

    @Override
    public int readInt2() throws IOException {
        InputStream inputStream = (InputStream) this.delegate;
        // Reads two bytes big-endian and masks each one into its half of the result; for example,
        // 0x12 followed by 0x34 gives 0x1234.
        return (inputStream.read() << 8) & 65280 | inputStream.read() & 255;
    }

    /**
     * Skips up to four bytes rather than reading a value, and returns how many bytes were skipped.
     * When skip makes no progress, one byte is read to tell a stall from the end of stream: -1
     * stops the loop, and any other value counts as one skipped byte. For example, a stream with
     * two bytes left returns 2.
     */
    @Override
    public long readInt4() throws IOException {
        InputStream inputStream = (InputStream) this.delegate;
        long remaining = 4;
        while (remaining > 0) {
            long skip = inputStream.skip(remaining);
            if (skip <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                remaining--;
            } else {
                remaining -= skip;
            }
        }
        return 4 - remaining;
    }
}
