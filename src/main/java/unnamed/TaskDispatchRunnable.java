package unnamed;

import com.trello.rxlifecycle3.android.FragmentEvent;

import com.jason.webrtc.WebRTCAudioApi;
import com.zenrimex.cyvabex.audio.JTAudioSystem;

import com.zenrimex.cyvabex.session.SessionActivity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.view.Surface;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.graphics.drawable.IconCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.app.job.JobService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.button.MaterialButton;
import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ROFriendRequestInfo;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.livelocation.JTLiveLocationSupportFragment;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.moment.view.MomentLikedFlexboxLayout;
import com.zenrimex.cyvabex.moment.ui.MomentListSupportFragment;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.view.JTKeyboard;
import com.zenrimex.cyvabex.vip.view.JTSyncHorizontalScrollView;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import io.realm.Realm;
import io.realm.RealmResults;
import com.zenrimex.cyvabex.moment.db.Moment;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;

/**
 * Runs one of several small deferred tasks, selected by {@code taskType}, on its two arguments.
 */
public final class TaskDispatchRunnable implements Runnable {
    public final int taskType;
    public final Object firstArg;
    public final Object secondArg;

    public TaskDispatchRunnable(int taskType, Object firstArg, Object secondArg) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @SuppressWarnings("unchecked")
    @Override public final void run() {
        // Each case casts firstArg and secondArg to the types it expects. A mismatched pair fails
        // with ClassCastException when the task runs, not when it is created.
        switch (taskType) {
            case 0:
                ResultTask task = (ResultTask) firstArg;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) secondArg;
                try {
                    // Only an Exception from compute fails the task. An Error propagates out of
                    // run and leaves the source incomplete.
                    taskCompletionSource.setResult(task.compute());
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                }
                break;
            case 1:
                // An audio-device change posted to the main thread: JTAudioSystem stores the
                // active device and the device set, then tells its listeners.
                JTAudioSystem.INSTANCE.onAudioDeviceChanged((WebRTCAudioApi.AudioDevice) firstArg, (Set<WebRTCAudioApi.AudioDevice>) secondArg);
                break;
            case 2:
                PacketSink sink = (PacketSink) firstArg;
                byte[] bytes = (byte[]) secondArg;
                ((PacketSinkImpl) sink).write(bytes);
                break;
            case 3:
                Function1 function = (Function1) firstArg;
                CallbackEvent payload = (CallbackEvent) secondArg;
                function.invoke(payload);
                break;
            case 4: {
                // The ongoing conference's notification on the ongoing-call channel, which keeps
                // JTConfForegroundService in the foreground: "group (video) call in progress" for
                // a group's conference, "conference in progress" otherwise; a tap opens the
                // session. The service starts with -1 below SDK 30 or with the camera permission,
                // else with 128 (microphone only).
                ConfInfo confInfo = (ConfInfo) firstArg;
                Context confContext = (Context) secondArg;
                boolean groupConf = AccountIds.isServiceAccountHyphen(confInfo.getGroupUid());
                String confTitle = groupConf && confInfo.getName() != null ? confInfo.getName() : confInfo.getConfNumber();
                String string2 = confContext.getString(!groupConf ? R.string.conf_in_progress : confInfo.video ? R.string.Group_video_call_in_progress : R.string.Group_call_in_progress);
                Intent intent2 = SessionActivity.createIntent(confContext, confInfo);
                final PendingIntent activity = PendingIntent.getActivity(confContext, 0, intent2, 201326592);
                android.app.Notification notification = new androidx.core.app.NotificationCompat.Builder(confContext, "com.zenrimex.cyvabex.ongoing.call")
                        .setSmallIcon(R.drawable.ic_notify_icon)
                        .setContentTitle(confTitle)
                        .setContentText(string2)
                        .setTicker(string2)
                        .setWhen(System.currentTimeMillis())
                        .setOngoing(true)
                        .setAutoCancel(false)
                        .setContentIntent(activity)
                        .setCategory("call")
                        .setVisibility(1)
                        .build();
                Logger.log(3, "JTConfForegroundService", "startService confNumber:" + confInfo.confNumber);
                TalkieService.start(confContext, JTConfForegroundService.class, new Intent(), notification,
                        android.os.Build.VERSION.SDK_INT < 30 || androidx.core.content.ContextCompat.checkSelfPermission(confContext, "android.permission.CAMERA") == 0 ? -1 : 128);
                break;
            }
            case 5:
                String key = (String) firstArg;
                RegistryCallback registryCallback = (RegistryCallback) secondArg;
                // Both the key and the callback are passed, so the removal targets this callback
                // under this key.
                SubscriptionRegistry.callbacks.remove(key, registryCallback);
                break;
            case 6:
                JTLiveLocationSupportFragment liveLocationSupportFragment = (JTLiveLocationSupportFragment) firstArg;
                android.view.View jTLiveLocationFocusView = (android.view.View) secondArg;
                // This adds 8 dp, converted to pixels and rounded to nearest, below the focus
                // label. For example, density 3.0 gives 8 * 3.0 + 0.5 = 24.5, truncated to 24 px.
                liveLocationSupportFragment.getListBehavior().setPeekHeight(jTLiveLocationFocusView.findViewById(R.id.tv_location_focus).getBottom() + ((int) ((8.0f * Resources.getSystem().getDisplayMetrics().density) + 0.5f)));
                break;
            case 7:
                Application requestApp = (Application) firstArg;
                ROFriendRequest friendRequest = (ROFriendRequest) secondArg;
                final Person fromServerFriend = Person.fromServerFriend(friendRequest.getServerFriend());
                final IconCompat requestIcon = NotificationFactory.avatarIcon(requestApp, fromServerFriend);
                final ChatSender requestSender = NotificationFactory.toSender(requestApp, fromServerFriend, requestIcon);
                try (Realm realm = RealmHelper.getRealm()) {
                    // The session is refreshed so the query sees writes committed elsewhere since
                    // it was last read. Try-with-resources closes the session on every path,
                    // including the one that posts nothing.
                    realm.refresh();
                    final RealmResults results = FriendRequestQueries.findByUid(realm, fromServerFriend.uid, 8);
                    // No stored request for this sender means no notification is posted.
                    if (!results.isEmpty()) {
                        final ROFriendRequestInfo rOFriendRequestInfo = (ROFriendRequestInfo) results.first();
                        Objects.requireNonNull(rOFriendRequestInfo);
                        String requestName = fromServerFriend.displayName;
                        String requestContent = FriendRequestTexts.content(rOFriendRequestInfo, requestApp);
                        ChatStyle requestStyle = new ChatStyle(requestSender);
                        requestStyle.addMessage(new ChatMessage(requestContent, rOFriendRequestInfo.getTime(), requestSender));
                        // With styling disabled, the count moves into the title and no style is
                        // set. For example, 3 requests give the name followed by the bracket
                        // string filled with "3". With styling on, the count goes to contentInfo
                        // only when there is more than one request.
                        if (NotificationStyleSupport.isStyleDisabled()) {
                            requestName = results.size() > 1 ? requestName + requestApp.getString(R.string.brackets_translate, Integer.toString(results.size())) : requestName;
                            requestStyle = null;
                        }
                        NotificationBuilder builder2 = NotificationFactory.createBuilder(requestApp, 0, requestName, requestContent, rOFriendRequestInfo.getTime());
                        builder2.category = "msg";
                        builder2.setStyle(requestStyle);
                        builder2.contentInfo = NotificationBuilder.limitLength(requestStyle != null && results.size() > 1 ? Integer.toString(results.size()) : null);
                        // Each PendingIntent takes a fresh request code so it does not replace an
                        // earlier notification's intent.
                        builder2.contentIntent = PendingIntent.getActivity(requestApp, NotificationFactory.requestCode.incrementAndGet(), new Intent(requestApp, (Class<?>) IntermediateJumpEmptyActivity.class).setAction("com.zenrimex.cyvabex.ACTION_OPEN").putExtra("extra_friend_request_info", rOFriendRequestInfo), 201326592);
                        builder2.setFlag(8, false);
                        builder2.setLargeIcon(requestIcon.toIcon(requestApp));
                        NotificationPoster.notify(new NotificationContext(requestApp), rOFriendRequestInfo.getNotifyTag(), 190738, builder2.build());
                        Logger.log(3, "JTNotification.FriendRequest", "notify " + rOFriendRequestInfo.getId() + " ok");
                    }
                }
                break;
            case 8:
                Application momentApp = (Application) firstArg;
                MomentLog momentLog = (MomentLog) secondArg;
                // When there is no server friend, the person is built from the log's own uid and
                // name.
                final Person fromServerFriend2 = momentLog.getServerFriend() != null ? Person.fromServerFriend(momentLog.getServerFriend()) : Person.create(null, momentLog.getUid(), momentLog.getName());
                final IconCompat momentIcon = NotificationFactory.avatarIcon(momentApp, fromServerFriend2);
                final ChatSender momentSender = NotificationFactory.toSender(momentApp, fromServerFriend2, momentIcon);
                try (Realm realm2 = RealmHelper.getRealm()) {
                    // The moment is read again by id after the refresh. If it was deleted or
                    // already marked read in the meantime, nothing is posted.
                    realm2.refresh();
                    final MomentLog moment = MomentUtilsKt.findMomentLogById(realm2, momentLog.getId());
                    if (moment != null && !moment.isRead()) {
                        String momentTitle = MomentTexts.title(moment);
                        // Only the type "Moment.Like" selects the liked text. Every other type
                        // uses the new-moment text.
                        String content = Intrinsics.areEqual(moment.realmGet$type(), "Moment.Like") ? momentApp.getString(R.string.liked_your_moment_check_it_now_format) : momentApp.getString(R.string.posted_a_new_moment_check_it_now_format);
                        ChatStyle momentStyle = new ChatStyle(momentSender);
                        momentStyle.addMessage(new ChatMessage(content, moment.getUpdateTime(), momentSender));
                        NotificationBuilder builder3 = NotificationFactory.createBuilder(momentApp, 0, momentTitle, content, moment.getUpdateTime());
                        builder3.category = "msg";
                        builder3.setStyle(!NotificationStyleSupport.isStyleDisabled() ? momentStyle : null);
                        builder3.contentIntent = PendingIntent.getActivity(momentApp, NotificationFactory.requestCode.incrementAndGet(), new Intent(momentApp, (Class<?>) IntermediateJumpEmptyActivity.class).setAction("com.zenrimex.cyvabex.ACTION_OPEN").putExtra("extra_moment_log", moment), 201326592);
                        builder3.setFlag(8, false);
                        builder3.setLargeIcon(momentIcon.toIcon(momentApp));
                        NotificationPoster.notify(new NotificationContext(momentApp), momentLog.getId(), 190739, builder3.build());
                        Logger.log(3, "JTNotification.Moment", "notify " + moment.getId() + " ok");
                    }
                }
                break;
            case 9:
                GroupRefreshInfo groupRefreshInfo = (GroupRefreshInfo) firstArg;
                ArrayList arrayList2 = (ArrayList) secondArg;
                // The stored update time only moves forward. The default of -1 means the first
                // non-negative time is always stored.
                if (groupRefreshInfo.getUpdateTime() > JTProfileManager.getInstance().data.optLong("serverGroupUpdateTime", -1L)) {
                    Logger.log(3, "JTServerGroup", "JTProfileManager.setServerGroupUpdateTime=" + groupRefreshInfo.getUpdateTime());
                    JTProfileManager profileManager = JTProfileManager.getInstance();
                    long updateTime = groupRefreshInfo.getUpdateTime();
                    profileManager.putLong(updateTime, "serverGroupUpdateTime");
                }
                // An empty list starts no stream at all.
                if (!arrayList2.isEmpty()) {
                    HexFormatter hexFormatter = new HexFormatter(12);
                    ServerGroup[] serverGroupArr = (ServerGroup[]) arrayList2.toArray(new ServerGroup[0]);
                    Single2.fromArray((ServerGroup[]) Arrays.copyOf(serverGroupArr, serverGroupArr.length)).flatMap(new ViewClickMapper(hexFormatter, 15)).subscribe();
                    break;
                }
                break;
            case 10:
                JTSyncHorizontalScrollView jTSyncHorizontalScrollView = (JTSyncHorizontalScrollView) firstArg;
                int scrollX = ((MenuAdapter) secondArg).current.offset;
                // The flag is true only for the duration of this scrollTo call, so code reading it
                // during the call sees a programmatic scroll.
                jTSyncHorizontalScrollView.ignoreScroll = true;
                jTSyncHorizontalScrollView.scrollTo(scrollX, 0);
                jTSyncHorizontalScrollView.ignoreScroll = false;
                break;
            case 11:
                // Kind 11 (the Stripe pending-order check of the purchase page copy that stays out) is
                // built by nothing here; the program's purchase page is vip/JTVipPurchaseSupportFragment.
                break;
            case 12:
                JobService jobInfoSchedulerService = (JobService) firstArg;
                JobParameters jobParameters = (JobParameters) secondArg;
                // Passing false tells JobScheduler the job finished and should not be rescheduled.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                break;
            case 13:
                ChipGroupHolder chipGroupHolder = (ChipGroupHolder) firstArg;
                ChipGroupView chipGroupView = (ChipGroupView) secondArg;
                Set selectedIds = new HashSet<>();
                if (chipGroupHolder != null) {
                    selectedIds.addAll((LinkedHashSet) chipGroupHolder.selectedIds);
                }
                Objects.requireNonNull((SelectionController) chipGroupView.controller);
                break;
            case 14:
                DialogHost dialogHost = (DialogHost) firstArg;
                FutureCompleter futureCompleter = (FutureCompleter) secondArg;
                ValueHolder valueHolder = (ValueHolder) ((StateHolder6) dialogHost.liveData).getValue();
                // A missing holder fails the future. A holder whose value is null still completes
                // it, with null.
                if (valueHolder == null) {
                    futureCompleter.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                    break;
                } else {
                    futureCompleter.set(valueHolder.value);
                    break;
                }
            case 15:
                Map.Entry entry = (Map.Entry) firstArg;
                ((ValueObserver) entry.getKey()).onChanged(((ValueHolder) secondArg).value);
                break;
            case 16:
                DialogHost dialogHost2 = (DialogHost) firstArg;
                ValueObserver valueObserver = (ValueObserver) secondArg;
                ValueHolder valueHolder2 = (ValueHolder) ((StateHolder6) dialogHost2.liveData).getValue();
                // The observer is called only once a value exists. Otherwise this task does
                // nothing.
                if (valueHolder2 != null) {
                    valueObserver.onChanged(valueHolder2.value);
                    break;
                }
                break;
            case 17:
                final MaterialButton button = (MaterialButton) firstArg;
                final Runnable action = (Runnable) secondArg;
                // The action runs before the saved layout params are restored. Those params are
                // cleared after use, so they are applied at most once. requestLayout is called
                // either way.
                action.run();
                LinearLayout.LayoutParams layoutParams = button.Z0;
                if (layoutParams != null) {
                    button.setLayoutParams(layoutParams);
                    button.Z0 = null;
                    button.W0 = -2.1474836E9f;
                }
                button.requestLayout();
                break;
            case 18:
                // Kind 18 (the media3 frame queue of a library copy) is built by nothing here.
                break;
            case 19:
                PlaybackMetricsReporter reporter = (PlaybackMetricsReporter) firstArg;
                TrackChangeEvent event = (TrackChangeEvent) secondArg;
                reporter.playbackSession.reportTrackChangeEvent(event);
                break;
            case 20:
                PlaybackMetricsReporter reporter2 = (PlaybackMetricsReporter) firstArg;
                NetworkEvent event2 = (NetworkEvent) secondArg;
                reporter2.playbackSession.reportNetworkEvent(event2);
                break;
            case 21:
                PlaybackMetricsReporter reporter3 = (PlaybackMetricsReporter) firstArg;
                PlaybackErrorEvent event3 = (PlaybackErrorEvent) secondArg;
                reporter3.playbackSession.reportPlaybackErrorEvent(event3);
                break;
            case 22:
                PlaybackMetricsReporter reporter4 = (PlaybackMetricsReporter) firstArg;
                PlaybackMetrics event4 = (PlaybackMetrics) secondArg;
                reporter4.playbackSession.reportPlaybackMetrics(event4);
                break;
            case 23:
                PlaybackMetricsReporter reporter5 = (PlaybackMetricsReporter) firstArg;
                PlaybackStateEvent event5 = (PlaybackStateEvent) secondArg;
                reporter5.playbackSession.reportPlaybackStateEvent(event5);
                break;
            case 24:
                ((EventConsumer) firstArg).accept((QueuedEvent) secondArg);
                break;
            case 25:
                CapturedImage capturedImage = (CapturedImage) firstArg;
                ((ImageAvailableListener) secondArg).onImageAvailable(capturedImage);
                break;
            case 26:
                Surface surface = (Surface) firstArg;
                SurfaceTexture surfaceTexture = (SurfaceTexture) secondArg;
                // The surface is released before the texture it was created on.
                surface.release();
                surfaceTexture.release();
                break;
            case 27:
                MomentLikedFlexboxLayout.applyLikesIfAttached((MomentLikedFlexboxLayout) firstArg, (List) secondArg);
                break;
            case 28:
                // Scrolls the moment above the comment keyboard: the named moments screen's own step.
                ((MomentListSupportFragment) firstArg).scrollToMoment((Moment) secondArg);
                break;
            default:
                // Kind 29 (a network-type observer copy's receiver) comes only from
                // ProgressTracker.getInstance, which nothing calls.
                break;
        }
    }
}
