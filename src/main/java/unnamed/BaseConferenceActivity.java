/*
 * Hosts a conference screen. onPrepare finds the ConfInfo for the session and finishes the
 * activity if there is none. onCreateContent then builds a ConfListener presenter around that
 * ConfInfo, registers the presenter, a ConfListenerAdapter and the activity itself as listeners,
 * and wires two reactive pipelines. Participant callbacks keep participantCount in step, and
 * updateScreenDecor shows or hides a full-screen background image when the count reaches zero or
 * one. Fold divider events choose a requested orientation and log the outcome. onDestroy removes
 * the listeners that onCreateContent added.
 */
package unnamed;

import com.zenrimex.cyvabex.session.SessionActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.session.JTSession;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableFilter;

public abstract class BaseConferenceActivity extends SessionActivity implements ConfParticipantListener {

    /**
     * Set only in onCreateContent. Its model is a ConfInfoHolder wrapping the same ConfInfo, and
     * its target is this activity until onDestroy clears it.
     */
    public ConfListener presenter;

    /**
     * Filled by onPrepare from ConfManager or from the saved-state parcel. Only onDestroy and
     * reportFoldAdaptation tolerate it being null.
     */
    public ConfInfo confInfo;

    public final ConfListenerAdapter participantListener = new ConfListenerAdapter(this, 0);

    /**
     * Starts at 1, so a first recount that finds one joined member changes nothing on screen.
     */
    public int participantCount = 1;

    @Override
    public final String getLogTag() {
        return "ConfActivity";
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // This dereferences confInfo, so it relies on onPrepare having stored a non-null value.
        log("conference.onCreate - " + confInfo.confId);
        // Presenter
        ConfInfo info = confInfo;
        // The presenter is assembled by hand. onStatusChanged(0, info.status) hands it the current
        // status before it is registered for later changes.
        ConfListener listener = new ConfListener(1);
        ConfInfoHolder holder = new ConfInfoHolder();
        holder.value = info;
        listener.model = holder;
        presenter = listener;
        listener.target = this;
        listener.onStatusChanged(0, info.status);
        ((ConfInfo) ((ConfInfoHolder) presenter.model).value).addListener(presenter);
        confInfo.addListener(participantListener);
        confInfo.addParticipantListener(this);

        // Seeds participantCount from members who have already joined, since most participant
        // callbacks only move it by one.
        refreshParticipantCount();

        ConfInfoHolder model = (ConfInfoHolder) presenter.model;
        ValueStream confStream = EventStream.of((ConfInfo) model.value);
        ConfFunction confFunction = new ConfFunction(24);
        new ObservableFilter(confStream, confFunction).pipe(new CommonFunction(18))
                .pipe(new ConfModelFunction(model, 3)).recover(new CommonFunction(19)).subscribe();
        // presenter.target was set to this a few lines up, so the cast yields this activity.
        BaseConferenceActivity target = (BaseConferenceActivity) presenter.target;
        ActivityStreams streams = ActivityStreamsHolder.INSTANCE;
        // Activity events pass the first ConfActivityConsumer, then the ConfPredicate filter, then
        // the second consumer. The second consumer therefore sees only events the predicate
        // accepts.
        EventStream activityStream = ActivityStreams.fromActivity(target);
        ConfActivityConsumer firstConsumer = new ConfActivityConsumer(target, 0);
        Consumer defaultConsumer = Functions.emptyConsumer();
        Action defaultAction = Functions.EMPTY_ACTION;
        PeekStream peekStream = new PeekStream(activityStream, firstConsumer, defaultConsumer, defaultAction);
        ConfPredicate predicate = new ConfPredicate(1);
        ObservableFilter filtered = new ObservableFilter(peekStream, predicate);
        ConfActivityConsumer secondConsumer = new ConfActivityConsumer(target, 1);
        new PeekStream(filtered, secondConsumer, defaultConsumer, defaultAction).subscribe();
        getBackHandler().register(this, new BackPressCallback(this, 4));
    }

    @Override
    public final boolean onPrepare(Bundle savedInstanceState) {
        super.onPrepare(savedInstanceState);
        // The live conference for this session id is tried first. The saved parcel is consulted
        // only when the manager has none.
        confInfo = ConfManager.INSTANCE.getConf(sessionId);
        if (confInfo == null) {
            confInfo = savedInstanceState != null ? savedInstanceState.getParcelable("extra_conf_info") : null;
            if (confInfo == null) {
                Logger.error("ConfActivity", "No jtConf, finish it");
                int flags = getIntent().getFlags();
                // When the activity was relaunched from history with no conference, the main
                // activity is opened on the chats navigation item before finishing.
                if ((flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0) {
                    MainLauncher.startMainActivityWithDefaults(this, "conf", R.id.main_navigation_chats, 8);
                }
                finish();
                // Returns with confInfo still null and presenter unset, which is why onStart and
                // onDestroy guard those fields.
                return false;
            }
        }
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_jcconference;
    }

    @Override
    public final void onDividerChanged(int dividerPosition, int dividerOrientation, boolean dividerAvailable) {
        int targetOrientation;
        String result = "pending";
        if (!dividerAvailable) {
            targetOrientation = getDefaultOrientation();
        } else if (dividerOrientation == 2) {
            targetOrientation = ThemeUtils.isLandscape(this) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (dividerOrientation == 1) {
            targetOrientation = !ThemeUtils.isLandscape(this) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            reportFoldAdaptation(result, "dividerUnavailable");
            return;
        }
        setRequestedOrientation(targetOrientation);

        ConfBaseFragment rootFragment = getRootFragment();
        if (rootFragment != null) {
            rootFragment.updateDivider(dividerPosition, dividerAvailable);
        }

        // After applying, the result is checked. For orientation 1, a divider within 8dp of the
        // top, or at or past the decor height once that height is known, is invalid.
        View rootView = getWindow().getDecorView();
        int rootViewHeight = rootView.getHeight();
        boolean invalidDivider = dividerAvailable
                && dividerOrientation == 1
                && (dividerPosition <= DensityUtils.dpToPx(8)
                || (rootViewHeight > 0 && dividerPosition >= rootViewHeight));
        boolean unexpectedOrientation = getRequestedOrientation() != targetOrientation;
        if (invalidDivider || unexpectedOrientation) {
            result = "failed";
        } else if (!dividerAvailable || dividerOrientation != 2) {
            result = "success";
        }
        // Reasons follow the same priority as the result: invalid position first, then orientation
        // mismatch. After that comes the branch taken: flatRestored with no divider, halfApplied
        // for orientation 1.
        String reason = invalidDivider ? "invalidDividerPosition"
                : unexpectedOrientation ? "unexpectedOrientation"
                : dividerAvailable ? dividerOrientation == 2 ? "waitingOrientation" : "halfApplied" : "flatRestored";
        reportFoldAdaptation(result, reason);
    }

    public final void reportFoldAdaptation(String result, String reason) {
        // State, divider orientation and position come from the base class fold fields, not from
        // the onDividerChanged arguments. A value of 1 maps to horizontal, 2 to vertical and
        // anything else to unknown.
        String dividerOrientation = foldOrientation == 1
                ? "horizontal"
                : (foldOrientation == 2 ? "vertical" : "unknown");
        HashMap<String, Object> params = new HashMap<>();
        params.put("sessionType", "conference");
        JTSession session = confInfo;
        // Falls back to the activity's own sessionId when confInfo is null.
        params.put("sessionId", session != null ? session.sessionId : sessionId);
        params.put("state", foldHalfOpened ? "halfOpened" : "flat");
        params.put("dividerOrientation", dividerOrientation);
        params.put("dividerPosition", foldPosition);
        params.put("screenOrientation", ThemeUtils.isLandscape(this) ? "landscape" : "portrait");
        params.put("requestedOrientation", getRequestedOrientation());
        params.put("result", result);
        params.put("reason", reason);
        SlsLogUtil.sendLogWithDefaults(12, "foldAdaptation", params);
    }

    @Override
    public final void onParticipantStateChanged(int handle, ConfParticipant participant, int flag) {
        // Bit 4 moves the count up or down by one depending on whether the participant is now
        // joined, and returns so bit 0x20 is not applied as well. Bit 0x20 alone can only add one,
        // and only for a joined participant.
        if ((flag & 4) == 4) {
            if (participant.joined) {
                updateScreenDecor(participantCount + 1);
            } else {
                updateScreenDecor(participantCount - 1);
            }
            return;
        }
        if ((flag & 0x20) == 0x20 && participant.joined) {
            updateScreenDecor(participantCount + 1);
        }
    }

    @Override
    public final void onParticipantAdded(int handle, ConfParticipant participant, boolean isInConf) {
        if (participant.joined) {
            updateScreenDecor(participantCount + 1);
        }
    }

    @Override
    public final void onParticipantRemoved(int handle, ConfParticipant participant, boolean isInConf) {
        // Adjusts relative to the stored count rather than recounting. Participants who are not
        // joined are ignored.
        if (participant.joined) {
            updateScreenDecor(participantCount - 1);
        }
    }

    @Override
    public final void onParticipantListUpdated(int result, ArrayList removedMembers) {

    }

    @Override
    public final void onParticipantOperationResult(int confHandle, int opType, int partIndex) {
        // A partIndex of -1 triggers a full recount instead of a one-step change.
        if (partIndex == -1) {
            refreshParticipantCount();
        }
    }

    @Override
    public final void onParticipantListChanged(int result, ArrayList newMembers) {

    }

    public final void refreshParticipantCount() {
        // This local shadows the field; updateScreenDecor is what stores the result. Example:
        // three participants, two joined, gives 2.
        int participantCount = 0;
        for (ConfParticipant p : (List<ConfParticipant>) confInfo.participants) {
            if (p.joined) {
                participantCount++;
            }
        }
        updateScreenDecor(participantCount);
    }

    public final ConfBaseFragment getRootFragment() {
        return (ConfBaseFragment) getFragmentStack().findById(R.id.rl_root_view);
    }

    public final void showDefaultFragment() {
        // Replaces the root only when it is not already a ConferenceFragment, so repeated calls
        // keep the existing instance.
        if (!(getRootFragment() instanceof ConferenceFragment)) {
            replaceRootFragment(new ConferenceFragment());
        }
    }

    public final void updateScreenDecor(int newParticipantCount) {
        // Unchanged counts do nothing, and counts of 2 or more are only stored. A count of 1 hides
        // an ImageView found at decor index 0. A count of 0 shows that ImageView, or inserts a
        // full-size centre-cropped one at index 0, drawn behind the other children. Example:
        // dropping from 2 to 0 with no image yet adds one.
        if (participantCount != newParticipantCount) {
            participantCount = newParticipantCount;
            boolean leftAlone = participantCount == 0 || participantCount == 1;
            if (leftAlone) {
                boolean leftAlone1 = participantCount == 1;
                ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
                View childView = rootView.getChildAt(0);
                if (childView instanceof ImageView) {
                    childView.setVisibility(leftAlone1 ? View.GONE : View.VISIBLE);
                } else {
                    if (!leftAlone1) {
                        ImageView background = new ImageView(this);
                        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        rootView.addView(background, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        background.setImageDrawable(RippleDrawableFactory.createChatBubbleBackground(this));
                    }
                }
            }
        }
    }

    @Override
    public final String getTrackFrom() {
        return "conf";
    }

    @Override
    public final void onStart() {
        super.onStart();
        // presenter is set only in onCreateContent, so the conference is not marked active if that
        // never ran.
        if (presenter != null) {
            ConfInfoHolder model = (ConfInfoHolder) presenter.model;
            ConfManager.INSTANCE.setActiveConf((ConfInfo) model.value);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The call key answers the invitation when the invitee waiting fragment is the root, and
        // the event is consumed. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_CALL && getRootFragment() instanceof InviteeWaitingFragment) {
            ((InviteeWaitingFragment) getRootFragment()).answerIncomingCall();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onDestroy() {
        // Both fields can be null when onPrepare finished early. Setting presenter.target to null
        // drops the presenter's reference to this activity.
        if (confInfo != null) {
            confInfo.participantListeners.remove(this);
            confInfo.removeListener(participantListener);
        }
        if (presenter != null) {
            ((ConfInfo) ((ConfInfoHolder) presenter.model).value).removeListener(presenter);
            presenter.target = null;
        }
        super.onDestroy();
    }

    public final void replaceRootFragment(ConfBaseFragment fragment) {
        FragmentStack fm = getFragmentStack();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.rl_root_view, fragment, null);
        // Allows the swap after the activity state was saved, accepting that it may be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }
}
