// Dead cases of unnamed/DispatchTask2.java (kinds nothing builds, or only the unused copy AudioInputMonitor builds), moved here unchanged; kept out of the build (out-of-build.txt).
import kotlin.collections.CollectionsKt;
import com.zenrimex.cyvabex.utils.ToastUtils;
import kotlin.text.StringsKt;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.HandlerThread;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.material.listitem.ListItemLayout;
import com.zenrimex.cyvabex.call.video.JTOuterDisplayPreviewView;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.talkiepods.ui.activity.JTTalkiePodsSupportActivity;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;
import com.cyvabex.kids.android.R;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import org.cyvabex.inapppurchase.IAPLifecycleObserverRegistry;
import kotlin.jvm.internal.Intrinsics;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.cyvabex.cloud.zmf.ZmfAudio;
import kotlin.jvm.functions.Function1;
            /**
             * Each case casts target to the type that case expects; a target of another type fails
             * with ClassCastException.
             */
            case 0:
                ((TaskHost)this.target).flush();
                return;
            case 1:
                /**
                 * All the work is delegated to the registry's static runDeferred.
                 */
                IAPLifecycleObserverRegistry.runDeferred((IAPLifecycleObserverRegistry)this.target);
                return;
            case 2: {
                FutureOwner owner = (FutureOwner)this.target;
                // Under the owner's lock, the callback is dropped and the future is taken. Because
                // the field is nulled before cancelFuture, only one caller can cancel a given
                // future, and a re-entrant call finds nothing to cancel.
                synchronized(owner.lock) {
                    owner.pendingCallback = null;
                    PendingRequest future = owner.future;
                    if(future != null) {
                        owner.future = null;
                        owner.cancelFuture(future);
                    }
                }
                return;
            }
            /**
             * Dismisses the dialog held in target; nothing else is touched.
             */
            case 3:
                ((AppDialog)this.target).dismiss();
                return;
            case 6: {
                // The loss is reported as an IllegalStateException through the listener interface
                // of the same object.
                BleConnection connection = (BleConnection)this.target;
                ((BleConnectionListener)connection).notifyError(new IllegalStateException("BLE connection lost"));
                return;
            }
            case 11: {
                JTOuterDisplayPreviewView preview = (JTOuterDisplayPreviewView)this.target;
                View content = preview.contentView;
                LayoutBounds bounds = null;
                // New margins are computed only when displayState is nonzero. Otherwise the
                // content view keeps its current margins, and only refresh runs.
                if(preview.displayState != 0) {
                    int width = preview.getWidth();
                    int height = preview.getHeight();
                    Context context = preview.getContext();
                    context.getClass();
                    // All spacing arguments pass through preview.dp, and the dark-mode flag comes
                    // from the current theme.
                    LayoutBounds computed = LayoutCalculator.calculate(width, height, true, ThemeUtils.isDarkMode(context), preview.dp(20), 0, preview.dp(94), preview.dp(88), preview.dp(50));
                    // An invalid layout leaves bounds null, so the margins below are not changed.
                    if(computed.valid) {
                        bounds = computed;
                    }
                }

                if(bounds != null) {
                    ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
                    layoutParams.getClass();
                    // The cast expects the content view's parent to be a FrameLayout; other layout
                    // params would throw ClassCastException.
                    ViewGroup.MarginLayoutParams params = (FrameLayout.LayoutParams)layoutParams;
                    params.setMargins(bounds.left, bounds.top, bounds.right, bounds.bottom);
                    content.setLayoutParams(params);
                }

                // refresh runs on every path, whether or not the margins changed.
                preview.refresh();
                return;
            }
            case 12: {
                JTProfileManager profile = (JTProfileManager)this.target;
                DisposableHolder holder = profile.connectionHolder;
                // Opens a new connection and hands it to DisposableRefs.set, which stores it in
                // the holder's disposable slot.
                ConnectionHandle connection = profile.getInstance().connect();
                DisposableRefs.set(holder.disposable, connection);
                return;
            }
            case 13: {
                PlaybackHolder holder = (PlaybackHolder)this.target;
                MediaPlayer player = holder.player;
                // The listeners are removed before stop and release, so no completion or error
                // callback fires during teardown. The field is then nulled, so a repeated call
                // skips the player. The listener is cleared in either case.
                if(player != null) {
                    player.setOnCompletionListener(null);
                    holder.player.setOnErrorListener(null);
                    holder.player.stop();
                    holder.player.reset();
                    holder.player.release();
                    holder.player = null;
                }

                holder.listener = null;
                return;
            }
            case 15: {
                List shortcutIds = (List)this.target;
                Collection collection = (Collection)shortcutIds;
                // With a nonempty list, all ids are saved. On API 30 and above, the subset of
                // search shortcuts is also saved separately.
                if(collection != null && !collection.isEmpty()) {
                    if(SdkUtils.isSdkAtLeast(30)) {
                        ArrayList searchIds = new ArrayList();
                        for(Object id : (Iterable)shortcutIds) {
                            // The prefix match is case-sensitive: "shortcut_manager_id_search_1"
                            // is kept, while "Shortcut_manager_id_search_1" is not.
                            if(StringsKt.startsWith((String)id, "shortcut_manager_id_search", false)) {
                                searchIds.add(id);
                            }
                        }
                        ShortcutHelper.saveSearchShortcuts(AppContext2.get(), searchIds);
                    }

                    ShortcutHelper.saveShortcuts(AppContext2.get(), shortcutIds);
                } else {
                    // With a null or empty list, on API 30 and above the search-shortcut ids are
                    // taken from the dynamic shortcuts currently registered, before those
                    // shortcuts are removed below.
                    if(SdkUtils.isSdkAtLeast(30)) {
                        Application application = AppContext2.get();
                        ArrayList records;
                        // ShortcutManager exists from API 25; below that the record list is always
                        // empty.
                        if(Build.VERSION.SDK_INT >= 25) {
                            List<ShortcutInfo> dynamicShortcuts = application.getSystemService(ShortcutManager.class).getDynamicShortcuts();
                            records = new ArrayList(dynamicShortcuts.size());
                            for(ShortcutInfo info : dynamicShortcuts) {
                                records.add(new NetworkSource(application, info).toRecord());
                            }
                        } else {
                            try {
                                // getClass only forces a null check on the store; an exception is
                                // caught, and both paths leave an empty list.
                                ShortcutHelper.getStore(application).getClass();
                                records = new ArrayList();
                            } catch (Exception e) {
                                records = new ArrayList();
                            }
                        }

                        // The capacity comes from collectionSizeOrDefault, which is the list's
                        // size here because records is a collection.
                        ArrayList recordIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(records, 10));
                        for(Object record : records) {
                            recordIds.add(((ShortcutRecord)record).id);
                        }

                        ArrayList searchIds = new ArrayList();
                        for(Object id : recordIds) {
                            String idText = (String)id;
                            idText.getClass();
                            if(StringsKt.startsWith(idText, "shortcut_manager_id_search", false)) {
                                searchIds.add(id);
                            }
                        }

                        ShortcutHelper.saveSearchShortcuts(AppContext2.get(), searchIds);
                    }

                    Context context = AppContext2.get();
                    if(Build.VERSION.SDK_INT >= 25) {
                        // Removes every dynamic shortcut of the app at once.
                        context.getSystemService(ShortcutManager.class).removeAllDynamicShortcuts();
                    }

                    ShortcutHelper.getStore(context).getClass();
                    Iterator iterator = ((ArrayList)ShortcutHelper.loadShortcuts(context)).iterator();
                    if(iterator.hasNext()) {
                        throw DialogBuilderKt.noSuchElement(iterator);
                    }
                }

                return;
            }
            case 16:
                ((DownloadSessionHandler)this.target).release();
                return;
            case 17:
                ((Action)this.target).invoke();
                return;
            case 18: {
                // Recomputes the floating window's controls from the recording, playback and
                // call-log state. Nothing happens while the window is inactive.
                TalkieFloatWindow floatWindow = (TalkieFloatWindow)this.target;
                Context context = floatWindow.context;
                if(floatWindow.active) {
                    String personId = floatWindow.selectedPerson.getId();
                    personId.getClass();
                    MediaRecordFile recordFile = RecordManager.getRecordFile(personId);
                    DownloadRecord record = floatWindow.recordState;
                    // playing is true only when recordState exists and its stage is PLAYING; a
                    // null record counts as not playing.
                    boolean playing = (record != null ? record.state : null) == RecordStage.PLAYING;
                    TalkieFloatWindowBinding binding;

                    // An active recording shows button mode 1 and hides both the indicator and the
                    // send button. The text then depends on whether recordReady is exactly
                    // Boolean.TRUE.
                    if(recordFile != null && recordFile.isRecording()) {
                        floatWindow.setButtonMode(1);
                        binding = floatWindow.binding;
                        // The binding is re-read and null-checked before every use; an unset
                        // binding throws the Kotlin uninitialized-property exception.
                        if(binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        // 8 is View.GONE and 0 is View.VISIBLE in the visibility calls of this
                        // case.
                        binding.recordingIndicator.setVisibility(8);
                        binding = floatWindow.binding;
                        if(binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        binding.sendButton.setVisibility(8);
                        binding = floatWindow.binding;
                        if(binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        binding.statusText.setText(Intrinsics.areEqual(floatWindow.recordReady, Boolean.TRUE)
                                ? context.getString(R.string.Talkie_release_to_send_recording)
                                : context.getString(R.string.Recording));
                    } else if(!playing && recordFile == null) {
                        // The idle path, with no playback and no record file. The last voice call
                        // log decides the text; without a log, the short start tip is shown.
                        if(floatWindow.getVoiceCallLog() != null) {
                            CallLog callLog = floatWindow.getVoiceCallLog();
                            callLog.getClass();
                            int status = callLog.getStatus();
                            // Status 100 takes the sending branch with the indicator visible.
                            // Status 109 takes the activated-button branch with the send-failed
                            // text. Any other status shows the has-been-sent text.
                            if(status != 100) {
                                if(status != 109) {
                                    floatWindow.setButtonMode(0);
                                    binding = floatWindow.binding;
                                    if(binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }

                                    binding.recordingIndicator.setVisibility(8);
                                    binding = floatWindow.binding;
                                    if(binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }

                                    binding.sendButton.setVisibility(0);
                                    binding = floatWindow.binding;
                                    if(binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }

                                    binding.sendButton.setActivated(false);
                                    binding = floatWindow.binding;
                                    if(binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }

                                    View sendButton = binding.sendButton;
                                    CallLog latestLog = floatWindow.getVoiceCallLog();
                                    latestLog.getClass();
                                    // The send button is selected only when the log's status is
                                    // 106.
                                    sendButton.setSelected(latestLog.getStatus() == 106);
                                    binding = floatWindow.binding;
                                    if(binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }

                                    binding.statusText.setText(context.getString(R.string.has_bean_sent));
                                } else {
                                    floatWindow.setButtonMode(2);
                                    binding = floatWindow.binding;
                                    if(binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }

                                    binding.recordingIndicator.setVisibility(8);
                                    binding = floatWindow.binding;
                                    if(binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }

                                    binding.sendButton.setVisibility(0);
                                    binding = floatWindow.binding;
                                    if(binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }

                                    binding.sendButton.setActivated(true);
                                    binding = floatWindow.binding;
                                    if(binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }

                                    binding.sendButton.setSelected(false);
                                    binding = floatWindow.binding;
                                    if(binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }

                                    binding.statusText.setText(context.getString(R.string.Talkie_send_failed));
                                }
                            } else {
                                floatWindow.setButtonMode(0);
                                binding = floatWindow.binding;
                                if(binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }

                                binding.recordingIndicator.setVisibility(0);
                                binding = floatWindow.binding;
                                if(binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }

                                binding.sendButton.setVisibility(8);
                                binding = floatWindow.binding;
                                if(binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }

                                binding.statusText.setText(context.getString(R.string.Talkie_sending));
                            }
                        } else {
                            floatWindow.setButtonMode(0);
                            binding = floatWindow.binding;
                            if(binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }

                            binding.recordingIndicator.setVisibility(8);
                            binding = floatWindow.binding;
                            if(binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }

                            binding.sendButton.setVisibility(8);
                            binding = floatWindow.binding;
                            if(binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }

                            binding.statusText.setText(context.getString(R.string.Talkie_start_record_tips_short));
                        }
                    } else {
                        // The remaining path: playback is running, or a record file exists that is
                        // not recording. The button mode follows whether a file exists.
                        if(recordFile != null) {
                            floatWindow.setButtonMode(1);
                        } else {
                            floatWindow.setButtonMode(0);
                        }

                        binding = floatWindow.binding;
                        if(binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        binding.recordingIndicator.setVisibility(8);
                        binding = floatWindow.binding;
                        if(binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        binding.sendButton.setVisibility(8);
                        if(playing) {
                            DownloadRecord activeRecord = floatWindow.recordState;
                            activeRecord.getClass();
                            // While playback is active, the status shows the message content
                            // formatted from the record's call log; otherwise it shows the talking
                            // text.
                            boolean active = PlaybackChecker.isActive(activeRecord);
                            binding = floatWindow.binding;
                            if(active) {
                                if(binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }

                                TextView statusText = binding.statusText;
                                DownloadRecord shownRecord = floatWindow.recordState;
                                shownRecord.getClass();
                                statusText.setText(ChatMessageFormatter.getMessageContent(context, shownRecord.callLog, false, true));
                            } else {
                                if(binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }

                                binding.statusText.setText(context.getString(R.string.Talkie_talking));
                            }
                        } else {
                            recordFile.getClass();
                            // reason 3 selects the recording-ended text, and the same test picks
                            // the fail colour further down.
                            boolean ended = recordFile.reason == 3;
                            binding = floatWindow.binding;
                            if(ended) {
                                if(binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }

                                binding.statusText.setText(context.getString(R.string.Recording_ended));
                            } else {
                                if(binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }

                                binding.statusText.setText(context.getString(R.string.Talkie_send_record_tips));
                            }
                        }
                    }

                    // The fail colour is read once and used both for the status text and by the
                    // countdown timer.
                    int failColor = ThemeUtils.getThemeColor(context, R.attr.conditionFailTextColor);
                    binding = floatWindow.binding;
                    if(binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    binding.statusText.setTextColor(!playing && recordFile != null && recordFile.reason == 3 ? failColor
                            : ThemeUtils.getThemeColor(context, android.R.attr.textColorSecondary));
                    if(recordFile != null && recordFile.isRecording()) {
                        // The timer is created only once per recording; later refreshes while
                        // recording keep the same one.
                        if(floatWindow.countDownTimer == null) {
                            // Recordings are limited to 60 seconds; the elapsed time is counted in whole seconds.
                            long remaining = 60000L - recordFile.getLength() / 1000L * 1000L;
                            // Example: a length of 12,345 ms truncates to 12,000, so the timer
                            // starts with 48,000 ms left.
                            floatWindow.countDownTimer = new RecordTimer(remaining, floatWindow, failColor).start();
                        }
                    } else {
                        // When not recording, any timer is cancelled and cleared, so the next
                        // recording starts a fresh countdown.
                        CountDownTimer timer = floatWindow.countDownTimer;
                        if(timer != null) {
                            timer.cancel();
                        }
                        floatWindow.countDownTimer = null;
                    }
                }

                return;
            }
            case 19: {
                BaseSupportActivity activity = (JTTalkiePodsSupportActivity)this.target;
                // Shows a new request fragment through the activity's launcher, on the host's
                // support fragment manager, with the resolved fragment as the second argument.
                TalkiePodsRequest request = new TalkiePodsRequest();
                DialogLauncher launcher = activity.dialogLauncher;
                FragmentPresenter presenter = (FragmentPresenter)launcher.presenter;
                androidx.fragment.app.FragmentActivity host = (BaseSupportActivity)launcher.host;
                presenter.show(host.getSupportFragmentManager(), FragmentLookup.resolve(0, host.getSupportFragmentManager()), request, 0, 1, 0);
                return;
            }
            case 22: {
                JTVipPurchaseSupportActivity activity = (JTVipPurchaseSupportActivity)this.target;
                com.zenrimex.cyvabex.vip.JTVipPurchaseSupportFragment fragment = me.yokeyword.fragmentation.SupportHelper.findFragment(activity.getSupportFragmentManager(), com.zenrimex.cyvabex.vip.JTVipPurchaseSupportFragment.class);
                // A missing fragment counts as 0, which is not -1, so the success path runs. Only
                // a purchase result of exactly -1 skips it.
                if((fragment != null ? fragment.getPurchaseResult() : 0) != -1) {
                    ToastUtils.show(R.string.auto_get_membership_success_message);
                    Intent intent = new Intent();
                    String vipType = null;
                    // The first matching rule sets the VIP type, so the order of these checks
                    // decides the result. When none match, the extra is put as null.
                    if("US".equalsIgnoreCase(LocaleProvider.current().getCountry()) && PlatinumFamilyPlan.isPurchasable()) {
                        vipType = VipType.PlatinumFamily.getValue();
                    } else if(JTProfileManager.getInstance().hasFamilyMembership()
                            && JTProfileManager.getInstance().getFamilyMembershipExpiry() > ServerClock.now()) {
                        vipType = VipType.Family.getValue();
                    } else if(BuildVariant.isStandardApp() && PremiumStatus.isActive()) {
                        vipType = VipType.Premium.getValue();
                    } else if(BuildVariant.isKidsApp && KidsPremiumStatus.isActive()) {
                        vipType = VipType.KidsPremium.getValue();
                    } else if(PlatinumFamilyPlan.isSubscribed()) {
                        vipType = VipType.PlatinumFamily.getValue();
                    } else if(JTProfileManager.getInstance().getSharedFamilyExpiry() > ServerClock.now()) {
                        vipType = VipType.Family.getValue();
                    }

                    // -1 is Activity.RESULT_OK, and the activity finishes right after setting it.
                    activity.setResult(-1, intent.putExtra("arg_purchased_vip_type", vipType));
                    activity.finish();
                }

                return;
            }
            case 23:
                removeMatchedEntries();
                return;
            case 24: {
                PendingLayoutUpdate update = (PendingLayoutUpdate)this.target;
                // posted is cleared first so that this run may post the updater again.
                update.posted = false;
                ListItemLayout layout = (ListItemLayout)update.layout;
                SheetOffsetTracker tracker = layout.a;
                // With an active tracker, the updater is posted at most once, guarded by posted.
                // Otherwise the offsets are applied directly through h, but only when k equals 2.
                if(tracker != null && tracker.isActive()) {
                    int offsetX = update.offsetX;
                    int offsetY = update.offsetY;
                    update.offsetX = offsetX;
                    update.offsetY = offsetY;
                    if(!update.posted) {
                        layout.post((DispatchTask2)update.updater);
                        update.posted = true;
                    }
                } else if(layout.k == 2) {
                    layout.h(update.offsetX, update.offsetY);
                }

                return;
            }
            case 25: {
                AwaitableBase awaitable = (AwaitableBase)this.target;
                if(awaitable != null) {
                    // A null target is ignored; otherwise the awaitable is cancelled with a null
                    // argument.
                    awaitable.cancel(null);
                }

                return;
            }
            case 27: {
                ThreadWorker worker = (ThreadWorker)this.target;
                HandlerThread thread = worker.thread;
                AtomicBoolean busy = worker.busy;

                try {
                    ThreadTask task = worker.currentTask();
                    if(task != null) {
                        AtomicBoolean cancelled = task.cancelled;
                        // compareAndSet lets only the first canceller close the resource, so it is
                        // closed at most once.
                        if(cancelled != null && cancelled.compareAndSet(false, true)) {
                            task.resource.close();
                        }
                    }
                } finally {
                    // This finally block runs even if close throws, so busy is always cleared and
                    // the thread always told to quit. quitSafely still delivers messages that are
                    // already due.
                    busy.set(false);
                    thread.quitSafely();
                }

                return;
            }
            /**
             * Sets the fetch state's version to -1.
             */
            case 28:
                ((FetchState) this.target).version = -1;
                return;

    /**
     * Does nothing until the task is ready. Then it refreshes and, under the lock's monitor,
     * releases the entry of each listed key, or of every lock when the task has no key set.
     */
    private final void removeMatchedEntries() {

        ConfigUpdater task = (ConfigUpdater)target;
        if (task.isReady()) {

            task.refresh();
            KeyedLock keyedLock = (KeyedLock)task.lock;
            keyedLock.getClass();
            Set keys = (HashSet)task.keys;
            synchronized(keyedLock.monitor) {
                for(Iterator iterator = (keys == null ? keyedLock.locks.keySet() : keys).iterator(); iterator.hasNext(); ) {
                    LockKey key = (LockKey) iterator.next();
                    // Keys without a lock entry are skipped.
                    if (keyedLock.locks.containsKey(key)) {
                        keyedLock.release((LockEntry)keyedLock.locks.get(key));
                    }
                }
            }
        }
    }
            case 4: {
                // Restores the stored input strategies, computes how many start attempts to allow,
                // and tries them in order. The outcome goes to the callback, which may be null.
                Function1 callback = (Function1)this.target;
                String[] sourceStrategies = AudioConfig.sourceStrategies;
                // Stored values default to the array lengths, which lie outside the valid index
                // range and so mean no stored choice.
                AudioInputMonitor.mode = MMKVUtils.getInt("key_audio_input_source_strategy", sourceStrategies.length);
                int[] samplingStrategies = AudioConfig.samplingStrategies;
                AudioInputMonitor.source = MMKVUtils.getInt("key_audio_sampling_strategy", samplingStrategies.length);
                int attemptCount = sourceStrategies.length;
                int samplingCount = samplingStrategies.length;
                int mode = AudioInputMonitor.mode;
                // Only the strategies without a valid stored choice are cycled through.
                if(mode < attemptCount && AudioInputMonitor.source < samplingCount) {
                    attemptCount = 1;
                } else if(mode < attemptCount) {
                    attemptCount = samplingCount;
                } else if(AudioInputMonitor.source >= samplingCount) {
                    attemptCount *= samplingCount;
                }

                // Example with 3 source and 2 sampling strategies: both stored gives 1 attempt,
                // only mode stored gives 2, only source stored stays at 3, and neither stored
                // gives 6.
                AudioInputMonitor.state = attemptCount;
                // sessionId serves as the attempt counter and is passed to startInput as the
                // attempt index.
                AudioInputMonitor.sessionId = 0;
                AudioSessionCallback sessionCallback = new AudioSessionCallback();
                sessionCallback.label = "";
                AudioInputMonitor.activeSession = sessionCallback;
                // The session callback is registered before the first start attempt.
                ZmfAudio.addCallback(sessionCallback);

                int result = -1;
                while(true) {
                    int attempt = AudioInputMonitor.sessionId;
                    if(attempt >= AudioInputMonitor.state) {
                        break;
                    }

                    // Every attempt after the first resets the counters and stops the previous
                    // input before starting again.
                    if(attempt > 0) {
                        DialogBuilderKt.log("attempt inputStart:", attempt, 3, "JTAudio.Input");
                        AudioInputMonitor.retryCount = 0;
                        AudioInputMonitor.recording = false;
                        AudioConfig.stopInput();
                    }

                    try {
                        result = AudioConfig.startInput(AudioInputMonitor.sessionId, AudioInputMonitor.mode, AudioInputMonitor.source);
                    } catch (IllegalStateException e) {
                        Logger.error("JTAudio.Input", "inputStart fail", e);
                        break;
                    }

                    // 0 means success: the audio session id is stored in retryCount and logged,
                    // and no further attempts are made.
                    if(result == 0) {
                        int audioSessionId = ZmfAudio.inputGetAudioSessionId();
                        AudioInputMonitor.retryCount = audioSessionId;
                        DialogBuilderKt.log("audioSessionId:", audioSessionId, 3, "JTAudio.Input");
                        break;
                    }

                    ++AudioInputMonitor.sessionId;
                }

                // Any nonzero result is reported to the callback as false and to analytics with
                // the code in the event name.
                if(result != 0) {
                    if(callback != null) {
                        callback.invoke(Boolean.FALSE);
                    }

                    Analytics2.report("audio_start_fail:" + result, "audio_start_fail", false);
                } else if(callback != null) {
                    callback.invoke(Boolean.TRUE);
                }

                return;
            }
// Also moved here unchanged: kinds 8 and 26 (nothing builds them; they name PipController.config/isShowing and MaterialButton.b, which exist nowhere).
            case 8: {
                PipController controller = (PipController)this.target;
                // The activity finishes only when config.state is 10 and the controller is
                // showing.
                if(controller.config.state == 10 && controller.isShowing) {
                    controller.activity.finish();
                }
                return;
            }
            case 26:
                /**
                 * Passes the button to MaterialButton's static b.
                 */
                MaterialButton.b((MaterialButton)this.target);
                return;
