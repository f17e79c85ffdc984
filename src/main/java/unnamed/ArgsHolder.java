/*
 * Serves as one Kotlin Function1 whose invoke runs one of several unrelated callbacks, chosen by
 * caseId, against the target fixed at construction and the argument passed to invoke. Each case
 * casts target, and often arg, to the type it expects, so pairing a caseId with a target of
 * another type ends in a ClassCastException. Most cases return Unit, but case 12 returns an
 * Observable, cases 23 and 28 return the target itself, and case 27 returns a Boolean. A caseId
 * without its own case falls to the sticker-store branch.
 */
package unnamed;

import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import io.reactivex.exceptions.Exceptions;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.talkie.TalkieManager;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.LocationResult;
import com.zenrimex.cyvabex.bean.ImSystemInfo;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationToUser;
import com.zenrimex.cyvabex.im.JTRetentionSysMsgWorker;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordTimeView;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView;
import com.zenrimex.cyvabex.livelocation.JTLiveLocationService;
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTKidsSignUpParentAccountGuideSupportFragment;
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeRewardGuideNavFragment;
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeVerifyNavFragment;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.settings.AppEnvironment;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.settings.ringtone.ui.fragment.adapter.JTPickRingtoneAdapter;
import com.zenrimex.cyvabex.ui.group.GroupPickerHelper;
import com.zenrimex.cyvabex.ui.group.JTGroupMemberListSupportFragment;
import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;
import com.cyvabex.kids.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import io.reactivex.Observable;
import androidx.core.os.BundleKt;

public final class ArgsHolder implements Function1 {
    /**
     * Receiver that the chosen case casts and acts on, or returns unchanged in cases 23 and 28.
     */
    public final Object target;
    /**
     * Fixed per instance, so one ArgsHolder always runs the same branch on every call.
     */
    public final int caseId;

    public ArgsHolder(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    // caseId selects which of the bundled callbacks runs
    @Override
    public final Object invoke(Object arg) {
        int caseId = this.caseId;
        // Shared Unit result returned by each case that has no value of its own.
        Unit value2 = Unit.INSTANCE;
        Object target = this.target;

        switch (caseId) {
            case 2: {
                // Closes the executor-backed dispatcher; arg is ignored.
                kotlinx.coroutines.ExecutorCoroutineDispatcher dispatcher = (kotlinx.coroutines.ExecutorCoroutineDispatcher) target;
                dispatcher.close();
                return value2;
            }
            case 4: {
                // Drops a queued task from the pool's work queue. Only ThreadPoolExecutor has
                // remove, so any other Executor makes this a no-op, and remove does not stop a
                // task that is already running.
                Executor executor = (Executor) target;
                Runnable runnable = (Runnable) arg;
                ThreadPoolExecutor threadPool = null;
                if (executor instanceof ThreadPoolExecutor) {
                    threadPool = (ThreadPoolExecutor) executor;
                }
                if (threadPool != null) {
                    threadPool.remove(runnable);
                }
                return value2;
            }
            case 6: {
                JTIMVoiceRecordTimeView view = (JTIMVoiceRecordTimeView) target;
                // arg must be a boxed Long; unboxing a null throws NullPointerException.
                long elapsed = (Long) arg;
                view.getTvRecordingTime().setText(DurationFormatter.format(elapsed));
                return value2;
            }
            case 8: {
                JTChatOverlayView view = (JTChatOverlayView) target;
                // Shows the exit control; arg is ignored.
                view.setExitVisible(true);
                return value2;
            }
            case 11: {
                JTLiveLocationService service = (JTLiveLocationService) target;
                LocationResult result = (LocationResult) arg;
                // Handles the location fix on the default dispatcher, inside the service's
                // lifecycle scope, so the work is cancelled once that lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(service), Dispatchers.getDefault(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new ServiceStartTask(service, result, null, 12));
                return value2;
            }
            case 12: {
                JTLiveLocationSharing sharing = (JTLiveLocationSharing) target;
                // Builds the stop request for the recipient's uid. Subscription runs on the
                // computation scheduler and each emission is mapped to Unit, so callers learn only
                // of completion or error.
                Observable single = AccountApi.updateLiveLocationStatus(sharing.getToUser().getUid(), "stop");
                return single.subscribeOn(Schedulers.computation()).map(v -> Unit.INSTANCE);
            }
            case 21: {
                JTParentAccountQRCodeRewardGuideNavFragment fragment = (JTParentAccountQRCodeRewardGuideNavFragment) target;
                // Passes the fragment's own arguments on to the bind-reward destination;
                // requireArguments throws if the fragment has none.
                fragment.navigate(R.id.action_parent_account_qr_code_reward_guide_to_bind_reward,
                        fragment.requireArguments());
                return value2;
            }
            case 22: {
                JTParentAccountQRCodeVerifyNavFragment fragment = (JTParentAccountQRCodeVerifyNavFragment) target;
                VerifyResult result = (VerifyResult) arg;
                if (result instanceof SuccessResult) {
                    // The login-flow host flushes the buffered analytics, logs in and moves to the
                    // password screen with arg_from "login". Any other host only shows loading.
                    if (fragment.getActivity() instanceof JTLoginSupportActivity) {
                        FragmentActivity activity = fragment.requireActivity();
                        Analytics2.INSTANCE.flush();
                        TurboLinkManager.INSTANCE.loginUser(activity);
                        fragment.navigate(R.id.action_login_parent_account_qr_code_to_password,
                                BundleKt.bundleOf(new Pair("arg_from", "login")));
                    } else {
                        fragment.setLoading(true);
                    }
                } else {
                    // A VerifyResult that is neither success nor failure calls
                    // Assertions2.noWhenBranchMatched and, if that returns, yields null.
                    if (!(result instanceof FailureResult)) {
                        Assertions2.noWhenBranchMatched();
                        return null;
                    }
                    // On failure, shows an error dialog naming the expected parent-account ID
                    // format, with a single OK button and the theme's error-icon attribute
                    // resolved as its theme resource; the dialog's Observable is subscribed with
                    // no handlers.
                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fragment);
                    builder.message = fragment.getString(R.string.The_does_not_match_the_format,
                            fragment.getString(R.string.Parent_account), fragment.getString(R.string.CyvaBex_ID));
                    builder.positiveText = fragment.getString(R.string.OK);
                    builder.themeResId = TalkiePodsUtil.resolveResourceId(fragment, R.attr.JTDialogErrorIcon);
                    DialogBuilderKt.show(builder).subscribe();
                }
                return value2;
            }
            // Ignores arg and hands back the target unchanged; case 28 does the same.
            case 23:
                return target;
            case 24: {
                JTPickRingtoneAdapter adapter = (JTPickRingtoneAdapter) target;
                Set keys = (Set) arg;
                // The previous set is kept so the change can be diffed once loadingKeys is
                // replaced.
                Set oldKeys = adapter.loadingKeys;
                ArrayList list = new ArrayList<>();
                // keep only the keys that still belong to a listed ringtone
                for (Object element : (Iterable) keys) {
                    String key = (String) element;
                    List<RORingtone> data = adapter.getData();
                    Iterable<RORingtone> ringtones = data;
                    // With no ringtones listed no key can match, so every key is dropped.
                    if (ringtones instanceof Collection && ((Collection) ringtones).isEmpty()) {
                        continue;
                    }
                    for (RORingtone ringtone : ringtones) {
                        if (Intrinsics.areEqual(ringtone.getRingtoneKey(), key)) {
                            list.add(element);
                            break;
                        }
                    }
                }
                // toSet keeps the order of the incoming keys and drops duplicates.
                Set newKeys = CollectionsKt.toSet(list);
                adapter.loadingKeys = newKeys;
                // refresh every item whose loading state changed
                for (String key : (LinkedHashSet<String>) SetsKt.plus(SetsKt.minus(oldKeys, (Iterable) newKeys),
                        (Iterable) SetsKt.minus(newKeys, (Iterable) oldKeys))) {
                    // Example: old {a, b} and new {b, c} give the symmetric difference {a, c}, so
                    // only the rows for a and c are notified, and b, whose state did not change,
                    // is left alone.
                    List<RORingtone> data = adapter.getData();
                    Iterator<RORingtone> iterator = data.iterator();
                    int index = 0;
                    // Finds the position of the first ringtone with this key, or -1 if there is
                    // none, and notifies only a found row. A key from the old set whose ringtone
                    // is no longer listed gets -1 and is skipped.
                    while (true) {
                        if (iterator.hasNext()) {
                            if (!Intrinsics.areEqual(iterator.next().getRingtoneKey(), key)) {
                                index++;
                                continue;
                            }
                        } else {
                            index = -1;
                        }
                        if (index >= 0) {
                            adapter.notifyItemChanged(index);
                        }
                        break;
                    }
                }
                return value2;
            }
            case 26: {
                JTRetentionSysMsgWorker worker = (JTRetentionSysMsgWorker) target;
                androidx.work.Data inputData = worker.getInputData();
                // Reads the system message, its imdn id and the activity id from the worker's
                // input data.
                SystemInfoWorkInput parsed = SystemInfoMessageHelper.parseSystemInfoInput(inputData, "JTRetentionSysMsgHelper");
                ImSystemInfo info = parsed.info;
                String imdnId = parsed.imdnId;
                String activityId = parsed.activityId;
                // Each activity's message is saved at most once. An activity id already recorded
                // aborts the work with a JTException thrown through Exceptions.propagate, before
                // anything is written.
                if (JTProfileManager.getInstance().getSentActivityIds().contains(activityId)) {
                    throw Exceptions.propagate(new JTException(
                            "already sent, activityId=" + activityId + ", imdnId=" + imdnId));
                }
                // The message is saved before its id is recorded, so a failure between the two
                // steps leaves the id unrecorded, and a later run can save the message again.
                SystemInfoMessageHelper.saveSystemInfoMessage(info, imdnId);
                JTProfileManager profile = JTProfileManager.getInstance();
                HashSet set = profile.getSentActivityIds();
                set.add(activityId);
                // Persists the whole id set as a JSON list under retentionSentActivityIds; the
                // list's order follows HashSet iteration.
                profile.save(com.zenrimex.cyvabex.bean.JSONHelper.toJson(new ArrayList<>(set)), "retentionSentActivityIds");
                Logger.log(Log.DEBUG, "JTRetentionSysMsgHelper",
                        "retention message sent, activityId=" + activityId + ", imdnId=" + imdnId);
                return value2;
            }
            case 27: {
                TapCounter counter = (TapCounter) target;
                // True once the counter reaches three or more; arg is ignored.
                return counter.count >= 3;
            }
            case 28:
                return target;
            default: {
                StickerManageFragment fragment = (StickerManageFragment) target;
                Context context = fragment.requireContext();
                // The host is resolved once and cached in H5Config.host, with a custom environment
                // selecting the test host. Later calls reuse the cached host even if the
                // environment setting changes.
                String host = H5Config.host;
                if (host == null) {
                    if (AppEnvironment.isCustomEnvironment()) {
                        host = "test.h5.messenger.example";
                    } else {
                        host = "h5.messenger.example";
                    }
                    H5Config.host = host;
                }
                WebviewLauncher.open(context, StringFormatter.concat("https://", host, "/stickers/"), "myStickers", null,
                        "store", null, 104);
                return value2;
            }
        }
    }

}
