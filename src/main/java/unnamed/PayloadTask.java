/*
 * Runs one of thirty unrelated actions on a posted payload, chosen by the int kind fixed at
 * construction. Each branch casts payload to the type it expects, so kind and payload must be
 * paired correctly when the instance is built. A caller creates one instance per action and posts
 * it to a handler, view or executor, and run performs that single action. Several branches repost
 * this same instance to the view's animation timeline, so one object drives a per-frame loop until
 * its stop condition holds. Any kind outside 0 to 28 falls to the default branch, which posts an
 * incoming-call notification for a JTCall payload.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.JTNotificationReceiver;
import com.cyvabex.kids.android.R;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.zenrimex.cyvabex.session.SessionActivity;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import io.realm.Realm;
import com.zenrimex.cyvabex.realm.RealmHelper;

/** Runs one of several posted actions on its payload, selected by kind. */
public final class PayloadTask implements Runnable {
    /**
     * Selects the branch in run; each branch casts payload without checking, so a kind that does
     * not match payload's runtime type throws ClassCastException.
     */
    public final int kind;
    /**
     * The object the selected action reads and mutates; its required type depends on kind.
     */
    public final Object payload;

    /** Always runs as kind 23, which clears the request's pending flag. */
    public PayloadTask(RetryableRequest request, String tag, int kind) {
        // Neither tag nor the kind argument is kept; the instance holds only the request.
        this.kind = 23;
        this.payload = request;
    }

    /**
     * The caller must pair kind with a payload of the exact type that kind's branch casts to.
     */
    public PayloadTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Removes the head entry before calling processNext, so processNext sees the list
                // without it; poll on an empty LinkedList returns null instead of throwing.
                MessageQueue mq = (MessageQueue) payload;
                ((LinkedList) mq.queue).poll();
                mq.processNext();
                return;
            case 1:
                DataHolder dataHolder = (DataHolder) payload;
                // Blocks for the life of the thread: remove waits until a reference is enqueued
                // after its referent is collected, casts it to WeakRequestRef, passes it to
                // onTargetReleased and loops. Interruption is the only exit, and it restores the
                // interrupt flag before returning so the owning thread can still see it.
                while (true) {
                    try {
                        dataHolder.onTargetReleased((WeakRequestRef) ((ReferenceQueue) dataHolder.tertiary).remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 2:
                AndroidComposeView composeView = (AndroidComposeView) payload;
                // Drops any other queued posts of this runnable so the view does not run it twice.
                composeView.removeCallbacks(this);
                MotionEvent motionEvent = composeView.O1;
                if (motionEvent != null) {
                    int actionMasked = motionEvent.getActionMasked();
                    if (actionMasked == 10 || actionMasked == 1) {
                        return;
                    }
                    composeView.I(motionEvent, (actionMasked == 7 || actionMasked == 9) ? 7 : 2, composeView.P1, false);
                    return;
                }
                return;
            case 3:
                AppStartTrace appStartTrace = (AppStartTrace) payload;
                // M is set only when i is still null at the moment this runs; otherwise nothing
                // changes.
                if (appStartTrace.i == null) {
                    appStartTrace.M = true;
                    return;
                }
                return;
            case 4:
                SmoothScroller smoothScroller = (SmoothScroller) payload;
                TouchableView touchableView = smoothScroller.target;
                ScrollAnimState scrollAnimState = smoothScroller.scroller;
                // One frame of a scroll loop; nothing happens unless animating is set, and the
                // loop ends by not reposting.
                if (smoothScroller.animating) {
                    // needsReset starts a new ramp: both the start time and the last-delta
                    // timestamp become now, stopTime -1 means no stop has been requested, and
                    // stopValue becomes 0.5.
                    if (smoothScroller.needsReset) {
                        smoothScroller.needsReset = false;
                        scrollAnimState.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollAnimState.stopTime = -1L;
                        scrollAnimState.deltaTime = scrollAnimState.startTime;
                        scrollAnimState.stopValue = 0.5f;
                    }
                    // The loop continues while no stop has been requested (stopTime <= 0) or the
                    // ramp-down period after stopTime has not yet elapsed; otherwise animating is
                    // cleared and no repost happens.
                    if (scrollAnimState.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scrollAnimState.stopTime + scrollAnimState.rampDownDuration) {
                        if (smoothScroller.shouldAnimate()) {
                            // Before the first scroll step, sends one ACTION_CANCEL (3) to the
                            // target so the touch in progress does not also act on the view; the
                            // event is recycled after dispatch.
                            if (smoothScroller.needsCancel) {
                                smoothScroller.needsCancel = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                                touchableView.onTouchEvent(cancelEvent);
                                cancelEvent.recycle();
                            }
                            // A deltaTime of 0 means no start timestamp was recorded, so no delta
                            // can be computed.
                            if (scrollAnimState.deltaTime != 0) {
                                long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                                float value = scrollAnimState.valueAt(currentAnimationTimeMillis);
                                long elapsed = currentAnimationTimeMillis - scrollAnimState.deltaTime;
                                scrollAnimState.deltaTime = currentAnimationTimeMillis;
                                // The factor -4v²+4v is 0 at v=0 and v=1 and peaks at 1 when
                                // v=0.5. For example, v=0.5, 16 ms elapsed and velocity 2 give
                                // 1*16*2 = 32 pixels, truncated to int.
                                smoothScroller.listView.scrollListBy((int) (((-4.0f * value * value) + (4.0f * value)) * elapsed * scrollAnimState.velocity));
                                WeakHashMap animators = ViewSupport.animatorMap;
                                // Reposts this same instance for the next animation frame; the
                                // loop continues only through this call.
                                touchableView.postOnAnimation(this);
                                return;
                            }
                            Assertions2.fail("Cannot compute scroll delta before calling start()");
                            return;
                        }
                        // shouldAnimate returning false ends the loop without a repost.
                        smoothScroller.animating = false;
                        return;
                    }
                    smoothScroller.animating = false;
                    return;
                }
                return;
            case 5:
                // Lowers the current thread to priority 10, THREAD_PRIORITY_BACKGROUND, before
                // running the task; the priority stays lowered on that thread after the task
                // returns.
                android.os.Process.setThreadPriority(10);
                ((BackgroundTask) payload).run();
                return;
            case 6:
                BottomSheetSettler bottomSheetSettler = (BottomSheetSettler) payload;
                // posted is cleared before anything else, so the settler reads as not posted while
                // continueSettling runs.
                bottomSheetSettler.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) bottomSheetSettler.behavior;
                SheetOffsetTracker sheetOffsetTracker = bottomSheetBehavior.j1;
                // While j1 reports it is still settling, control goes back to the settler with the
                // same target state; otherwise W receives that target state, but only when i1 is
                // 2.
                if (sheetOffsetTracker != null && sheetOffsetTracker.isSettling()) {
                    bottomSheetSettler.continueSettling(bottomSheetSettler.targetState);
                    return;
                } else {
                    if (bottomSheetBehavior.i1 == 2) {
                        bottomSheetBehavior.W(bottomSheetSettler.targetState);
                        return;
                    }
                    return;
                }
            case 7:
                ((ActivityHolder) payload).activity.finish();
                return;
            case 8:
                ((Carousel) payload).H.setProgress(0.0f);
                throw null;
            case 9:
                ExpiryChecker expiryChecker = (ExpiryChecker) payload;
                ScheduledExecutorService scheduledExecutorService = expiryChecker.executor;
                // Does nothing unless canConnect is true. While the stored backoff end is still in
                // the future, retryAfterBackoff runs instead of a fetch.
                if (expiryChecker.canConnect()) {
                    ExpiryInfo expiryInfo = expiryChecker.metadataStore.backoffInfo();
                    expiryChecker.clock.getClass();
                    long now = System.currentTimeMillis();
                    // Example: with backoffEnd one minute ahead, before is true and the fetch is
                    // deferred; at or after backoffEnd, both tasks are combined.
                    if (new Date(now).before(expiryInfo.backoffEnd)) {
                        expiryChecker.retryAfterBackoff();
                        return;
                    } else {
                        TaskPair taskPair = (TaskPair) expiryChecker.tokenSource;
                        Task firstTask = taskPair.firstTask();
                        Task secondTask = taskPair.secondTask();
                        // whenAllComplete waits for both tasks to finish, whether they succeed or
                        // fail, then runs MultiCallback on the executor. The second
                        // whenAllComplete waits on that combined task and passes it to
                        // SwitchingCallback, so the last step runs even if the combined task
                        // fails.
                        Task combinedTask = Tasks.whenAllComplete(firstTask, secondTask).continueWithTask(scheduledExecutorService, new MultiCallback(expiryChecker, firstTask, secondTask, 3));
                        Tasks.whenAllComplete(combinedTask).continueWith(scheduledExecutorService, new SwitchingCallback(10, expiryChecker, combinedTask));
                        return;
                    }
                }
                return;
            case 10:
                BitmapViewHolder bitmapViewHolder = (BitmapViewHolder) payload;
                bitmapViewHolder.host.imageView.getBitmapRect();
                // Sets the overlay bounds to the image view's current bitmap rectangle, passing
                // 1.0f with it.
                bitmapViewHolder.overlay.setBounds(bitmapViewHolder.host.imageView.getBitmapRect(), 1.0f);
                return;
            case 11:
                androidx.fragment.app.g dialogFragment = (androidx.fragment.app.g) payload;
                dialogFragment.d.onDismiss(dialogFragment.n);
                return;
            case 12:
                ((ConnectionHolder) payload).connection.disconnect();
                return;
            case 13:
                ToggleDrawable toggleDrawable = (ToggleDrawable) payload;
                // The drawable's state is updated first, then invalidateSelf requests a redraw so
                // the change becomes visible.
                toggleDrawable.update(true);
                toggleDrawable.invalidateSelf();
                return;
            case 14:
                DrawerSlideState drawerSlideState = (DrawerSlideState) payload;
                DrawerLayout drawerLayout = drawerSlideState.drawerLayout;
                int edgeSize = drawerSlideState.dragHelper.edgeSize;
                int gravity = drawerSlideState.gravity;
                // Gravity 3 is Gravity.LEFT and 5 is Gravity.RIGHT; this handler peeks the drawer
                // on the side given by gravity.
                boolean leftEdge = gravity == 3;
                View drawer;
                int targetLeft;
                if (leftEdge) {
                    drawer = drawerLayout.findDrawerWithGravity(3);
                    // For a left drawer, the target left edge is minus its width plus edgeSize, so
                    // only edgeSize pixels show; for example, width 300 and edgeSize 20 give -280.
                    // For a right drawer, the target is the parent width minus edgeSize, for
                    // example 1080 - 20 = 1060. A missing drawer gives a target but fails the
                    // check below.
                    targetLeft = (drawer != null ? -drawer.getWidth() : 0) + edgeSize;
                } else {
                    drawer = drawerLayout.findDrawerWithGravity(5);
                    targetLeft = drawerLayout.getWidth() - edgeSize;
                }
                // Peeks only when the drawer exists, is still farther off-screen than the target,
                // and its lock mode is 0, LOCK_MODE_UNLOCKED.
                if (drawer != null && ((leftEdge && drawer.getLeft() < targetLeft) || (!leftEdge && drawer.getLeft() > targetLeft))
                        && drawerLayout.getDrawerLockMode(drawer) == 0) {
                    DrawerLayoutParams drawerLayoutParams = (DrawerLayoutParams) drawer.getLayoutParams();
                    drawerSlideState.dragHelper.smoothSlideViewTo(drawer, targetLeft, drawer.getTop());
                    drawerLayoutParams.peeking = true;
                    drawerLayout.invalidate();
                    // Closes the opposite drawer so two drawers are not shown at the same time.
                    View otherDrawer = drawerLayout.findDrawerWithGravity(gravity == 3 ? 5 : 3);
                    if (otherDrawer != null) {
                        drawerLayout.closeDrawer(otherDrawer, true);
                    }
                    // Sends one ACTION_CANCEL to every child so they drop the touch that the
                    // drawer now owns. The flag set afterwards makes later runs skip this loop for
                    // as long as it stays true.
                    if (!drawerLayout.mChildrenCanceledTouch) {
                        long cancelTime = SystemClock.uptimeMillis();
                        MotionEvent childCancelEvent = MotionEvent.obtain(cancelTime, cancelTime, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        int childIndex = 0;
                        while (childIndex < childCount) {
                            drawerLayout.getChildAt(childIndex).dispatchTouchEvent(childCancelEvent);
                            childIndex++;
                        }
                        childCancelEvent.recycle();
                        drawerLayout.mChildrenCanceledTouch = true;
                    }
                    return;
                }
                return;
            case 15:
                TouchableView resolvedView = (TouchableView) payload;
                // pendingRunnable is cleared before the drawable state is refreshed, so the view
                // no longer holds a pending callback when drawableStateChanged runs.
                resolvedView.pendingRunnable = null;
                resolvedView.drawableStateChanged();
                return;
            case 16:
                ((StatefulHost) payload).refreshState();
                return;
            case 17:
                AnimatorHolder animatorHolder = (AnimatorHolder) payload;
                ValueAnimator valueAnimator = animatorHolder.animator;
                int animState = animatorHolder.animationState;
                // Only states 1 and 2 start the fade; any other state returns, including 3, which
                // is set below, so running again does not restart a fade already in progress.
                if (animState != 1 && animState != 2) {
                    return;
                }
                // In state 1 the animator is cancelled before its current value is read and reused
                // as the new start.
                if (animState == 1) {
                    valueAnimator.cancel();
                }
                animatorHolder.animationState = 3;
                // Animates from the current value down to 0 over 500 ms, for example from 0.8 to
                // 0. getAnimatedValue must return a Float or the cast throws.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 18:
                ((CancellableSubscriber) payload).subscription.cancel();
                return;
            case 19:
                ((androidx.fragment.app.f) payload).d();
                return;
            case 20:
                ((androidx.fragment.app.s) payload).y(true);
                return;
            case 21:
                RetryState retryState = (RetryState) payload;
                // scheduled is cleared before process runs, so process already sees the state as
                // not scheduled.
                retryState.scheduled = false;
                retryState.process();
                return;
            case 22:
                ((ExecutableFuture) payload).cancel(true);
                return;
            case 23:
                ((RetryableRequest) payload).pending = false;
                return;
            case 24:
                GSYVideoView gsyVideoView = (GSYVideoView) payload;
                // If V0 is set, S is called; otherwise completion is reported to the manager's
                // listener, and only if one exists.
                if (gsyVideoView.V0) {
                    gsyVideoView.S();
                    return;
                } else {
                    if (((GSYVideoViewBridge) gsyVideoView.getGSYVideoManager()).listener() != null) {
                        ((GSYVideoViewBridge) gsyVideoView.getGSYVideoManager()).listener().onCompletion();
                        return;
                    }
                    return;
                }
            case 25:
                HandlerHolder handlerHolder = (HandlerHolder) payload;
                HandlerScheduledFuture handlerScheduledFuture = (HandlerScheduledFuture) handlerHolder.future;
                // getAndSet(null) is atomic, so only the call that still finds a non-null result
                // removes the future from the handler; later calls see null and do nothing.
                if (handlerScheduledFuture.pendingResult.getAndSet(null) != null) {
                    ((Handler) handlerHolder.handler).removeCallbacks(handlerScheduledFuture);
                }
                return;
            case 26:
                PlayerHolder playerHolder = (PlayerHolder) payload;
                Context context = playerHolder.context;
                // Fills in defaults for the data source, load control and clock only when they are
                // null, so existing values are kept; playbackListener, by contrast, is replaced on
                // every run.
                if (playerHolder.dataSourceFactory == null) {
                    playerHolder.dataSourceFactory = new DataSourceFactory(context);
                }
                playerHolder.playbackListener = new PlaybackListener();
                if (playerHolder.loadControlConfig == null) {
                    playerHolder.loadControlConfig = new LoadControlConfig(context);
                    playerHolder.loadControlConfig.mode = 2;
                }
                if (playerHolder.clockFactory == null) {
                    playerHolder.clockFactory = new ClockFactory();
                }
                PlayerBuilder playerBuilder = new PlayerBuilder(context, playerHolder.loadControlConfig);
                Looper looper = Looper.myLooper();
                // Each builder setter first checks that built is false, and built is set only
                // after the last one, so all these assignments must come before it.
                Assertions3.checkState(!playerBuilder.built);
                // Looper.myLooper returns null on a thread without a Looper, so getClass throws
                // NullPointerException here before the builder uses it.
                looper.getClass();
                playerBuilder.looper = looper;
                DataSourceFactory dataSourceFactory = playerHolder.dataSourceFactory;
                Assertions3.checkState(!playerBuilder.built);
                dataSourceFactory.getClass();
                playerBuilder.dataSourceSupplier = new CallbackAdapter2(dataSourceFactory, 0);
                ClockFactory clockFactory = playerHolder.clockFactory;
                Assertions3.checkState(!playerBuilder.built);
                clockFactory.getClass();
                playerBuilder.clockSupplier = new ErrorConsumer2(clockFactory, 29);
                Assertions3.checkState(!playerBuilder.built);
                playerBuilder.built = true;
                playerHolder.player = new PlayerCore(playerBuilder);
                // The holder registers itself on both the player's listeners and its analytics
                // listeners; the separate playbackListener is added after that.
                playerHolder.player.listeners.add(playerHolder);
                PlayerListenerHolder playerListenerHolder = playerHolder.player.analytics;
                playerListenerHolder.getClass();
                playerListenerHolder.listeners.add(playerHolder);
                playerHolder.player.addListener(playerHolder.playbackListener);
                PlaybackSettings playbackSettings = playerHolder.playbackSettings;
                if (playbackSettings != null) {
                    playerHolder.player.setPlaybackSettings(playbackSettings);
                }
                if (playerHolder.looping) {
                    playerHolder.player.setRepeatMode(2);
                }
                Surface surface = playerHolder.surface;
                // When a surface is present, the existing surface callbacks are removed before the
                // new output is set; the size is then reported as -1 by -1.
                if (surface != null) {
                    PlayerCore surfacePlayer = playerHolder.player;
                    surfacePlayer.verifyThread();
                    surfacePlayer.removeSurfaceCallbacks();
                    surfacePlayer.setVideoOutput(surface);
                    surfacePlayer.onSurfaceSizeChanged(-1, -1);
                }
                PlayerCore player = playerHolder.player;
                PlayerSource source = playerHolder.source;
                player.verifyThread();
                // The playlist is replaced with a single-item list that holds only source.
                List sources = Collections.singletonList(source);
                player.verifyThread();
                player.verifyThread();
                player.currentWindowIndex(player.playbackInfo);
                player.currentPosition();
                player.pendingOperationAcks++;
                ArrayList holders = player.sourceHolders;
                // Existing holders are cleared, and each new source gets a holder inserted at its
                // index as a snapshot of its uid and wrapped source.
                holders.clear();
                ArrayList newHolders = new ArrayList<>();
                for (int index = 0; index < sources.size(); index++) {
                    PlayerSource item = (PlayerSource) sources.get(index);
                    boolean lazyPreparation = player.lazyPreparation;
                    SourceHolder holder = new SourceHolder(item, lazyPreparation);
                    newHolders.add(holder);
                    Object uid = holder.uid;
                    WrappedSource wrapped = holder.source;
                    holders.add(index, new SourceSnapshot(uid, wrapped));
                }
                RandomOrder order = player.shuffleOrder;
                int size = newHolders.size();
                order.getClass();
                // The new shuffle order is seeded from the old order's random and filled with size
                // entries, which is one here.
                long seed = order.random.nextLong();
                Random random = new Random(seed);
                player.shuffleOrder = new RandomOrder(random).insertAll(size);
                SourceTimeline timeline = new SourceTimeline(holders, player.shuffleOrder);
                boolean empty = timeline.isEmpty();
                int windowCount = timeline.windowCount;
                if (!empty && -1 >= windowCount) {
                    throw new SeekPositionException();
                }
                int windowIndex = timeline.firstWindowIndex(player.shuffleModeEnabled);
                PlaybackSnapshot masked = player.maskTimeline(player.playbackInfo, timeline, player.maskPosition(timeline, windowIndex, -9223372036854775807L));
                int playbackState = masked.playbackState;
                // The masked state stays 1 if it is already 1. An empty timeline gives 4.
                // Otherwise the state becomes 2 when windowIndex lies inside windowCount and 4
                // when it is past it; with windowIndex -1 the masked state is kept. For example,
                // one source gives windowCount 1 and windowIndex 0, so the state is 2.
                if (playbackState == 1) {
                    playbackState = 1;
                } else if (!timeline.isEmpty()) {
                    if (windowIndex != -1) {
                        if (windowIndex < windowCount) {
                            playbackState = 2;
                        } else {
                            playbackState = 4;
                        }
                    }
                } else {
                    playbackState = 4;
                }
                PlaybackSnapshot updated = PlayerCore.withPlaybackState(masked, playbackState);
                InternalPlayer internalPlayer = player.internalPlayer;
                long startPositionUs = TimeUtil.msToUs(-9223372036854775807L);
                RandomOrder shuffleOrder = player.shuffleOrder;
                // Message 17 hands the new holders, shuffle order, start window and start position
                // to the internal player's handler. The local snapshot is then published, with the
                // period-change flag true only when the period uid differs and the old timeline
                // was not empty.
                internalPlayer.handler.obtainMessage(17, new SetSourcesMessage(newHolders, shuffleOrder, windowIndex, startPositionUs)).sendToTarget();
                player.updatePlaybackInfo(updated, 0, !player.playbackInfo.periodId.periodUid.equals(updated.periodId.periodUid) && !player.playbackInfo.timeline.isEmpty(), 4, player.positionUs(updated), -1, false);
                // After prepare, setPlayState(1, false) is applied on the player's verified
                // thread.
                playerHolder.player.prepare();
                PlayerCore preparedPlayer = playerHolder.player;
                preparedPlayer.verifyThread();
                preparedPlayer.setPlayState(1, false);
                return;
            case 27:
                DragSwipeHelper dragSwipeHelper = (DragSwipeHelper) payload;
                if (dragSwipeHelper.selected != null) {
                    long currentTime = System.currentTimeMillis();
                    long startTime = dragSwipeHelper.dragScrollStartTime;
                    // dragScrollStartTime holds Long.MIN_VALUE while no scroll is running, so
                    // elapsedTime stays 0 until scrolling has begun.
                    long elapsedTime = startTime != Long.MIN_VALUE ? currentTime - startTime : 0L;
                    RecyclerView.LayoutManager layoutManager = dragSwipeHelper.recyclerView.getLayoutManager();
                    if (dragSwipeHelper.tmpRect == null) {
                        dragSwipeHelper.tmpRect = new Rect();
                    }
                    layoutManager.calculateItemDecorationsForChild(dragSwipeHelper.selected.itemView, dragSwipeHelper.tmpRect);
                    int scrollX;
                    if (layoutManager.canScrollHorizontally()) {
                        // When dragging left, scrollX is the negative amount by which the item's
                        // left edge, less decoration and padding, passes the start. When dragging
                        // right, it is the overshoot of the right edge beyond the width minus
                        // right padding, floored at 0; otherwise it is 0. For example, left -30,
                        // decoration 0 and padding 10 with dx < 0 give -40.
                        int left = (int) (dragSwipeHelper.selectedStartX + dragSwipeHelper.dx);
                        scrollX = (left - dragSwipeHelper.tmpRect.left) - dragSwipeHelper.recyclerView.getPaddingLeft();
                        float dx = dragSwipeHelper.dx;
                        if (!(dx < 0.0f) || scrollX >= 0) {
                            if (!(dx > 0.0f)) {
                                scrollX = 0;
                            } else {
                                scrollX = ((dragSwipeHelper.selected.itemView.getWidth() + left) + dragSwipeHelper.tmpRect.right) - (dragSwipeHelper.recyclerView.getWidth() - dragSwipeHelper.recyclerView.getPaddingRight());
                                if (scrollX <= 0) {
                                    scrollX = 0;
                                }
                            }
                        }
                    } else {
                        scrollX = 0;
                    }
                    int scrollY = 0;
                    // The vertical overshoot follows the same rules as the horizontal one, using
                    // top, bottom, height and vertical padding.
                    if (layoutManager.canScrollVertically()) {
                        int top = (int) (dragSwipeHelper.selectedStartY + dragSwipeHelper.dy);
                        int offsetY = (top - dragSwipeHelper.tmpRect.top) - dragSwipeHelper.recyclerView.getPaddingTop();
                        float dy = dragSwipeHelper.dy;
                        if (!(dy < 0.0f) || offsetY >= 0) {
                            if (dy > 0.0f) {
                                offsetY = ((dragSwipeHelper.selected.itemView.getHeight() + top) + dragSwipeHelper.tmpRect.bottom) - (dragSwipeHelper.recyclerView.getHeight() - dragSwipeHelper.recyclerView.getPaddingBottom());
                                if (offsetY > 0) {
                                    scrollY = offsetY;
                                }
                            }
                        } else {
                            scrollY = offsetY;
                        }
                    }
                    // Any nonzero overshoot is passed through interpolateOutOfBoundsScroll
                    // together with the item size, parent size and elapsed time to get the actual
                    // step.
                    int interpolatedX = scrollX != 0 ? dragSwipeHelper.callback.interpolateOutOfBoundsScroll(dragSwipeHelper.recyclerView, dragSwipeHelper.selected.itemView.getWidth(), scrollX, dragSwipeHelper.recyclerView.getWidth(), elapsedTime) : scrollX;
                    if (scrollY != 0) {
                        scrollY = dragSwipeHelper.callback.interpolateOutOfBoundsScroll(dragSwipeHelper.recyclerView, dragSwipeHelper.selected.itemView.getHeight(), scrollY, dragSwipeHelper.recyclerView.getHeight(), elapsedTime);
                    }
                    // When no scroll is needed, the start marker is reset so the next overshoot
                    // times its ramp from zero.
                    if (interpolatedX == 0 && scrollY == 0) {
                        dragSwipeHelper.dragScrollStartTime = Long.MIN_VALUE;
                        return;
                    }
                    // The start time is recorded only on the first frame that actually scrolls.
                    if (dragSwipeHelper.dragScrollStartTime == Long.MIN_VALUE) {
                        dragSwipeHelper.dragScrollStartTime = currentTime;
                    }
                    dragSwipeHelper.recyclerView.scrollBy(interpolatedX, scrollY);
                    RecyclerView.ViewHolder selectedHolder = dragSwipeHelper.selected;
                    if (selectedHolder != null) {
                        // After scrolling, the selected item may now overlap another, so a swap is
                        // checked.
                        dragSwipeHelper.moveIfNecessary(selectedHolder);
                    }
                    // Removes any queued scrollRunnable posts, then reposts this instance for the
                    // next animation frame.
                    dragSwipeHelper.recyclerView.removeCallbacks(dragSwipeHelper.scrollRunnable);
                    View view = dragSwipeHelper.recyclerView;
                    WeakHashMap viewAnimators = ViewSupport.animatorMap;
                    view.postOnAnimation(this);
                    return;
                }
                return;
            case 28:
                ((ConferenceManager) payload).pause();
                return;
            default:
                // Builds and posts an incoming-call notification for the JTCall payload.
                Application application = AppContext2.get();
                CallManager.instance.attach(application);
                JTCall jtCall = (JTCall) payload;
                ServerFriend serverFriend = jtCall.serverFriend;
                CallLog callLog = new CallLog();
                callLog.uid = serverFriend.getUid();
                callLog.displayName = DurationFormatter.format(serverFriend, null);
                callLog.serverCallId = jtCall.serverCallId;
                callLog.callLogId = jtCall.callLogId;
                String title = DurationFormatter.formatTitle(serverFriend);
                String callType = jtCall.isVideoCall ? application.getString(R.string.Video_incoming) : application.getString(R.string.Voice_incoming);
                PendingIntent activity = PendingIntent.getActivity(application, 0, SessionActivity.createIntent(application, jtCall), 201326592);
                Person person = Person.fromCallLog(callLog);
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.uid = person.uid;
                contactInfo.name = person.displayName;
                try {
                    // The Realm is closed on both paths. On failure, any error from close is added
                    // as suppressed to the original error, which is rethrown. On success, it is
                    // closed before the avatar loads and the notification is posted.
                    Realm threadRealm = RealmHelper.getInstance();
                    NotificationBuilder builder;
                    try {
                        ServerFriend friend = FriendFactory.findFriend(threadRealm, person, false);
                        String shortcutId = null;
                        if (friend != null) {
                            // copyFromRealm makes an unmanaged copy, so the friend stays readable
                            // after the Realm is closed.
                            contactInfo.friend = (ServerFriend) threadRealm.copyFromRealm(friend);
                            ChannelMembers.populate(threadRealm, contactInfo);
                            shortcutId = ChannelMembers.shortcutIdOf(contactInfo);
                        }
                        builder = NotificationFactory.create(application, 1, title, callType, jtCall.connectTime, contactInfo, threadRealm);
                        builder.category = "call";
                        builder.shortcutId = shortcutId;
                        // A locus is set only when a non-empty shortcut id was found.
                        builder.locusId = !TextUtils.isEmpty(shortcutId) ? new ConversationLocus(shortcutId) : null;
                        builder.setTicker(callType);
                        builder.setFlag(16, false);
                        builder.setFlag(2, true);
                        builder.contentIntent = activity;
                        builder.fullScreenIntent = activity;
                        builder.setFlag(128, true);
                        // Answer and decline each take a fresh request code from the shared
                        // counter, so the two PendingIntents do not match and replace each other.
                        AtomicInteger requestCodes = NotificationFactory.requestCodes;
                        PendingIntent answerIntent = PendingIntent.getActivity(application, requestCodes.incrementAndGet(), IntermediateJumpEmptyActivity.newCallLogIntent(application, callLog, "com.zenrimex.cyvabex.ACTION_ANSWER_CALL"), 201326592);
                        builder.addAction(new NotificationAction(0, answerIntent, application.getString(R.string.Answer)).build());
                        PendingIntent broadcast = PendingIntent.getBroadcast(application, requestCodes.incrementAndGet(), JTNotificationReceiver.buildActionIntent(application, callLog, "com.zenrimex.cyvabex.ACTION_REJECT_CALL"), 201326592);
                        builder.addAction(new NotificationAction(0, broadcast, application.getString(R.string.Decline)).build());
                        builder.visibility = 1;
                    } catch (Throwable error) {
                        try {
                            threadRealm.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                    threadRealm.close();
                    builder.setAvatar(NotificationFactory.avatarFor(application, person).load(application));
                    Notification notification = builder.build();
                    // Adds Notification.FLAG_INSISTENT to the built notification so its sound
                    // repeats until it is handled.
                    notification.flags |= 4;
                    NotificationPoster.post(new NotificationContext(application), jtCall.serverCallId, 190735, notification);
                    Logger.log(3, "CallManager", "notify " + jtCall.serverCallId + " ok");
                    return;
                } catch (Throwable failure) {
                    // Rethrows checked throwables from the Realm block unchanged, even though run
                    // declares none.
                    throw sneakyThrow(failure);
                }
        }
    }

    /** Rethrows any throwable without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
