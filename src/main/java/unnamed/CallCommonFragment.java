/*
 * Drives the shared call screen: the peer's name and avatar, a recording banner, a fading control
 * container and a top placeholder sized from window insets. setCall must run before the view
 * exists, because requireCall returns the stored call without a check. onViewCreated reads the
 * call, replays actions queued in pendingActions, renders the banner through updateRecordingUi,
 * registers callListener and subscribes to throttled clicks. updateRecordingUi chooses one of four
 * banner states from the call's flags and passes them to showRecordingState, which also informs
 * the hosting CallActivity about video layout. onDestroyView cancels the animators, chronometer
 * and posted runnable and removes the call listener.
 */
package unnamed;

import com.zenrimex.cyvabex.call.bean.CallRecordingState;
import com.zenrimex.cyvabex.call.BaseCallFragment;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.jakewharton.rxbinding2.view.RxView;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrimex.cyvabex.call.CallCommonFragment$onStopRecordClick$1;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;

public final class CallCommonFragment extends BaseCallFragment {

    public static String TAG = "";

    /**
     * Each view accessor is a Kotlin Lazy, so its lookup runs on the first getValue call and the
     * result is reused by later calls.
     */
    public final Lazy placeholderView = LazyKt.lazy(new LazyInitializer(this, 9));
    public final Lazy recordingView = LazyKt.lazy(new LazyInitializer(this, 0));
    public final Lazy hintView = LazyKt.lazy(new LazyInitializer(this, 1));
    public final Lazy containerView = LazyKt.lazy(new LazyInitializer(this, 2));
    public final Lazy nameView = LazyKt.lazy(new LazyInitializer(this, 3));
    public final Lazy chronometer = LazyKt.lazy(new LazyInitializer(this, 4));
    public final Lazy statusTextView = LazyKt.lazy(new LazyInitializer(this, 5));
    public final Lazy avatarView = LazyKt.lazy(new LazyInitializer(this, 6));
    public final Lazy lottieView = LazyKt.lazy(new LazyInitializer(this, 7));
    public final Lazy bottomView = LazyKt.lazy(new LazyInitializer(this, 8));

    /**
     * Assigned only through setCall and returned as is by requireCall, so it must be set before
     * onViewCreated or any other method that reads the call.
     */
    public JTCall jtCall;
    /**
     * Current container fade, replaced on every animateContainerAlpha call and dropped in
     * onDestroyView.
     */
    public ObjectAnimator alphaAnimator;
    /**
     * Cancelled when the banner first appears, when it is hidden and when the view is destroyed.
     */
    public ObjectAnimator dismissAnimator;
    /**
     * Colour pulse used only while the local user records; it is built once and restarted on each
     * such render, then nulled on hide and on destroy so the next self-recording render builds a
     * fresh one.
     */
    public ObjectAnimator breathingAnimator;

    /**
     * Top margin of the name view, or of the avatar when the layout has no name view, captured in
     * onViewCreated; applyInsets restores it outside half-screen mode.
     */
    public int baseTopMargin;
    /**
     * Placeholder height as declared in the layout, captured in onViewCreated; until then it holds
     * WRAP_CONTENT, a negative constant that applyInsets clamps to 0 in the portrait-phone case.
     */
    public int placeholderHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public final Lazy extraView = LazyKt.lazy(new LazyInitializer(this, 10));

    /**
     * UI actions requested before the view exists, keyed so a repeated request replaces the older
     * one while the key keeps its first insertion position. onViewCreated runs and then nulls the
     * map, after which callers apply changes directly.
     */
    public LinkedHashMap<String, Runnable> pendingActions = new LinkedHashMap<>();

    public final Lazy toolbarHeight = LazyKt.lazy(new LazyInitializer(this, 11));

    public final CallEventListener callListener = new CallEventListener(this, 0);

    /**
     * Posted to the recording view when the banner first appears in landscape, and removed when
     * the banner is hidden or the view is destroyed.
     */
    public final DelayedRunnable layoutRunnable =
            new DelayedRunnable(this, 16);

    @Override
    public final JTCall getCall() {
        return requireCall();
    }

    @Override
    public final String getLogTag() {
        return "CallCommonFragment";
    }

    @Override
    public final void setCall(JTCall jtCall) {
        this.jtCall = jtCall;
    }

    public final LottieAnimationView getRecordingLottieView() {
        return (LottieAnimationView) lottieView.getValue();
    }

    public final ImageView getAvatarView() {
        return (ImageView) avatarView.getValue();
    }

    public final ViewGroup getContainerView() {
        return (ViewGroup) containerView.getValue();
    }

    public final View getRecordingView() {
        return (View) recordingView.getValue();
    }

    @Override
    public final int getLayoutId() {
        return ProHelper.getInstance().getCallCommonFragmentLayoutId(requireContext());
    }

    public final TextView getStatusTextView() {
        return (TextView) statusTextView.getValue();
    }

    public final View getPlaceholderView() {
        return (View) placeholderView.getValue();
    }

    public final JTCall requireCall() {
        return jtCall;
    }

    public final void showStopRecordDialog() {
        // Chooses between the video and voice record icons for the dialog theme: with local video
        // hidden it follows remoteVideoHidden, otherwise the call's recordVideo flag.
        boolean isVideo = requireCall().localVideoHidden ? requireCall().remoteVideoHidden : requireCall().recordVideo;
        String message;
        // With local video hidden the message names the peer through the display-name formatter;
        // otherwise a fixed question is used.
        if (requireCall().localVideoHidden) {
            message = getString(R.string.do_you_want_to_stop_recoding_format,
                    DurationFormatter.getDisplayName(requireCall().serverFriend, null));

        } else {
            message = getString(R.string.do_you_want_to_stop_recoding);
        }
        DialogBuilder builder = new DialogBuilder(this);
        builder.message = message;
        builder.positiveText = getString(R.string.OK);
        builder.negativeText = getString(R.string.Cancel);
        // This tag lets showRecordingState and updateRecordingUi close the dialog through
        // dismissByTag once the recording state changes.
        builder.tag = "DialogFragmentRecordStop";
        builder.positiveClickFunction = new CallCommonFragment$onStopRecordClick$1(this);
        builder.themeResId = TalkiePodsUtil.resolveThemeAttr(this, isVideo ? R.attr.JTDialogVideoRecordIcon : R.attr.JTDialogVoiceRecordIcon);
        // The subscription is bound to DESTROY_VIEW, so it ends together with the fragment's view.
        DialogObservables.asSingle(builder)
                .compose(this.bindUntilEvent(ViewLifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Renders the recording banner. A non-empty prompt is shown as fixed text; an empty prompt
     * with recording running counts from recordStartTime; otherwise the text is blank. self with
     * recording gives the local look (wrap width, tinted card, breathing colour, tap opens the
     * stop dialog); any other combination gives the full-width look. Example: updateRecordingUi
     * passes ("", true, true) while recording, producing a running chronometer and the tap
     * handler.
     */
    public final void showRecordingState(String prompt, boolean self, boolean recording, boolean landscape) {
        // Read before the view is made visible, so only a render that starts from a hidden banner
        // adjusts the top margin and video layout below.
        boolean initialized = getRecordingView().getVisibility() == View.VISIBLE;

        getRecordingView().setVisibility(View.VISIBLE);
        Chronometer chronometer = getRecordingView().findViewById(R.id.recording_chronometer);
        // Selecting the chronometer lets a marquee ellipsize, if the layout declares one, scroll a
        // long prompt.
        chronometer.setSelected(true);
        if (!TextUtils.isEmpty(prompt)) {
            chronometer.stop();
            chronometer.setText(prompt);
        } else if (recording) {
            // Chronometer bases are on the elapsedRealtime clock, so the displayed time is the
            // current elapsed time minus recordStartTime.
            chronometer.setBase(requireCall().recordStartTime);
            chronometer.start();
        } else {
            chronometer.stop();
            chronometer.setText("");
        }
        boolean showHint = false;
        // The hint appears only on a banner that is not self, when the peer's version, split on
        // ".", starts with "android" or has an integer second part at or above a fixed threshold.
        // Example: "x.5" gives 5, below the threshold, so the hint stays hidden. A second part
        // that is not an integer makes parseInt throw NumberFormatException; the "android" check
        // comes first and skips that parse.
        if (!self) {
            String version = requireCall().serverFriend.getVersion();
            if (version != null) {
                List<String> arr = StringSearchUtils.split(version, new String[]{"."});
                if ("android".equals(arr.get(0)) || arr.size() > 1 && Integer.parseInt(arr.get(1)) >= 873708251) {
                    showHint = true;
                }
            }
        }
        ((TextView) hintView.getValue()).setVisibility(showHint ? View.VISIBLE : View.GONE);
        if (!(self && recording)) {
            // Any stop-record dialog still open is dismissed whenever the banner is re-rendered as
            // anything other than self recording.
            BasicConfirmDialogFragment.dismissByTag(getChildFragmentManager(), "DialogFragmentRecordStop");
        }

        ImageView aivCardBg = (AppCompatImageView) getRecordingView().findViewById(R.id.aivCardBg);

        ImageView recordingImageInOut = (AppCompatImageView) getRecordingView().findViewById(R.id.recording_breathing);
        ImageView recordingImageInOutCentral = (AppCompatImageView) getRecordingView().findViewById(R.id.recording_breathing_out);
        int defaultBg = requireContext().getColor(R.color.call_recording_view_background_color);
        int selfRecordingBg = requireContext().getColor(R.color.call_stop_recording_text_color);
        // Animations, the pulse and the click handler from the previous render are cleared first,
        // so each render starts neutral and only the branch below re-adds what the new state
        // needs.
        recordingImageInOut.clearAnimation();
        if (breathingAnimator != null) {
            breathingAnimator.cancel();
        }
        getRecordingView().setOnClickListener(null);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getRecordingView().getLayoutParams();
        // Only the self-recording banner wraps its content; every other state spans the parent.
        layoutParams.width = self && recording ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        getRecordingView().setLayoutParams(layoutParams);

        //set chronometer width
        ViewGroup.LayoutParams recordingChrometerParams = chronometer.getLayoutParams();
        recordingChrometerParams.width = self && recording ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        chronometer.setLayoutParams(recordingChrometerParams);

        // The card tint follows the same rule, and the breathing animator below starts from this
        // same self-recording colour.
        int color = self && recording ? selfRecordingBg : defaultBg;
        aivCardBg.setColorFilter(color);

        int recordingImageInOutResId = TalkiePodsUtil.resolveThemeAttr(this, self && recording ? R.attr.JTCallSelfRecordingInIcon : R.attr.JTCallPeerRecordingInIcon);
        recordingImageInOut.setImageResource(recordingImageInOutResId);

        int recordingImageInOutCentralResId = TalkiePodsUtil.resolveThemeAttr(this, self && recording ? R.attr.JTCallSelfRecordingOutIcon : R.attr.JTCallPeerRecordingOutIcon);
        recordingImageInOutCentral.setImageResource(recordingImageInOutCentralResId);
        // A banner that is not self blinks its point image with a view animation; self with
        // recording pulses the card and becomes tappable; self without recording (the requesting
        // state) stays static.
        if (!self) {
            recordingImageInOut.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.record_point));
        } else if (recording) {
            getRecordingView().setOnClickListener(v -> showStopRecordDialog());
            if (breathingAnimator == null) {
                // The ObjectAnimator calls setColorFilter(int) with colours blended by
                // ArgbEvaluator, 800 ms per leg, reversing endlessly since -1 equals
                // ValueAnimator.INFINITE.
                breathingAnimator = ObjectAnimator.ofInt(aivCardBg, "colorFilter", selfRecordingBg, requireContext().getColor(R.color.call_recording_breathing_color));
                breathingAnimator.setDuration(800L);
                breathingAnimator.setRepeatCount(-1);
                breathingAnimator.setRepeatMode(ValueAnimator.REVERSE);
                breathingAnimator.setEvaluator(new ArgbEvaluator());
            }
            breathingAnimator.start();

        }

        // First appearance only: in landscape the banner is pulled up by the toolbar height
        // through a negative top margin and layoutRunnable is posted to run after layout; in
        // portrait the toolbar height is handed to the activity's setPendingVideoLayout.
        if (!initialized) {
            if (dismissAnimator != null) {
                dismissAnimator.cancel();
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getRecordingView().getLayoutParams();
            params.topMargin = landscape ? -((Number) toolbarHeight.getValue()).intValue() : 0;
            getRecordingView().setLayoutParams(params);

            if (landscape) {
                getRecordingView().post(layoutRunnable);
            } else {
                ((CallActivity) requireActivity()).setPendingVideoLayout(((Number) toolbarHeight.getValue()).intValue(), false);
            }
        }
    }

    public final void setMinimizeButtonVisible(boolean visible) {
        Map<String, Runnable> pendingActions = this.pendingActions;
        if (pendingActions != null) {
            // The lambda captures visible, and the fixed key keeps only the latest request until
            // onViewCreated replays it.
            pendingActions.put("show_minimize_button", () -> getAvatarView().setVisibility(visible ? View.VISIBLE : View.GONE));
        } else {
            getAvatarView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    public final void setLottieVisible(boolean visible) {
        LottieAnimationView recordingLottieView = this.getRecordingLottieView();
        // The lottie view may be absent from the chosen layout, in which case the call does
        // nothing.
        if (recordingLottieView == null) {
            return;
        }
        recordingLottieView.setVisibility(visible ? View.VISIBLE : View.GONE);

        // isAnimating is checked on both sides, so repeated calls neither restart a playing
        // animation nor cancel an idle one.
        if (visible && !getRecordingLottieView().isAnimating()) {
            getRecordingLottieView().playAnimation();
        }
        if (!visible && getRecordingLottieView().isAnimating()) {
            // stop the running animation
            LottieAnimationView animationView = getRecordingLottieView();
            animationView.cancelAnimation();
        }
    }

    /**
     * Fades the container to opaque when full is set or the activity is in half-screen mode, and
     * hides it otherwise, each fade taking 200 ms. Example: alpha 0.4, full and immediate false,
     * no half screen: a fade from 0.4 to 0 runs, then ContainerHideListener runs when it ends.
     */
    public final void animateContainerAlpha(boolean full, boolean immediate) {
        if (alphaAnimator != null) {
            // Listeners are removed before cancel because Animator.cancel also delivers
            // onAnimationEnd, which would let the old hide listener act on a superseded fade.
            alphaAnimator.removeAllListeners();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        alphaAnimator = null;
        float alpha = getContainerView().getAlpha();
        boolean isHalfScreenActive = false;
        // Half-screen mode is queried only when full is false, and counts as off when the host is
        // not a CallActivity.
        if (!full && this.getActivity() instanceof CallActivity) {
            isHalfScreenActive = ((CallActivity) this.getActivity()).isHalfScreenActive();
        }
        if (full || isHalfScreenActive) {
            getContainerView().setVisibility(View.VISIBLE);
            // Visibility is restored even when no fade is needed because alpha is already 1.
            if (alpha != 1F) {
                alphaAnimator = ObjectAnimator.ofFloat(getContainerView(), "alpha", alpha, 1F).setDuration(200);
            }
        } else {
            // An immediate request or a container already at alpha 0 is hidden at once with no
            // animator.
            if (immediate || alpha == 0) {
                getContainerView().setAlpha(0F);
                getContainerView().setVisibility(View.INVISIBLE);
            } else {
                alphaAnimator = ObjectAnimator.ofFloat(getContainerView(), "alpha", alpha, 0F).setDuration(200);
                alphaAnimator.addListener(new ContainerHideListener(this, 0));
            }
        }
        if (alphaAnimator != null) {
            alphaAnimator.start();
        }
    }

    /**
     * Maps the call to a banner state: local video hidden gives a peer prompt worded by
     * remoteVideoHidden; recording gives the self chronometer; requesting gives a waiting prompt
     * naming the peer; anything else hides the banner. peerVideoFit is then recomputed and pushed
     * to the activity.
     */
    public final void updateRecordingUi(boolean landscape) {
        if (requireCall().localVideoHidden) {
            int resId = requireCall().remoteVideoHidden ? R.string.recording_video_format : R.string.recording_voice_format;
            String prompt = getString(resId, DurationFormatter.getDisplayName(requireCall().serverFriend, null));
            showRecordingState(prompt, false, false, landscape);
        } else {
            if (requireCall().recordingState == CallRecordingState.CallRecordingStateRecording) {
                showRecordingState("", true, true, landscape);
            } else if (requireCall().recordingState == CallRecordingState.CallRecordingStateRequesting) {
                String prompt = getString(R.string.Waiting_to_allow_recording_format, DurationFormatter.getDisplayName(requireCall().serverFriend, null));
                showRecordingState(prompt, true, false, landscape);
            } else {
                CallActivity callActivity = this.getActivity() instanceof CallActivity ? (CallActivity) this.getActivity() : null;
                if (callActivity != null) {
                    // Runs on every idle update, even when the banner is already hidden, so the
                    // activity always ends with no reserved space.
                    callActivity.setPendingVideoLayout(0, false);
                }
                // The teardown runs only while the banner is not GONE, so repeated idle updates do
                // no extra work.
                if (getRecordingView().getVisibility() != View.GONE) {
                    BasicConfirmDialogFragment.dismissByTag(getChildFragmentManager(), "DialogFragmentRecordStop");
                    getRecordingView().findViewById(R.id.recording_breathing).clearAnimation();
                    ((Chronometer) getRecordingView().findViewById(R.id.recording_chronometer)).stop();
                    getRecordingView().removeCallbacks(layoutRunnable);
                    if (dismissAnimator != null) {
                        dismissAnimator.cancel();
                    }
                    dismissAnimator = null;
                    if (breathingAnimator != null) {
                        breathingAnimator.cancel();
                    }
                    breathingAnimator = null;
                    getRecordingView().setVisibility(View.GONE);
                }
            }
        }
        // True in the same three states that show the banner.
        boolean peerVideoFit = requireCall().localVideoHidden || requireCall().recordingState == CallRecordingState.CallRecordingStateRequesting || requireCall().recordingState == CallRecordingState.CallRecordingStateRecording;
        CallActivity callActivity = this.getActivity() instanceof CallActivity ? (CallActivity) this.getActivity() : null;
        // Compared first so updateVideoLayout runs only when the value actually changes.
        if (callActivity != null && callActivity.peerVideoFit != peerVideoFit) {
            callActivity.peerVideoFit = peerVideoFit;
            callActivity.updateVideoLayout(false);
        }
    }

    @Override
    public final void onDestroyView() {
        if (alphaAnimator != null) {
            alphaAnimator.removeAllListeners();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        alphaAnimator = null;
        // layoutRunnable may still be queued from a landscape render; removing it keeps it from
        // running after the view is gone.
        getRecordingView().removeCallbacks(layoutRunnable);
        if (dismissAnimator != null) {
            dismissAnimator.cancel();
        }
        dismissAnimator = null;
        if (breathingAnimator != null) {
            breathingAnimator.cancel();
        }
        breathingAnimator = null;
        Chronometer chronometerView = (Chronometer) chronometer.getValue();
        if (chronometerView != null) {
            chronometerView.stop();
        }
        // Pairs with addListener in onViewCreated, so call events no longer reach this fragment's
        // destroyed views.
        requireCall().removeListener(callListener);
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The name view is optional in the layout; here and in applyInsets its absence is checked,
        // and for margins the avatar is used in its place.
        JTNameTextView nameTextView = (JTNameTextView) nameView.getValue();
        if (nameTextView != null) {
            nameTextView.setText(DurationFormatter.getDisplayName(requireCall().serverFriend, null));
            nameTextView.setStatusObject(requireCall());
        }

        getStatusTextView().setMovementMethod(ScrollingMovementMethod.getInstance());
        CardStyleUtil.applyStyle(getAvatarView(), 0, 0);

        // The current state is passed as both old and new value, so the UI shows it before any
        // real change notification arrives.
        callListener.onCallStateChanged(requireCall().callState, requireCall().callState);

        // run the actions queued before the view was created
        Map<String, Runnable> pendingActions = this.pendingActions;
        // Queued actions run in their keys' insertion order; nulling the map afterwards switches
        // setMinimizeButtonVisible to direct mode.
        if (pendingActions != null) {
            Collection<Runnable> values = pendingActions.values();
            if (values != null) {
                for (Runnable action : values) {
                    action.run();
                }
            }
        }
        if (pendingActions != null) {
            pendingActions.clear();
        }
        this.pendingActions = null;

        updateRecordingUi(false);

        // The listener is added only after the initial render, so the first render comes from the
        // calls above.
        requireCall().addListener(callListener);

        // Captured before applyInsets rewrites the height; capturing it later would take an
        // inset-grown height as the base.
        placeholderHeight = getPlaceholderView().getLayoutParams().height;
        View marginView = (JTNameTextView) nameView.getValue();
        if (marginView == null) {
            marginView = getAvatarView();
        }
        // Captured before applyInsets, which sets this margin to 0 in half-screen mode.
        baseTopMargin = ((ViewGroup.MarginLayoutParams) marginView.getLayoutParams()).topMargin;
        ViewUtils4.observeLayout(getPlaceholderView(), new LayoutObserver(this, 2));
        if (getView() != null) {
            applyInsets(ViewUtils4.getInsets(getPlaceholderView(), 647));
        }
        ViewUtils4.configure((View) bottomView.getValue(),
                false,
                false,
                false,
                false,
                61);

        View avatarView = this.getAvatarView();
        // Avatar clicks pass through throttleFirst, so only the first click in each 500 ms window
        // reaches ClickAction 0, which runs as a side effect; the subscription ends at
        // DESTROY_VIEW.
        new ObservableDoOnEach(
                RxView.clicks(avatarView).map(new ViewClickMapper(avatarView, 3))
                        .throttleFirst(500L, TimeUnit.MILLISECONDS),
                new ConsumerAdapter(new ClickAction(this, 0), 6),
                Functions.emptyConsumer(),
                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(this.bindUntilEvent(ViewLifecycleEvent.DESTROY_VIEW))
                .subscribe();

        View hintTextView = (TextView) this.hintView.getValue();
        // The hint view gets the same throttled click handling, with ClickAction 1.
        new ObservableDoOnEach(
                RxView.clicks(hintTextView).map(new ViewClickMapper(hintTextView, 3))
                        .throttleFirst(500L, TimeUnit.MILLISECONDS),
                new ConsumerAdapter(new ClickAction(this, 1), 7),
                Functions.emptyConsumer(),
                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(this.bindUntilEvent(ViewLifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Sizes the placeholder and places the container and name view for the current screen mode.
     * Half-screen mode (the activity's halfScreenHeight above 0) uses a fixed 24 dp placeholder
     * and no top margin. A portrait phone absorbs the top inset into the placeholder height. Every
     * other case keeps the layout height and applies the top inset as padding.
     */
    public final void applyInsets(EdgeInsets i) {
        CallActivity callActivity = this.getActivity() instanceof CallActivity ? (CallActivity) this.getActivity() : null;
        int halfScreenHeight;
        if(callActivity != null) {
            halfScreenHeight = callActivity.halfScreenHeight;
        } else {
            halfScreenHeight = 0;
        }

        boolean isHalfScreenActive = halfScreenHeight > 0;
        boolean isTablet = ThemeUtils.isTablet(requireContext());
        boolean isPortrait = ThemeUtils.isPortrait(requireContext());
        boolean isPortraitPhone = isPortrait && !isTablet;

        int height;
        if(isHalfScreenActive){
            float density = Resources.getSystem().getDisplayMetrics().density;
            // Converts 24 dp with the system density and rounds to the nearest pixel; for example
            // density 2.75 gives 66 + 0.5, truncated to 66.
            height = (int) (24 * density + 0.5f);
        } else {
            if (isPortraitPhone) {
                // Example: layout height WRAP_CONTENT is clamped to 0, so a top inset of 80 gives
                // 80; a layout height of 120 with the same inset keeps 120.
                height = Math.max(placeholderHeight < 0 ? 0 : placeholderHeight, i.top);
            } else {
                height = placeholderHeight;
            }
        }

        ViewGroup.LayoutParams placeholderLayoutParams = getPlaceholderView().getLayoutParams();
        // Layout params are reapplied only when a value changes, since setLayoutParams requests a
        // new layout pass; the same rule holds for the container and name view below.
        if (placeholderLayoutParams.height != height) {
            placeholderLayoutParams.height = height;
            getPlaceholderView().setLayoutParams(placeholderLayoutParams);
        }

        // The top inset is left out of the padding wherever the height already accounts for it, so
        // it is not counted twice.
        getPlaceholderView().setPadding(i.left,
                isHalfScreenActive || isPortraitPhone ? 0 : i.top,
                i.right,
                0);
        ConstraintParams containerViewLayoutParams = (ConstraintParams) getContainerView().getLayoutParams();
        // A tablet outside half-screen mode gets one pair of constraint values; every other case
        // gets the other pair, whose end is tied to recording_view.
        int startToStart = isTablet && !isHalfScreenActive ? 0 : -1;
        int endToEnd = isTablet && !isHalfScreenActive ? -1 : R.id.recording_view;
        if (containerViewLayoutParams.startToStart != startToStart || containerViewLayoutParams.endToEnd != endToEnd) {
            containerViewLayoutParams.startToStart = startToStart;
            containerViewLayoutParams.endToEnd = endToEnd;
            getContainerView().setLayoutParams(containerViewLayoutParams);
        }
        View view = (JTNameTextView) nameView.getValue();
        if (view == null) {
            view = getAvatarView();
        }
        ViewGroup.MarginLayoutParams viewLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int topMargin = isHalfScreenActive ? 0 : baseTopMargin;
        if (viewLayoutParams.topMargin != topMargin) {
            viewLayoutParams.topMargin = topMargin;
            view.setLayoutParams(viewLayoutParams);
        }
    }

    /**
     * Chooses the status text from callState and a feature flag: state 4 with the flag on gives
     * the device-absent text; any state other than 2 with the flag on gives the peer-offline text;
     * the flag off, or state 2, gives the local no-connection text.
     */
    public static final void updateNetworkHint(CallCommonFragment fragment) {
        if (fragment.requireCall().callState == 4 &&
                FeatureFlags.isEnabled()) {
            fragment.getStatusTextView().setText(fragment.getString(R.string.The_device_may_not_be_with_the_other_end));
        } else if (fragment.requireCall().callState != 2 &&
                FeatureFlags.isEnabled()) {
            fragment.getStatusTextView().setText(fragment.getString(R.string.The_other_end_may_have_no_internet_connection_please_try_again_later));
        } else {
            fragment.getStatusTextView().setText(fragment.getString(R.string.No_internet_connection_please_check_your_network_connection));
        }
    }
}
