// Dead cases of unnamed/DeferredSupplier.java (kinds nothing builds; the default, which no built kind reaches, left a throwing default in its place), moved here unchanged; kept out of the build (out-of-build.txt).
import androidx.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import kotlin.jvm.functions.Function1;
import androidx.camera.camera2.compat.quirk.UltraWideFlashCaptureUnderexposureQuirk;
                /**
                 * Inflates the splash layout with a null root, so the returned view is not
                 * attached to any parent.
                 */
                case 21 -> (ViewGroup) View.inflate((SplashActivity) ((SplashScreenFactory) target).activity, R.layout.splash_screen_view, null);
                case 20 -> {
                    StateChangeNotifier observer = (StateChangeNotifier) target;
                    // The outer loop repeats the notification pass for as long as
                    // drainPendingChanges reports more work. It ends only when that call returns
                    // false.
                    while (true) {
                        synchronized (observer.lock) {
                            // The sendingNotifications flag stops passes from nesting: if it is
                            // already set, this thread skips straight to draining.
                            if (!observer.sendingNotifications) {
                                observer.sendingNotifications = true;
                                try {
                                    ObjectVector scopeMaps = (ObjectVector) observer.scopeMaps;
                                    Object[] maps = scopeMaps.content;
                                    int size = scopeMaps.size;
                                    // Each scope map's invalidated set is walked, each full slot's
                                    // element is passed to that map's onChanged, and the set is
                                    // then cleared.
                                    for (int i2 = 0; i2 < size; i2++) {
                                        ScopeMap scopeMap = (ScopeMap) maps[i2];
                                        HashedObjectSet invalidated = scopeMap.invalidated;
                                        Function1 onChanged = scopeMap.onChanged;
                                        Object[] elements = invalidated.elements;
                                        long[] metadata = invalidated.metadata;
                                        // metadata is scanned in groups of 8 slots, one long per
                                        // group. lastIndex is the final group's index, and a
                                        // negative value means there are no groups to scan.
                                        int lastIndex = metadata.length - 2;
                                        if (lastIndex >= 0) {
                                            int i3 = 0;
                                            while (true) {
                                                long j = metadata[i3];
                                                // Each byte is one slot; a clear high bit marks a full slot
                                                if ((((~j) << 7) & j & 0x8080808080808080L) != -9187201950435737472L) {
                                                    // i4 is 8 for each group before lastIndex and 7 for
                                                    // the last. With i3 = 2 and lastIndex = 5, ~(-3) is
                                                    // 2 and >>> 31 gives 0. With i3 = lastIndex, ~0 is
                                                    // -1 and >>> 31 gives 1.
                                                    int i4 = 8 - ((~(i3 - lastIndex)) >>> 31);
                                                    for (int i5 = 0; i5 < i4; i5++) {
                                                        if ((255 & j) < 128) {
                                                            // The element index is the group number times 8 plus
                                                            // the slot, so group 2, slot 3 reads elements[19].
                                                            onChanged.invoke(elements[(i3 << 3) + i5]);
                                                        }
                                                        // Shifting right by 8 moves the next slot's byte
                                                        // into the low bits tested above.
                                                        j >>= 8;
                                                    }
                                                    // Only the last group can be partial, so scanning
                                                    // stops there.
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
                                        // Clearing after the walk leaves the set empty for the
                                        // next pass.
                                        invalidated.clear();
                                    }
                                    observer.sendingNotifications = false;
                                } catch (Throwable th) {
                                    // The flag is reset on failure as well before rethrowing, so a
                                    // later pass is not locked out.
                                    observer.sendingNotifications = false;
                                    throw th;
                                }
                            }
                        }
                        // Draining runs outside the lock. A true result loops back for another
                        // pass, and false ends the loop and yields Unit.
                        if (!observer.drainPendingChanges()) {
                            yield Unit.INSTANCE;
                        }
                    }
                }
                case 16 -> {
                    InferenceRunner runner = (InferenceRunner) target;
                    // The executor is shut down first, then the session is closed and dropped.
                    // session is null afterwards even if it was already null.
                    runner.executor.shutdown();
                    InferenceSession session = runner.session;
                    if (session != null) {
                        session.close();
                    }
                    runner.session = null;
                    Object obj = runner.backend;
                    // The backend is closed as an AutoCloseable or shut down as an
                    // ExecutorService. Any other type reaches Checks.unreachable and then yields
                    // null.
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
                case 13 -> {
                    EdgesNode node = (EdgesNode) target;
                    // The edge values come from the node's local lookup. The node stores them
                    // along with an Edges copy, or null for both when none are provided.
                    EdgeValues sourceEdges = (EdgeValues) LocalValues.current(node, EdgeLocals.EDGE_VALUES);
                    node.sourceEdges = sourceEdges;
                    Edges edges = null;
                    if (sourceEdges != null) {
                        edges = new Edges(sourceEdges.left, sourceEdges.top, sourceEdges.right, sourceEdges.bottom);
                    }
                    node.edges = edges;
                    yield Unit.INSTANCE;
                }
                case 12 -> {
                    LifecycleOwner owner = (LifecycleOwner) target;
                    // Each call adds a new PurchaseLifecycleObserver, so two calls on one owner
                    // register two observers.
                    owner.getLifecycle().addObserver(new PurchaseLifecycleObserver(owner, 0));
                    yield Unit.INSTANCE;
                }
                case 11 -> SavedStateSupport.fromOwner((ModelStoreOwner) target);
                case 10 -> {
                    Bundle bundle = null;
                    StateProvider provider = ((StateRegistryOwner) target).provider;
                    if (provider != null) {
                        // The provider writes into a fresh empty bundle. If it stays empty the
                        // case yields null rather than an empty bundle, and a missing provider
                        // also yields null.
                        Bundle saved = BundleHelper.build(new Pair[0]);
                        provider.saveState(saved);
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
                    // Encoding needs an initialized value. A null value reaches
                    // throwIllegalArgumentMessage with "Value should be initialized".
                    if (value != null) {
                        yield codec.encode(state, value);
                    }
                    DispatchingCallback.throwIllegalArgumentMessage("Value should be initialized");
                    yield null;
                }
                case 8 -> {
                    WindowExtensionsLoader loader = (WindowExtensionsLoader) target;
                    ClassLoader classLoader = loader.classLoader;
                    // Both classes are loaded through the loader's own classLoader, so the
                    // return-type check compares classes from that same loader. A missing class or
                    // method throws instead of yielding false.
                    Class<?> providerClass = classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
                    Method declaredMethod = providerClass.getDeclaredMethod("getWindowExtensions", new Class[0]);
                    Class<?> extensionsClass = classLoader.loadClass("androidx.window.extensions.WindowExtensions");
                    // The result is true only when getWindowExtensions returns exactly
                    // WindowExtensions and is public.
                    yield declaredMethod.getReturnType().equals(extensionsClass) && Modifier.isPublic(declaredMethod.getModifiers());
                }
                case 7 -> {
                    NlpEngine engine = (NlpEngine) target;
                    boolean failed;
                    // failed collects errors across the steps. Handle release runs even after
                    // executor or model release failed, but onDisposed runs only when both earlier
                    // steps succeeded.
                    try {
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
                    // Any failure ends with ErrorReporter.fail instead of Unit, and the individual
                    // exceptions are not passed on.
                    ErrorReporter.fail("NLP disposal failed");
                    yield null;
                }
                case 4 -> {
                    ConfigOwner holder = (ConfigOwner) target;
                    ConfigBundle config = holder.config;
                    ConfigModel model = new ConfigModel();
                    String name = config.source.name;
                    yield model;
                }
                case 3 -> {
                    // getString yields null when arg_passcode is absent, while requireArguments
                    // fails if the fragment has no arguments at all.
                    String string = ((PasscodeVerifyFragment) target).requireArguments().getString("arg_passcode");
                    yield string;
                }
                case 2 -> {
                    String string2 = ((PasscodeCheckFragment) target).requireArguments().getString("arg_passcode");
                    yield string2;
                }
                case 1 -> {
                    // Enum.valueOf throws IllegalArgumentException for a name that matches no
                    // constant, and NullPointerException when arg_from is missing.
                    JTKidsParentControlManager.JTKidsParentControlFrom valueOf = JTKidsParentControlManager.JTKidsParentControlFrom.valueOf(((ParentalControlFragment) target).requireArguments().getString("arg_from"));
                    yield valueOf;
                }
                /**
                 * The supplier's invoke result is cast, so anything other than an Executor fails
                 * here with a ClassCastException.
                 */
                case 27 -> (Executor) ((ExecutorSupplier) target).invoke();
                default -> {
                    // The factory's lazy value is searched for the
                    // UltraWideFlashCaptureUnderexposureQuirk class.
                    yield ((LazyBinding) ((ModelProvider) target).factory).getLazyValue().find(UltraWideFlashCaptureUnderexposureQuirk.class);
                }
// Kind 23: nothing builds it; it names CallLogRepository.insert(ArrayList), which exists nowhere. Moved here unchanged.
                case 23 -> {
                    // The single call log is wrapped in a one-element list to fit insert's list
                    // parameter.
                    ArrayList<CallLog> callLogs = new ArrayList<>();
                    callLogs.add((CallLog) target);
                    CallLogRepository.insert(callLogs);
                    yield null;
                }
