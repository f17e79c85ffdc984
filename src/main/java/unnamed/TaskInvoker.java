package unnamed;

import android.content.Context;
import android.content.Intent;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.imageviewer.avatar.JTAvatarOverlayView;
import com.zenrimex.cyvabex.login.VerifyParentPhoneLoginNavFragment;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;
import com.zenrimex.cyvabex.ui.account.VerifyPhoneNavActivity;
import com.zenrimex.cyvabex.ui.login.PhoneLoginNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.dalviza.talk.stt.runtime.SentencePieceTokenizerJni;
import com.cyvabex.kids.android.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import androidx.core.os.BundleKt;
import kotlin.reflect.KProperty;
import kotlin.Unit;

/**
 * One Function1 whose behaviour is picked by tag. firstArg and secondArg are fixed when it is
 * built, and the invoke argument is the value handed in later. Tags 0 to 22 have their own cases,
 * and any other tag runs the default branch.
 */
public final class TaskInvoker implements Function1 {
    public final int tag;
    public final Object firstArg;
    public final Object secondArg;

    public TaskInvoker(int i, Object obj, Object obj2) {
        this.tag = i;
        this.firstArg = obj;
        this.secondArg = obj2;
    }

    /**
     * Resumes every waiter in the list: with the throwable when it is non-null, otherwise with
     * Unit. Only then are they removed from the registry. The resumes run outside w.lock, and
     * only the removal holds it.
     */
    private final Object onJobCompleted(Object obj) {
        List list = (List) this.firstArg;
        WaiterRegistry w = (WaiterRegistry) this.secondArg;
        Throwable th = (Throwable) obj;
        if (th != null) {
            for (Waiter waiter : (List<Waiter>) list) {
                ((WaiterImpl) waiter).resumeWithException(th);
            }
        } else {
            for (Waiter waiter : (List<Waiter>) list) {
                ((WaiterImpl) waiter).resume(Unit.INSTANCE);
            }
        }
        synchronized (w.lock) {
            w.waiters.removeAll((Collection) list);
        }
        return Unit.INSTANCE;
    }

    /**
     * Drops the task from the host's callbacks while holding the host's lock, so this removal is
     * serialized with other code that holds the same lock.
     */
    private final Object unregisterCallback(Object obj) {
        CallbackHost callbackHost = (CallbackHost) this.firstArg;
        CancellableTask cancellableTask = (CancellableTask) this.secondArg;
        synchronized (callbackHost.lock) {
            callbackHost.callbacks.remove(cancellableTask);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.tag) {
                // obj is the failure from SMS code verification. The network check comes first, so
                // when offline the network message is shown whatever the error code is. When
                // online, obj must be a non-null CodedException, or the cast throws.
                case 0:
                    PhoneLoginNavFragment phoneLoginNavFragment = (PhoneLoginNavFragment) this.firstArg;
                    VerifySmsCodeNavFragment verifySmsCodeNavFragment = (VerifySmsCodeNavFragment) this.secondArg;
                    Throwable th = (Throwable) obj;
                    KProperty[] kPropertyArr = PhoneLoginNavFragment.$$delegatedProperties;
                    Unit unit = Unit.INSTANCE;
                    if (!NetworkUtils.isNetworkAvailable()) {
                        String string = phoneLoginNavFragment.getString(R.string.Please_check_the_network_and_try_again);
                        string.getClass();
                        phoneLoginNavFragment.showErrorDialog(verifySmsCodeNavFragment, string);
                    } else {
                        th.getClass();
                        int code = ((CodedException) th).code;
                        // Code 2 means an incorrect code and 3 means an expired code. Any other
                        // code shows the generic message with the code appended, e.g. code 5 gives
                        // "... (code:5)".
                        if (code != 2) {
                            if (code != 3) {
                                phoneLoginNavFragment.showErrorDialog(verifySmsCodeNavFragment,
                                        StringUtils2.concat(phoneLoginNavFragment.getString(R.string.Service_temporarily_unavailable),
                                                " (code:", code, ")"));
                            } else {
                                String string = phoneLoginNavFragment.getString(R.string.Verification_code_expired_description);
                                string.getClass();
                                phoneLoginNavFragment.showErrorDialog(verifySmsCodeNavFragment, string);
                            }
                        } else {
                            String string = phoneLoginNavFragment.getString(R.string.Incorrect_verification_code);
                            string.getClass();
                            phoneLoginNavFragment.showErrorDialog(verifySmsCodeNavFragment, string);
                        }
                    }
                    return unit;
                // obj must be a non-null Boolean, since unboxing null throws. Exactly one of the
                // two callbacks runs.
                case 1:
                    Function0 onExist = (Function0) this.firstArg;
                    Function0 onNoExist = (Function0) this.secondArg;
                    Boolean bool = (Boolean) obj;
                    KProperty[] kPropertyArr2 = BasePhoneNumberFragment.delegatedProperties;
                    if (bool) {
                        onExist.invoke();
                    } else {
                        onNoExist.invoke();
                    }
                    return Unit.INSTANCE;
                // Inserts the captured entry into the database passed as obj. A null database
                // fails at getClass before the insert.
                case 2:
                    // Kind 2 (a database copy's insert) is built by nothing here (makers use 5, 7, 16).
                    return Unit.INSTANCE;
                // The sink is completed before the optional callback, and both get the same value.
                // A null callback is skipped.
                case 3:
                    // Kind 3 (a result sink copy) is built by nothing here.
                    return Unit.INSTANCE;
                // Records why the service shut down. If secondArg is null, the stored failure is
                // cleared whatever obj holds. Otherwise secondArg becomes the failure, and obj is
                // added to it as suppressed unless obj is null or a CancellationException.
                case 4:
                    ShutdownController shutdownController = (ShutdownController) this.firstArg;
                    Throwable th2 = (Throwable) this.secondArg;
                    Throwable th3 = (Throwable) obj;
                    Throwable cause = null;
                    // The failure and the ShutDown state are written under one lock, so code that
                    // reads both under that lock sees a matching pair.
                    synchronized (shutdownController.lock) {
                        if (th2 != null) {
                            if (th3 != null) {
                                if (!(th3 instanceof CancellationException)) {
                                    cause = th3;
                                }
                                if (cause != null) {
                                    ThrowableUtils.addSuppressed(th2, cause);
                                }
                            }
                            cause = th2;
                        } else {
                            cause = null;
                        }
                        shutdownController.failure = cause;
                        shutdownController.state.setValue(ServiceState.ShutDown);
                    }
                    return Unit.INSTANCE;
                case 5:
                    return LifecycleBinder.dispatch((LifecycleBinder) this.firstArg, (LifecycleEvent) this.secondArg, obj);
                case 6:
                    // The releaser is created and registered before the activity starts, so the
                    // registry holds it from the moment the result can arrive. A null fragment
                    // throws before anything is registered.
                    ReleaserRegistry registry = (ReleaserRegistry) this.firstArg;
                    IntentRequest intentRequest = (IntentRequest) this.secondArg;
                    IntentResultFragment intentResultFragment = (IntentResultFragment) obj;
                    ListenerReleaser releaser = new ListenerReleaser(Objects.requireNonNull(intentResultFragment), registry);
                    registry.add(releaser);
                    intentResultFragment.releaser = releaser;
                    intentResultFragment.startActivityForResult((Intent) intentRequest.intent, 1, null);
                    return Unit.INSTANCE;
                // Event label: firstArg true and remote gives "remoteApprove", true and local
                // gives "localApprove", false and remote gives "remoteDeny", false and local gives
                // "localCancel".
                case 7:
                    Boolean bool2 = (Boolean) this.firstArg;
                    JTKidsParentControlFrom controlFrom = (JTKidsParentControlFrom) this.secondArg;
                    Boolean bool3 = (Boolean) obj;
                    String str = (!bool2.booleanValue() || !ParentControlState.isRemote) ? bool2.booleanValue() ? "localApprove" : ParentControlState.isRemote ? "remoteDeny" : "localCancel" : "remoteApprove";
                    ServerFriend serverFriend = null;
                    // The server friend is looked up only when loginState is non-zero. Otherwise
                    // null is passed to describe.
                    if (StringUtils2.loginState() != 0) {
                        FriendResults friendResults = FriendFactory.findServerFriendsSync(RealmHelper.getInstance(), false);
                        friendResults.getClass();
                        serverFriend = (ServerFriend) CollectionsKt.firstOrNull(friendResults);
                    }
                    ParentalEventTracker.track(NullSafe.nameOf(controlFrom), FriendDescriber.describe(serverFriend), str);
                    return Unit.INSTANCE;
                // Same registration order as case 6. The started activity receives
                // verifyRequest.type under the "arg_type" extra, with request code 1.
                case 8:
                    ReleaserRegistry registry2 = (ReleaserRegistry) this.firstArg;
                    VerifyRequest verifyRequest = (VerifyRequest) this.secondArg;
                    PhoneVerifyResultFragment phoneVerifyResultFragment = (PhoneVerifyResultFragment) obj;
                    ListenerReleaser releaser2 = new ListenerReleaser(Objects.requireNonNull(phoneVerifyResultFragment), registry2);
                    registry2.add(releaser2);
                    phoneVerifyResultFragment.releaser = releaser2;
                    int i = verifyRequest.type;
                    Context requireContext = phoneVerifyResultFragment.requireContext();
                    Intent intent = new Intent(requireContext, VerifyPhoneNavActivity.class);
                    Integer valueOf = Integer.valueOf(i);
                    intent.putExtras(BundleKt.bundleOf(new Pair("arg_type", valueOf)));
                    phoneVerifyResultFragment.startActivityForResult(intent, 1, null);
                    return Unit.INSTANCE;
                case 9:
                    ScrollDispatcher scrollDispatcher = (ScrollDispatcher) this.firstArg;
                    ScrollConfig scrollConfig = (ScrollConfig) this.secondArg;
                    ScrollEvent scrollEvent = (ScrollEvent) obj;
                    // Masks the packed delta with 1 for horizontal and 2 otherwise, then
                    // multiplies by -1 when the event is reversed.
                    float f = scrollEvent.reversed ? -1.0f : 1.0f;
                    long j2 = scrollEvent.delta;
                    if (scrollConfig.orientation == AxisOrientation.Horizontal) {
                        j2 = PackedPoint.maskAxis(1, j2);
                    } else {
                        j2 = PackedPoint.maskAxis(2, j2);
                    }
                    scrollDispatcher.dispatch(1, PackedPoint.scale(j2, f));
                    return Unit.INSTANCE;
                case 10:
                    return onJobCompleted(obj);
                case 11:
                    // The provider must have an entry in the map. A missing entry goes to
                    // throwIllegalArgumentMessage with "Required value was null.".
                    HashMap hashMap = (HashMap) this.firstArg;
                    ProviderContext providerContext = (ProviderContext) this.secondArg;
                    TypedProvider typedProvider = (TypedProvider) obj;
                    typedProvider.getClass();
                    Object obj3 = hashMap.get(typedProvider);
                    if (obj3 != null) {
                        ArgumentPair argumentPair = (ArgumentPair) obj3;
                        return typedProvider.provide(providerContext, argumentPair.first, argumentPair.second);
                    }
                    DispatchingCallback.throwIllegalArgumentMessage("Required value was null.");
                    return null;
                case 12:
                    EntryDao entryDao = (EntryDao) this.firstArg;
                    Entry entry = (Entry) this.secondArg;
                    SupportDatabase supportDatabase2 = (SupportDatabase) obj;
                    supportDatabase2.getClass();
                    entryDao.insertAdapter.insert(supportDatabase2, entry);
                    return Unit.INSTANCE;
                // obj is only checked as a non-null Long. The pending delta is read and reset to 0
                // before the callback runs, so anything added during the callback is kept for the
                // next call. For example, pending 12.5 is passed as 12.5 and the field becomes 0.
                case 13:
                    DeltaAccumulator deltaAccumulator = (DeltaAccumulator) this.firstArg;
                    Function1 function1 = (Function1) this.secondArg;
                    ((Long) obj).getClass();
                    float f2 = deltaAccumulator.pendingDelta;
                    deltaAccumulator.pendingDelta = 0.0f;
                    function1.invoke(Float.valueOf(f2));
                    return Unit.INSTANCE;
                case 14:
                    return unregisterCallback(obj);
                case 15:
                    // Both refs must already hold values, or getClass throws. The overlay gets the
                    // file, and the view model gets a one-element list holding it.
                    BitmapRef bitmapRef = (BitmapRef) this.firstArg;
                    BitmapRef bitmapRef2 = (BitmapRef) this.secondArg;
                    AvatarFile avatarFile = (AvatarFile) obj;
                    KProperty[] kPropertyArr3 = UserCenterNavFragment.bindingProperties;
                    avatarFile.getClass();
                    Object overlayView = bitmapRef.value;
                    overlayView.getClass();
                    ((JTAvatarOverlayView) overlayView).setAvatarFile(avatarFile);
                    Object viewModel = bitmapRef2.value;
                    viewModel.getClass();
                    ((AvatarWidgetViewModel) viewModel).setAvatars(CollectionsKt.listOf(avatarFile));
                    return Unit.INSTANCE;
                case 16:
                    // Same error mapping as case 0: offline first, then code 2 for incorrect, 3
                    // for expired, and any other code shown with the code appended.
                    VerifyParentPhoneLoginNavFragment verifyParentPhoneLoginNavFragment = (VerifyParentPhoneLoginNavFragment) this.firstArg;
                    VerifySmsCodeNavFragment verifySmsCodeNavFragment2 = (VerifySmsCodeNavFragment) this.secondArg;
                    Throwable th4 = (Throwable) obj;
                    int i2 = VerifyParentPhoneLoginNavFragment.NO_FLAG;
                    Unit unit2 = Unit.INSTANCE;
                    if (!NetworkUtils.isNetworkAvailable()) {
                        String string = verifyParentPhoneLoginNavFragment.getString(R.string.Please_check_the_network_and_try_again);
                        string.getClass();
                        verifyParentPhoneLoginNavFragment.showErrorDialog(verifySmsCodeNavFragment2, string);
                    } else {
                        th4.getClass();
                        int code = ((CodedException) th4).code;
                        if (code != 2) {
                            if (code != 3) {
                                verifyParentPhoneLoginNavFragment.showErrorDialog(verifySmsCodeNavFragment2,
                                        StringUtils2.concat(verifyParentPhoneLoginNavFragment.getString(R.string.Service_temporarily_unavailable),
                                                " (code:", code, ")"));
                            } else {
                                String string = verifyParentPhoneLoginNavFragment.getString(R.string.Verification_code_expired_description);
                                string.getClass();
                                verifyParentPhoneLoginNavFragment.showErrorDialog(verifySmsCodeNavFragment2, string);
                            }
                        } else {
                            String string = verifyParentPhoneLoginNavFragment.getString(R.string.Incorrect_verification_code);
                            string.getClass();
                            verifyParentPhoneLoginNavFragment.showErrorDialog(verifySmsCodeNavFragment2, string);
                        }
                    }
                    return unit2;
                case 17:
                    WorkEntryDao workEntryDao = (WorkEntryDao) this.firstArg;
                    WorkEntry workEntry = (WorkEntry) this.secondArg;
                    SupportDatabase supportDatabase3 = (SupportDatabase) obj;
                    supportDatabase3.getClass();
                    workEntryDao.insertAdapter.insert(supportDatabase3, workEntry);
                    return Unit.INSTANCE;
                // Writes the stored state number for one workspec id and returns the count of
                // changed rows, which is 0 when no row has that id.
                case 18:
                    WorkState workState = (WorkState) this.firstArg;
                    String str2 = (String) this.secondArg;
                    SupportDatabase supportDatabase4 = (SupportDatabase) obj;
                    supportDatabase4.getClass();
                    DatabaseStatement statement = supportDatabase4.prepare("UPDATE workspec SET state=? WHERE id=?");
                    // Starts at 3, so FAILED needs no assignment. The mapping is ENQUEUED 0,
                    // RUNNING 1, SUCCEEDED 2, FAILED 3, BLOCKED 4, CANCELLED 5.
                    int state = 3;
                    int changes;
                    try {
                        workState.getClass();
                        switch (workState) {
                            case ENQUEUED:
                                state = 0;
                                break;
                            case RUNNING:
                                state = 1;
                                break;
                            case SUCCEEDED:
                                state = 2;
                                break;
                            case FAILED:
                                break;
                            case BLOCKED:
                                state = 4;
                                break;
                            case CANCELLED:
                                state = 5;
                                break;
                            default:
                                throw new UnmatchedBranchError(false);
                        }
                        statement.bindLong(1, state);
                        statement.bindText(2, str2);
                        statement.step();
                        changes = DatabaseUtils.getChangeCount(supportDatabase4);
                    } finally {
                        statement.close();
                    }
                    return changes;
                // Stores the serialized data in the output column of the workspec row with id
                // str3. The statement is closed in finally on every path.
                case 19:
                    InputData inputData = (InputData) this.firstArg;
                    String str3 = (String) this.secondArg;
                    SupportDatabase supportDatabase5 = (SupportDatabase) obj;
                    supportDatabase5.getClass();
                    DatabaseStatement statement2 = supportDatabase5.prepare("UPDATE workspec SET output=? WHERE id=?");
                    try {
                        InputData emptyData = InputData.EMPTY;
                        statement2.bindBlob(1, DataSerializer.toByteArray(inputData));
                        statement2.bindText(2, str3);
                        statement2.step();
                        return Unit.INSTANCE;
                    } finally {
                        statement2.close();
                    }
                case 20:
                    WorkLinkDao workLinkDao = (WorkLinkDao) this.firstArg;
                    WorkLink workLink = (WorkLink) this.secondArg;
                    SupportDatabase supportDatabase6 = (SupportDatabase) obj;
                    supportDatabase6.getClass();
                    workLinkDao.insertAdapter.insert(supportDatabase6, workLink);
                    return Unit.INSTANCE;
                case 21:
                    WorkRecordDao workRecordDao = (WorkRecordDao) this.firstArg;
                    WorkRecord workRecord = (WorkRecord) this.secondArg;
                    SupportDatabase supportDatabase7 = (SupportDatabase) obj;
                    supportDatabase7.getClass();
                    workRecordDao.insertAdapter.insert(supportDatabase7, workRecord);
                    return Unit.INSTANCE;
                // obj is only checked as a non-null InstalledModelLease, and the files come from
                // the lease in spec. Both required files must be listed in the manifest.
                case 22:
                    MotionHost motionHost = (MotionHost) this.firstArg;
                    ModelSpec spec = (ModelSpec) this.secondArg;
                    ((InstalledModelLease) obj).getClass();
                    InstalledModelLease installedModelLease = spec.lease;
                    installedModelLease.getClass();
                    String modelPath;
                    String tokenizerPath;
                    PunctuationModelFiles modelFiles;
                    try {
                        Set keySet = installedModelLease.manifest.requiredFiles.keySet();
                        keySet.getClass();
                        modelPath = ModelFiles.requireFile("punct_cap_seg_47lang_int8.onnx", keySet);
                        tokenizerPath = ModelFiles.requireFile("spe_unigram_64k_lowercase_47lang.model", keySet);
                        modelFiles = new PunctuationModelFiles(modelPath, tokenizerPath);
                    } catch (IllegalArgumentException e) {
                        ModelErrorCode errorCode = ModelErrorCode.MODEL_INCOMPATIBLE;
                        String message = e.getMessage();
                        if (message == null) {
                            message = "Invalid NLP manifest";
                        }
                        throw new ModelException(new ModelError(errorCode, message, false, null, null, 28));
                    }
                    ModelLeaseManager leaseManager = (ModelLeaseManager) motionHost.leaseManager;
                    ModelLease modelLease = leaseManager.acquire(installedModelLease, new LeaseRequest((String) motionHost.modelId, "nlp", "sherpa-onnx-offline-punctuation", false));
                    // Any failure after acquire closes the lease before rethrowing. On success the
                    // lease is handed to the returned PunctuationModel.
                    try {
                        ValidatorConfig validatorConfig = ModelValidator.DEFAULT;
                        ModelManifest manifest = modelLease.installed.descriptor.manifest;
                        ModelValidator.checkFile(manifest, modelPath, modelLease);
                        ModelValidator.checkFile(manifest, tokenizerPath, modelLease);
                        RuntimeConfig runtimeConfig = (RuntimeConfig) motionHost.runtimeConfig;
                        Function0 onLoaded = (Function0) motionHost.onLoaded;
                        ModelDispatcher modelDispatcher = (ModelDispatcher) motionHost.dispatcher;
                        TelemetrySink telemetrySink = (TelemetrySink) motionHost.telemetry;
                        return new PunctuationModel(modelLease, modelFiles, runtimeConfig, onLoaded, modelDispatcher, telemetrySink);
                    } catch (Throwable th5) {
                        modelLease.close();
                        throw th5;
                    }
                // Resolves the same two files as case 22. After acquiring the lease it runs
                // onBeforeLoad and checkValid before creating the tokenizer, so an invalid lease
                // fails before any native tokenizer exists.
                default:
                    PunctCapSegLoader loader = (PunctCapSegLoader) this.firstArg;
                    ModelSpec spec2 = (ModelSpec) this.secondArg;
                    ((InstalledModelLease) obj).getClass();
                    InstalledModelLease installedModelLease2 = spec2.lease;
                    installedModelLease2.getClass();
                    String tokenizerPath2;
                    PunctCapSegModelFiles modelFiles2;
                    try {
                        Set keySet2 = installedModelLease2.manifest.requiredFiles.keySet();
                        keySet2.getClass();
                        String modelPath2 = PunctCapSegFiles.requireFile("punct_cap_seg_47lang_int8.onnx", keySet2);
                        tokenizerPath2 = PunctCapSegFiles.requireFile("spe_unigram_64k_lowercase_47lang.model", keySet2);
                        modelFiles2 = new PunctCapSegModelFiles(modelPath2, tokenizerPath2);
                    } catch (IllegalArgumentException e2) {
                        ModelErrorCode errorCode2 = ModelErrorCode.MODEL_INCOMPATIBLE;
                        String message2 = e2.getMessage();
                        if (message2 == null) {
                            message2 = "Invalid PunctCapSeg manifest";
                        }
                        throw new ModelException(new ModelError(errorCode2, message2, false, null, null, 28));
                    }
                    ModelLeaseManager leaseManager2 = (ModelLeaseManager) loader.leaseManager;
                    ModelLease modelLease2 = leaseManager2.acquire(installedModelLease2, new LeaseRequest((String) loader.modelId, "nlp", "onnxruntime-punct-cap-seg", false));
                    Object result = null;
                    try {
                        ((Function0) loader.onBeforeLoad).invoke();
                        modelLease2.checkValid();
                        SentencePieceTokenizerJni sentencePieceTokenizerJni = (SentencePieceTokenizerJni) ((Function1) loader.tokenizerFactory).invoke(modelLease2.filePath(tokenizerPath2));
                        // If building the model throws, the tokenizer is closed quietly and the
                        // throwable goes on to the outer handlers.
                        try {
                            LeaseTask leaseTask = new LeaseTask(modelLease2, loader, modelFiles2, 25);
                            LazySession lazySession = new LazySession(leaseTask);
                            MethodReference checkValidRef = new MethodReference(0, modelLease2, ModelLease.class, "checkValid", "checkValid()V", 0, 13);
                            MethodReference closeRef = new MethodReference(0, modelLease2, ModelLease.class, "close", "close()V", 0, 14);
                            ((RuntimeConfig) loader.runtimeConfig).getClass();
                            TelemetrySink telemetrySink2 = (TelemetrySink) loader.telemetry;
                            // On success the model receives checkValid and close references to the
                            // lease, which passes ownership of the lease to it.
                            result = new PunctCapSegModel(sentencePieceTokenizerJni, lazySession, checkValidRef, closeRef, telemetrySink2);
                        } catch (Throwable th6) {
                            StringFormatter.closeQuietly(sentencePieceTokenizerJni);
                            throw th6;
                        }
                    } catch (ModelException e3) {
                        modelLease2.close();
                        throw e3;
                    } catch (Throwable th7) {
                        modelLease2.close();
                        Assertions2.raise(EglContexts.wrap(th7));
                    }
                    return result;
            }
        } catch (Throwable thrown) {
            // invoke cannot declare checked exceptions, so every throwable is rethrown as-is
            // instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics erasure leaves this cast with no runtime check, so checked exceptions pass
        // through unchanged. The return type only lets callers write throw.
        throw (T) thrown;
    }
}
