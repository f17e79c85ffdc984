/*
 * Runs the screen for an ongoing one-to-one call and layers overlays over the peer and self video:
 * a doodle, a native game, a web game, image share and a game-list sheet. onPreCreate finds the
 * call by callId and creates callController. onCreateContent then binds the views, builds
 * SmallVideoController and PipController, subscribes to bus events and registers callController
 * with the call and the engine, so these steps must run in that order. Opening or closing an
 * overlay changes the shared flags (doodleVisible, gameVisible, imageShareDeferred) and then
 * reruns some of updateHalfScreenLayout, refreshCallLayout, updateVideoLayout and
 * updateVoiceBackgroundViews, which recompute layout, immersive mode and the voice background.
 * Fold, picture-in-picture and lifecycle callbacks feed into the same recomputation. onDestroy
 * undoes the registrations and, depending on whether the call state is above 8, either closes
 * every overlay or keeps the doodle strokes on the call.
 */
package unnamed;

import com.zenrimex.cyvabex.call.main.CallMainPresenter;
import com.zenrimex.cyvabex.call.BaseCallFragment;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import kotlin.Pair;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import androidx.constraintlayout.widget.ConstraintLayout;
import org.greenrobot.eventbus.EventBus;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.PictureInPictureUiState;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.Statistics;
import com.zenrimex.cyvabex.bean.GameBean;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.game.GameLayout;
import com.zenrimex.cyvabex.call.game.view.GameView;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.call.pip.JTCallPipView;
import com.zenrimex.cyvabex.conf.view.SheetBehavior;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.gamewebview.GameWebViewLayout;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.imageshare.newimageshare.ImageShareLayout;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;
import com.zenrimex.cyvabex.store.game.ChooseGameAdapter;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTWindowInsetsConstraintLayout;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.zenrimex.cyvabex.view.SplitLayout;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.zmf.Zmf;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.CircleButton;

import io.realm.RealmQuery;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import io.realm.Sort;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Case;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import androidx.core.os.BundleKt;
import io.reactivex.internal.operators.observable.ObservableFilter;

/**
 * The class is abstract, but every override it declares is final, so subclasses cannot replace
 * these lifecycle and fold hooks.
 */
public abstract class CallActivity extends SessionActivity {
    /**
     * Read only in onDestroy, which stops it if isRunning is true.
     */
    public Statistics statistics;
    /**
     * Built in onPreCreate from the call found by callId. Most methods dereference it without a
     * null check, so they assume onPreCreate returned true. Its callHolder.call is the JTCall
     * whose state, videoLayout and split fractions drive this screen.
     */
    public ActivityHolder callController;
    /**
     * Controls the large and floating video views. It is built in onCreateContent, and
     * updateVideoLayout and updateHalfScreenLayout return early while it is still null.
     */
    public SmallVideoController videoLayout;
    /**
     * Kept after closeDoodle removes it from doodleContainer so openDoodle can add it back. Only
     * closeAllOverlays and onDestroy set it to null.
     */
    public DoodleLayout doodleLayout;
    public GameLayout gameLayout;
    public ImageShareLayout imageShareLayout;
    /**
     * True while image share has switched the call to video layout 0 and stored the previous
     * layout in savedVideoLayout. closeImageShare or restoreDeferredImageShare switches back and
     * clears it.
     */
    public boolean imageShareDeferred;
    public DoodleController doodleController;
    public GameWebViewLayout gameWebViewLayout;
    /**
     * Set when the web game opens and sent with both the gameOpen and gameClose log events.
     * closeGameWebView clears it after logging.
     */
    public String gameId;
    public boolean isGameInitiator;
    /**
     * The fragment in fragment_container. switchFragment only swaps the view, so callers set this
     * field too, which keeps the instanceof checks elsewhere in step with what is shown.
     */
    public BaseCallFragment currentFragment;
    /**
     * Recreated by showVoiceCallingFragment. Callers check its pendingActions map to queue work
     * until its view exists.
     */
    public CallCommonFragment voiceCallingFragment;
    /**
     * Set in onResume and cleared in onPause. checkPeerRecordingRequest opens its dialog only
     * while this is true.
     */
    public boolean resumed;
    /**
     * True while the system reports a transition into picture-in-picture (API 35+). It blocks the
     * recording dialog, and onPictureInPictureModeChanged clears it.
     */
    public boolean inPipTransition;
    /**
     * Null while no recording dialog is tracked. Otherwise it records whether the dialog shown
     * asked for video (true) or voice (false) recording, so a change of request kind can be
     * detected.
     */
    public Boolean peerRecordingRequested;
    public ActionController gameListPopup;
    /**
     * Keeps at most one fade of videoOperationBackground running, because animateVideoAlpha
     * cancels the previous fade before starting a new one.
     */
    public ObjectAnimator videoFadeAnimator;
    /**
     * The call's videoLayout before image share forced layout 0. dismissDoodleIfSelected may
     * overwrite it with 0 while a share is open.
     */
    public int savedVideoLayout;
    public boolean doodleVisible;
    public boolean gameVisible;
    /**
     * When true, updateVideoLayout uses FIT instead of NONE even with no overlay open.
     */
    public boolean peerVideoFit;
    /**
     * Tap detection state for onTouchEvent. ACTION_DOWN records position and time and clears
     * touchMoved.
     */
    public float touchDownX;
    public float touchDownY;
    public long touchDownTime;
    public boolean touchMoved;
    /**
     * Created on first use by setVideoPauseHint and then reused. It is moved into peerVideo or
     * taken out of it, together with pauseHintView.
     */
    public ImageView pauseIconView;
    public JTWindowInsetsConstraintLayout rootView;
    public View pauseHintView;
    /**
     * Created in onCreateContent and set to null by onDestroy after teardown. Every lifecycle hook
     * that uses it checks for null first.
     */
    public PipController pipController;
    /**
     * Created at most once in onCreateContent, and not at all when the call state is 10. onDestroy
     * removes profileListener and clears this field along with sessionHolder and resourceHolder.
     */
    public ProfileLoader profileLoader;
    public ResourceHolder resourceHolder;
    public SessionHolder sessionHolder;
    /**
     * Consumed once by reportCallEnd, which sets it to null before reporting, so later calls do
     * nothing.
     */
    public ActivityCallback endReporter;
    public ImageView backgroundView;
    public ImageView videoOperationBackground;
    public ViewGroup imageShareContainer;
    public ViewGroup doodleContainer;
    public ViewGroup gameContainer;
    public ViewGroup gameWebViewContainer;
    public ViewGroup fragmentContainer;
    public SplitLayout splitLayout;
    public MtcZmfVideoView peerVideo;
    public MtcZmfVideoView selfVideo;
    public AvatarView peerAvatar;
    public AvatarView selfAvatar;
    public View halfStateMask;
    /**
     * Height in pixels of the area above a horizontal fold divider while half-screen mode applies,
     * otherwise 0. Only updateHalfScreenLayout writes it, and many layout decisions test it for >
     * 0.
     */
    public int halfScreenHeight;
    /**
     * The offset requested through setPendingVideoLayout. updateHalfScreenLayout applies it again
     * when half-screen mode ends outside the dark theme.
     */
    public int pendingVideoLayout;
    /**
     * These listeners are final fields so the same instances can be removed later:
     * layoutChangeListener and profileListener in onDestroy, preDrawListener in
     * removePreDrawListener.
     */
    public final ProfileUpdateListener profileListener = new ProfileUpdateListener(this, 3);
    public final CallEventSubscriber callEventSubscriber = new CallEventSubscriber(this);
    public final DelegatingListener layoutChangeListener = new DelegatingListener(this, 0);
    public final PreDrawListener preDrawListener = new PreDrawListener(this);

    /**
     * Static so that code holding only an activity reference can refresh the main menu. The menu
     * is shown only when allowVideo is true and no overlay is open. For example, showGameList
     * passes false to hide the menu while the sheet is up.
     */
    public static void refreshCallMainFragment(CallActivity activity, boolean allowVideo) {
        BaseCallFragment fragment = activity.currentFragment;
        if (fragment instanceof CallMainFragment) {
            ((CallMainFragment) fragment).updateMenuVisibility(allowVideo && activity.isNoOverlayShown());
        }
    }

    /**
     * Video calls get a plain black background and voice calls the chat-bubble drawable. The
     * operation background fades in only for video outside immersive mode and fades out otherwise.
     */
    public final void setVideoBackground(boolean enableVideo) {
        Drawable background = enableVideo
                ? new ColorDrawable(Color.BLACK)
                : RippleDrawableFactory.createChatBubbleBackground(this);
        backgroundView.setImageDrawable(background);
        if (!enableVideo) {
            animateVideoAlpha(false);
        } else {
            animateVideoAlpha(!callController.isImmersive());
        }
        // Posts a VoiceModeEvent on the default EventBus so subscribers learn of the change. The
        // calls that follow refresh this screen's own fragment, mask and voice views.
        EventBus eventBus = EventBus.getDefault();
        VoiceModeEvent event = new VoiceModeEvent();
        event.videoEnabled = enableVideo;
        eventBus.post(event);
        updateCallMainFragmentState();
        updateHalfStateMask();
        updateVoiceBackgroundViews(enableVideo);
    }

    /**
     * Removes the doodle view but keeps doodleLayout and doodleController set. isNoOverlayShown
     * then treats the doodle as closed because it tests the view's parent, and openDoodle's re-add
     * branch can reuse the layout.
     */
    public final void closeDoodle() {
        DoodleLayout layout = doodleLayout;
        if (layout != null) {
            doodleContainer.removeView(layout);
            doodleController.stop();
            doodleController.release();
            // Immersive mode ends only if no other overlay remains. The doodle already counts as
            // gone here because its view has just been removed.
            callController.setImmersive(!isNoOverlayShown());
            if (callController.isVideo()) {
                videoLayout.setDoodleMode(false);
            }
        }

        // Cleared even when no doodle existed, so the layout refresh below runs in every case.
        doodleVisible = false;
        updateHalfScreenLayout();
        refreshCallLayout();
        updateVideoLayout(false);
        updateVoiceBackgroundViews(callController.isVideo());
        postInvalidateLayout();
    }

    /**
     * Does nothing when no native game is open. gameVisible is cleared before
     * updateVoiceBackgroundViews so that the voice view can show again.
     */
    public final void closeGameLayout() {
        if (gameLayout != null) {
            gameVisible = false;
            updateVoiceBackgroundViews(callController.isVideo());
            gameLayout.release();
            videoLayout.updateGameLayout(this, rootView, ThemeUtils.isLandscape(this));
            // Set to null before updateHalfScreenLayout, because half-screen height is allowed
            // only while gameLayout is null.
            gameLayout = null;

            updateHalfScreenLayout();
            refreshCallLayout();
            updateVideoLayout(false);
            callController.setImmersive(!isNoOverlayShown());
            postInvalidateLayout();
        }
    }

    /**
     * Does nothing without a web game. Otherwise it logs gameClose with the same attributes as
     * gameOpen, sends a "cancel" close event to the page, destroys the WebView and detaches it.
     * When closedByHost is true it also sends key_result_finish_game through callController.
     */
    public final void closeGameWebView(boolean closedByHost) {
        if (gameWebViewLayout == null) {
            return;
        }

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("gameId", gameId);
        attributes.put("from", "call");
        attributes.put("isGameInitiator", isGameInitiator);
        SlsLogUtil.sendLogWithDefaults(12, "gameClose", attributes);
        // gameId was read into the log attributes above, so it is cleared only after logging.
        gameId = null;
        gameVisible = false;
        updateVoiceBackgroundViews(callController.isVideo());
        GameWebViewLayout layout = gameWebViewLayout;
        layout.sendCloseEvent("cancel");
        layout.webView.setOnJsToAppInfoCallback(null);
        layout.webView.destroy();
        ViewParent parent = layout.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(layout);
        }
        // Set to null before the fold and orientation handling below. While it is set,
        // updateRequestedOrientation locks portrait and onFoldStateChanged skips its adaptation.
        gameWebViewLayout = null;

        refreshCallLayout();
        // On a half-opened device, the fold adaptation skipped while the web game was open is
        // replayed with the stored divider values. On a flat device only the orientation lock is
        // released.
        if (isHalfOpened) {
            onFoldStateChanged(dividerPosition, dividerOrientation, true);
        } else {
            updateRequestedOrientation(false);
        }
        updateVideoLayout(false);
        callController.setImmersive(!isNoOverlayShown());

        if (closedByHost) {
            callController.sendGameEvent("key_result_finish_game", "");
        }

        postInvalidateLayout();
    }

    /**
     * Does nothing without a share layout. Otherwise it removes and releases the layout and then
     * restores the layout saved by deferImageShare. In picture-in-picture imageShareDeferred stays
     * true, and restoreDeferredImageShare finishes the restore later from onResume or on leaving
     * PiP.
     */
    public final void closeImageShare() {
        ImageShareLayout layout = imageShareLayout;
        if (layout != null) {
            imageShareContainer.removeView(layout);
            imageShareLayout.release();
            imageShareLayout = null;

            updateHalfScreenLayout();
            callController.setImmersive(!isNoOverlayShown());
            if (imageShareDeferred && !isPipActiveFor(callController.callHolder.call)) {
                // Restore the video layout saved before image share was opened.
                imageShareDeferred = false;
                switchVideoLayout(savedVideoLayout);
            }

            refreshCallLayout();
        }
    }

    /**
     * Shows CallAbnormalFragment only if it is not already current. The cleanup after that check
     * runs in both cases: it hides the split view, pauses video, closes every overlay, leaves
     * immersive mode and, for video calls, switches to the voice background.
     */
    public final void showCallWaitingFragment(JTCall jtCall) {
        if (!(currentFragment instanceof CallAbnormalFragment)) {
            CallAbnormalFragment fragment = new CallAbnormalFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_call_item", jtCall);
            fragment.setArguments(bundle);
            currentFragment = fragment;
            switchFragment(fragment);
            voiceCallingFragment.setTopBarVisible(false);
        }

        // Passing splitLayout.isVertical() keeps the current orientation, so only visibility
        // changes.
        updateSplitLayout(false, splitLayout.isVertical());
        videoLayout.pauseVideos();
        closeAllOverlays();
        callController.setImmersive(false);
        if (callController.isVideo()) {
            setVideoBackground(false);
        }
    }

    /**
     * Takes one of three paths. On first open it builds the doodle layout and controller. If the
     * layout is kept but detached after closeDoodle, it adds it back. If it is already attached,
     * it only refreshes state. doodleStyle is 2 over an image share, otherwise 1 when saveFile is
     * true, otherwise 0.
     */
    public final void openDoodle(int penSize, String tool, String brush, boolean saveFile, int color, DoodleSnapshot snapshot) {
        // Deselect image share
        ImageShareLayout shareLayout = imageShareLayout;
        int doodleStyle;
        if (shareLayout != null) {
            shareLayout.deselect();
            doodleStyle = 2;
        } else {
            doodleStyle = saveFile ? 1 : 0;
        }

        View existingLayout = doodleLayout;
        View focusTarget;
        if (existingLayout == null) {
            (doodleLayout = new DoodleLayout(this, -3, doodleStyle)).setUndoButtonVisible(true);
            doodleLayout.setRedoButtonVisible(true);
            doodleLayout.setShapeButtonVisible(true);
            doodleLayout.setTextButtonVisible(true);
            doodleLayout.setDoodleColor(color);
            focusTarget = doodleLayout.getTopButtonView();
            DoodleLayout layout = doodleLayout;
            layout.insetsHandled = true;
            ViewUtils.doOnApplyWindowInsets(layout.toolbar, new ViewAction(layout, 6));
            layout.applyInsets(ViewUtils.getInsets(layout, 647));

            DoodleController controller = doodleController = new DoodleController(this, -3);
            // The call supplies the drawing channel, chosen by the saveFile flag passed to
            // getDoodleChannel, and the controller's engine draws through it.
            DoodleChannel channel = callController.callHolder.call.getDoodleChannel(saveFile);
            controller.engine.channel = channel;
            // A null tool becomes an empty owner id.
            doodleController.ownerId = tool == null ? "" : tool;
            doodleController.setPenSize(penSize);
            doodleController.listener = new DeferredAction(this, 10);
            doodleLayout.setDoodleListener(new DoodleCallbackBridge(this, tool, brush, saveFile));

            doodleContainer.addView(doodleLayout);

            callController.setImmersive(true);

            // A non-null snapshot restores earlier strokes, for example a DoodleSnapshot of the
            // kind onDestroy stores on the call.
            if (snapshot != null) {
                doodleLayout.restoreDoodle(snapshot);
            }
        } else if (existingLayout.getParent() == null) {
            focusTarget = doodleLayout.getTopButtonView();
            doodleLayout.setDoodleStyle(doodleStyle);
            doodleController.setPenSize(penSize);

            doodleContainer.addView(doodleLayout);

            callController.setImmersive(true);
        } else {
            // Already attached: nothing is re-added, so no inset refresh is requested at the end.
            focusTarget = null;
        }
        updateDoodleLayoutState();

        doodleVisible = true;
        // Posted to the doodle view's queue, so it runs after this method and the layout updates
        // below have finished.
        doodleLayout.post(new DeferredDoodleAction(3, this, saveFile));
        updateHalfScreenLayout();
        videoLayout.syncState();

        updateVideoLayout(false);
        updateVoiceBackgroundViews(callController.isVideo());

        // Force to load top button insets
        if (focusTarget != null) {
            focusTarget.requestApplyInsets();
        }
    }

    /**
     * Builds the native game overlay only while none is open, so a second call does nothing.
     * isGameStart marks the local side as the starter: it sends the sync-start and invitation
     * commands, and isReceiver becomes false.
     */
    public final void openGame(String peer, String gameId, boolean isGameStart, GameConfig config) {
        if (gameLayout == null) {
            DualGameController gamePanes = null;
            GameLayout layout = new GameLayout(this, null, 0);
            // Inflates layer_game into the new GameLayout and wires its score, avatar, surface,
            // inset and quit views by id.
            LayoutInflater.from(this).inflate(R.layout.layer_game, layout, true);
            layout.myCurrentScore = (TextView) layout.findViewById(R.id.game_score_my_current);
            layout.peerCurrentScore = (TextView) layout.findViewById(R.id.game_score_peer_current);
            layout.myMaxScore = (TextView) layout.findViewById(R.id.game_score_my_max);
            layout.peerMaxScore = (TextView) layout.findViewById(R.id.game_score_peer_max);
            layout.myAvatar = (ImageView) layout.findViewById(R.id.avatar_me);
            layout.peerAvatar = (ImageView) layout.findViewById(R.id.avatar_peer);
            layout.peerSurface = (RelativeLayout) layout.findViewById(R.id.peer_video_game_surface);
            layout.mySurface = (RelativeLayout) layout.findViewById(R.id.my_video_game_surface);
            layout.windowInsetTop = layout.findViewById(R.id.windowInsetTop);
            (layout.quitButton = (CircleButton) layout.findViewById(R.id.quit)).setOnClickListener(new ViewCallback(layout, 19));

            CircleButton circleButton = layout.quitButton;
            circleButton.setStrokeColor(layout.getContext().getColor(R.color.call_menu_default_stroke_color));
            int disabledStrokeColor = layout.getContext().getColor(R.color.call_menu_default_disabled_stroke_color);
            circleButton.strokeDrawable.setStroke(2, disabledStrokeColor);
            circleButton.setBackgroundNormalColor(layout.getContext().getColor(R.color.call_menu_default_bg_video_normal_color));
            circleButton.setBackgroundPressedColor(layout.getContext().getColor(R.color.call_menu_default_bg_pressed_color));
            circleButton.setBackgroundSelectedColor(layout.getContext().getColor(R.color.call_menu_default_bg_selected_color));
            circleButton.setBackgroundDisabledColor(layout.getContext().getColor(R.color.call_menu_default_bg_disabled_color));
            circleButton.setImageResource(2131233477);
            ViewUtils.applyInsetsMargin(layout.windowInsetTop, true, true, false);

            gameLayout = layout;
            layout.setMySurfaceBackgroundColor(Color.TRANSPARENT);
            gameLayout.setPeerSurfaceBackgroundColor(Color.TRANSPARENT);
            gameLayout.setGamePeerStart(peer);
            gameLayout.setEventReceiver(new CallFragmentAction(this, 5));

            GameLayout game = gameLayout;
            String myUri = JTProfileManager.getInstance().uri;
            ViewGroup container = this.gameContainer;
            game.reset();
            game.gameId = gameId;
            game.myUri = myUri;
            game.container = container;
            container.addView(game, new ViewGroup.LayoutParams(-1, -1));
            game.container.setVisibility(View.VISIBLE);
            AvatarLoader.load(game.myAvatar, game.myUri);
            AvatarLoader.load(game.peerAvatar, game.peerUri);
            game.isReceiver = !isGameStart;
            if (isGameStart) {
                // Only flappy_2015 sends a sync key with layer_sync_start; any other game id sends
                // null.
                game.sendCommand("layer_sync_start", "flappy_2015".equals(game.gameId) ? "sync_game_flappy_2015" : null);
                game.sendCommand("send_stream_data", "game_invitation", game.gameId);
            }
            Context context = game.getContext();
            // Only flappy_2015 gets the two-pane view. For other games gamePanes stays null and
            // the score, session and loop setup inside the next block is skipped.
            if ("flappy_2015".equals(game.gameId)) {
                LinearLayout panes = (LinearLayout) LayoutInflater.from(context)
                        .inflate(R.layout.game_two_panes, null);
                gamePanes = new DualGameController(context, panes);
                game.addView(panes, 2, new ViewGroup.LayoutParams(-1, -1));
            }
            game.gamePanes = gamePanes;
            if (gamePanes != null) {
            gamePanes.gameLayout = game;
            ((Bundle) gamePanes.state).putString("peer_uri", game.peerUri);

            // Both current scores start at 0 and the max scores come from config.
            DualGameController scores = game.gamePanes;
            int myMaxScore = config.myMaxScore;
            int peerMaxScore = config.peerMaxScore;
            ((Bundle) scores.state).putInt("peer_current_score", 0);
            ((Bundle) scores.state).putInt("peer_max_score", peerMaxScore);
            ((Bundle) scores.state).putInt("my_current_score", 0);
            ((Bundle) scores.state).putInt("my_max_score", myMaxScore);
            // The two sessions get opposite flags: the local one gets !isInviter and the peer one
            // isInviter, so exactly one of them receives true. The score views are bound with the
            // same split.
            scores.mySession = new GameSession(!config.isInviter);
            scores.peerSession = new GameSession(config.isInviter);
            scores.bindSession(scores.mySession, true);
            scores.bindSession(scores.peerSession, false);
            scores.bindScoreView(scores.myScoreView, true, !config.isInviter);
            scores.bindScoreView(scores.peerScoreView, false, config.isInviter);

            DualGameController views = game.gamePanes;
            GameView myGameView = views.myGameView;
            GameSession mySession = views.mySession;
            GameView.SizeMode sizeMode = GameView.SizeMode.SizeModeFixedHeight;
            // Links each game view and session to each other and sets both views to fixed-height
            // sizing before they are laid out again.
            myGameView.session = mySession;
            mySession.gameView = myGameView;
            myGameView.sizeMode = sizeMode;
            myGameView.requestLayout();
            GameView peerGameView = views.peerGameView;
            (peerGameView.session = views.peerSession).gameView = peerGameView;
            peerGameView.sizeMode = sizeMode;
            peerGameView.requestLayout();
            // Both sessions receive load and then start, in that order.
            views.mySession.dispatch(new GameCommand("load", 3));
            views.mySession.dispatch(new GameCommand("start", 3));
            views.peerSession.dispatch(new GameCommand("load", 3));
            views.peerSession.dispatch(new GameCommand("start", 3));
            // The loop thread is started only if none exists yet.
            if (views.loopThread == null) {
                (views.loopThread = new Thread(new GameLoopRunnable(views))).start();
            }
            }
            // Config is stored and the peer view is placed for the current orientation before the
            // game is told it is shown.
            game.config = config;
            game.setPeerView(ThemeUtils.isLandscape(game.getContext()));
            game.sendCommand("shown");

            // Entering the game raises immersive mode and recomputes layout, with FILL fit from
            // updateVideoLayout while gameVisible is true.
            gameVisible = true;
            updateHalfScreenLayout();
            videoLayout.syncState();
            videoLayout.updateGameLayout(this, rootView, ThemeUtils.isLandscape(this));
            callController.setImmersive(true);

            Analytics.trackEvent("callSantaGamePlay");

            updateVideoLayout(false);
            updateVoiceBackgroundViews(callController.isVideo());
        }
    }

    /**
     * Creates the web game overlay only if none exists. It logs gameOpen, gives the layout the
     * peer, game id, URL and a new random session id, loads the URL and attaches it at full size
     * to gameWebViewContainer.
     */
    public final void openGameWebView(String gameUrl, String gameId, boolean isPaidGame, boolean isHost) {
        if (gameWebViewLayout == null) {
            gameWebViewLayout = new GameWebViewLayout(this);

            // Runs only when half-opened. In that state dismissDoodleIfSelected skips its doodle
            // branch and just reruns updateHalfScreenLayout, and because gameWebViewLayout is
            // already set, that sets halfScreenHeight to 0.
            if (isHalfOpened) {
                dismissDoodleIfSelected();
            }

            gameWebViewLayout.setFocusable(true);
            gameWebViewLayout.setClickable(true);
            this.gameId = gameId;
            this.isGameInitiator = isHost;
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("gameId", gameId);
            attributes.put("from", "call");
            attributes.put("isGameInitiator", isGameInitiator);
            SlsLogUtil.sendLogWithDefaults(12, "gameOpen", attributes);

            ViewGroup container = this.gameWebViewContainer;
            GameWebViewLayout layout = gameWebViewLayout;
            layout.peer = Person.fromServerFriend(callController.callHolder.call.peer);
            layout.gameId = gameId;
            layout.gameUrl = gameUrl;
            // A new UUID on every open, so each launch of a game has its own session id.
            layout.sessionId = UUID.randomUUID().toString();
            layout.webView.load(0L, gameUrl);
            container.addView(layout, -1, -1);
            // The receiver gets isPaidGame, so events coming back from the page can be handled
            // according to whether the game is paid.
            gameWebViewLayout.setEventReceiver(new GameWebEventReceiver(this, isPaidGame));
            callController.setImmersive(true);
            gameVisible = true;

            videoLayout.syncState();
            updateVideoLayout(false);
            updateVoiceBackgroundViews(callController.isVideo());
        }
    }

    /**
     * Creates and attaches the share overlay only once and refreshes its preview. deferImageShare
     * then saves the current video layout and switches to layout 0, unless picture-in-picture is
     * active.
     */
    public final void openImageShare() {
        if (imageShareLayout == null) {
            (imageShareLayout = new ImageShareLayout(this)).setImageShareListener(new ChipGroupHolder(this, 11));
            imageShareContainer.addView(imageShareLayout);
            ImageShareLayout layout = imageShareLayout;
            if (layout.sendFailed) {
                layout.sendFailed = false;
            }
            layout.refreshPreview();
            layout.previewView.setDrawingCacheEnabled(true);

            updateHalfScreenLayout();
            videoLayout.syncState();

            // Called last so that imageShareLayout is already non-null, which deferImageShare
            // requires.
            deferImageShare();
        }
    }

    /**
     * Builds a new CallMainFragment only when a different fragment is current, passing whether the
     * game list is open. switchFragment reports no call end for this type.
     */
    public final void showCallMainFragment() {
        if (!(currentFragment instanceof CallMainFragment)) {
            switchFragment(currentFragment = CallMainFragment.newInstance(callController.callHolder.call, isGameListShown(), true));
            voiceCallingFragment.setTopBarVisible(true);
        }
    }

    /**
     * The int parameter hides the videoLayout field, so the controller is reached through
     * this.videoLayout. The value is stored in every case but is used as the offset only outside
     * half-screen mode and the dark theme, otherwise the offset is 0. force takes effect only when
     * halfScreenHeight is 0; for example, with halfScreenHeight 600 the offset is 0 and force
     * becomes false.
     */
    public final void setPendingVideoLayout(int videoLayout, boolean force) {
        this.pendingVideoLayout = videoLayout;
        this.videoLayout.setVideoLayoutOffset(halfScreenHeight > 0 || ThemeUtils.isDarkTheme(this) ? 0 : videoLayout,
                force && halfScreenHeight == 0);
    }

    /**
     * Unless byForce is true, nothing happens while no doodle exists, while it is busy, or when
     * its last action was under 100 ms ago (an action 50 ms ago returns early). For video calls it
     * then leaves split layout for layout 0 unless half-opened, sets the call's doodle-saved flag
     * and switches the video into doodle mode.
     */
    public final void commitDoodle(boolean byForce, boolean saveFile) {
        if (!byForce) {
            DoodleLayout layout = doodleLayout;
            if (layout == null || layout.busy || SystemClock.elapsedRealtime() - layout.lastActionTime < 100L) {
                return;
            }
        }
        DoodleLayout layout = doodleLayout;
        if (layout != null) {
            layout.showFaceModeHint(false, true);
        }
        // Voice calls only hide the face-mode hint; the layout and doodle-mode changes apply only
        // to video.
        if (callController.isVideo()) {
            if (!isHalfOpened) {
                switchVideoLayout(0);
                BaseCallFragment fragment = currentFragment;
                if (fragment instanceof CallMainFragment) {
                    ((CallMainFragment) fragment).onVoiceLayoutApplied();
                }
            }

            callController.callHolder.call.setDoodleSaved(!saveFile);
            videoLayout.setDoodleMode(true);
        }
    }

    /**
     * The listener is removed only from a live ViewTreeObserver, because removing from one that is
     * no longer alive throws IllegalStateException.
     */
    public final void removePreDrawListener() {
        View root = this.rootView;
        if (root != null) {
            ViewTreeObserver vto = root.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.removeOnPreDrawListener(preDrawListener);
            }
        }
    }

    /**
     * Restores the video layout deferred by image share once picture-in-picture is no longer active.
     */
    public final void restoreDeferredImageShare() {
        // Runs only after the share layout is gone. While it is still open the saved layout stays
        // deferred.
        if (imageShareLayout == null && imageShareDeferred) {
            ActivityHolder controller = callController;
            if (controller != null && !isPipActiveFor(controller.callHolder.call)) {
                imageShareDeferred = false;
                switchVideoLayout(savedVideoLayout);
            }
        }
    }

    /**
     * Returns -1, the value of ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which
     * updateRequestedOrientation also uses when it releases its lock.
     */
    @Override
    public final int getScreenOrientation() {
        return -1;
    }

    /**
     * Does nothing before the root view exists.
     */
    public final void postInvalidateLayout() {
        if (this.rootView == null) {
            return;
        }

        // Removing first keeps preDrawListener registered just once however often this runs. The
        // invalidate on the next animation frame triggers a draw, so the pre-draw callback fires.
        removePreDrawListener();
        this.rootView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        this.rootView.postInvalidateOnAnimation();
    }

    /**
     * Requested values are ActivityInfo constants: 1 portrait, 0 landscape, -1 unspecified. An
     * open web game locks portrait in every case. On a flat device it locks portrait when
     * lockPortrait is true and leaves the orientation unspecified otherwise.
     */
    public final void updateRequestedOrientation(boolean lockPortrait) {
        GameWebViewLayout layout = gameWebViewLayout;
        int orientation = 1;
        if (layout != null) {
            setRequestedOrientation(1);
            return;
        }
        // Half-opened with dividerOrientation 2: it requests the opposite of the current
        // orientation (landscape gives 1, portrait gives 0). With dividerOrientation 1, 1 XOR
        // landscape keeps the current orientation (landscape gives 0, portrait gives 1). Any other
        // divider value returns without changing anything.
        if (!isHalfOpened) {
            if (!lockPortrait) {
                orientation = -1;
            }
        } else {
            int dividerOrientation = this.dividerOrientation;
            if (dividerOrientation == 2) {
                orientation = ThemeUtils.isLandscape(this) ? 1 : 0;
            } else {
                if (dividerOrientation != 1) {
                    return;
                }
                orientation = 1 ^ (ThemeUtils.isLandscape(this) ? 1 : 0);
            }
        }
        setRequestedOrientation(orientation);
    }

    /**
     * @return if the condition for active half screen mode is satisfied.
     */
    public final boolean isHalfScreenActive() {
        // halfScreenHeight alone is not enough, because updateHalfScreenLayout can leave it
        // positive while a doodle or image share is open. This check also requires that no overlay
        // is shown and that the call is not in PiP.
        return halfScreenHeight > 0 && isNoOverlayShown() && !isCurrentCallInPip();
    }

    /**
     * Runs after onPreCreate has returned true, so callController and its call exist. Binds every
     * view first, since the controllers built below take those views.
     */
    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        (rootView = (JTWindowInsetsConstraintLayout) findViewById(R.id.root_view)).addOnLayoutChangeListener(layoutChangeListener);
        backgroundView = (ImageView) findViewById(R.id.aivBgView);
        videoOperationBackground = (ImageView) findViewById(R.id.iv_video_operation_background);
        View windowInsetBottom = findViewById(R.id.windowInsetBottom);
        imageShareContainer = (ViewGroup) findViewById(R.id.image_share_layer);
        doodleContainer = (ViewGroup) findViewById(R.id.doodle_layer);
        gameContainer = (ViewGroup) findViewById(R.id.game_layer);
        gameWebViewContainer = (ViewGroup) findViewById(R.id.game_web_view_layer);
        fragmentContainer = (ViewGroup) findViewById(R.id.fragment_container);
        splitLayout = (SplitLayout) findViewById(R.id.sl_video_container);
        peerVideo = (MtcZmfVideoView) findViewById(R.id.peer_video);
        selfVideo = (MtcZmfVideoView) findViewById(R.id.self_video);
        peerAvatar = (AvatarView) findViewById(R.id.avatar_peer);
        selfAvatar = (AvatarView) findViewById(R.id.avatar_self);
        halfStateMask = findViewById(R.id.half_state_bottom_mask);

        // Registered here and unregistered in onDestroy, but only when callController is non-null
        // there.
        EventBus.getDefault().register(callEventSubscriber);

        (videoLayout = new SmallVideoController(this, rootView, gameContainer, backgroundView,
                new ViewCallback(callController, 6), callController, this)).setVoiceMode(isVideoLayoutHidden());

        // PipController receives the SmallVideoController built just above, so videoLayout has to
        // exist first.
        pipController = new PipController(this, callController.callHolder.call, callController, videoLayout, rootView);
        getBackDispatcher().addCallback(this, new BackPressedCallback(this, 3));

        // View-change events are debounced for 200 ms on the computation scheduler and moved to
        // the main thread. They are then filtered, mapped to call state, filtered again and
        // handled, and the subscription ends at the DESTROY event.
        RxEventBus bus = EventBusProvider.BUS;
        Observable viewChanges = bus.ofType(ViewChangeEvent.class)
                .debounce(200L, TimeUnit.MILLISECONDS, SchedulerProvider2.computation)
                .observeOn(AndroidSchedulers.mainThread());
        Observable mapped = new ObservableFilter(viewChanges, new CallFragmentAction(this, 0))
                .flatMap(new CallStateMapper(this, 0));
        ObservableFilter filtered = new ObservableFilter(mapped, new CallFragmentAction(this, 1));
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        Observable viewEvents = new ObservableDoOnEach(filtered, new CallFragmentAction(this, 2), emptyConsumer, emptyAction, emptyAction);
        ActivityEvent destroyEvent = LifecycleEvent.DESTROY;
        viewEvents.compose(bindUntilEvent(destroyEvent)).subscribe();
        // Layout events are not debounced; each one passes through two handlers in order, and this
        // subscription also ends at DESTROY.
        Observable layoutEvents = bus.ofType(CallLayoutEvent.class);
        ObservableDoOnEach layoutHandled = new ObservableDoOnEach(layoutEvents, new CallFragmentAction(this, 3), emptyConsumer, emptyAction, emptyAction);
        new ObservableDoOnEach(layoutHandled, new CallFragmentAction(this, 4), emptyConsumer, emptyAction, emptyAction)
                .compose(LifecycleHelper.bindUntilEvent(lifecycleSubject, destroyEvent)).subscribe();

        showVoiceCallingFragment();

        // Registers callController with the call's listeners and state observers, with Zmf and
        // with CallStateRegistry. The contains checks keep it from being added twice, and
        // onDestroy removes each registration again.
        ActivityHolder controller = callController;
        controller.activity = this;
        JTCall jtCall = controller.callHolder.call;
        jtCall.addListener(controller);
        CopyOnWriteArrayList observers = jtCall.stateObservers;
        if (!observers.contains(controller)) {
            observers.add(controller);
        }
        Zmf.addObserver(controller);
        ArrayList stateListeners = CallStateRegistry.listeners;
        if (!stateListeners.contains(controller)) {
            stateListeners.add(controller);
        }
        int state = jtCall.state;
        // Passes the current state as both the old and the new state, so the controller starts in
        // step with the call.
        controller.onCallStateChanged(state, state);
        // Runs only when the call state is not 0. In layouts other than 1 and 2 the large view is
        // pointed at the only available stream and render listeners are told. In split layouts 1
        // and 2 a CallLayoutEvent is posted when capture or render is active.
        if (jtCall.state != 0) {
            int layoutMode = jtCall.videoLayout;
            if (layoutMode != 1 && layoutMode != 2) {
                boolean hasCapture = !TextUtils.isEmpty(jtCall.captureId) && jtCall.isCaptureEnabled;
                boolean hasRender = !TextUtils.isEmpty(jtCall.renderId) && jtCall.isRenderActive();
                // Capture without render sets largeViewShowsPeer to false (self), and render
                // without capture sets it to true (peer). With both streams the previous choice is
                // left as it is.
                if (hasCapture || hasRender) {
                    if (!hasRender) {
                        jtCall.largeViewShowsPeer = false;
                    } else if (!hasCapture) {
                        jtCall.largeViewShowsPeer = true;
                    }
                    for (RenderListener listener : (CopyOnWriteArrayList<RenderListener>) jtCall.renderListeners) {
                        listener.onRenderChanged();
                        listener.onViewChanged();
                    }
                }
            } else if (jtCall.isCaptureEnabled || jtCall.isRenderActive()) {
                bus.post(new CallLayoutEvent(jtCall.videoLayout));
            }
        }

        // Profile updates are delivered on the main executor to profileListener, which onDestroy
        // removes.
        if (profileLoader == null && callController.callHolder.call.state != 10) {
            ProfileSource source = (ProfileSource) ProfileSource.instance.getValue();
            ProfileLoader loader = new ProfileLoader(Objects.requireNonNull(source));
            profileLoader = loader;
            Executor executor = ActivityScope.getMainExecutor(this);
            UpdateStream stream = loader.source.observe();
            loader.dispatcher.addListener(executor, profileListener, stream);
        }

        // Subscribed without handlers on DisposableHolder.scheduler, so the fetch for the peer
        // runs in the background and its result is not used here.
        ChatMessageSender.fetch(callController.callHolder.getPeerUri()).subscribeOn(DisposableHolder.scheduler).subscribe();
        callController.refreshState();

        // The background is chosen before updateVideoLayout runs below; setVideoBackground also
        // posts VoiceModeEvent and refreshes the half-state mask.
        setVideoBackground(callController.isVideo());

        splitLayout.setSplitFractionCallback(new CallFragmentAction(this, 8));

        peerAvatar.bindPerson(Person.fromServerFriend(callController.callHolder.call.peer));
        selfAvatar.bindSelfProfile(JTProfileManager.getInstance());
        // The avatar scale follows the vertical split fraction stored on the call.
        updateAvatarScale(callController.callHolder.call.verticalSplitFraction);

        ViewUtils.doOnApplyWindowInsets(windowInsetBottom, new ViewAction(this, 1));

        updateVideoLayout(false);

        if (ThemeUtils.isLandscape(this)) {
            ProHelper.getInstance().onUpdateVideoVoiceBackgroundViewsLayout(rootView);
        }

        // The launching intent may carry extra_show_pip_guide; onNewIntent handles later intents
        // the same way.
        handlePipGuideIntent(getIntent());
    }

    /**
     * Creates a new CallCommonFragment on every call and replaces the old one in
     * fragment_common_container. commitAllowingStateLoss lets onConfigurationChanged call this
     * even after state has been saved.
     */
    public final void showVoiceCallingFragment() {
        JTCall jtCall = callController.callHolder.call;
        CallCommonFragment fragment = new CallCommonFragment();
        fragment.setArguments(BundleKt.bundleOf(new Pair("extra_call_item", jtCall)));
        voiceCallingFragment = fragment;
        FragmentManagerCompat fragmentManager = getFragmentManagerCompat();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_common_container, voiceCallingFragment, null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows a one-button dialog that cannot be dismissed by cancelling; CallFragmentAction handles
     * the result.
     */
    public final void showErrorDialog(String err) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.message = err;
        builder.positiveText = getString(R.string.OK);
        builder.cancelable = false;
        Observable dialog = DialogBuilderKt.show(builder);
        new ObservableDoOnEach(dialog, new CallFragmentAction(this, 11), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .subscribe();
    }

    /**
     * The popup is created once and reused, but it is dismissed and filled again on every call.
     * Items come from a live Realm query for type "games", sorted by sortOrder in descending
     * order.
     */
    public final void showGameList() {
        if (gameListPopup == null) {
            gameListPopup = new ActionController(this, rootView, new ServiceHolder(this, 9));
        }
        ActionController popup = gameListPopup;
        popup.dismiss(false);
        Activity activity = popup.activity;
        View content = View.inflate(activity, R.layout.layout_game_list, null);
        popup.contentView = content;
        Realm realm = RealmHelper.getInstance();
        popup.realm = realm;
        RealmQuery query = realm.where(JTROStoreContent.class);
        query.equalTo("type", "games", Case.SENSITIVE);
        query.sort("sortOrder", Sort.DESCENDING);
        RealmResults results = query.findAll();
        popup.results = results;
        results.addChangeListener(popup.changeListener);
        // copyFromRealm gives the adapter unmanaged copies of the items, while the change listener
        // stays on the live results.
        ChooseGameAdapter adapter = new ChooseGameAdapter(R.layout.adapter_choose_game, realm.copyFromRealm(results));
        popup.adapter = adapter;
        RecyclerView recyclerView = (RecyclerView) content.findViewById(R.id.rcl_choose_game);
        Resources resources = activity.getResources();
        int iconSize = resources.getDimensionPixelSize(R.dimen.call_game_list_icon_size);
        // Column count divides the usable width by the item width. Example: an anchor 1080 px wide
        // capped at a 720 px maximum, 24 px list padding on each side, and a 96 px icon with 24 px
        // padding per side give (720-48)/144 = 4 columns. Math.max keeps at least 1.
        int itemWidth = resources.getDimensionPixelSize(R.dimen.call_game_list_item_padding_horizontal) * 2 + iconSize;
        View anchor = popup.anchorView;
        int listWidth = Math.min(anchor.getWidth(), resources.getDimensionPixelSize(R.dimen.call_game_list_max_width));
        recyclerView.setLayoutManager(new GridLayoutManager(activity,
                Math.max(1, (listWidth - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()) / itemWidth)));
        recyclerView.setItemAnimator(new GameItemAnimator());
        View emptyView = View.inflate(activity, R.layout.layout_empty_choose_game, null);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        View listContent = (ViewGroup) content.findViewById(R.id.game_list_content);
        listContent.addOnLayoutChangeListener(new GameListLayoutListener(content, popup));
        emptyView.addOnLayoutChangeListener(new DelegatingListener(popup, 5));
        // These mutable holders are shared by the drag callback, the gesture listener and the item
        // touch listener, so all three see the same state for one gesture.
        ArrayList draggedItems = new ArrayList<>();
        View popupContent = popup.contentView;
        ViewGroup group;
        if (popupContent instanceof ViewGroup) {
            group = (ViewGroup) popupContent;
        } else {
            group = null;
        }
        BaseQuickAdapter quickAdapter = adapter;
        // The drag, fling and item-touch support is set up only when the inflated content is a
        // ViewGroup.
        if (group != null) {
            IntHolder offsetX = new IntHolder(0);
            IntHolder offsetY = new IntHolder(0);
            FloatHolder scale = new FloatHolder();
            scale.value = 1.0F;
            int[] fromLocation = new int[2];
            int[] toLocation = new int[2];
            IntHolder touchX = new IntHolder(0);
            IntHolder touchY = new IntHolder(0);
            FlagHolder flingHandled = new FlagHolder(0);
            FlagHolder scrolling = new FlagHolder(0);
            FloatHolder velocityX = new FloatHolder();
            FloatHolder velocityY = new FloatHolder();
            int scaledTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
            DragTouchHelper touchHelper = new DragTouchHelper(
                    new GameDragCallback(scale, offsetX, offsetY, popup, group, fromLocation, toLocation, draggedItems));
            touchHelper.attachToRecyclerView(recyclerView);
            GestureDetector detector = new GestureDetector(activity,
                    new GameGestureListener(flingHandled, velocityX, velocityY, recyclerView, popup, touchX, touchY, scrolling));
            GameItemTouchListener touchListener = new GameItemTouchListener(detector, velocityX, velocityY, touchX,
                    flingHandled, scaledTouchSlop, recyclerView, touchY, scrolling, popup, draggedItems, touchHelper);
            recyclerView.addOnItemTouchListener(touchListener);
        }
        // The sheet fits its contents, gets orientation 2 and a new drag helper for that
        // orientation. setState(4) then sets its starting state, and SheetStateCallback follows
        // later changes.
        SheetBehavior behavior = SheetBehavior.from(listContent);
        behavior.fitToContents = true;
        behavior.orientation = 2;
        behavior.dragHelper = behavior.createDragHelper(2);
        Reference viewRef = behavior.viewRef;
        // Because orientation was just set to 2, an already attached sheet takes the top/bottom
        // branch, moving back so its top is 0, and any drag in progress is aborted.
        if (viewRef != null && viewRef.get() != null) {
            View sheet = (View) behavior.viewRef.get();
            int orientation = behavior.orientation;
            if (orientation != 1 && orientation != 2) {
                sheet.offsetLeftAndRight(-sheet.getLeft());
            } else {
                sheet.offsetTopAndBottom(-sheet.getTop());
            }
            behavior.dragHelper.abort((View) behavior.viewRef.get());
        }
        behavior.setState(4);
        behavior.callback = new SheetStateCallback(popup, 1);
        popup.sheetBehavior = behavior;
        // A Space footer as tall as the bottom inset keeps the last row clear of that inset. With
        // no bottom inset no footer is added.
        int bottomInset = ViewUtils.getInsets(anchor, 647).bottom;
        if (bottomInset > 0) {
            View footer = new Space(activity);
            footer.setMinimumHeight(bottomInset);
            quickAdapter.addFooterView(footer);
        }
        quickAdapter.setOnItemClickListener(new GameItemClickListener(24, popup, quickAdapter));
        // The callback target is cast to CallActivity. Passing false hides the main menu while the
        // list shows, and addOverlayView adds the sheet below the PiP view.
        CallActivity target = (CallActivity) popup.callback.target;
        refreshCallMainFragment(target, false);
        target.addOverlayView(content);
        popup.refreshLayout();
        ImageView closeView = (ImageView) content.findViewById(R.id.game_list_close);
        if (!ThemeUtils.isDarkTheme(activity)) {
            closeView.setImageTintList(ColorStateList.valueOf(ThemeUtils.resolveColor(activity, R.attr.themeColor)));
        }
        closeView.setOnClickListener(new GameListClickListener(popup, 0));
        View storeEntry = content.findViewById(R.id.game_store_entry);
        int themeColor = ThemeUtils.resolveColor(activity, R.attr.themeColor);
        ColorStateList rippleColor = ColorStateList.valueOf(ColorUtils.withAlpha(0.12F, themeColor));
        GradientDrawable drawable = new GradientDrawable();
        // A corner radius of 100 dp turns the background into a pill. The fill and the ripple both
        // use the theme color at 12% alpha.
        drawable.setCornerRadius(Resources.getSystem().getDisplayMetrics().density * 100.0F);
        drawable.setColor(ColorUtils.withAlpha(0.12F, themeColor));
        storeEntry.setBackground(new RippleDrawable(rippleColor, drawable, null));
        storeEntry.setOnClickListener(new GameListClickListener(popup, 1));
        // Enlarges the entry's touch area by 2 dp and 16 dp converted to pixels with +0.5
        // rounding; at density 3 that gives 6 px and 48 px.
        TouchAreaHelper.expand(storeEntry, (int) (2.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F),
                (int) (16.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F));
        View currentContent = popup.contentView;
        if (currentContent != null) {
            View redDot = currentContent.findViewById(R.id.game_store_red_dot);
            if (redDot != null) {
                // The red dot shows while the games store version saved in the profile is lower
                // than the locally stored store_version_games. For example 3 against 5 shows it,
                // and equal values hide it.
                redDot.setVisibility(JTProfileManager.getInstance().properties.optInt("storeVersion#games")
                        < MMKVUtils.getInt("store_version_".concat("games")) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Returns false and finishes when callId no longer maps to a call, so no view setup runs.
     */
    @Override
    public final boolean onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        JTCall jtCall = CallSessionManager.registry.findCall(callId);
        if (jtCall == null) {
            Logger.warn(getLogTag(), "No jtCall, finish it");
            // Only when the activity was relaunched from recents does it open the main screen on
            // its calls tab before finishing.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0) {
                MainLauncher.startMainActivityWithDefaults(this, "call", R.id.main_navigation_calls, 8);
            }
            finish();
            return false;
        }

        callController = new ActivityHolder(jtCall);
        return true;
    }

    /**
     * Each fade starts from the current alpha and lasts 200 ms. Fading in needs show, an alpha
     * other than 1 and a video call; fading out needs an alpha other than 0. Example: alpha 0.4
     * with show false animates from 0.4 to 0. When neither applies, nothing starts after the
     * cancel.
     */
    public final void animateVideoAlpha(boolean show) {
        float from = videoOperationBackground.getAlpha();
        Animator animator = videoFadeAnimator;
        if (animator != null) {
            animator.cancel();
            videoFadeAnimator = null;
        }
        if (show && from != 1.0F && callController.isVideo()) {
            videoFadeAnimator = ObjectAnimator.ofFloat(videoOperationBackground, "alpha", new float[]{from, 1.0F}).setDuration(200L);
        } else if (!show && from != 0.0F) {
            videoFadeAnimator = ObjectAnimator.ofFloat(videoOperationBackground, "alpha", new float[]{from, 0.0F}).setDuration(200L);
        }
        ObjectAnimator fadeAnimator = videoFadeAnimator;
        if (fadeAnimator != null) {
            fadeAnimator.start();
        }
    }

    /**
     * An item without a content URL only posts a ToastEvent. Any other item opens the web game as
     * host, locks portrait, marks the feature as used and refreshes state; legacy items first also
     * send key_request_show_web_game with the serialized GameBean. In both cases the game list is
     * dismissed and the top bar is shown again.
     */
    public final void startStoreGame(JTROStoreContent item) {
        if (TextUtils.isEmpty(item.getContentUrl())) {
            EventBus.getDefault().post(new ToastEvent(2));
        } else {
            // Paid status is read from a "paid" tag and passed to openGameWebView.
            boolean legacy = item.isLegacy();
            ActivityHolder controller = callController;
            GameBean game = new GameBean(item.getContentUrl(), item.getContentId());
            boolean isPaid = item.getTags().contains("paid");
            if (legacy) {
                controller.sendGameEvent("key_request_show_web_game", new JsonSerializer().toJson(game));
            }
            controller.activity.openGameWebView(game.getGameUrl(), game.getGameId(), isPaid, true);
            CallActivity activity = controller.activity;
            if (activity != null) {
                activity.updateRequestedOrientation(true);
            }
            controller.callHolder.call.markFeatureUsed(32);
            controller.refreshState();
        }
        ActionController popup = gameListPopup;
        if (popup != null) {
            popup.dismiss(false);
        }
        voiceCallingFragment.setTopBarVisible(true);
    }

    /**
     * The animation gets noOverlay as true only when no overlay is open and the game list is
     * closed.
     */
    public final void updateVoiceCallingView(boolean allowAlert) {
        CallCommonFragment fragment = voiceCallingFragment;
        boolean noOverlay;
        if (isNoOverlayShown() && !isGameListShown()) {
            noOverlay = true;
        } else {
            noOverlay = false;
        }
        // A non-null pendingActions map means the fragment view is not ready. Queuing under the
        // fixed key "name_animation" means a later call replaces an earlier queued one.
        Map pendingActions = fragment.pendingActions;
        if (pendingActions != null) {
            // The fragment view is not ready yet, run the animation later.
            pendingActions.put("name_animation", new NameAnimationAction(0, fragment, allowAlert, noOverlay));
            return;
        }
        fragment.playNameAnimation(allowAlert, noOverlay);
    }

    @Override
    public final int getLayoutId() {
        return ProHelper.getInstance().getCallActivityLayoutId(this);
    }

    /**
     * Reports at most once: endReporter is set to null before report runs, and any pending job on
     * the reporter is then cancelled.
     */
    public final void reportCallEnd(String type) {
        ActivityCallback reporter = this.endReporter;
        if (reporter != null) {
            this.endReporter = null;
            reporter.report(type);
            CancellableJob job = (CancellableJob) reporter.pendingJob;
            if (job != null) {
                job.cancel();
            }
        }
    }

    /**
     * Every switch to a fragment other than CallMainFragment reports a call end: "callTermed" when
     * the call state is above 8, otherwise "systemEnded". Because reportCallEnd works only once,
     * only the first such switch, or onDestroy, sends it.
     */
    public final void switchFragment(BaseCallFragment fragment) {
        if (!(fragment instanceof CallMainFragment)) {
            ActivityHolder controller = callController;
            reportCallEnd(controller != null && controller.callHolder.call.state > 8 ? "callTermed" : "systemEnded");
        }
        FragmentManagerCompat fragmentManager = getFragmentManagerCompat();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Works out split and fit modes and pushes them to SmallVideoController. split is true only in
     * the dark theme with no doodle and no game. fitMode is FILL during a game, NONE when no
     * overlay is open and peerVideoFit is false, and FIT otherwise.
     */
    public final void updateVideoLayout(boolean force) {
        if (videoLayout == null) {
            return;
        }

        boolean darkTheme = ThemeUtils.isDarkTheme(this);
        boolean doodle = doodleVisible;
        boolean game = gameVisible;
        boolean split;
        if (darkTheme && !doodle && !game) {
            split = true;
        } else {
            split = false;
        }
        boolean noOverlay = isNoOverlayShown();
        boolean fit = peerVideoFit;
        FitMode fitMode;
        if (game) {
            fitMode = FitMode.FILL;
        } else if (noOverlay && !fit) {
            fitMode = FitMode.NONE;
        } else {
            fitMode = FitMode.FIT;
        }

        SmallVideoController controller = videoLayout;
        JTWindowInsetsConstraintLayout root = this.rootView;
        InsetsCompat insets;
        if (root == null) {
            insets = null;
        } else {
            insets = ViewInsetsHelper.getRootInsets(root);
        }
        // The top inset is used only in split mode, clamped at 0. A 96 px top inset gives
        // insetOffset 96 in split mode and 0 otherwise.
        int topInset = insets == null ? 0 : insets.impl.getInsets(519).top;
        ViewGroup container = controller.videoContainer;
        DragState dragState = controller.dragState;
        View largeView = controller.largeVideoView;
        VideoFitController fitController = controller.fitController;
        int inset;
        if (split) {
            inset = Math.max(0, topInset);
        } else {
            inset = 0;
        }
        boolean splitChanged = !(controller.splitMode == split && controller.insetOffset == inset);
        boolean fitChanged = controller.fitMode != fitMode;
        // With nothing changed and no force, it cancels any drag and applies the fit mode again,
        // skipping the resize below.
        if (!splitChanged && !fitChanged && !force) {
            controller.cancelDrag();
            dragState.mode = DragMode.NONE;
            dragState.dragging = false;
            fitController.setAnimating(false);
            fitController.applyFitMode(fitMode);
            controller.endUpdate();
            return;
        }
        // From here on, every exit path ends with endUpdate to match this beginUpdate.
        controller.beginUpdate();
        controller.splitMode = split;
        controller.insetOffset = inset;
        controller.fitMode = fitMode;
        controller.cancelDrag();
        dragState.mode = DragMode.NONE;
        dragState.dragging = false;
        // In PiP mode the PiP layout replaces the normal sizing.
        if (controller.isPipMode()) {
            fitController.setAnimating(false);
            fitController.applyFitMode(fitMode);
            controller.applyPipLayout();
            controller.endUpdate();
            return;
        }
        // When the large view sits in the container with the viewport enabled, the viewport sets
        // the scale if it is valid; if it is not valid, the default size is applied.
        if (largeView.getParent() == container && controller.viewportEnabled) {
            Viewport viewport = controller.getViewport();
            boolean valid = viewport.valid;
            if (valid) {
                ViewportSource source = ViewportSource.VIEWPORT;
                fitController.setAnimating(false);
                if (!valid) {
                    fitController.applyFitMode(fitMode);
                } else {
                    ScaleMode scaleMode;
                    if (fitMode == FitMode.FILL) {
                        scaleMode = ScaleMode.FILL;
                    } else {
                        scaleMode = ScaleMode.FIT;
                    }
                    // With an unchanged fit mode and a matching scale (or NONE), only the viewport
                    // is updated. Otherwise the fit mode and viewport are stored and the FILL or
                    // FIT scale is applied again.
                    if (fitController.fitMode == fitMode && (fitMode == FitMode.NONE || fitController.currentScale == scaleMode)) {
                        fitController.updateViewport(viewport, source);
                    } else {
                        fitController.fitMode = fitMode;
                        fitController.viewport = viewport;
                        fitController.applyScale(scaleMode, fitController.getScaleTarget(scaleMode), false);
                    }
                }
            } else {
                fitController.setAnimating(false);
                fitController.applyFitMode(fitMode);
                controller.applyDefaultSize();
            }
            controller.endUpdate();
            return;
        }
        fitController.setAnimating(false);
        fitController.applyFitMode(fitMode);
        // With fixedSize, positive width and height from the layout params are applied as they
        // are. A zero or special value such as -1 or -2 falls back to the default size.
        if (largeView.getParent() == container) {
            ViewGroup.LayoutParams layoutParams = largeView.getLayoutParams();
            if (controller.fixedSize) {
                int width = layoutParams.width;
                if (width > 0) {
                    int height = layoutParams.height;
                    if (height > 0) {
                        controller.applySize(width, height);
                    } else {
                        controller.applyDefaultSize();
                    }
                } else {
                    controller.applyDefaultSize();
                }
            } else {
                controller.applyDefaultSize();
            }
        }
        controller.endUpdate();
    }

    /**
     * Keeps the peer recording-request dialog in step with recordState: 0 means no request (null),
     * 2 means a video request, and any other value means a voice request. Outside a talking state,
     * or with no request, the dialog is dismissed.
     */
    public final void checkPeerRecordingRequest() {
        if (callController != null && !isFinishing() && !isDestroyed()) {
            JTCall jtCall = callController.callHolder.call;
            int recordState = jtCall.recordState.get();
            Boolean recording;
            if (recordState == 0) {
                recording = null;
            } else {
                recording = recordState == 2;
            }
            if (JTCall.isTalkingState(jtCall.state) && recording != null) {
                androidx.fragment.app.FragmentManager fragmentManager = getFragmentManagerCompat();
                if (fragmentManager.findFragmentByTag("DialogFragmentPeerRecordingRequest") != null) {
                    // The dialog shown is for a different kind of request, or is not tracked, so
                    // it is dismissed and PostDismissAction is posted to rootView. A matching
                    // dialog is left open.
                    Boolean requested = peerRecordingRequested;
                    if (requested == null || requested != recording) {
                        dismissRecordingRequest();
                        rootView.post(new PostDismissAction(this, 0));
                        return;
                    }
                } else if (resumed && !fragmentManager.isStateSaved() && !inPipTransition) {
                    boolean isVideo = recording;
                    peerRecordingRequested = recording;
                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
                    builder.title = getString(isVideo ? R.string.Request_video_record_permission
                            : R.string.Request_voice_record_permission, DurationFormatter.format(jtCall.peer));
                    builder.positiveText = getString(R.string.Allow);
                    builder.negativeText = getString(R.string.Deny);
                    builder.cancelable = false;
                    builder.tag = "DialogFragmentPeerRecordingRequest";
                    Observable dialog = DialogBuilderKt.show(builder);
                    // The result is filtered and handled by RecordPermissionHandler for this kind
                    // of request. The subscription ends when a PeerRecordingEvent for this call
                    // arrives.
                    ObservableFilter filtered = new ObservableFilter(dialog, new RecordPermissionHandler(jtCall, isVideo));
                    Observable handled = new ObservableDoOnEach(filtered, new RecordPermissionHandler(jtCall, isVideo),
                            Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    Observable peerEvents = EventBusProvider.BUS.ofType(PeerRecordingEvent.class);
                    handled.takeUntil(new ObservableFilter(peerEvents, new CallMatchPredicate(callController.callHolder.call, 0)))
                            .subscribe();
                    return;
                }
            } else {
                dismissRecordingRequest();
            }
        }
    }

    /**
     * dividerOrientation 1 is logged as "horizontal", 2 as "vertical" and any other value as
     * "unknown", together with the layout before and after the change.
     */
    public final void trackFoldAdaptation(int videoLayoutBefore, String result, String reason) {
        JTCall jtCall = callController.callHolder.call;
        int orientation = dividerOrientation;
        String dividerOrientationName = orientation != 1 ? orientation != 2 ? "unknown" : "vertical" : "horizontal";
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("sessionType", "oneToOneCall");
        attributes.put("sessionId", jtCall.callId);
        attributes.put("state", isHalfOpened ? "halfOpened" : "flat");
        attributes.put("dividerOrientation", dividerOrientationName);
        attributes.put("dividerPosition", dividerPosition);
        attributes.put("screenOrientation", ThemeUtils.isLandscape(this) ? "landscape" : "portrait");
        attributes.put("result", result);
        attributes.put("reason", reason);
        attributes.put("isVideoKnown", true);
        attributes.put("isVideo", jtCall.isVideo);
        attributes.put("videoLayoutBefore", videoLayoutBefore);
        attributes.put("videoLayoutAfter", jtCall.videoLayout);
        SlsLogUtil.sendLogWithDefaults(12, "foldAdaptation", attributes);
    }

    /**
     * The dividerPosition and dividerOrientation parameters hide the inherited fields of the same
     * names and are not read here. updateHalfScreenLayout reads those fields, while halfOpened
     * goes to the orientation and doodle handling.
     */
    @Override
    public final void onFoldStateChanged(int dividerPosition, int dividerOrientation, boolean halfOpened) {
        ActivityHolder controller = callController;
        JTCall jtCall;
        if (controller == null) {
            jtCall = null;
        } else {
            jtCall = controller.callHolder.call;
        }
        if (jtCall == null) {
            return;
        }
        // The layout before the change is captured now so the follow-up after relayout, and the
        // skip log, can report it.
        int layoutBefore = jtCall.videoLayout;

        // Keep no layout state when the web game is open
        if (gameWebViewLayout != null) {
            // Only the half-screen height is recomputed (it is 0 while a web game is open) and the
            // skip is logged. closeGameWebView calls this method again once the game closes.
            updateHalfScreenLayout();
            trackFoldAdaptation(layoutBefore, "skipped", "webGameActive");
            return;
        }
        // halfOpened becomes lockPortrait, which matters only for a flat device.
        updateRequestedOrientation(halfOpened);
        if (!halfOpened) {
            dismissDoodleIfSelected();
        }

        updateHalfScreenLayout();
        // PendingLayoutAction runs after the next root relayout, with the call and the layout
        // captured before the change.
        rootView.addOnLayoutChangeListener(new LayoutChangeAdapter(1, new PendingLayoutAction(this, jtCall, layoutBefore, 0)));
        rootView.requestLayout();
        postInvalidateLayout();
    }

    /**
     * Shows the arrow guide only when show is true and the stored key_show_split_handle flag, true
     * by default, is set. While the guide shows, handle dragging is disabled and a touch-down
     * listener is installed.
     */
    public final void setSplitHandleGuide(boolean show) {
        if (show && MMKVUtils.getBoolean("key_show_split_handle", true)) {
            SplitLayout layout = this.splitLayout;
            layout.dragHandleEnabled = false;
            if (layout.guideView == null) {
                layout.guideView = new LottieAnimationView(layout.getContext());
                // The guide is 40 × 108 dp, loops without end, and is turned 90 degrees when the
                // layout orientation is 0.
                layout.guideWidth = DensityUtils.dp2px(40);
                layout.guideHeight = DensityUtils.dp2px(108);
                layout.guideView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                layout.guideView.setAnimation(R.raw.call_arrow_guide);
                layout.guideView.setRepeatCount(-1);
                layout.addView(layout.guideView);
                if (layout.orientation == 0) {
                    layout.guideView.setRotation(90.0F);
                }
                layout.guideView.playAnimation();
            }

            this.splitLayout.setOnDownListener(new CallFragmentAction(this, 13));
            return;
        }
        // Hiding removes the guide and its listener and turns handle dragging back on.
        SplitLayout layout = this.splitLayout;
        LottieAnimationView guideView = layout.guideView;
        if (guideView != null) {
            guideView.cancelAnimation();
            layout.removeView(layout.guideView);
            layout.guideView = null;
        }
        SplitLayout current = this.splitLayout;
        current.onDownListener = null;
        current.dragHandleEnabled = true;
    }

    /**
     * Maps the split fraction to avatar scale in a straight line: 0.25 gives 54/80 = 0.675 and
     * 0.75 gives 80/80 = 1.0. The self avatar uses 1 - fraction, so at 0.5 both are 67/80, about
     * 0.84.
     */
    public final void updateAvatarScale(float splitFraction) {
        float peerScale = ((splitFraction - 0.25F) / 0.5F * 26.0F + 54.0F) / 80.0F;
        float selfScale = ((1.0F - splitFraction - 0.25F) / 0.5F * 26.0F + 54.0F) / 80.0F;
        peerAvatar.setScaleX(peerScale);
        peerAvatar.setScaleY(peerScale);
        selfAvatar.setScaleX(selfScale);
        selfAvatar.setScaleY(selfScale);
    }

    /**
     * Does nothing unless the main fragment is shown and its presenter holds a call.
     */
    public final void updateCallMainFragmentState() {
        BaseCallFragment fragment = currentFragment;
        if (fragment instanceof CallMainFragment) {
            CallMainFragment callMainFragment = (CallMainFragment) fragment;
            CallMainPresenter presenter = callMainFragment.presenter;
            boolean isHalf = isHalfOpened;
            JTCall jtCall = (JTCall) presenter.callRef.value;
            if (jtCall != null) {
                // The layout button is enabled only when the device is not half-opened and the
                // call state is 8.
                callMainFragment.layoutButton.setEnabled(!isHalf && jtCall.state == 8);
                CallMainFragment.lastVideoLayout = ((JTCall) presenter.callRef.value).videoLayout;
                if (((JTCall) presenter.callRef.value).layoutGuidePending) {
                    callMainFragment.showLayoutGuide(false);
                    CallLayoutEvent event = new CallLayoutEvent(CallMainFragment.lastVideoLayout);
                    EventBusProvider.BUS.post(event);
                }
            }
        }
    }

    /**
     * Does nothing without a doodle. Tells the doodle whether half-screen mode is on and how much
     * of it lies above the divider.
     */
    public final void updateDoodleLayoutState() {
        DoodleLayout layout = doodleLayout;
        if (layout != null) {
            int height = this.halfScreenHeight;
            boolean halfScreen = height > 0;
            int suppressedHeight;
            if (height <= 0) {
                suppressedHeight = 0;
            } else {
                int[] location = new int[2];
                layout.getLocationInWindow(location);
                // Example: divider at 900 and doodle top at 100 give suppressedHeight 800. A
                // doodle starting below the divider gets 0.
                suppressedHeight = Math.max(0, dividerPosition - location[1]);
            }
            int suppressedMode = this.halfScreenHeight > 0 ? 1 : 0;
            layout.halfScreen = halfScreen;
            layout.suppressedHeight = suppressedHeight;
            layout.suppressedMode = suppressedMode;
            layout.applyInsets(ViewUtils.getInsets(layout, 647));
            layout.refreshLayout();
        }
    }

    @Override
    public final String getTrackFrom() {
        return "call";
    }

    /**
     * The mask shows only in half-screen mode, during a video call, while the video is not yet
     * ready.
     */
    public final void updateHalfStateMask() {
        halfStateMask.setVisibility(halfScreenHeight > 0 && callController.isVideo() && !videoLayout.isVideoReady()
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Recomputes halfScreenHeight and moves the guideline, both fragment containers, the split
     * view, the video controller, the doodle and the image share to match it. Layout params are
     * set only when a value differs, which avoids needless relayouts.
     */
    public final void updateHalfScreenLayout() {
        // Being destroyed.
        if (rootView != null && videoLayout != null && callController != null && !isDestroyed()) {
            boolean halfOpened = isHalfOpened;
            boolean draggingEnabled = true;
            int newHeight;
            // Half-screen mode needs a half-opened device with dividerOrientation 1, no web or
            // native game, and no PiP. A doodle or image share does not block it here.
            if (halfOpened && dividerOrientation == 1 && gameWebViewLayout == null && gameLayout == null && !isCurrentCallInPip()) {
                int[] location = new int[2];
                rootView.getLocationInWindow(location);
                newHeight = dividerPosition - location[1];
                // The height is the divider position measured from the root's top; a divider at
                // 1200 with the root at 100 gives 1100. A value of 0 or less, or at least the root
                // height, means the divider lies outside the root and becomes 0.
                if (newHeight <= 0 || newHeight >= rootView.getHeight()) {
                    newHeight = 0;
                }
            } else {
                newHeight = 0;
            }
            boolean changed = halfScreenHeight != newHeight;
            halfScreenHeight = newHeight;

            // In half-screen mode the guideline sits newHeight pixels from the top, with percent
            // -1 turning percent positioning off. Otherwise percent 1.0 puts it at the bottom.
            View topGuideline = (Guideline) findViewById(R.id.half_screen_boundary);
            ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) topGuideline.getLayoutParams();
            int matchParent = -1;
            int guideBegin;
            if (newHeight > 0) {
                guideBegin = newHeight;
            } else {
                guideBegin = -1;
            }
            float guidePercent;
            if (newHeight > 0) {
                guidePercent = -1.0F;
            } else {
                guidePercent = 1.0F;
            }
            if (clp.guideBegin != guideBegin || clp.guidePercent != guidePercent) {
                clp.guideBegin = guideBegin;
                clp.guideEnd = -1;
                clp.guidePercent = guidePercent;
                topGuideline.setLayoutParams(clp);
            }

            // The common fragment always moves below the divider. The main fragment container
            // moves only when no overlay is open.
            View fragmentCommonContainer = findViewById(R.id.fragment_common_container);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) fragmentCommonContainer.getLayoutParams();
            if (mlp.topMargin != newHeight) {
                mlp.topMargin = newHeight;
                fragmentCommonContainer.setLayoutParams(mlp);
            }

            View fragmentContainer = this.fragmentContainer;
            int newPadding;
            if (isNoOverlayShown()) {
                newPadding = newHeight;
            } else {
                newPadding = 0;
            }
            ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams();
            if (containerParams.topMargin != newPadding) {
                containerParams.topMargin = newPadding;
                fragmentContainer.setLayoutParams(containerParams);
            }

            ConstraintLayout.LayoutParams splitLp = (ConstraintLayout.LayoutParams) splitLayout.getLayoutParams();
            int newSplitHeight;
            if (newHeight > 0) {
                // The split view fills the top part minus 8 dp, at least 1 px. bottomToBottom is
                // -1 (unset) in half-screen mode and 0 (parent) otherwise.
                newSplitHeight = Math.max(1, newHeight - DensityUtils.dp2px(8));
            } else {
                newSplitHeight = 0;
            }
            if (splitLp.height != newSplitHeight) {
                splitLp.height = newSplitHeight;
                splitLp.bottomToBottom = newHeight > 0 ? -1 : 0;
                splitLayout.setLayoutParams(splitLp);
            }

            // The video controller is updated only when the height changed. It cancels its
            // animation, resets position, then lays out either PiP or the viewport and renderer
            // for the new offset.
            if (changed) {
                SmallVideoController controller = videoLayout;
                int offset;
                if (newHeight > 0) {
                    offset = newHeight;
                } else {
                    offset = 0;
                }
                if (controller.halfScreenOffset != offset) {
                    controller.halfScreenOffset = offset;
                    controller.halfScreenChanged = true;
                    Animator animator = controller.animator;
                    if (animator != null) {
                        animator.cancel();
                        controller.animator = null;
                    }
                    controller.resetPosition(true);
                    controller.beginUpdate();
                    if (controller.isPipMode()) {
                        controller.applyPipLayout();
                    } else {
                        controller.applyViewport(ViewportSource.VIEWPORT);
                        int renderMode = SmallVideoController.computeRenderMode(controller.videoSource.type);
                        MtcZmfVideoView largeView = controller.largeVideoView;
                        controller.updateRender(largeView, largeView.getRenderId(), renderMode);
                        controller.refreshSmallView();
                    }
                }
                // Leaving half-screen mode outside the dark theme applies pendingVideoLayout again
                // as the offset; in every other case the offset is 0.
                videoLayout.setVideoLayoutOffset(newHeight <= 0 && !ThemeUtils.isDarkTheme(this) ? this.pendingVideoLayout : 0, false);
            }

            updateHalfStateMask();
            updateCallMainFragmentState();
            // The voice fragment's insets are applied again only once its view exists.
            CallCommonFragment fragment = voiceCallingFragment;
            if (fragment != null && fragment.getView() != null) {
                fragment.applyInsets(ViewUtils.getInsets(fragment.requireRootView(), 647));
            }
            updateDoodleLayoutState();

            // Image share gets the same suppressed height as the doodle. Its preview is limited to
            // that height and aligned to the top, or fills its parent and is centered when the
            // height is 0.
            ImageShareLayout layout = imageShareLayout;
            if (layout != null) {
                int suppressedHeight;
                if (halfScreenHeight <= 0) {
                    suppressedHeight = 0;
                } else {
                    int[] location = new int[2];
                    layout.getLocationInWindow(location);
                    suppressedHeight = Math.max(0, dividerPosition - location[1]);
                }
                layout.suppressedHeight = suppressedHeight;
                layout.applyInsets(ViewUtils.getInsets(layout, 647));
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) layout.previewContainer.getLayoutParams();
                int newImageShareHeight;
                if (suppressedHeight > 0) {
                    newImageShareHeight = suppressedHeight;
                } else {
                    newImageShareHeight = -1;
                }
                if (rlp.height != newImageShareHeight) {
                    rlp.height = newImageShareHeight;
                    // addRule with 0 removes a rule and with -1 (RelativeLayout.TRUE) sets it, so
                    // exactly one of centered or top-aligned is active.
                    rlp.addRule(RelativeLayout.CENTER_IN_PARENT, suppressedHeight > 0 ? 0 : -1);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, suppressedHeight <= 0 ? 0 : matchParent);
                    layout.previewContainer.setLayoutParams(rlp);
                }
                // In half-screen mode the share preview is refreshed unless a doodle is visible.
                if (newHeight > 0 && !doodleVisible) {
                    imageShareLayout.refreshPreview();
                }
            }

            // The game list refreshes only when the height actually changed.
            if (isGameListShown() && changed) {
                gameListPopup.refreshLayout();
            }

            // Entering half-screen mode, or finding immersive mode on while it is active, turns
            // immersive mode off.
            if (isHalfScreenActive() && (changed || callController.isImmersive())) {
                callController.setImmersive(false);
            }
            // Split dragging is disabled only when neither immersive mode nor half-screen mode is
            // active.
            splitLayout.setDraggingEnable(!callController.isImmersive() && !isHalfScreenActive() ? false : draggingEnabled);
        }
    }

    /**
     * split true means vertical. With visible true, each available stream renders and hides its
     * avatar, while a missing one shows the avatar; with visible false both renders stop and both
     * views hide.
     */
    public final void updateSplitLayout(boolean visible, boolean split) {
        this.splitLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // A change of orientation stops both renders first, swaps in the handle drawable for the
        // new orientation, turns the guide, loads the fraction stored for that orientation and
        // resets the drag state.
        if (this.splitLayout.isVertical() != split) {
            this.peerVideo.stopRender(null);
            this.selfVideo.stopRender(null);

            SplitLayout layout = this.splitLayout;
            Drawable handleDrawable = SdkUtils.getDrawable(this, split ? 2131233230 : 2131233231);
            ActivityHolder controller = callController;
            float currentSplitFraction = split ? controller.callHolder.call.verticalSplitFraction
                    : controller.callHolder.call.horizontalSplitFraction;
            if (layout.orientation != (split ? 1 : 0)) {
                layout.orientation = split ? 1 : 0;
                layout.setHandleDrawable(0, handleDrawable);
                View guideView = layout.guideView;
                if (guideView != null) {
                    guideView.setRotation(layout.orientation == 0 ? 90.0F : 0.0F);
                }
                layout.splitFraction = currentSplitFraction;
                layout.lastSplitPosition = -1;
                layout.dragOffset = Float.MIN_VALUE;
                layout.requestLayout();
            }
        } else {
            // Same orientation: only the stored fraction for that orientation is applied again.
            SplitLayout layout = this.splitLayout;
            ActivityHolder controller = callController;
            layout.setSplitFraction(split ? controller.callHolder.call.verticalSplitFraction
                    : controller.callHolder.call.horizontalSplitFraction);
        }
        // The peer renders from the call's renderId and self from the "primary" capture.
        if (visible) {
            boolean peerAvailable = callController.isPeerVideoAvailable();
            MtcZmfVideoView peerView = this.peerVideo;
            if (peerAvailable) {
                peerView.startRender(0, -1, callController.callHolder.call.renderId);
                this.peerVideo.setVisibility(View.VISIBLE);
                peerAvatar.setVisibility(View.GONE);
            } else {
                peerView.stopRender(null);
                this.peerVideo.setVisibility(View.GONE);
                peerAvatar.setVisibility(View.VISIBLE);
            }
            boolean selfAvailable = callController.isSelfVideoAvailable();
            MtcZmfVideoView selfView = this.selfVideo;
            if (selfAvailable) {
                selfView.startRender(0, -2, "primary");
                this.selfVideo.setVisibility(View.VISIBLE);
                selfAvatar.setVisibility(View.GONE);
            } else {
                selfView.stopRender(null);
                this.selfVideo.setVisibility(View.GONE);
                selfAvatar.setVisibility(View.VISIBLE);
            }
            // The split handle guide appears only in immersive mode.
            setSplitHandleGuide(callController.isImmersive());
            return;
        }
        // Hidden: both renders stop so no stream keeps drawing into a view that is gone.
        this.peerVideo.stopRender(null);
        this.peerVideo.setVisibility(View.GONE);
        this.selfVideo.stopRender(null);
        this.selfVideo.setVisibility(View.GONE);
    }

    /**
     * Add a child view on other floating views.
     */
    public final void addOverlayView(View view) {
        // Zero width and height with all four sides tied to the parent (0) make the view fill the
        // root in ConstraintLayout.
        ConstraintLayout.LayoutParams clp = new ConstraintLayout.LayoutParams(0, 0);
        clp.startToStart = 0;
        clp.endToEnd = 0;
        clp.topToTop = 0;
        clp.bottomToBottom = 0;
        // Keep the PIP view above the added view
        View pipView = this.rootView.findViewById(R.id.call_pip_view);
        // Inserting at the PiP view's index places the new view just under it. Without a PiP view,
        // index -1 adds it as the top child.
        int overlayPosition = pipView != null ? this.rootView.indexOfChild(pipView) : -1;
        ViewGroup root = this.rootView;
        // The view is detached from any earlier parent first, because addView throws if the child
        // already has one.
        ViewRemover.removeFromParent(view);
        root.addView(view, overlayPosition, clp);
    }

    /**
     * In PiP mode the split view is hidden and floating video is shown. Otherwise layouts 1 and 2
     * show the split view (visible only for video calls), and any other layout uses the floating
     * layout.
     */
    public final void refreshCallLayout() {
        videoLayout.syncState();
        if (videoLayout.isPipMode()) {
            updateSplitLayout(false, splitLayout.isVertical());
            videoLayout.showFloatingVideo();
            return;
        }
        ActivityHolder controller = callController;
        int layoutMode = controller.callHolder.call.videoLayout;
        // Layouts other than 1 and 2 leave the split view untouched here.
        if (layoutMode != 1 && layoutMode != 2) {
            videoLayout.applyFloatingLayout();
            return;
        }
        updateSplitLayout(controller.isVideo(), splitLayout.isVertical());
    }

    /**
     * Runs once per share session, because imageShareDeferred stays true until restored. It saves
     * the call's layout, goes immersive and switches to voice layout 0; it is skipped in PiP and
     * tried again from onResume and on leaving PiP.
     */
    public final void deferImageShare() {
        if (imageShareLayout != null && !imageShareDeferred) {
            ActivityHolder controller = callController;
            if (controller != null && !isPipActiveFor(controller.callHolder.call)) {
                callController.setImmersive(true);
                savedVideoLayout = callController.callHolder.call.videoLayout;
                imageShareDeferred = true;
                switchVideoLayout(0);
            }
        }
    }

    /**
     * Both views are created once and reused. Showing moves them into peerVideo, the icon above
     * the hint, and hiding removes both from it.
     */
    public final void setVideoPauseHint(boolean show) {
        if (this.pauseHintView == null) {
            View hintView = new View(this);
            hintView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            hintView.setBackgroundColor(getColor(R.color.call_video_pause_hint_background_color));
            this.pauseHintView = hintView;
        }
        if (this.pauseIconView == null) {
            ImageView iconView = new ImageView(this);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.CENTER;
            iconView.setLayoutParams(flp);
            iconView.setImageResource(R.drawable.ic_call_video_pause);
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.pauseIconView = iconView;
        }
        // Each view is detached from any earlier parent first so addView does not throw, and
        // repeated calls do not add it twice.
        ViewGroup peerView = this.peerVideo;
        View hintView = this.pauseHintView;
        if (show) {
            ViewRemover.removeFromParent(hintView);
            peerView.addView(hintView);
            ViewGroup targetView = this.peerVideo;
            ImageView iconView = this.pauseIconView;
            ViewRemover.removeFromParent(iconView);
            targetView.addView(iconView);
            return;
        }
        peerView.removeView(hintView);
        this.peerVideo.removeView(this.pauseIconView);
    }

    /**
     * Writes the layout into the call first so syncState and later reads see it. Layout 0 is voice
     * mode, 1 shows the vertical split and 2 the horizontal split; PiP overrides them all with
     * floating video.
     */
    public final void switchVideoLayout(int layoutMode) {
        callController.callHolder.call.videoLayout = layoutMode;
        videoLayout.setVoiceMode(layoutMode == 0);
        if (layoutMode == 0) {
            updateSplitLayout(false, splitLayout.isVertical());
        }
        videoLayout.syncState();
        if (videoLayout.isPipMode()) {
            updateSplitLayout(false, splitLayout.isVertical());
            videoLayout.showFloatingVideo();
            updateVideoLayout(false);
            return;
        }
        if (layoutMode == 1) {
            videoLayout.hideFloatingVideo();
            updateSplitLayout(callController.isVideo(), true);
        } else if (layoutMode == 2) {
            videoLayout.hideFloatingVideo();
            updateSplitLayout(callController.isVideo(), false);
        } else {
            updateSplitLayout(false, splitLayout.isVertical());
            videoLayout.showFloatingVideo();
        }
        updateVideoLayout(false);
    }

    /**
     * The voice calling view shows only when the background is off and no doodle or game is
     * visible. ProHelper is told the same flags and whether the layout is 0.
     */
    public final void updateVoiceBackgroundViews(boolean backgroundVisible) {
        ProHelper proHelper = ProHelper.getInstance();
        JTWindowInsetsConstraintLayout root = this.rootView;
        boolean doodle = doodleVisible;
        boolean game = gameVisible;
        int layoutMode = callController.callHolder.call.videoLayout;
        boolean showVoiceView = false;
        proHelper.onUpdateVideoVoiceBackgroundViewsVisibility(root, backgroundVisible, doodle, game, layoutMode == 0);
        CallCommonFragment fragment = voiceCallingFragment;
        if (!backgroundVisible && !doodleVisible && !gameVisible) {
            showVoiceView = true;
        }
        // While the fragment view is not ready, the action is queued under a fixed key, so a later
        // call replaces the earlier one.
        Map pendingActions = fragment.pendingActions;
        if (pendingActions != null) {
            pendingActions.put("show_voice_calling_view", new VoiceCallingViewAction(fragment, showVoiceView, 1));
            return;
        }
        fragment.showVoiceCallingView(showVoiceView);
    }

    /**
     * Close all overlays on other floating views.
     */
    public final void closeAllOverlays() {
        // Unlike closeDoodle, this releases the doodle layout and controller and sets both to
        // null, so the next openDoodle builds new ones.
        DoodleLayout layout = doodleLayout;
        androidx.fragment.app.DialogFragment loadingDialog = null;
        if (layout != null) {
            doodleContainer.removeView(layout);
            doodleLayout.release();
            doodleController.stop();
            doodleController.release();
            doodleLayout = null;
            doodleController = null;
        }
        // The native game is released and its video layout reset. gameVisible is cleared further
        // down, after the web game closes.
        GameLayout game = gameLayout;
        if (game != null) {
            game.release();
            videoLayout.updateGameLayout(this, rootView, ThemeUtils.isLandscape(this));
            gameLayout = null;
        }
        ImageShareLayout shareLayout = imageShareLayout;
        if (shareLayout != null) {
            imageShareContainer.removeView(shareLayout);
            imageShareLayout.release();
            imageShareLayout = null;
            imageShareDeferred = false;
        }
        ActionController popup = gameListPopup;
        if (popup != null) {
            popup.dismiss(false);
        }

        // Closing the web game as host also sends key_result_finish_game whenever a web game was
        // open.
        closeGameWebView(true);

        // Sends control action 2 on the call even when no overlay was open.
        callController.callHolder.call.sendControlAction(2);
        gameVisible = false;
        updateVideoLayout(false);

        androidx.fragment.app.FragmentManager fragmentManager = getFragmentManagerCompat();
        androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentByTag(LoadingDialogFragment.class.getName());
        if (fragment instanceof LoadingDialogFragment) {
            loadingDialog = (LoadingDialogFragment) fragment;
        }
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
        // Closes any activity still open for request codes 1 to 4, the same codes onActivityResult
        // handles.
        finishActivity(1);
        finishActivity(2);
        finishActivity(3);
        finishActivity(4);
    }

    /**
     * Dismisses the recording dialog if present and, in every case, clears peerRecordingRequested
     * so the next check treats no dialog as tracked.
     */
    public final void dismissRecordingRequest() {
        androidx.fragment.app.Fragment fragment = getFragmentManagerCompat().findFragmentByTag("DialogFragmentPeerRecordingRequest");
        if (fragment instanceof BasicConfirmDialogFragment) {
            ((BasicConfirmDialogFragment) fragment).dismissAllowingStateLoss();
        }
        peerRecordingRequested = null;
    }

    /**
     * Routes results by request code: 3 always marks attach as returned; 1 and 2 start image share
     * with the picked media; 4 opens a store game. Codes 1, 2 and 4 act only on RESULT_OK (-1).
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        boolean granted = true;
        if (requestCode == 3) {
            callController.callHolder.call.setAttachReturned(true);
            return;
        }
        // From here on the result must be RESULT_OK (-1).
        if (resultCode == -1) {
            if (requestCode == 1 || requestCode == 2) {
                ActivityHolder controller = callController;
                JTCall jtCall = controller.callHolder.call;
                MtcCall.Mtc_CallSendStreamData(jtCall.sessionId, true, "sync_start_key", "sync_image_share");
                controller.activity.openImageShare();
                jtCall.markFeatureUsed(4);
                ImageShareLayout layout = imageShareLayout;
                ROMediaFile mediaFile = (ROMediaFile) intent.getParcelableExtra("out_media");
                // requireNonNull throws NullPointerException when the result has no out_media.
                Objects.requireNonNull(mediaFile);
                Observable source = Observable.just(mediaFile);
                // The media passes a filter and is prepared, and a preparation error falls back to
                // ImageShareFunction's second mode. The whole chain runs behind a loading dialog
                // on DisposableHolder.scheduler, and later errors are mapped by ErrorMapper.
                Observable prepared = new ObservableFilter(source, new ImageShareAction(layout, 0))
                        .flatMap(new ImageShareFunction(layout, 0))
                        .onErrorResumeNext(new ImageShareFunction(layout, 1));
                Observable loading = DialogBuilderKt.withLoadingDialog(prepared).subscribeOn(DisposableHolder.scheduler);
                Consumer emptyConsumer = Functions.emptyConsumer();
                Action emptyAction = Functions.EMPTY_ACTION;
                Observable shown = new ObservableDoOnEach(loading, new ImageShareAction(layout, 1), emptyConsumer, emptyAction, emptyAction)
                        .onErrorResumeNext(new ErrorMapper(16));
                new ObservableDoOnEach(shown, new ImageShareAction(layout, 2), emptyConsumer, emptyAction, emptyAction).subscribe();
                return;
            }
            // The store item arrives as JSON in contentStoreOpenItem. An item that cannot be
            // parsed is ignored.
            if (requestCode == 4 && intent != null) {
                JTROStoreContent content = (JTROStoreContent) JsonParser.fromJson(JTROStoreContent.class,
                        intent.getStringExtra("contentStoreOpenItem"));
                if (content != null) {
                    // Only items tagged "paid" need VIP. Without it, the store page for that item
                    // opens instead of the game.
                    if (content.getTags().contains("paid")) {
                        granted = VipHelper.isVip();
                        if (!granted) {
                            Logger.log(3, "JTVip", "Call game is not granted");
                        }
                    }
                    if (!granted) {
                        StoreNavigator.openStoreItem(this, TrackSource.of("games", "call"), StoreContentMapper.toItem(content),
                                "games", false, null, false, null, false, 32752)
                                .compose(bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
                        return;
                    }
                    startStoreGame(content);
                }
            }
        }
    }

    /**
     * In PiP it only rebinds the PiP view with the current layout, title and render state and
     * returns. Otherwise the PiP controller refreshes and the screen is rebuilt for the new
     * configuration.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        logInfo(new StringBuilder("onConfigurationChanged:").append(callController == null).toString());
        if (callController != null) {
            PipController pip = this.pipController;
            if (pip != null) {
                // The inPip check is repeated after the PiP branch because pip.refresh() runs in
                // between.
                if (pip.inPip) {
                    JTCallPipView pipView = pip.pipView;
                    PipLayout pipLayout = pip.getLayout();
                    CharSequence title = pip.getTitle();
                    VideoRenderState renderState = pip.videoController.pipRenderer;
                    pipView.bind(pipLayout, title, renderState);
                } else {
                    pip.refresh();
                }
                if (this.pipController.inPip) {
                    return;
                }
            }

            if (callController.isVideo()) {
                // The idle handler runs its work once the main message queue has no pending
                // messages.
                Looper.myQueue().addIdleHandler(new IdleHandlerAction(this, 0));
            }
            GameLayout layout = gameLayout;
            if (layout != null) {
                DualGameController gamePanes = layout.gamePanes;
                if (gamePanes != null) {
                    GameSession session = gamePanes.mySession;
                    GameStatus status = session.status;
                    // A two-pane game that is running in phase 2, or showing, is paused and its
                    // pause view shown. The peer view is placed again for the new orientation.
                    if ((status == GameStatus.GameRunning && session.phase == 2 || status == GameStatus.GameShowing)
                            && !gamePanes.paused) {
                        gamePanes.paused = true;
                        session.active = false;
                        gamePanes.pauseView.setVisibility(View.VISIBLE);
                    }
                    layout.setPeerView(ThemeUtils.isLandscape(layout.getContext()));
                }
                videoLayout.updateGameLayout(this, this.rootView, true);
            }
            DoodleLayout doodle = doodleLayout;
            if (doodle != null) {
                doodle.relayout();
            }
            // System bars hide only when neither immersive mode nor an overlay is active, and they
            // are not already hidden. Otherwise they are shown.
            if (!callController.isImmersive() && isNoOverlayShown()) {
                if (!isInImmersiveMode()) {
                    AwaitHelper.hideSystemBars(this);
                }
            } else {
                AwaitHelper.showSystemBars(this);
            }

            // The voice fragment is built again for the new configuration, and its voice view
            // shows only for a voice call with no doodle or game.
            showVoiceCallingFragment();
            CallCommonFragment fragment = voiceCallingFragment;
            boolean showVoiceView;
            if (!callController.isVideo() && !doodleVisible && !gameVisible) {
                showVoiceView = true;
            } else {
                showVoiceView = false;
            }
            // Its view is not ready yet, so the voice-view update is queued under the fixed key.
            Map pendingActions = fragment.pendingActions;
            if (pendingActions != null) {
                pendingActions.put("show_voice_calling_view", new VoiceCallingViewAction(fragment, showVoiceView, 1));
            } else {
                fragment.showVoiceCallingView(showVoiceView);
            }
            // The top bar shows only with the main fragment current and the game list closed.
            voiceCallingFragment.setTopBarVisible(!isGameListShown() && currentFragment instanceof CallMainFragment);

            // Recreate the fragment for the new configuration
            BaseCallFragment current = currentFragment;
            if (current instanceof CallMainFragment) {
                switchFragment(currentFragment = CallMainFragment.newInstance(callController.callHolder.call, isGameListShown(), false));
            } else if (current instanceof CallAnswerFragment) {
                JTCall jtCall = callController.callHolder.call;
                CallAnswerFragment answerFragment = new CallAnswerFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_call_item", jtCall);
                bundle.putBoolean("extra_auto_answer", false);
                answerFragment.setArguments(bundle);
                currentFragment = answerFragment;
                switchFragment(answerFragment);
            } else if (current instanceof CallAbnormalFragment) {
                JTCall jtCall = callController.callHolder.call;
                CallAbnormalFragment abnormalFragment = new CallAbnormalFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_call_item", jtCall);
                abnormalFragment.setArguments(bundle);
                currentFragment = abnormalFragment;
                switchFragment(abnormalFragment);
            }

            // With the game list open, a follow-up action runs after the next root layout change.
            if (isGameListShown()) {
                View root = this.rootView;
                root.addOnLayoutChangeListener(new LayoutChangeAdapter(1, new ViewActionHandler(this, 8)));
            }

            ProHelper.getInstance().onUpdateVideoVoiceBackgroundViewsLayout(this.rootView);

            // The theme is loaded on first use. When its mode is 2, the background drawable is
            // rebuilt as setVideoBackground chooses it.
            ThemeManager themeManager = ThemeManagerHolder.instance;
            if (themeManager.currentTheme == null) {
                themeManager.currentTheme = ThemeManager.loadTheme(this);
            }
            if (themeManager.currentTheme.mode == 2) {
                Drawable background = callController.isVideo()
                        ? new ColorDrawable(Color.BLACK)
                        : RippleDrawableFactory.createChatBubbleBackground(this);
                backgroundView.setImageDrawable(background);
            }

            // Queues the pre-draw pass so layout set up by the steps above is checked before the
            // next frame.
            postInvalidateLayout();
        }
    }

    /**
     * Teardown order: listeners and profile loader, the call-end report, the game list. With a
     * call, it then handles overlays by call state, and finally releases animators, PiP, the video
     * controller, statistics and the controller registrations.
     */
    @Override
    public final void onDestroy() {
        View root = this.rootView;
        if (root != null) {
            root.removeOnLayoutChangeListener(layoutChangeListener);
        }

        ProfileLoader loader = this.profileLoader;
        if (loader != null) {
            loader.dispatcher.removeListener(profileListener);
            this.profileLoader = null;
            sessionHolder = null;
            resourceHolder = null;
        }

        ActivityHolder controller = callController;
        // Reports only if switchFragment has not already done so.
        reportCallEnd(controller != null && controller.callHolder.call.state > 8 ? "callTermed" : "systemEnded");

        if (isGameListShown()) {
            ActionController popup = gameListPopup;
            if (popup != null) {
                popup.dismiss(false);
            }
        }

        if (callController != null) {
            EventBus.getDefault().unregister(callEventSubscriber);
            // A call with state above 8 closes every overlay. Otherwise the doodle is kept as a
            // snapshot on the call, the game and image share are released, and an open web game is
            // told to close.
            if (callController.callHolder.call.state > 8) {
                closeAllOverlays();
            } else {
                DoodleLayout layout = doodleLayout;
                if (layout != null) {
                    layout.release();
                    doodleLayout = null;
                    DoodleController doodle = doodleController;
                    if (doodle != null) {
                        ActivityHolder holder = callController;
                        DoodleSnapshot snapshot = doodle.getSnapshot();
                        JTCall jtCall = holder.callHolder.call;
                        // The snapshot stays on the call so a later doodle for the same call can
                        // be restored from it through openDoodle's snapshot parameter.
                        jtCall.doodleSnapshot = snapshot;
                        // Keep a copy of the doodle for the recording channel
                        if (jtCall.recordDoodleChannel != null) {
                            // The recording controller holds the application context rather than
                            // this activity, and receives new lists copied from the snapshot, so
                            // it shares no list objects with the snapshot kept on the call.
                            DoodleController recordController = jtCall.recordDoodleController = new DoodleController(AppContext2.getContext(), 1);
                            String uid = jtCall.peer.getUid();
                            recordController.ownerId = uid == null ? "" : uid;
                            DoodleController recorder = jtCall.recordDoodleController;
                            DoodleChannel channel = jtCall.recordDoodleChannel;
                            recorder.engine.channel = channel;
                            recorder.restore(new DoodleSnapshot(new ArrayList(snapshot.paths), new ArrayList(snapshot.shapes),
                                    new ArrayList(snapshot.texts), new ArrayList(snapshot.stickers),
                                    snapshot.canvasWidth, snapshot.canvasHeight));
                        }
                        doodleController.stop();
                        doodleController.release();
                        doodleController = null;
                    }
                }
                GameLayout game = gameLayout;
                if (game != null) {
                    game.release();
                    gameLayout = null;
                }
                // Only an event is sent here; the web view itself is not destroyed or cleared in
                // this branch.
                GameWebViewLayout webLayout = gameWebViewLayout;
                if (webLayout != null) {
                    webLayout.sendEvent("web_close_web_game", Boolean.toString(true));
                }
                ImageShareLayout shareLayout = imageShareLayout;
                if (shareLayout != null) {
                    shareLayout.release();
                    imageShareLayout = null;
                    imageShareDeferred = false;
                }
            }

            Animator animator = videoFadeAnimator;
            if (animator != null) {
                animator.cancel();
                videoFadeAnimator = null;
            }

            // PiP teardown stops the pending hide, disposes the layout subscription, clears the
            // gesture listeners, detaches PiP rendering, removes its call listener and registry
            // entry, and removes its view from the root.
            PipController pip = this.pipController;
            if (pip != null) {
                ViewGroup pipRoot = pip.rootView;
                JTCall pipCall = pip.call;
                JTCallPipView pipView = pip.pipView;
                pip.mainHandler.removeCallbacks(pip.hideRunnable);
                RxDisposable disposable = pip.layoutDisposable;
                if (disposable != null) {
                    DisposableUtils.dispose(disposable);
                }
                pip.layoutDisposable = null;
                pipView.getLargeVideoView().gestureListener = null;
                pipView.getSmallVideoView().gestureListener = null;
                pipView.getAdditionalVideoView().gestureListener = null;
                pip.videoController.detachPip();
                pipCall.removeListener(pip.callListener);
                PipSessionRegistry.INSTANCE.unregister(pipCall.callId);
                pipRoot.removeOnLayoutChangeListener(pip.layoutListener);
                pipRoot.removeView(pipView);
                this.pipController = null;
            }

            // The video controller stops rendering, drops every touch, click and gesture listener
            // and its container layout listener, releases resources and resets its source to
            // DEFAULT.
            SmallVideoController video = videoLayout;
            MtcZmfVideoView largeView = video.largeVideoView;
            MtcZmfVideoView smallView = video.smallVideoView;
            video.stopRendering();
            View touchView = video.pipTouchView;
            if (touchView != null) {
                touchView.setOnTouchListener(null);
                video.firstPipVideo.setOnTouchListener(null);
                video.secondPipVideo.setOnTouchListener(null);
                video.firstPipVideo.gestureListener = null;
                video.secondPipVideo.gestureListener = null;
            }
            Animator videoAnimator = video.animator;
            if (videoAnimator != null) {
                videoAnimator.cancel();
                video.animator = null;
            }
            video.cancelDrag();
            video.resetPosition(true);
            video.videoContainer.removeOnLayoutChangeListener(video.containerLayoutListener);
            largeView.setOnTouchListener(null);
            video.rootView.setOnTouchListener(null);
            largeView.gestureListener = null;
            smallView.setOnTouchListener(null);
            smallView.setOnClickListener(null);
            smallView.gestureListener = null;
            smallView.stopRender(null);
            video.releaseResources();
            video.videoSource = VideoSource.DEFAULT;

            Statistics stats = statistics;
            if (stats != null && stats.isRunning) {
                stats.stop();
            }

            // Undoes each registration made in onCreateContent and removes the controller's
            // pending timeout.
            ActivityHolder holder = callController;
            Zmf.removeObserver(holder);
            CallStateRegistry.listeners.remove(holder);
            JTCall jtCall = holder.callHolder.call;
            jtCall.removeListener(holder);
            jtCall.stateObservers.remove(holder);
            MainThread.HANDLER.removeCallbacks(holder.timeoutRunnable);
        }

        // Runs even without callController, because postInvalidateLayout may have added the
        // listener.
        removePreDrawListener();
        super.onDestroy();
    }

    /**
     * The call key answers an incoming call while the answer fragment is shown and consumes the
     * event. Any other key, or fragment, goes to the default handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_CALL) {
            BaseCallFragment fragment = currentFragment;
            if (fragment instanceof CallAnswerFragment) {
                ((CallAnswerFragment) fragment).answerCall();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePipGuideIntent(intent);
    }

    /**
     * Cleared before super so checkPeerRecordingRequest opens no dialog once pausing begins.
     */
    @Override
    public final void onPause() {
        resumed = false;
        super.onPause();
    }

    /**
     * The transition has ended, so inPipTransition is cleared. On leaving PiP the deferred
     * image-share steps and the recording dialog are tried again.
     */
    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        inPipTransition = false;
        PipController pip = this.pipController;
        if (pip != null) {
            pip.onPipModeChanged(isInPictureInPictureMode);
        }
        // restoreDeferredImageShare runs before deferImageShare: a closed share gets its layout
        // back, and a share still open saves the layout and switches it.
        if (!isInPictureInPictureMode) {
            restoreDeferredImageShare();
            deferImageShare();
            checkPeerRecordingRequest();
        }
        updateHalfScreenLayout();
        postInvalidateLayout();
    }

    /**
     * Acts only on API 35+. Entering PiP during a talking call with PiP allowed prepares it once
     * and enters. An open recording dialog is told whether it is in PiP: true while transitioning,
     * otherwise the activity's current PiP mode.
     */
    @Override
    public final void onPictureInPictureUiStateChanged(PictureInPictureUiState pipState) {
        super.onPictureInPictureUiStateChanged(pipState);
        if (SdkUtils.isAtLeast(35)) {
            boolean transitioning = inPipTransition = pipState.isTransitioningToPip();
            PipController pip = this.pipController;
            boolean dialogInPip = true;
            if (pip != null && transitioning && JTCall.isTalkingState(pip.call.state)
                    && pip.supportState == PipSupportState.SUPPORTED_ALLOWED) {
                if (!pip.pipPrepared) {
                    pip.prepare();
                }
                pip.pipPrepared = true;
                pip.enterPip();
            }
            androidx.fragment.app.Fragment fragment = getFragmentManagerCompat().findFragmentByTag("DialogFragmentPeerRecordingRequest");
            if (fragment instanceof BasicConfirmDialogFragment) {
                BasicConfirmDialogFragment dialog = (BasicConfirmDialogFragment) fragment;
                if (!inPipTransition) {
                    Activity activity = dialog.getActivity();
                    // Outside a transition, the dialog counts as in PiP only when its activity
                    // exists and reports PiP mode on API 26+.
                    if (activity == null || !SdkUtils.isAtLeast(26) || !activity.isInPictureInPictureMode()) {
                        dialogInPip = false;
                    }
                }
                dialog.setInPip(dialogInPip);
            }
            if (!inPipTransition) {
                checkPeerRecordingRequest();
            }
        }
    }

    /**
     * Marks the activity resumed, then refreshes PiP support and actions and schedules PiP
     * preparation before the next draw. It then retries the deferred image-share steps and the
     * recording dialog, which wait for resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        PipController pip = this.pipController;
        if (pip != null) {
            // Support state is read again because the PiP permission may have changed while the
            // activity was away.
            pip.supportState = PipStateHelper.getState(pip.activity);
            pip.updateActions();
            if (!pip.disabled && !pip.inPip) {
                pip.pipPrepared = true;
                ViewGroup pipRoot = pip.rootView;
                TransitionHelper.doOnPreDraw(pipRoot, new PipRunnable(9, pipRoot, pip));
            }
            pip.updateParams();
        }
        restoreDeferredImageShare();
        deferImageShare();
        checkPeerRecordingRequest();
        postInvalidateLayout();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Marks PiP as started and, outside PiP, cancels a pending hide. It refreshes support state,
     * activates this call in the registry and may show the guide. If the activity is already in
     * PiP on API 26+, the mode change is replayed.
     */
    @Override
    public final void onStart() {
        super.onStart();
        PipController pip = this.pipController;
        if (pip != null) {
            CallActivity activity = pip.activity;
            pip.started = true;
            if (!pip.inPip) {
                pip.mainHandler.removeCallbacks(pip.hideRunnable);
            }
            pip.supportState = PipStateHelper.getState(activity);
            CallHolder holder = pip.controller.callHolder;
            CallSessionManager.registry.activate(holder.call);
            PipGuideHelper.showGuide(activity, pip.call);
            pip.updateParams();
            if (!pip.disabled && SdkUtils.isAtLeast(26) && PipUtils.isInPip(activity)) {
                pip.onPipModeChanged(true);
            }
        }
        ActivityHolder controller = callController;
        // Immersive mode with an overlay open keeps the system bars visible.
        if (controller != null && controller.isImmersive() && !isNoOverlayShown()) {
            AwaitHelper.showSystemBars(this);
        }
    }

    /**
     * On stop, PiP is marked stopped and its support state is read again.
     */
    @Override
    public final void onStop() {
        super.onStop();
        PipController pip = this.pipController;
        if (pip != null) {
            Context context = pip.activity;
            boolean changingConfigurations = isChangingConfigurations();
            pip.started = false;
            PipSupportState state = PipStateHelper.getState(context);
            pip.supportState = state;
            // PiP unsupported but overlay drawing allowed: a talking call gets a floating window.
            // The loop searches floatViews for a view with the same callId and adds a new
            // CallFloatView only when none matches; with two views for other calls, it reaches
            // size and adds a third.
            if (state == PipSupportState.UNSUPPORTED) {
                ActivityHolder controller = pip.controller;
                CallActivity activity = controller.activity;
                if (Settings.canDrawOverlays(activity)) {
                    CallHolder holder = controller.callHolder;
                    Context ownerContext = controller.activity;
                    CallSessionRegistry registry = CallSessionManager.registry;
                    JTCall jtCall = holder.call;
                    ArrayList floatViews = registry.floatViews;
                    if (JTCall.isTalkingState(jtCall.state)) {
                        int size = floatViews.size();
                        int i = 0;
                        Object item;
                        // Show a floating window unless one already exists for this call
                        do {
                            if (i >= size) {
                                FloatWindow floatView = new CallFloatView(ownerContext.getApplicationContext(), jtCall);
                                floatView.show();
                                floatViews.add(floatView);
                                break;
                            }
                            item = floatViews.get(i);
                            i++;
                        } while (((JTCall) ((CallFloatView) item).presenter.callRef.value).callId != jtCall.callId);
                    }
                }
            } else if (state == PipSupportState.SUPPORTED_DENIED && !pip.retryHandled) {
                Context applicationContext = context.getApplicationContext();
                pip.mainHandler.post(new PipRetryAction(pip, applicationContext, state, changingConfigurations));
            }
            pip.retryHandled = false;
        }
    }

    /**
     * A tap needs an up within twice the tap timeout of the down and no movement beyond twice the
     * scaled touch slop. With an 8 px slop, a 20 px drift cancels the tap; a tap toggles controls
     * through handleTapToToggle and consumes the event.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = motionEvent.getX();
            touchDownY = motionEvent.getY();
            touchDownTime = SystemClock.elapsedRealtime();
            touchMoved = false;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(motionEvent.getX() - touchDownX) > ViewConfiguration.get(this).getScaledTouchSlop() * 2
                || Math.abs(motionEvent.getY() - touchDownY) > ViewConfiguration.get(this).getScaledTouchSlop() * 2) {
            touchMoved = true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                && SystemClock.elapsedRealtime() - touchDownTime < ViewConfiguration.getTapTimeout() * 2L && !touchMoved) {
            handleTapToToggle();
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        PipController pip = this.pipController;
        if (pip != null) {
            pip.onUserLeaveHint();
        }
    }

    /**
     * Only on a flat device: with the doodle's face button selected, the call returns to voice
     * layout 0. While image share holds a saved layout, only that saved value becomes 0, so
     * closing the share later restores 0. Half-screen layout is recomputed in both cases.
     */
    public final void dismissDoodleIfSelected() {
        if (!isHalfOpened) {
            DoodleLayout layout = doodleLayout;
            if (layout != null && layout.faceButton.isSelected()) {
                if (imageShareLayout == null) {
                    switchVideoLayout(0);
                } else {
                    savedVideoLayout = 0;
                }
                BaseCallFragment fragment = currentFragment;
                if (fragment instanceof CallMainFragment) {
                    ((CallMainFragment) fragment).onVoiceLayoutApplied();
                }
            }
        }
        updateHalfScreenLayout();
    }

    /**
     * Dismisses each tagged dialog and the recording request; dialogs that are not shown are
     * skipped by tag.
     */
    public final void dismissDialogs() {
        FragmentManagerCompat fm = getFragmentManagerCompat();
        BasicConfirmDialogFragment.dismissByTag(fm, "DialogFragmentNightVision");
        BasicConfirmDialogFragment.dismissByTag(fm, "DialogFragmentRecordIntroduction");
        BasicConfirmDialogFragment.dismissByTag(fm, "DialogFragmentAnswer");
        BasicConfirmDialogFragment.dismissByTag(fm, "DialogFragmentWifiUnavailable");
        BasicConfirmDialogFragment.dismissByTag(fm, "DialogFragmentCameraError");
        BasicConfirmDialogFragment.dismissByTag(fm, "DialogFragmentTalkTimeWarning");
        dismissRecordingRequest();
    }

    /**
     * Tries three sources in turn: the image share's drawable cache turned to the display
     * rotation, a video snapshot from the call engine, and finally the chat-bubble background
     * drawn at full display size.
     */
    public final Bitmap captureScreenshot() {
        int rotation = ActivityScope.getDisplay(this).getRotation();
        ImageShareLayout layout = imageShareLayout;
        Bitmap bitmap = null;
        Bitmap drawableCache;
        if (layout != null) {
            drawableCache = layout.getDrawableCache();
            // Rotation 0 needs no matrix, and a failed rotation keeps the cache unrotated.
            if (drawableCache != null && drawableCache.getWidth() > 0 && drawableCache.getHeight() > 0 && rotation > 0) {
                Matrix matrix = DisplayMetricsHelper.rotationMatrix(rotation, drawableCache.getWidth(), drawableCache.getHeight());
                try {
                    drawableCache = Bitmap.createBitmap(drawableCache, 0, 0, drawableCache.getWidth(),
                            drawableCache.getHeight(), matrix, true);
                } catch (Exception e) {
                }
            }
        } else {
            drawableCache = null;
        }

        // Only video calls without a share cache reach the snapshot path. Layouts other than 1 and
        // 2 capture the large view alone, while split layouts combine the peer and self snapshots
        // into one bitmap.
        if (drawableCache == null && callController.isVideo()) {
            int layoutMode = callController.callHolder.call.videoLayout;
            if (layoutMode != 1 && layoutMode != 2) {
                SmallVideoController controller = videoLayout;
                boolean selected = doodleLayout.faceButton.isSelected();
                int width = rootView.getWidth();
                ActivityHolder holder = controller.controller;
                boolean isVideo = holder.isVideo();
                CallHolder callHolder = holder.callHolder;
                if (isVideo) {
                    boolean peerInLarge = callHolder.call.largeViewShowsPeer;
                    StringBuilder builder = new StringBuilder().append(controller.activity.getCacheDir().getAbsolutePath());
                    String path = PathBuilder.append(File.separator, "shootScreen.png", builder);
                    JTCall jtCall = callHolder.call;
                    boolean render = jtCall.largeViewShowsPeer;
                    int sessionId = jtCall.sessionId;
                    // A snapshot counts only when the engine returns ZOK and the file at the cache
                    // path exists and is not empty.
                    boolean snapshotTaken = (render ? MtcCall.Mtc_CallRenderSnapshot(sessionId, path)
                            : MtcCall.Mtc_CallCaptureSnapshot(sessionId, path)) == MtcConstants.ZOK;
                    File file = new File(path);
                    boolean fileReady = file.exists() && file.length() > 0L;
                    if (snapshotTaken && fileReady) {
                        Bitmap snapshot = BitmapLoader.load(path).copy(Bitmap.Config.ARGB_8888, true);
                        if (snapshot.getWidth() > 0 && snapshot.getHeight() > 0) {
                            // With auto-rotate on, or the setting missing so the default 1 stays,
                            // the rotation becomes the inverse of the display rotation; rotation 1
                            // gives (4-1)%4 = 3.
                            int autoRotate = 1;
                            try {
                                autoRotate = Settings.System.getInt(getContentResolver(), "accelerometer_rotation");
                            } catch (Settings.SettingNotFoundException e) {
                            }
                            if (autoRotate > 0) {
                                rotation = (4 - ActivityScope.getDisplay(this).getRotation()) % 4;
                            }
                            Matrix matrix = DisplayMetricsHelper.rotationMatrix(rotation, snapshot.getWidth(), snapshot.getHeight());
                            boolean sideways = rotation == 1 || rotation == 3;
                            // Self in the large view, turned sideways, with the face button not
                            // selected, gets an extra 180-degree turn around the center.
                            if (!peerInLarge && sideways && !selected) {
                                matrix.postRotate(180.0F, snapshot.getWidth() / 2, snapshot.getHeight() / 2);
                            }
                            // Float division, so the scale keeps its fraction: a 1080 px wide
                            // root over a 480 px snapshot gives 2.25.
                            float scale = (float) width / (sideways ? snapshot.getHeight() : snapshot.getWidth());
                            // In the same self case the negative x scale mirrors the image, and
                            // any other case scales evenly.
                            if (!peerInLarge && !selected) {
                                matrix.postScale(-scale, scale);
                            } else {
                                float factor = scale;
                                matrix.postScale(factor, factor);
                            }
                            try {
                                bitmap = Bitmap.createBitmap(snapshot, 0, 0, snapshot.getWidth(), snapshot.getHeight(),
                                        matrix, true);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } else {
                // Each side is captured only if its stream is available, and counts only with ZOK
                // and a non-empty file.
                StringBuilder builder = new StringBuilder().append(getCacheDir().getAbsolutePath());
                String separator = File.separator;
                String peerPath = PathBuilder.append(separator, "shootScreenPeer.png", builder);
                boolean peerExist = callController.isPeerVideoAvailable();
                if (peerExist) {
                    peerExist = MtcCall.Mtc_CallRenderSnapshot(callController.callHolder.call.sessionId, peerPath) == MtcConstants.ZOK;
                    if (peerExist) {
                        File peerFile = new File(peerPath);
                        peerExist = peerFile.exists() && peerFile.length() > 0L;
                    }
                }
                String selfPath = getCacheDir().getAbsolutePath() + separator + "shootScreenSelf.png";
                boolean selfExist = callController.isSelfVideoAvailable();
                if (selfExist) {
                    selfExist = MtcCall.Mtc_CallCaptureSnapshot(callController.callHolder.call.sessionId, selfPath) == MtcConstants.ZOK;
                    if (selfExist) {
                        File selfFile = new File(selfPath);
                        selfExist = selfFile.exists() && selfFile.length() > 0L;
                    }
                }
                // The canvas has the root's size, and nothing is built when neither side produced
                // a file.
                if (peerExist || selfExist) {
                    int width = rootView.getWidth();
                    int height = rootView.getHeight();
                    Bitmap.Config config = Bitmap.Config.ARGB_8888;
                    bitmap = Bitmap.createBitmap(width, height, config);
                    Canvas canvas = new Canvas(bitmap);
                    if (peerExist) {
                        Bitmap peerScreenBitmap = BitmapLoader.load(peerPath).copy(config, true);
                        Matrix peerScreenMatrix = new Matrix();
                        // Center-crops each snapshot to the view's shape. A source taller than its
                        // view scales by width and crops height: a 720×1280 source for a 540×600
                        // view gives scale 0.75 and a crop 800 high starting at y 240.
                        boolean taller = (float) peerScreenBitmap.getHeight() / peerScreenBitmap.getWidth()
                                > (float) this.peerVideo.getHeight() / this.peerVideo.getWidth();
                        View peerView = this.peerVideo;
                        float target;
                        int sourceSize;
                        if (taller) {
                            target = peerView.getWidth();
                            sourceSize = peerScreenBitmap.getWidth();
                        } else {
                            target = peerView.getHeight();
                            sourceSize = peerScreenBitmap.getHeight();
                        }
                        float scale = target / sourceSize;
                        peerScreenMatrix.postScale(scale, scale);
                        View peerViewForCrop = this.peerVideo;
                        Bitmap cropped;
                        if (taller) {
                            int cropHeight = (int) (peerViewForCrop.getHeight() / scale);
                            cropped = Bitmap.createBitmap(peerScreenBitmap, 0, (peerScreenBitmap.getHeight() - cropHeight) / 2,
                                    peerScreenBitmap.getWidth(), cropHeight, peerScreenMatrix, true);
                        } else {
                            int cropWidth = (int) (peerViewForCrop.getWidth() / scale);
                            cropped = Bitmap.createBitmap(peerScreenBitmap, (peerScreenBitmap.getWidth() - cropWidth) / 2, 0,
                                    cropWidth, peerScreenBitmap.getHeight(), peerScreenMatrix, true);
                        }
                        // The peer is drawn at the top-left corner.
                        canvas.drawBitmap(cropped, 0.0F, 0.0F, null);
                    }
                    if (selfExist) {
                        Bitmap selfScreenBitmap = BitmapLoader.load(selfPath).copy(config, true);
                        Matrix selfScreenMatrix = new Matrix();
                        boolean taller = (float) selfScreenBitmap.getHeight() / selfScreenBitmap.getWidth()
                                > (float) this.selfVideo.getHeight() / this.selfVideo.getWidth();
                        View selfView = this.selfVideo;
                        float target;
                        int sourceSize;
                        if (taller) {
                            target = selfView.getWidth();
                            sourceSize = selfScreenBitmap.getWidth();
                        } else {
                            target = selfView.getHeight();
                            sourceSize = selfScreenBitmap.getHeight();
                        }
                        float scale = target / sourceSize;
                        // The local preview is mirrored
                        selfScreenMatrix.postScale(-scale, scale);
                        View selfViewForCrop = this.selfVideo;
                        // Self is drawn below the peer view when the height-crop branch runs, and
                        // to its right otherwise.
                        if (taller) {
                            int cropHeight = (int) (selfViewForCrop.getHeight() / scale);
                            canvas.drawBitmap(Bitmap.createBitmap(selfScreenBitmap, 0, (selfScreenBitmap.getHeight() - cropHeight) / 2,
                                    selfScreenBitmap.getWidth(), cropHeight, selfScreenMatrix, true), 0.0F, this.peerVideo.getHeight(), null);
                        } else {
                            int cropWidth = (int) (selfViewForCrop.getWidth() / scale);
                            canvas.drawBitmap(Bitmap.createBitmap(selfScreenBitmap, (selfScreenBitmap.getWidth() - cropWidth) / 2, 0,
                                    cropWidth, selfScreenBitmap.getHeight(), selfScreenMatrix, true), this.peerVideo.getWidth(), 0.0F, null);
                        }
                    }
                }
            }
            drawableCache = bitmap;
        }

        // Reached when no share cache and no snapshot bitmap exist.
        if (drawableCache == null) {
            Drawable backgroundDrawable = RippleDrawableFactory.createChatBubbleBackground(this);
            DisplayMetrics metrics = DisplayMetricsHelper.getDisplayMetrics(this);
            drawableCache = BitmapCreator.createBitmap(metrics.widthPixels, metrics.heightPixels);
            Canvas canvas = new Canvas(drawableCache);
            backgroundDrawable.setBounds(0, 0, metrics.widthPixels, metrics.heightPixels);
            backgroundDrawable.draw(canvas);
        }
        return drawableCache;
    }

    /**
     * The extra is removed after use, so the same intent does not show the guide again, for
     * example after onNewIntent.
     */
    public final void handlePipGuideIntent(Intent intent) {
        PipController pip = this.pipController;
        if (pip != null && intent != null && intent.getBooleanExtra("extra_show_pip_guide", false)) {
            pip.showGuide = true;
            intent.removeExtra("extra_show_pip_guide");
            PipGuideHelper.showGuide(pip.activity, pip.call);
        }
    }

    /**
     * Returns true when the main fragment took the tap: its presenter has no view, the menu panel
     * was hidden, or the effect panel is visible. Returns false for any other fragment, a locked
     * call, or when neither panel is visible.
     */
    public final boolean dismissCallMainOverlay() {
        BaseCallFragment fragment = currentFragment;
        if (fragment instanceof CallMainFragment) {
            CallMainFragment callMainFragment = (CallMainFragment) fragment;
            CallMainPresenter presenter = callMainFragment.presenter;
            if (presenter.view != null) {
                if (((JTCall) presenter.callRef.value).locked) {
                    return false;
                }
                if (callMainFragment.menuPanel.getVisibility() == View.VISIBLE) {
                    ((JTCall) presenter.callRef.value).menuPanelVisible = false;
                    callMainFragment.hideMenuPanel(true, false, false);
                } else if (callMainFragment.effectPanel.getVisibility() != View.VISIBLE) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * A doodle counts as shown only while its view is attached, because closeDoodle keeps the
     * object. The game list is not counted here.
     */
    public final boolean isNoOverlayShown() {
        View doodleView = doodleLayout;
        return (doodleView == null || doodleView.getParent() == null)
                && gameLayout == null && imageShareLayout == null && gameWebViewLayout == null;
    }

    public final boolean isGameListShown() {
        ActionController popup = gameListPopup;
        return popup != null && popup.contentView != null;
    }

    public final boolean isVideoLayoutHidden() {
        return callController.callHolder.call.videoLayout == 0;
    }

    /**
     * Applies only to this activity's own call: true from the PiP controller's flag or, on API
     * 26+, from the system PiP state.
     */
    public final boolean isPipActiveFor(JTCall jtCall) {
        ActivityHolder controller = callController;
        if (controller != null && controller.callHolder.call == jtCall) {
            PipController pip = this.pipController;
            if (pip != null && pip.inPip || SdkUtils.isAtLeast(26) && PipUtils.isInPip(this)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isCurrentCallInPip() {
        ActivityHolder controller = callController;
        return controller != null && isPipActiveFor(controller.callHolder.call);
    }

    /**
     * With the game list open, a tap moves the sheet to state 5 and returns.
     */
    public final void handleTapToToggle() {
        if (isGameListShown()) {
            SheetBehavior behavior = gameListPopup.sheetBehavior;
            if (behavior != null) {
                behavior.setState(5);
                return;
            }
        } else {
            ActivityHolder controller = callController;
            if (controller != null) {
                JTCall jtCall = controller.callHolder.call;
                int state = jtCall.state;
                // Acts only in state 8, or in an outgoing call below state 8. Incoming calls
                // before state 8 ignore taps.
                if (state == 8 || !jtCall.isIncoming && state < 8) {
                    CallActivity activity = controller.activity;
                    if (activity != null && activity.isHalfScreenActive()) {
                        controller.activity.dismissCallMainOverlay();
                        controller.setImmersive(false);
                        return;
                    }
                    // With toggling disabled, a tap only dismisses an open main overlay.
                    if (!jtCall.controlsToggleEnabled) {
                        controller.activity.dismissCallMainOverlay();
                        return;
                    }
                    // A locked call sets immersive to false. An unlocked call goes immersive only
                    // when no main overlay was dismissed.
                    if (jtCall.locked || !controller.activity.dismissCallMainOverlay()) {
                        controller.setImmersive(!jtCall.locked);
                    }
                }
            }
        }
    }
}
