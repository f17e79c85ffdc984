/*
 * A FrameLayout that inflates benefit_movie_view and drives the JTGSYVideoView held in
 * gsyVideoHolder. bindMovie records the URL, shows a thumbnail and starts the video. While
 * attached, the view listens for VideoPlayEvent on the shared event bus, and handlePlayEvent
 * pauses, starts or resets playback depending on whether the event's URL matches currentUrl.
 * Detaching returns the player to its normal state.
 */
package com.zenrimex.cyvabex.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.video.JTGSYVideoView;
import com.cyvabex.kids.android.R;

import unnamed.DispatchSupplier;
import unnamed.EventBusProvider;
import unnamed.ImageUrlUtils;
import io.reactivex.Observable;
import unnamed.VideoPlayEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;

public final class JTVipBenefitDetailMovieView extends FrameLayout {

    /** Compose's stability flag for this class (0: stable), as the callers written against it read it. */
    public static final int $stable = 0;

    /**
     * Holds the video view, created on the first getGsyVideoView call and reused after that.
     */
    public final Lazy gsyVideoHolder = LazyKt.lazy(new DispatchSupplier(this, 11));
    /**
     * Set by bindMovie and null until then. An unbound view therefore matches no event and only
     * resets a video that is playing.
     */
    public String currentUrl;

    public JTVipBenefitDetailMovieView(@NonNull Context context) {
        this(context, null);
    }

    public JTVipBenefitDetailMovieView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JTVipBenefitDetailMovieView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public JTVipBenefitDetailMovieView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.benefit_movie_view, this);
    }

    // Toggles playback when the event targets this view's URL; otherwise halts it if playing.
    public static void handlePlayEvent(JTVipBenefitDetailMovieView view, VideoPlayEvent event) {
        if (event.url.equals(view.currentUrl)) {
            if (view.getGsyVideoView().getCurrentState() == JTGSYVideoView.CURRENT_STATE_PLAYING) {
                view.getGsyVideoView().onVideoPause();
            } else {
                view.getGsyVideoView().clickStartIcon();
            }
        } else if (view.getGsyVideoView().getCurrentState() == JTGSYVideoView.CURRENT_STATE_PLAYING) {
            view.getGsyVideoView().onVideoReset();
        }
    }

    public final void bindMovie(int thumbResId, @NonNull String url) {
        currentUrl = url;
        JTGSYVideoView videoView = getGsyVideoView();
        videoView.getIvThumb().setImageResource(thumbResId);
        // The URL goes through ImageUrlUtils.resolveImagePath with an empty second argument before
        // playback. currentUrl keeps the unresolved form, which is what events are matched
        // against.
        JTGSYVideoView.startVideo(videoView, ImageUrlUtils.resolveImagePath(url, ""), 0L, 2);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Observable events = EventBusProvider.instance.toObservable(VideoPlayEvent.class);
        // Each attach builds a new VideoPlayEvent subscription, and how long it lives is left to
        // RxLifecycleAndroid.bindView(this).
        new ObservableDoOnEach(events, (io.reactivex.functions.Consumer<Object>) event -> handlePlayEvent(this, (VideoPlayEvent) event), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(RxLifecycleAndroid.bindView(this)).subscribe();
    }

    @Override
    public final void onDetachedFromWindow() {
        // The player is set to CURRENT_STATE_NORMAL before super runs, so a view that leaves the
        // window does not keep a playing state.
        getGsyVideoView().setStateAndUi(JTGSYVideoView.CURRENT_STATE_NORMAL);
        super.onDetachedFromWindow();
    }

    private final JTGSYVideoView getGsyVideoView() {
        return (JTGSYVideoView) gsyVideoHolder.getValue();
    }
}
