/*
 * Bundles many unrelated callback bodies into one class so that a single object can be handed to
 * Play services tasks, RxJava operators, Realm transactions, list adapters, media players and view
 * listeners. Each instance carries a selector, kind, and two captured objects, first and second,
 * all set once in the constructor and never changed. Whatever interface method the caller invokes
 * casts first and second to the types that particular callback needs. Methods shared by several
 * callbacks switch on kind, while the rest ignore it and assume the instance was built for them. A
 * kind paired with the wrong objects fails with ClassCastException at the first cast.
 */
package unnamed;

import com.zenrimex.cyvabex.audio.JTAudioSystem;

import io.reactivex.internal.operators.observable.ObservableDoFinally;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;

import androidx.appcompat.view.menu.MenuItemImpl;
import android.animation.Animator;
import android.content.Intent;
import android.os.CancellationSignal;
import android.os.Trace;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.dialog.ConfParticipantListFragment;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;
import com.zenrimex.cyvabex.store.game.ChooseGameAdapter;
import com.zenrimex.cyvabex.ui.group.GroupListSupportFragment;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavFragment;
import com.cyvabex.kids.android.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import io.realm.Case;
import io.realm.Realm;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;
import kotlin.reflect.KProperty;

/**
 * Every interface listed here is served by one method below, so the creator decides which
 * behaviour runs by choosing the matching constructor arguments and the interface it registers the
 * instance under.
 */
public final class SwitchingCallback
  implements OnCompleteListener, ConfParticipantListener, CallSessionListener, SuccessContinuation,
    Continuation, OnFailureListener, PipPlaybackListener, PlaybackStartMonitor,
    InactivityWatcher, UpdateListener2, ItemSelectionListener2, DecodeJob, RotatedCanvas,
    HomeItemAdapter, BaseQuickAdapter.OnItemClickListener, Realm.Transaction, PlayListPanelFacade_Factory
{
    // kind selects which of the bundled callbacks this instance runs
    public final int kind;
    /**
     * First captured object. Its type depends on which callback is running: a fetcher, fragment,
     * controller, Realm, string or integer, among others.
     */
    public final Object first;
    /**
     * Second captured object. It is cast independently of first, so each kind fixes both types
     * together.
     */
    public final Object second;

      /**
       * Stores the selector and both captured objects with no checks. A mismatch only shows up
       * when a callback casts them.
       */
      public SwitchingCallback(int which, Object firstArg, Object secondArg)
      {
                kind = which; first = firstArg; second = secondArg;
      }

    /**
     * Records the outcome of a config fetch task in the store and always returns the same task
     * unchanged, so it can sit in a continuation chain without altering the result. Expects first
     * to be the fetcher and second to be the fetch Date.
     */
    private Object recordFetchResult(Task task) {
        Date date = (Date) this.second;
        ConfigFetcher configFetcher = (ConfigFetcher) this.first;
        if(task.isSuccessful()) {
            ConfigStore configStore = configFetcher.store;
            // The preferences write happens under the store's lock so the status and time are
            // updated together with respect to other holders of that lock. The status -1 and the
            // Date's millisecond time are written in one editor and applied asynchronously.
            synchronized(configStore.lock) {
                configStore.prefs.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
                return task;
            }
        }

        // A failed task with no exception is left unrecorded: nothing is marked, and the task is
        // returned as is.
        Exception exception = task.getException();
        if(exception == null) {
            return task;
        }

        // Throttling is told apart from other failures by exception type. A
        // FetchThrottledException calls markThrottled, and any other exception calls markFailed.
        boolean throttled = exception instanceof FetchThrottledException;
        ConfigStore failedStore = configFetcher.store;
        if(throttled) {
            failedStore.markThrottled();
        }
        else {
            failedStore.markFailed();
        }
        return task;
    }

    @Override
    public void onScaleChanged() {
        ZoomState zoomState = (ZoomState) this.first;
        PhotoView photoView = (PhotoView) this.second;
        // Zoom is treated as active from a scale of 1.1 upward. For example, a scale of 1.0 or
        // 1.09 gives zoomed false and 1.5 gives true, while scale always stores the raw value.
        zoomState.zoomed = photoView.getScale() >= 1.1f;
        zoomState.scale = photoView.getScale();
    }

    @Override
    public void accept(Object object) {
        // Three consumers share this method. Kind 4 handles a permission result for the conference
        // foreground option, kind 5 handles an invite choice, and every other kind handles a
        // participant menu action given as a pair of string id and participant.
        switch(kind) {
            case 4: {
                ConferenceFragment conferenceFragment = (ConferenceFragment) this.first;
                CheckBox checkBox = (CheckBox) this.second;
                PermissionResult result = (PermissionResult) object;
                // getClass() on the fragment throws NullPointerException if first is null, so it
                // acts as a null check before any state changes.
                conferenceFragment.getClass();
                checkBox.setChecked(true);
                conferenceFragment.conference.foregroundEnabled = true;

                // The checkbox and the foreground flag are set regardless of the permission
                // outcome. The foreground service is started only when the result is not denied
                // and the SDK check for level 30 passes.
                if (!result.denied && SdkUtils.isAtLeast(30)) {
                    JTConfForegroundService.start(conferenceFragment.requireContext(), conferenceFragment.conference);
                }
            }; break;
            case 5: {
                ConfManager confManager = (ConfManager) this.first;
                Person person = (Person) this.second;
                ChoiceResult choice = (ChoiceResult) object;
                confManager.getClass();
                // Only choice 1 sends anything. Any other choice falls through to the break and
                // does nothing.
                if (choice.which == 1) {
                    String confId = confManager.session.conference.id;
                    // Builds a three-line text (invite title, labelled PIN formatted from the
                    // conference id, and an invite URL built from the same id) and sends it to the
                    // person held in second.
                    PushPayloads.sendTextLog(person, AppContext2.getApplication().getString(R.string.Conf_invite_title) + "\n" + AppContext2.getApplication().getString(R.string.colon_format_translate, AppContext2.getApplication().getString(R.string.Pin), PinFormatter.format(confId)) + "\n" + AppContext2.getApplication().getString(R.string.discover_conf_invite_url, confId));
                    break;
                }
            }; break;
            default:
                // Here pair.first is a string resource id naming the chosen action, and
                // pair.second is the participant the action applies to. The chain of comparisons
                // runs at most one branch, and an id that matches none does nothing.
                ConfParticipantListFragment dialog = (ConfParticipantListFragment) this.first;
                ConfParticipant participant = (ConfParticipant) this.second;
                Pair3 pair = (Pair3) object;
                if (((Integer) pair.first).intValue() == R.string.make_host) {
                    String uid = ((ConfParticipant) pair.second).member.uid;
                    // The dialog text uses the name of the participant captured in second, while
                    // the new host uid comes from pair.second.
                    String name = participant.member.name;

                    ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(dialog);
                    confirmDialogBuilder.message = dialog.getString(R.string.conf_change_host_dialog_title, name);
                    confirmDialogBuilder.positiveText = dialog.getString(R.string.OK);
                    confirmDialogBuilder.negativeText = dialog.getString(R.string.Cancel);
                    Observable confirmation = DialogBuilderKt.show(confirmDialogBuilder);
                    // The confirmation emissions are filtered by ConfActions(15), and zip pairs
                    // each surviving emission with the single uid. Because just emits once, the
                    // change-host action in ConfActions(16) runs at most once, and only after the
                    // filter passes.
                    ConfActions confirmedFilter = new ConfActions(15);
                    Observable combined = Observable.zip(new ObservableFilter(confirmation, confirmedFilter), Observable.just(uid), new ConfCombiners(20));
                    ConfActions changeHost = new ConfActions(16);
                    new ObservableDoOnEach(combined, changeHost, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
                }
                else if (((Integer) pair.first).intValue() == R.string.Mute) {
                    ConfParticipant muteTarget = (ConfParticipant) pair.second;
                    // For the local participant, mute and unmute do not go through the controller.
                    // The options menu is shown instead, and only while the dialog is still
                    // attached to an activity.
                    if (muteTarget.isLocal) {
                        if (dialog.getActivity() != null) {
                            ConferenceFragment.showParticipantOptions(dialog, muteTarget);
                        }
                        return;
                    }

                    ConfController.INSTANCE.setMuted(muteTarget.member.uid, true);
                }
                else if (((Integer) pair.first).intValue() == R.string.Unmute) {
                    ConfParticipant unmuteTarget = (ConfParticipant) pair.second;
                    if (unmuteTarget.isLocal) {
                        if (dialog.getActivity() != null) {
                            ConferenceFragment.showParticipantOptions(dialog, unmuteTarget);
                        }
                        return;
                    }

                    ConfController.INSTANCE.setMuted(unmuteTarget.member.uid, false);
                }
                else if (((Integer) pair.first).intValue() == R.string.conf_remove) {
                    // The remaining actions act directly: remove the participant via the
                    // controller, switch that participant's camera, flip the camera, or switch the
                    // speakerphone on the shared audio system.
                    ConfController.INSTANCE.remove((ConfParticipant) pair.second);
                }
                else if (((Integer) pair.first).intValue() == R.string.turn_off_camera) {
                    ((ConfParticipant) pair.second).setCameraOn(false);
                }
                else if (((Integer) pair.first).intValue() == R.string.turn_on_camera) {
                    ((ConfParticipant) pair.second).setCameraOn(true);
                }
                else if (((Integer) pair.first).intValue() == R.string.Flip) {
                    CallMonitor.flipCamera();
                }
                else if (((Integer) pair.first).intValue() == R.string.turn_on_speaker) {
                    JTAudioSystem.INSTANCE.setSpeakerPhoneOn(true);
                }
                else if (((Integer) pair.first).intValue() == R.string.turn_off_speaker) {
                    JTAudioSystem.INSTANCE.setSpeakerPhoneOn(false);
                }
        }
    }

    @Override
    public void onIterationFinished(Object listener, EventFlags flags) {
        // Merges the iteration's event flags with the holder's event times into one PlayerEvents
        // object and hands it, with the player from second, to the listener.
        PlayerListenerHolder playerListenerHolder = (PlayerListenerHolder) this.first;
        PlayerHandle player = (PlayerHandle) this.second;
        ((PlayerEventListener) listener).onEvents(player, new PlayerEvents(flags, playerListenerHolder.eventTimes));
    }

    @Override
    public void onFormat(FormatInfo info) {
        RendererHolder rendererHolder = (RendererHolder) this.first;
        RenderConfig renderConfig = (RenderConfig) this.second;
        ColorMode colorMode = ColorMode.DEFAULT;
        // YUV is chosen only when the render config allows it and the format reports YUV
        // capability; otherwise the mode stays DEFAULT.
        if(renderConfig.colorOptions.isYuvAllowed() && info.yuvCapable) {
            colorMode = ColorMode.YUV;
        }

        RenderTarget target = rendererHolder.target;
        ViewHelper.setVisible(target.mainView, true);
        ViewHelper.reset(target.overlayView);
        // Redraw runs only when the mode actually changes. A repeated format with the same mode
        // just re-shows the main view and resets the overlay.
        if(target.colorMode != colorMode) {
            target.colorMode = colorMode;
            target.redraw(target.frame);
        }
    }

    @Override
    public void execute(Realm session) {
        // Runs inside a Realm transaction whose session is passed in. Kind 25 swaps member roles
        // in a stored group, kind 28 updates a friend request, and other kinds delegate a group
        // refresh.
        switch(kind) {
            case 25: {
                ServerGroup serverGroup = (ServerGroup) this.first;
                ServerMember serverMember = (ServerMember) this.second;
                String groupId = serverGroup.getGroupId();
                groupId.getClass();
                // The group is looked up by its id with case-sensitive matching. If it is not
                // stored locally, the whole role update is skipped.
                ServerGroup storedGroup = (ServerGroup) RealmQueries.findFirst(session.where(ServerGroup.class), "id", groupId, Case.SENSITIVE);
                if(storedGroup != null) {
                    String myUid = JTProfileManager.getInstance().getUeUid();
                    myUid.getClass();
                    ServerMember me = GroupMembers.find(storedGroup, myUid);
                    me.getClass();
                    // Both members must exist in the stored group, because the getClass() calls
                    // throw NullPointerException otherwise and the transaction does not complete.
                    // Role 0x103 goes to the current user and 0x101 to the member in second.
                    me.setRole(0x103);
                    String memberUid = serverMember.getUid();
                    memberUid.getClass();
                    ServerMember target = GroupMembers.find(storedGroup, memberUid);
                    target.getClass();
                    target.setRole(0x101);
                }
            };
            break;
            case 28:
                Integer errorCode = (Integer) this.first;
                String uid = (String) this.second;
                // Only error code 2026 marks the matching request as expired, and only if such a
                // request exists. A null code skips this step.
                if (errorCode != null && errorCode.intValue() == 2026) {
                    uid.getClass();
                    ROFriendRequest request = FriendRequests.find(session, uid);
                    if (request != null) {
                        request.realmSet$expired(true);
                    }
                }

                // Marking the matching requests as read happens for every error code, including
                // null. A null uid throws here.
                uid.getClass();
                FriendRequests.query(session, uid, 8).setBoolean("read", true);
                break;
            default:
                // This branch uses the Realm captured in first rather than the session passed to
                // execute.
                GroupRefreshHelper.apply(((Realm)this.first),((GroupRefreshInfo)this.second));

        }
     }

    @Override
    public void onItemSelected(int position) {
        FeedbackNavFragment feedbackNavFragment = (FeedbackNavFragment) this.first;
        BitmapRef bitmapRef = (BitmapRef)this.second;
        KProperty[] delegates = FeedbackNavFragment.propertyDelegates;
        // getChildAt returns null for an out-of-range index, so positions at or beyond the
        // banner's child count are ignored. For example, with 3 children, position 3 does nothing.
        if(position < feedbackNavFragment.getBinding26().banner.getChildCount()) {
            Object animator = bitmapRef.element;
            animator.getClass();
            ((PageAnimator)animator).animate(feedbackNavFragment.getBinding26().banner.getChildAt(position), position);
        }
    }

    @Override
    public Object create(DependencyContainer container) {
        String name = (String) this.first;
        ComponentEntry entry = (ComponentEntry) this.second;

        try {

            // The trace section is named by first. The finally block ends it even if the factory
            // throws, so begin and end stay paired on this thread.
            Trace.beginSection(name);
            return entry.factory.create(container);

        }
        finally {
            Trace.endSection();
        }
    }

    @Override
    public void invoke(Object listener) {
        // Forwards a load event to the listener using the event time and load details captured at
        // construction.
        PlaybackEventTime eventTime = (PlaybackEventTime)this.first;
        LoadDetails loadDetails = (LoadDetails)this.second;
        ((PlayerEventListener)listener).onLoadEvent(eventTime, loadDetails);
    }

    @Override
    public void onRefresh() {
        LifecycleFragment groupListSupportFragment = (GroupListSupportFragment) this.first;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.second;
        KProperty[] properties = GroupListSupportFragment.bindingProperties;
        // The timer from GroupCreator is wrapped so that stopRefreshing runs when it completes,
        // errors or is disposed. The binding disposes it when the view is destroyed, so the
        // refresh indicator stops in every case.
        TimerSource timer = GroupCreator.timer(-1L);
        RefreshCallbacks stopRefreshing = new RefreshCallbacks(swipeRefreshLayout, 7);
        new ObservableDoFinally(timer, stopRefreshing).compose(groupListSupportFragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }

    @Override
    public void onCancel() {
        // Kind 15 ends a fragment animator on cancellation. Every other kind cancels a transition
        // and then runs its result callback.
        switch(kind) {
            case 15: {
                Animator animator = (Animator) this.first;
                androidx.fragment.app.z operation = (androidx.fragment.app.z) this.second;
                animator.end();
                // Level 2 matches Log.VERBOSE, so this message is written only when the fragment
                // manager has verbose logging enabled.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Animator from operation " + operation + " has been canceled.");
                }
            }; break;
            default:
                TransitionParams transitionParams = (TransitionParams) this.first;
                ResultCallback7 resultCallback = (ResultCallback7) this.second;
                // The transition is cancelled before the callback runs, so the callback sees it
                // already stopped.
                transitionParams.cancel();
                resultCallback.run();
                break;
        }
    }

    @Override
    public void onComplete(Task task) {
        switch(kind) {
            case 0: {
                // Kind 0 hands the finished task to the controller's executor. Any other kind
                // passes the Intent in second to the messaging service in first.
                ThrottleController controller = (ThrottleController) this.first;
                ThrottleState throttleState = (ThrottleState) this.second;
                ThrottleEvent eventID = throttleState.event;
                task.getClass();
                TaskResultRunnable resultRunnable = new TaskResultRunnable(task, controller, throttleState, 8);
                try {
                    // The result runnable is wrapped and submitted rather than run inline. If the
                    // executor refuses it, the catch block below settles the event itself.
                    controller.executor.execute(new WorkerRunnable(18, controller, resultRunnable));
                }
                catch (RejectedExecutionException rejectedExecutionException) {
                    // On rejection, the next state's timeout is cancelled first so it cannot fire
                    // after this event is finished as WORKER_REJECTED.
                    ThrottleState nextState2 = controller.nextState(throttleState);
                    if (nextState2 != null) {
                        controller.cancelTimeout(nextState2.timeout);
                    }

                    eventID.finish(EventOutcome.WORKER_REJECTED);
                    // The next event is retried only when canRetry allows it for this attempt
                    // count and maximum. Otherwise it is rescheduled at the controller's current
                    // time. Both steps are skipped when there is no next state.
                    if (nextState2 != null && controller.canRetry(throttleState.attempt, throttleState.maxAttempts)) {
                        nextState2.event.retry();
                    }
                    else if (nextState2 != null) {
                        ThrottleEvent nextEvent2 = nextState2.event;
                        if (nextEvent2 != null) {
                            nextEvent2.reschedule(controller.now());
                        }
                    }

                    // The rejected event is completed and the rejection reported in every
                    // rejection case, after the retry decision.
                    controller.complete(eventID);
                    controller.reportRejection(rejectedExecutionException);
                }

            }; break;
            // Forwards the Intent in second to the messaging service in first, and the task
            // argument is not used.
            default:
                ((FirebaseMessagingService) this.first).a(((Intent) this.second));
        }
    }

    @Override
    public void onFailure(Exception exception) {
        switch(kind) {
            case 11: {
                BeginSignInController controller = (BeginSignInController) this.first;
                CancellationSignal cancellationSignal = (CancellationSignal) this.second;
                exception.getClass();
                String err;
                // A StatusException whose status code is in RETRY_CODES maps to interrupted
                // (ProviderError 1). Every other exception maps to no credentials (ProviderError
                // 4).
                if(exception instanceof StatusException && CredentialErrors.RETRY_CODES.contains((int)(((StatusException)exception).getStatusCode()))) {
                    err = "GET_INTERRUPTED";
                }
                else {
                    err = "GET_NO_CREDENTIALS";
                }

                ProviderData cq;
                // The exception's message is appended after a fixed prefix, so the delivered error
                // says which sign-in step failed.
                String message = CollectionUtil.appendMessage(
                        exception,
                        new StringBuilder("During begin sign in, failure response from one tap: ")
                );
                switch(err) {
                    case "GET_CANCELED_TAG":
                        cq = new ProviderCancellation(message);
                        break;
                    case "GET_INTERRUPTED":
                        cq = new ProviderError(1, message);
                        break;
                    case "GET_NO_CREDENTIALS":
                        cq = new ProviderError(4, message);
                        break;
                    default:
                        cq = new ProviderError(3, message);
                        break;
                }
                CredentialProviderPlayServicesImpl.Companion.getClass();
                // The error is delivered on the controller's executor only if the cancellation
                // signal has not fired, so a cancelled request gets no callback.
                if(!CancellationChecks.isCancelled(cancellationSignal)) {
                    controller.executor().execute(new BeginSignInCallback(controller, cq, 0));
                }
            }; break;
            // Mirrors the branch above for the sign-in intent request. It uses its own message
            // prefix and callback type, but the same error mapping and the same cancellation
            // check.
            default:{
                SignInIntentController controller = (SignInIntentController) this.first;
                CancellationSignal cancellationSignal = (CancellationSignal) this.second;
                exception.getClass();
                String err2;
                if(exception instanceof StatusException && CredentialErrors.RETRY_CODES.contains((int)(((StatusException)exception).getStatusCode()))) {
                    err2 = "GET_INTERRUPTED";
                }
                else {
                    err2 = "GET_NO_CREDENTIALS";
                }

                ProviderData cq;
                String message = CollectionUtil.appendMessage(
                        exception,
                        new StringBuilder("During get sign-in intent, failure response from one tap: ")
                );
                switch(err2) {
                    case "GET_CANCELED_TAG":
                        cq = new ProviderCancellation(message);
                        break;
                    case "GET_INTERRUPTED":
                        cq = new ProviderError(1, message);
                        break;
                    case "GET_NO_CREDENTIALS":
                        cq = new ProviderError(4, message);
                        break;
                    default:
                        cq = new ProviderError(3, message);
                        break;
                }
                CredentialProviderPlayServicesImpl.Companion.getClass();
                if(!CancellationChecks.isCancelled(cancellationSignal)) {
                    controller.executor().execute(new SignInIntentCallback(controller, cq, 0));
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int adapterPosition) {
        ActionController actionController = (ActionController)this.first;
        ChooseGameAdapter chooseGameAdapter = (ChooseGameAdapter)this.second;
        // A pending skip consumes exactly one click. The flag is cleared and the click does
        // nothing else.
        if(actionController.skipNextClick) {
            actionController.skipNextClick = false;
            return;
        }

        JTROStoreContent storeContent = (JTROStoreContent)chooseGameAdapter.getItem(adapterPosition);
        if(storeContent != null) {
            CallActivity activity = (CallActivity)actionController.owner.activity;
            boolean granted;
            // Items without the "paid" tag are always allowed. Paid items need FamilyJoinChecker
            // to grant access, and a refusal is logged.
            if (!storeContent.getTags().contains("paid")) {
                granted = true;
            } else {
                granted = FamilyJoinChecker.isGranted();
                if (!granted) {
                    LogUtil.log(3, "JTVip", "Call game is not granted");
                }
            }
            // When access is refused, an unlock dialog is shown instead of starting the game, and
            // this path returns without launching anything.
            if(!granted) {
                Map map = StoreTracking.params(storeContent);
                ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(activity);
                confirmDialogBuilder.title = activity.getString(R.string.exclusive_games);
                confirmDialogBuilder.message = activity.getString(R.string.exclusive_games_description, activity.getString(R.string.CyvaBex_Premium));
                confirmDialogBuilder.positiveText = activity.getString(R.string.unlock);
                confirmDialogBuilder.negativeText = activity.getString(R.string.not_now);
                Observable confirmation = DialogBuilderKt.show(confirmDialogBuilder);
                ChoiceFilter unlockFilter = new ChoiceFilter(4);
                // Only the choice that passes ChoiceFilter(4) continues into the premium flow,
                // which receives the activity and the tracking parameters built from the item.
                Observable unlockFlow = new ObservableFilter(confirmation, unlockFilter)
                        .flatMap(new PremiumFlow(0, activity, map));
                GameCallbacks gameCallbacks = new GameCallbacks(activity, 2);
                // GameCallbacks runs when the flow ends or is disposed. The binding disposes the
                // flow when the activity is destroyed.
                new ObservableDoFinally(unlockFlow, gameCallbacks)
                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe();
                return;
            }

            // Reached for free items or granted paid items. A null item at the clicked position is
            // ignored earlier.
            activity.startStoreGame(storeContent);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        FriendMenuFragment fragment = (FriendMenuFragment)this.first;
        MenuItem anchorItem = (MenuItem)this.second;
        KProperty[] properties = FriendMenuFragment.properties;
        // The popup is anchored to the toolbar view whose id equals the captured menu item's id,
        // so it opens under that action.
        ActionPopupMenu actionPopupMenu = new ActionPopupMenu(fragment.requireContext(), fragment.getBinding().toolbar.findViewById(anchorItem.getItemId()));
        MenuBuilderRef menuBuilderRef = actionPopupMenu.menu;
        MenuItem blockItem = menuBuilderRef.add(0, R.id.action_block_friend, 0, R.string.block_friend);
        int blockIcon = TalkiePodsUtil.resolveAttr(fragment, R.attr.JTBlockIcon24);
        MenuItemImpl blockMenuItem = (MenuItemImpl) blockItem;
        blockMenuItem.setIcon(blockIcon);
        // Value 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so both entries are shown as actions with
        // their themed icons.
        blockMenuItem.setShowAsAction(2);
        MenuItem reportItem = menuBuilderRef.add(0, R.id.action_report_friend, 0, R.string.report);
        int reportIcon = TalkiePodsUtil.resolveAttr(fragment, R.attr.JTReportIcon24);
        MenuItemImpl reportMenuItem = (MenuItemImpl) reportItem;
        reportMenuItem.setIcon(reportIcon);
        reportMenuItem.setShowAsAction(2);
        actionPopupMenu.prepare();
        // The fragment receives the popup's item selections. Returning true marks the toolbar
        // click as handled.
        actionPopupMenu.listener = fragment;
        actionPopupMenu.show();
        return true;
    }

      @Override
    public void subscribe(ResultEmitter emitter) {
                switch(kind) {
                    case 26: {
                        PermissionState result = (PermissionResult)this.first;
                        androidx.fragment.app.m fragment = (LiveLocationSupportFragment)this.second;
                        // A permission that is not granted is emitted once and the stream
                        // completes at once, with no request started.
                        if(!result.granted) {
                            emitter.onNext(result);
                            emitter.onComplete();
                            break;
                        }

                        ViewOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                        viewLifecycleOwner.getClass();
                        // A granted result starts the request in the view lifecycle scope. The
                        // work is cancelled with that lifecycle, and the block receives the
                        // emitter so it can emit the final outcome.
                        Coroutines.launch(
                                androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner),
                                null,
                                null,
                                new PermissionRequestBlock(fragment, emitter, null, 8),
                                3
                        );
                    }; break;
                    // Same flow as kind 26 for the guide fragment, except the launched block also
                    // receives the original permission result.
                    default: {
                        PermissionState result = (PermissionResult)this.first;
                        androidx.fragment.app.m fragment = (LiveLocationGuideFragment)this.second;
                        if(!result.granted) {
                            emitter.onNext(result);
                            emitter.onComplete();
                            break;
                        }

                        ViewOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                        viewLifecycleOwner.getClass();
                        Coroutines.launch(
                                androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner),
                                null,
                                null,
                                new GuideRequestBlock(fragment, emitter, result, null, 14),
                                3
                        );
                    }
                }
        }

    @Override
    public Object then(Task task) throws Exception {
        switch(kind) {
            case 8: {

                ConfigFetcher configFetcher = (ConfigFetcher) this.first;
                HashMap map = (HashMap) this.second;
                // Kind 8 continues a fetch chain by fetching when the cache has expired, passing
                // 0L and the captured map along with the previous task.
                return configFetcher.fetchIfCacheExpired(task, 0L, map);

            }
            case 9: {
                // Kind 9 only records the fetch outcome and passes the task through unchanged.
                this.recordFetchResult(task);
                return task;
            }
            default: {
                // Opens the realtime stream, then retries or reports an error depending on the response code.
                ExpiryChecker realtime = (ExpiryChecker)this.first;
                Task connectionTask = (Task)this.second;
                Integer responseCode = null;
                HttpURLConnection connection = null;
                try {
                    // A failed connection task is turned into an IOException and handled by the
                    // same catch and finally path as a network error, with responseCode still
                    // null.
                    if(!connectionTask.isSuccessful()) {
                        Exception connectionError = connectionTask.getException();
                        throw new IOException(connectionError);
                    }

                    realtime.setConnectionRunning(true);
                    connection = (HttpURLConnection)connectionTask.getResult();
                    int code = connection.getResponseCode();
                    responseCode = code;
                    // Only HTTP 200 resets the remaining retries to 8, clears the backoff and
                    // starts listening on the open stream. Other codes fall straight to the
                    // finally block.
                    if(code == 200) {
                        synchronized(realtime) {
                            // The retry counter is written under the realtime object's monitor so
                            // that other code synchronizing on it sees a consistent value.
                            realtime.remainingRetries = 8;
                        }

                        realtime.metadata.setBackoff(ConfigStore.NO_BACKOFF, 0);
                        realtime.openListener(connection).listen();
                    }
                }
                catch(IOException ioException) {
                    Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", ioException);
                }
                finally {
                    // The stream is closed and the running flag cleared on every exit path,
                    // including failures and a finished listen.
                    ExpiryChecker.closeStream(connection);
                    realtime.setConnectionRunning(false);
                    // A failure is recorded when no code was obtained or the code is retryable.
                    // For example, a failed connection task leaves responseCode null, so the time
                    // is recorded and a backoff retry follows.
                    boolean connectionFailed = responseCode == null || ExpiryChecker.isRetryable(responseCode);
                    if(connectionFailed) {
                        realtime.recordFailure(new Date(System.currentTimeMillis()));
                    }

                    // A non-retryable, non-200 code ends with an error instead of a retry. For
                    // example, 400 yields the generic message containing 400. A 200, or any
                    // failure recorded above, goes to retryAfterBackoff.
                    if(!connectionFailed && responseCode.intValue() != 200) {
                        String s = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                        if(responseCode.intValue() == 403) {
                            // For 403 the server's error body replaces the generic text. The
                            // connection is non-null here because a response code was read from
                            // it.
                            s = ExpiryChecker.readErrorMessage(connection.getErrorStream());
                        }

                        realtime.propagateError(new CodedException(responseCode.intValue(), s, 0));
                    }
                    else {
                        realtime.retryAfterBackoff();
                    }
                }

                // Always resolves with a null result. Outcomes are reported only through the
                // realtime object's retry and error calls above.
                return Tasks.forResult(null);
                }
            }
    }

    @Override
    public Task then(Object object) {
        ConfigValues configValues = (ConfigValues) this.first;
        ConfigSnapshot snapshot = (ConfigSnapshot) this.second;
        Void unusedVoid = (Void)object;
        // The completed task for the snapshot is cached under the values object's monitor. The
        // returned task is a separate completed task holding the same snapshot, and the Void input
        // is ignored.
        synchronized(configValues) {
            configValues.cachedTask = Tasks.forResult(snapshot);
            return Tasks.forResult(snapshot);
        }
    }
}
