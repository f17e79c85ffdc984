/*
 * One callback object serves many unrelated interfaces. Each constructor fixes kind and target,
 * and almost every method casts target to the single type it needs, so an instance works only
 * through the interfaces that match what it was built with. get, releaseLock and test also branch
 * on kind to choose among several target types. The fragment constructor builds the
 * PointerInputEvent that onErrorReturn later reads back from target.
 */
package unnamed;


import com.cyvabex.databinding.FragmentNavPasswordBinding;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.im.BottomActionPanel;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import io.reactivex.Observable;

// Shared callback object; `kind` selects the behaviour of members used by several owners.
public class ServiceHolder
        implements InstanceFactory, ItemPredicate, PlaybackSource, ColorPickCallback, BufferFutureCallback, ActivityCheck, ValueProvider3,
        DoneCallback, VoiceRecordListener, BindingRefresher, TrackSourceListener, PageCallback, Applier, FailureHandler, io.reactivex.functions.Consumer, io.reactivex.functions.Predicate {
    /**
     * Set once per constructor: 2 for a keyset config, 17 for a coroutine context, 1 for a
     * fragment, otherwise the caller's value.
     */
    public final int kind;
    /**
     * Cast to a method-specific type on each use; calling a method whose expected type differs
     * from the stored object throws ClassCastException.
     */
    public Object target;

    /**
     * Synchronized, so concurrent first calls create only one kind-0 instance; its target stays
     * null.
     */
    public static synchronized ServiceHolder getInstance() {
        if (sInstance == null) {
            sInstance = new ServiceHolder(0);
        }
        return sInstance;
    }

    public static ServiceHolder sInstance;
    public static final RootTelemetryConfiguration EMPTY_TELEMETRY_CONFIG = new RootTelemetryConfiguration(0, 0, 0, false, false);
    /**
     * Emitted by onErrorReturn when every requested permission already has a pending entry.
     */
    public static final Object TRIGGER = new Object();
    public static final Object MARKER = new Object();

    public ServiceHolder(KeysetConfig config) {
        this.kind = 2;
        Context context = (Context) config.context;
        String keysetName = (String) config.keysetName;
        String preferencesName = (String) config.preferencesName;
        if (keysetName == null) {
            DispatchingCallback.throwIllegalArgumentMessage("keysetName cannot be null");
            throw null;
        }
        Context applicationContext = context.getApplicationContext();
        if (preferencesName == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(preferencesName, 0).edit();
        }
        this.target = (KeysetHolder) config.keysetHolder;
    }

    public ServiceHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public ServiceHolder(int kind) {
        this.kind = kind;
    }

    public ServiceHolder(CoroutineContext coroutineContext) {
        this.kind = 17;
        this.target = coroutineContext;
    }

    public ServiceHolder(androidx.fragment.app.Fragment fragment) {
        this.kind = 1;
        androidx.fragment.app.FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        // The wrapper receives this holder and the child fragment manager; onErrorReturn casts
        // target back to it.
        this.target = new PointerInputEvent(this, childFragmentManager);
    }

    /**
     * Needs a non-empty permissions array. The scan skips permissions already in the fragment's
     * subjects map and stops at the first one missing. For example, with ["a","b"] where only "a"
     * has an entry, trigger becomes DisposableHolder.INSTANCE; if both have entries, trigger is
     * Observable.just(TRIGGER). Either way single is merged with trigger and every emission is
     * mapped through a kind-2 TaskMapper.
     */
    public static Observable onErrorReturn(ServiceHolder serviceHolder, Observable single, String[] permissions) {
        if (permissions.length != 0) {
            int length = permissions.length;
            int index = 0;
            while (true) {
                Observable trigger;
                if (index < length) {
                    String permission = permissions[index];
                    if (((PointerInputEvent) serviceHolder.target).getFragment().subjects.containsKey(permission)) {
                        index++;
                        continue;
                    }
                    // A permission without a pending request: nothing to wait for.
                    trigger = DisposableHolder.INSTANCE;
                } else {
                    trigger = Observable.just(TRIGGER);
                }
                return Observable.merge(single, trigger).flatMap(new TaskMapper(serviceHolder, permissions, 2));
            }
        }
        DispatchingCallback.throwIllegalArgumentMessage("RxPermissions.request/requestEach requires at least one input permission");
        return null;
    }

    /**
     * Sets dirty bit 1 under the binding's monitor, then requests the rebind after leaving the
     * monitor, so the rebind does not run while holding it.
     */
    private final void markDirtyAndNotify() {
        FragmentNavPasswordBinding binding;
        synchronized ((FragmentNavPasswordBinding) this.target) {
            binding = (FragmentNavPasswordBinding) this.target;
            binding.dirtyFlags |= 1L;
        }
        binding.requestRebind();
    }

    /**
     * Calls a no-argument Constructor; a null argument array counts as no arguments. Each
     * reflective failure becomes an error naming the constructor, and for
     * InvocationTargetException the underlying exception is passed on instead of the wrapper.
     */
    @Override
    public Object createInstance() {
        Constructor constructor = (Constructor) this.target;
        try {
            return constructor.newInstance(null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e) {
            ErrorUtils.throwRuntime("Failed to invoke " + constructor + " with no args",
                    e.getTargetException());
            return null;
        } catch (IllegalAccessException e) {
            DispatchingCallback.throwAssertion(e);
            return null;
        }
    }

    /**
     * Throws any Throwable without declaring it. T is erased, so the cast does nothing at runtime,
     * and at a call site T is inferred as RuntimeException, which lets checked exceptions such as
     * IOException escape. The return type permits the form throw rethrowUnchecked(e).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Stores the insets on the layout only when it fits system windows (otherwise null) and
     * requests layout only when the stored value changes; the system insets are consumed in both
     * cases.
     */
    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        CollapsingToolbarLayout layout = (CollapsingToolbarLayout) this.target;
        InsetsSnapshot newInsets;
        if (layout.getFitsSystemWindows()) {
            newInsets = insets;
        } else {
            newInsets = null;
        }

        if (!Objects.equals(layout.a1, newInsets)) {
            layout.a1 = newInsets;
            layout.requestLayout();
        }

        return insets.impl.consumeSystemInsets();
    }

    /**
     * Applies the picked color, then hides both color panels (8 is View.GONE).
     */
    @Override
    public void setDoodleColorAndHide(int color) {
        DoodleLayout layout = (DoodleLayout) this.target;
        layout.setDoodleColor(color);
        layout.colorPickerLayout.setVisibility(8);
        layout.colorRoundLayout.setVisibility(8);
    }

    @Override
    public void accept(Object o) {
        ((Action) this.target).run();
    }

    @Override
    public Object transform(Object o) {
        return (Completion) this.target;
    }

    /**
     * Raises the loader's own error first, then any IOException stored on the source; either is
     * rethrown unchecked, so no throws clause is needed.
     */
    @Override
    public void onDone() {
        try {
            SourceLoader source = (SourceLoader) this.target;
            source.loader.maybeThrowError();
            IOException error = source.error;
            if (error != null) {
                throw error;
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public void onIndexChanged(int index) {
    }

    @Override
    public void hideActionPanel() {
        ((BottomActionPanel) this.target).chatHost.stopRecording(true, false);
    }

    @Override
    public void setDoodlePoint(int color, Point point) {
        DoodleLayout layout = (DoodleLayout) this.target;
        layout.colorRoundLayout.showAt(color, point);
        layout.animateColorPanel(true);
    }

    /**
     * Launches a CallLogRecallCoroutine on the main dispatcher inside the host fragment's
     * lifecycle scope, so it is cancelled along with that lifecycle.
     */
    @Override
    public void cancelPanelOperation() {
        ChatSupportFragment panelHost = ((BottomActionPanel) this.target).chatHost;
        kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(panelHost);
        DispatcherRef dispatcher = DispatcherConfig.DEFAULT;
        CoHelperKt.track(scope, DefaultDispatchers2.main, null, new CallLogRecallCoroutine(panelHost, null), 2);
    }

    @Override
    public void onError(Throwable throwable) {
        ((InputBufferSource) this.target).notifyError(0, "Unable to acquire InputBuffer.", throwable);
    }

    /**
     * Kind 18 builds an EmojiUpdateConsumer, kind 11 a helper bound to the holder's context, and
     * kind 24 returns the provided context's package name; any other kind returns the Instance's
     * value after a non-null check.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 18:
                return new EmojiUpdateConsumer(((AppComponent) this.target).self, 19);
            case 11: {
                Context context = (Context) ((ContextHolder) this.target).context;
                return new ContextBoundHelper(context);
            }
            case 24: {
                String packageName = ((Context) ((CameraIdProvider) this.target).get()).getPackageName();
                if (packageName == null) {
                    NullChecks.reportNullProvision("Cannot return null from a non-@Nullable @Provides method");
                    packageName = null;
                }
                return packageName;
            }
            default: {
                ProvidedDependency dependency = (ProvidedDependency) ((Instance) this.target).value;
                NotNullChecker.check(dependency);
                return dependency;
            }
        }
    }

    @Override
    public void showActionPanel() {
        ((BottomActionPanel) this.target).chatHost.stopRecording(false, true);
    }

    @Override
    public void onProgressChanged(int index, float progress) {
    }

    /**
     * The talkie view is chosen before the permission check and cleared again if recording did not
     * start; the media stub is shown (0, View.VISIBLE) only on start and hidden (8) otherwise.
     */
    @Override
    public boolean setPanelVisible(boolean visible) {
        BottomActionPanel panel = (BottomActionPanel) this.target;
        panel.activeVoiceView = panel.talkieView;
        boolean started = panel.chatHost.checkRecordPermissionAndStart(visible);
        panel.mediaStub.getView().setVisibility(started ? 0 : 8);
        if (!started) {
            panel.activeVoiceView = null;
        }

        return started;
    }

    /**
     * Throws NativeInferenceCancelledException once the coroutine context is no longer active;
     * isEmpty tests the same condition without throwing.
     */
    @Override
    public void ensureNotEmpty() {
        if (!ContextHelper.isActive((CoroutineContext) this.target)) {
            throw new NativeInferenceCancelledException();
        }
    }

    @Override
    public boolean isEmpty() {
        return !ContextHelper.isActive((CoroutineContext) this.target);
    }

    @Override
    public void resetActionPanel() {
        ((BottomActionPanel) this.target).chatHost.resumeRecord();
    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * Kind 27 sets dirty bit 1 on the password binding; every other kind sets bit 4 on the SMS
     * binding. Each flag is set under the binding's lock, and the rebind is requested after
     * release.
     */
    @Override
    public void releaseLock() {
        switch (kind) {
            case 27:
                markDirtyAndNotify();
                return;
            default: {
                FragmentNavSmsNotReceivedBinding binding;
                synchronized ((FragmentNavSmsNotReceivedBinding) this.target) {
                    binding = (FragmentNavSmsNotReceivedBinding) this.target;
                    binding.dirtyFlags |= 4L;
                }
                binding.requestRebind();
                return;
            }
        }
    }

    /**
     * Binds the buffer to the source's current time. Only an unfinished buffer is activated and
     * started, and its completion is then watched through a non-cancelling wrapper with a kind-26
     * callback on the source executor; a finished buffer goes to the failure path instead.
     */
    @Override
    public void onSuccess(Object o) {
        InputBufferEntry buffer = (InputBufferEntry) o;
        InputBufferSource source = (InputBufferSource) this.target;
        buffer.bind(source.timeSource.currentTime());
        if (!buffer.finished.get()) {
            buffer.active = true;
            buffer.begin();
            FutureUtils.addCallback(FutureUtils.nonCancelling(buffer.completion), new ChipGroupHolder(this, 26), source.executor);
        } else {
            Preconditions2.fail("The buffer is submitted or canceled.");
        }

    }

    @Override
    public void dismissActionPanel() {
        ((BottomActionPanel) this.target).chatHost.stopRecording(false, false);
    }

    /**
     * Stops only when the call log's playback id equals the player's current id and the engine is
     * PLAYING; a missing log or id does nothing.
     */
    @Override
    public void stopPlayback() {
        ChatSupportFragment host = ((BottomActionPanel) this.target).chatHost;
        VoicePlayer player = host.voicePlayer;
        CallLog callLog = host.callLog;
        if (callLog != null) {
            String playbackId = callLog.playbackId;
            if (playbackId != null) {
                if (playbackId.equals(player.playingId)) {
                    if (player.engine.state == PlaybackState.PLAYING) {
                        player.stop();
                    }

                }
            }
        }
    }

    public void checkTarget() {
        ((TargetDelegate) this.target).getClass();
    }

    @Override
    public void onStart() {
    }

    /**
     * Kind 8 matches items whose UUID equals the target. Any other kind ignores the value and
     * passes while the target contact holder is not cancelled.
     */
    @Override
    public boolean test(Object o) {
        switch (kind) {
            case 8:
                UUID id = (UUID) ((IdentifiedItem) o).id;
                return id.equals((UUID) this.target);
            default:
                Long value = (Long) o;
                return !((ContactHolder) this.target).isCancelled();
        }
    }

    /**
     * Hides the view only when it has a parent, but notifies the state callback with 0 either way.
     */
    public void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(8);
        }

        ((StateCallback) this.target).onStateChanged(0);
    }

    /**
     * Installs the new metadata and processor. Then, under the write lock, it sets load state 1
     * and moves the pending init callbacks into a local list. The post to the main handler happens
     * after unlocking, so the callbacks run on that handler's thread without the lock held.
     */
    public void dispatchUpdate(EmojiMetadata metadata) {
        EmojiLoadCallback callback = (EmojiLoadCallback) this.target;
        callback.metadata = metadata;
        callback.processor = new EmojiProcessor((EmojiMetadata) callback.metadata, new ShareHelper(16),
                (GlyphChecker) ((EmojiCompat) callback.owner).glyphChecker);
        EmojiCompat compat = (EmojiCompat) callback.owner;
        DragNodeSet callbacks = (DragNodeSet) compat.initCallbacks;
        ArrayList pending = new ArrayList();
        ReentrantReadWriteLock lock = (ReentrantReadWriteLock) compat.initLock;
        lock.writeLock().lock();

        try {
            compat.loadState = 1;
            pending.addAll(callbacks);
            callbacks.clear();
        } finally {
            lock.writeLock().unlock();
        }

        ((Handler) compat.mainHandler).post(new ListenerDispatchTask(pending, compat.loadState, null, 1));
    }

    public void scrollBy(float dx, float dy) {
        ((HandlerHolder) this.target)
                .getScrollHandler().scrollBy(dx, dy);
    }

    public synchronized LoadedKeyset getKeyset() throws GeneralSecurityException {
        return ((KeysetHolder) this.target).getKeyset();
    }
}
