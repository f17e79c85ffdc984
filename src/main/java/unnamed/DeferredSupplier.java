package unnamed;

import kotlin.Pair;
import androidx.lifecycle.LifecycleOwner;
import kotlin.Unit;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.camera2.compat.quirk.UltraWideFlashCaptureUnderexposureQuirk;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.sms.SmsNotReceivedNavFragment;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;
import com.zenrimex.cyvabex.ui.account.PickCyvaBexIdNavFragment;
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.friends.SendFriendRequestActivity;
import com.zenrimex.cyvabex.ui.settings.PrivacyNavFragment;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.zenrimex.cyvabex.ui.signup.SignUpBindPhoneNavFragment;
import com.zenrimex.cyvabex.ui.signup.SignUpSetNameNavFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.cyvabex.kids.android.R;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import kotlin.jvm.functions.Function0;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import kotlin.reflect.KProperty;

// Runs one of several deferred actions, picked by caseId, against the captured target.
public final class DeferredSupplier implements Function0 {

    /**
     * Selects which branch invoke runs; any value not listed below falls to the default branch.
     */
    public final int caseId;
    /**
     * Cast to a different type in each branch, so it must match what that caseId expects or invoke
     * fails with a ClassCastException.
     */
    public final Object target;

    public DeferredSupplier(final Object target, final int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public Object invoke() {
        try {
            return switch (caseId) {
                case 22 -> {
                    JSONObject json = (JSONObject) target;
                    // Read before any update so the check below compares against the VIP due as it
                    // was on entry.
                    long originVipDue = JTProfileManager.getInstance().getVipDue();

                    // optLong yields 0 for a missing key, so absent dues never raise anything
                    // below.
                    long vipDue = json.optLong("vipDue");
                    long familyDue = json.optLong("familyDue");
                    long platinumFamilyDue = json.optLong("platinumFamilyDue");
                    VipPromotionInfo.updatePlatinumFamilyDue(platinumFamilyDue);

                    // Without a platinum family due, the family due also covers the VIP due
                    if (platinumFamilyDue <= 0) {
                        // Example: platinumFamilyDue 0, familyDue 100, vipDue 200 gives a
                        // familyDue of 200.
                        familyDue = Math.max(familyDue, vipDue);
                    }

                    // The stored family due is only ever raised here, never lowered.
                    if (familyDue > JTProfileManager.getInstance().getLatestFamilyDue()) {
                        JTProfileManager.getInstance().setFamilyDue(familyDue);
                    }

                    // due 可能被更新为更大的未来时间
                    long vipDue2 = JTProfileManager.getInstance().getVipDue();
                    // Refresh only when the VIP due grew during this call and still lies in the
                    // future.
                    if (vipDue2 > originVipDue && vipDue2 > Clock.now()) {
                        ContactHelper.refreshVipAsync();
                        ContactHelper.refreshFriendsAsync();
                    }
                    yield null;
                }
                // Inflated with a null root, so the view has no parent and no parent layout params
                // yet.
                case 21 -> (ViewGroup) View.inflate((SplashActivity) ((SplashScreenFactory) target).activity, R.layout.splash_screen_view, null);
                case 20 -> {
                    StateChangeNotifier observer = (StateChangeNotifier) target;
                    // Repeats until drainPendingChanges reports nothing further, so changes that
                    // arrive during delivery are still reported.
                    while (true) {
                        synchronized (observer.lock) {
                            // The flag keeps a nested call on the same thread from starting a
                            // second delivery pass while one is running.
                            if (!observer.sendingNotifications) {
                                observer.sendingNotifications = true;
                                try {
                                    ObjectVector scopeMaps = (ObjectVector) observer.scopeMaps;
                                    Object[] maps = scopeMaps.content;
                                    int size = scopeMaps.size;
                                    for (int i2 = 0; i2 < size; i2++) {
                                        ScopeMap scopeMap = (ScopeMap) maps[i2];
                                        HashedObjectSet invalidated = scopeMap.invalidated;
                                        Function1 onChanged = scopeMap.onChanged;
                                        Object[] elements = invalidated.elements;
                                        long[] metadata = invalidated.metadata;
                                        // Metadata shorter than two words means the set has no
                                        // slots to scan.
                                        int lastIndex = metadata.length - 2;
                                        if (lastIndex >= 0) {
                                            int i3 = 0;
                                            while (true) {
                                                long j = metadata[i3];
                                                // Each byte is one slot; a clear high bit marks a full slot
                                                if ((((~j) << 7) & j & 0x8080808080808080L) != -9187201950435737472L) {
                                                    // Scans 8 slots per group, but only 7 in the last
                                                    // group. Example: i3 = lastIndex = 2 gives ~0 >>> 31
                                                    // = 1, so 7.
                                                    int i4 = 8 - ((~(i3 - lastIndex)) >>> 31);
                                                    for (int i5 = 0; i5 < i4; i5++) {
                                                        if ((255 & j) < 128) {
                                                            // Example: group 2, slot 3 maps to element 2 * 8 + 3
                                                            // = 19.
                                                            onChanged.invoke(elements[(i3 << 3) + i5]);
                                                        }
                                                        j >>= 8;
                                                    }
                                                    // Only the last group yields fewer than 8, so this
                                                    // ends the scan after it.
                                                    if (i4 != 8) {
                                                        break;
                                                    }
                                                }
                                                if (i3 == lastIndex) {
                                                    break;
                                                }
                                                i3++;
                                            }
                                        }
                                        // Cleared after delivery, so each invalidated value is
                                        // reported once per pass.
                                        invalidated.clear();
                                    }
                                    observer.sendingNotifications = false;
                                } catch (Throwable th) {
                                    // Reset before rethrowing so a throwing callback does not
                                    // block every later delivery.
                                    observer.sendingNotifications = false;
                                    throw th;
                                }
                            }
                        }
                        if (!observer.drainPendingChanges()) {
                            yield Unit.INSTANCE;
                        }
                    }
                }
                case 19 -> ((SmsNotReceivedNavFragment) target).requireArguments().getString("arg_type");
                case 18 -> {
                    SignUpSetNameNavFragment signUpSetNameNavFragment = (SignUpSetNameNavFragment) target;
                    KProperty[] properties = SignUpSetNameNavFragment.properties;
                    FragmentActivity requireActivity = signUpSetNameNavFragment.requireActivity();
                    ModelProvider provider = new ModelProvider(requireActivity.getViewModelStore(), requireActivity.getDefaultViewModelProviderFactory(), ModelExtrasHelper.defaultExtras(requireActivity));
                    ClassRef modelClass = ClassRefs.of(SignUpViewModel.class);
                    String qualifiedName = modelClass.getQualifiedName();
                    if (qualifiedName != null) {
                        // Uses the same key form as the default provider lookup, so this resolves
                        // to the activity-scoped instance shared with other users of that
                        // activity.
                        yield (SignUpViewModel) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
                    }
                    // A local or anonymous class has no qualified name and cannot be keyed.
                    DispatchingCallback.throwIllegalArgumentMessage("Local and anonymous classes can not be ViewModels");
                    yield null;
                }
                case 17 -> {
                    SignUpBindPhoneNavFragment signUpBindPhoneNavFragment = (SignUpBindPhoneNavFragment) target;
                    int defaultFlag = SignUpBindPhoneNavFragment.defaultFlag;
                    // Flow state and the leave guard are set before navigating so the verify
                    // screen sees them on arrival.
                    SignUpFlow.setActive(true);
                    VerifySmsCodeNavFragment.leaveGuard = new VerifyFragmentCallbacks(signUpBindPhoneNavFragment, 1);
                    Pair phoneEntry = new Pair("arg_phone_number", signUpBindPhoneNavFragment.phoneNumber);
                    Pair displayEntry = new Pair("arg_display_phone", signUpBindPhoneNavFragment.getDisplayPhone());
                    Pair countryEntry = new Pair("arg_country_code", signUpBindPhoneNavFragment.getCountryCode());
                    String usage = AuthFlows.bindKey;
                    signUpBindPhoneNavFragment.navigate(R.id.action_sign_up_bind_phone_to_verify_sms_code, BundleHelper.build(phoneEntry, displayEntry, countryEntry, new Pair("arg_usage", usage), new Pair("arg_type", "phone"), new Pair("arg_from", "signup")));
                    yield Unit.INSTANCE;
                }
                case 16 -> {
                    InferenceRunner runner = (InferenceRunner) target;
                    // Stops new work before the session is closed under it.
                    runner.executor.shutdown();
                    InferenceSession session = runner.session;
                    if (session != null) {
                        session.close();
                    }
                    // Cleared so a second call skips closing the session again.
                    runner.session = null;
                    Object obj = runner.backend;
                    // The backend must be AutoCloseable or an ExecutorService; any other type
                    // reaches Checks.unreachable.
                    if (obj instanceof AutoCloseable) {
                        ((AutoCloseable) obj).close();
                    } else if (obj instanceof ExecutorService) {
                        ExecutorHelper.shutdownAndAwait((ExecutorService) obj);
                    } else {
                        Checks.unreachable();
                        yield null;
                    }
                    yield Unit.INSTANCE;
                }
                // Returns the captured object unchanged.
                case 15 -> target;
                case 14 -> (Person) IntentExtras.getParcelable(((SendFriendRequestActivity) target).getIntent(), "arg_person", Person.class);
                case 13 -> {
                    EdgesNode node = (EdgesNode) target;
                    EdgeValues sourceEdges = (EdgeValues) LocalValues.current(node, EdgeLocals.EDGE_VALUES);
                    node.sourceEdges = sourceEdges;
                    Edges edges = null;
                    if (sourceEdges != null) {
                        edges = new Edges(sourceEdges.left, sourceEdges.top, sourceEdges.right, sourceEdges.bottom);
                    }
                    // Stays null when no edge values are provided.
                    node.edges = edges;
                    yield Unit.INSTANCE;
                }
                case 12 -> {
                    LifecycleOwner owner = (LifecycleOwner) target;
                    owner.getLifecycle().addObserver(new PurchaseLifecycleObserver(owner, 0));
                    yield Unit.INSTANCE;
                }
                case 11 -> SavedStateSupport.fromOwner((ModelStoreOwner) target);
                case 10 -> {
                    Bundle bundle = null;
                    StateProvider provider = ((StateRegistryOwner) target).provider;
                    if (provider != null) {
                        Bundle saved = BundleHelper.build(new Pair[0]);
                        provider.saveState(saved);
                        // An empty saved state yields null rather than an empty bundle.
                        if (!saved.isEmpty()) {
                            bundle = saved;
                        }
                    }
                    yield bundle;
                }
                case 9 -> {
                    LazyStateValue state = (LazyStateValue) target;
                    StateCodec codec = state.codec;
                    Object value = state.value;
                    if (value != null) {
                        yield codec.encode(state, value);
                    }
                    // Encoding needs a non-null value.
                    DispatchingCallback.throwIllegalArgumentMessage("Value should be initialized");
                    yield null;
                }
                case 8 -> {
                    WindowExtensionsLoader loader = (WindowExtensionsLoader) target;
                    ClassLoader classLoader = loader.classLoader;
                    // loadClass throws when extensions are absent; rethrow passes that on
                    // unchecked.
                    Class<?> providerClass = classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                    Method declaredMethod = providerClass.getDeclaredMethod("getWindowExtensions", new Class[0]);
                    Class<?> extensionsClass = classLoader.loadClass("androidx.window.extensions.WindowExtensions");
                    // True only if the method is public and returns exactly the WindowExtensions
                    // type from the same loader.
                    yield declaredMethod.getReturnType().equals(extensionsClass) && Modifier.isPublic(declaredMethod.getModifiers());
                }
                case 7 -> {
                    NlpEngine engine = (NlpEngine) target;
                    boolean failed;
                    try {
                        // Each release step runs even if an earlier one threw.
                        engine.executor.shutdown();
                        ModelReleaser.release(engine.model);
                        failed = false;
                    } catch (Throwable unused) {
                        failed = true;
                    }
                    try {
                        HandleReleaser.release(engine.handle);
                    } catch (Throwable unused2) {
                        failed = true;
                    }
                    // onDisposed runs only after every release succeeded.
                    if (!failed) {
                        try {
                            engine.onDisposed.invoke();
                        } catch (Throwable unused3) {
                            failed = true;
                        }
                    }
                    if (!failed) {
                        yield Unit.INSTANCE;
                    }
                    // Any failed step is reported here instead of its original exception.
                    ErrorReporter.fail("NLP disposal failed");
                    yield null;
                }
                case 6 -> {
                    PrivacyNavFragment privacyNavFragment = (PrivacyNavFragment) target;
                    EventStream<Boolean> parentalCheck = ProHelper.getInstance().requestParentalControl(privacyNavFragment, JTKidsParentControlManager.JTKidsParentControlFrom.Blocklist);
                    // The blocklist action runs only through the parental-control check result.
                    new ObservableDoOnEach(parentalCheck, new CallbackConsumer(new PrivacyResultCallback(privacyNavFragment, 3), 6), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
                    yield Unit.INSTANCE;
                }
                // Defaults to true when the argument is absent.
                case 5 -> ((PickCyvaBexIdNavFragment) target).requireArguments().getBoolean("arg_can_go_back", true);
                case 4 -> {
                    ConfigOwner holder = (ConfigOwner) target;
                    ConfigBundle config = holder.config;
                    ConfigModel model = new ConfigModel();
                    String name = config.source.name;
                    yield model;
                }
                case 3 -> {
                    String string = ((PasscodeVerifyFragment) target).requireArguments().getString("arg_passcode");
                    yield string;
                }
                case 2 -> {
                    String string2 = ((PasscodeCheckFragment) target).requireArguments().getString("arg_passcode");
                    yield string2;
                }
                case 1 -> {
                    // valueOf throws when the argument is missing or names no constant.
                    JTKidsParentControlManager.JTKidsParentControlFrom valueOf = JTKidsParentControlManager.JTKidsParentControlFrom.valueOf(((ParentalControlFragment) target).requireArguments().getString("arg_from"));
                    yield valueOf;
                }
                case 0 -> {
                    NewFriendsSupportFragment.openAddFriends((NewFriendsSupportFragment) target);
                    yield Unit.INSTANCE;
                }
                case 23 -> {
                    ArrayList<CallLog> callLogs = new ArrayList<>();
                    // A single call log is wrapped in a list for the batch insert.
                    callLogs.add((CallLog) target);
                    CallLogRepository.insert(callLogs);
                    yield null;
                }
                case 24 -> ((TabSupportFragment) target).getTalkiePerson();
                case 25 -> {
                    // An invalid friend yields null instead of a Person.
                    if (((ServerFriend) target).isValid()) {
                        yield Person.fromServerFriend((ServerFriend) target);
                    }
                    yield null;
                }
                case 26 -> {
                    if (((ServerGroup) target).isValid()) {
                        yield Person.fromServerGroup((ServerGroup) target);
                    }
                    yield null;
                }
                case 27 -> (Executor) ((ExecutorSupplier) target).invoke();
                case 28 -> {
                    List<?> list = TrafficModeNavFragment.trafficModeKeys;
                    // True only for type 1; getInt gives 0 when the argument is absent.
                    yield ((TrafficModeNavFragment) target).requireArguments().getInt("arg_type") == 1;
                }
                default -> {
                    yield ((LazyBinding) ((ModelProvider) target).factory).getLazyValue().find(UltraWideFlashCaptureUnderexposureQuirk.class);
                }
            };
        } catch (Throwable thrown) {
            // Passes any throwable on unchanged, checked ones included.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so nothing is wrapped; the RuntimeException return type only lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }

}
