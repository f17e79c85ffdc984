/*
 * Plays a main video full screen, with an optional small second video layered over it and the
 * system bars styled for a dark background. launch passes the paths, the thumbnail size and an
 * autostart flag as extras; initView reads them, wires both SuperVideoViews and loads a thumbnail
 * into the main view. onStop records the playback positions and pauses, onStart seeks back to
 * them, and updateVideoLayout places the small view once videoWidth and videoHeight are positive.
 */
package com.zenrimex.cyvabex.ui.media;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.view.SuperVideoView;
import com.cyvabex.cloud.lemon.ST_MTC_RECT;
import com.cyvabex.kids.android.R;

import java.io.File;

import unnamed.NetworkUtils;
import ui.VideoUtils.VideoTouchListener;
import unnamed.ThumbnailSizeUtils;
import unnamed.Analytics2;
import unnamed.PlaybackPreparedListener;
import unnamed.PlaybackErrorListener;
import unnamed.PlaybackStatusListener;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.view.SuperVideoView.MediaControllerVisibleListener;
import unnamed.SmallVideoLayout;
import unnamed.ViewUtils4;

public class RecollectionVideoPlaybackActivity extends BaseActivity implements MediaControllerVisibleListener {
    private static final String EXTRA_VIDEO_PATH = "extra_video_path";
    private static final String EXTRA_VIDEO_PATH_SELF = "extra_video_path_self";
    private static final String EXTRA_VIDEO_START = "extra_video_start";
    private static final String EXTRA_VIDEO_THUMBNAIL_PATH = "extra_video_thumbnail_path";
    private static final String EXTRA_VIDEO_THUMBNAIL_WITH = "extra_video_thumbnail_with";
    private static final String EXTRA_VIDEO_THUMBNAIL_HEIGHT = "extra_video_thumbnail_height";

    /**
     * Plays a video full screen, with an optional small "self" video over it; the thumbnail
     * (path and size) shows until playback starts, and start plays at once.
     */
    public static void launch(Context context, String videoPath, String selfVideoPath, String thumbnailPath,
                              int thumbnailWidth, int thumbnailHeight, boolean start) {
        Intent intent = new Intent(context, RecollectionVideoPlaybackActivity.class)
                .putExtra(EXTRA_VIDEO_PATH, videoPath)
                .putExtra(EXTRA_VIDEO_PATH_SELF, selfVideoPath)
                .putExtra(EXTRA_VIDEO_THUMBNAIL_PATH, thumbnailPath)
                .putExtra(EXTRA_VIDEO_THUMBNAIL_WITH, thumbnailWidth)
                .putExtra(EXTRA_VIDEO_THUMBNAIL_HEIGHT, thumbnailHeight)
                .putExtra(EXTRA_VIDEO_START, start);
        context.startActivity(intent);
    }

    public SuperVideoView playbackView;
    // The ButterKnife binding's fields (RecollectionVideoPlaybackActivity_ViewBinding).
    public SuperVideoView superVideoView, superVideoViewSelf;
    public Toolbar toolbar;
    public SuperVideoView selfPlaybackView;

    /**
     * -1 means no position has been saved, so the first onStart seeks nothing; onStop fills these
     * in.
     */
    public int savedPosition = -1;
    public int savedSelfPosition = -1;

    /**
     * Video size used to place the small view; while either value is 0, updateVideoLayout hides
     * that view.
     */
    public int videoWidth;
    public int videoHeight;

    @Override
    public final String getPageName() {
        return "RecollectionVideoPlaybackActivity";
    }

    @Override
    public final int getDefaultOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    @Override
    public final boolean onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        setTheme(com.zenrimex.cyvabex.theme.ThemeManager.getInstance().getActivityTheme(this).themeResId);
        return true;
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_video_playback;
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        WindowInsetsControllerCompat paneHolder = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        paneHolder.setSystemBarsBehavior(1);
        paneHolder.setAppearanceLightStatusBars(false);
        paneHolder.setAppearanceLightNavigationBars(false);

        // Volume keys adjust the media stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        String videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        String selfVideoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH_SELF);

        String thumbnailPath = getIntent().getStringExtra(EXTRA_VIDEO_THUMBNAIL_PATH);
        int thumbnailWidth = getIntent().getIntExtra(EXTRA_VIDEO_THUMBNAIL_WITH, 0);
        int thumbnailHeight = getIntent().getIntExtra(EXTRA_VIDEO_THUMBNAIL_HEIGHT, 0);

        boolean start = getIntent().getBooleanExtra(EXTRA_VIDEO_START, false);

        toolbar = findViewById(R.id.toolbar);
        ViewUtils4.applyInsets(toolbar, true, true, false);
        selfPlaybackView = findViewById(R.id.svvPlaybackSelf);
        playbackView = findViewById(R.id.svvPlayback);
        // The main video path is parsed as a URI string here, while the thumbnail below treats the
        // same value as a file path.
        playbackView.setVideoUri(Uri.parse(videoPath));
        playbackView.setVideoPlayStatusListener(new PlaybackStatusListener(this, this, playbackView));

        // The small view is set up only when a self path is given; otherwise its visibility is
        // left as inflated, and the later visibility checks decide whether it is used.
        if (!TextUtils.isEmpty(selfVideoPath)) {
            selfPlaybackView.setOnPreparedListener(new PlaybackPreparedListener(this));

            selfPlaybackView.setVideoUri(Uri.parse(selfVideoPath));
            selfPlaybackView.setControllerVisible(false);
            selfPlaybackView.setVisibility(View.VISIBLE);
            selfPlaybackView.setOnErrorListener(new PlaybackErrorListener(this));
        }

        // The video file itself is the preferred thumbnail source; thumbnailPath is used only when
        // videoPath is empty. Example: with videoPath a.mp4 and thumbnail t.jpg, the thumbnail
        // loads from a.mp4.
        String desUri = thumbnailPath;
        if (!TextUtils.isEmpty(videoPath)) {
            desUri = videoPath;
        }
        ThumbnailSizeUtils.loadThumbnail(Uri.fromFile(new File(desUri)), thumbnailWidth, thumbnailHeight, playbackView.getThumbnailView());

        playbackView.setOnMediaControllerVisibleChangeListener(this);

        // Autostart sets the URI on the inner VideoView before play. The small view starts only if
        // it is visible, and it gets a touch listener fed with whether the video is wider than
        // tall.
        if (start) {
            playbackView.videoView.setVideoURI(playbackView.videoUri);
            playbackView.play(false);
            if (selfPlaybackView.getVisibility() == View.VISIBLE) {
                selfPlaybackView.videoView.setVideoURI(selfPlaybackView.videoUri);
                selfPlaybackView.play(false);
                selfPlaybackView.setOnTouchListener(new VideoTouchListener(this, () -> videoWidth > videoHeight, 0));
            }
        }
    }

    public final void updateVideoLayout() {
        // Reads the display size and passes it to SmallVideoLayout together with the video size
        // and a landscape flag, then applies the returned rect to the small view. Example: a 1920
        // by 1080 video gives a landscape flag of true.
        if (videoWidth > 0 && videoHeight > 0) {
            WindowManager wm = NetworkUtils.getWindowManager(this);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int windowWidth = dm.widthPixels;
            int windowHeight = dm.heightPixels;
            final ST_MTC_RECT rect = SmallVideoLayout.computeSmallVideoRect(selfPlaybackView,
                    videoWidth, videoHeight, windowWidth, windowHeight, videoWidth > videoHeight);

            SmallVideoLayout.applyRectToLayout(selfPlaybackView, rect);
        } else {
            selfPlaybackView.setVisibility(View.GONE);
        }
    }

    @Override
    public final String getTrackFrom() {
        return "recollectionVideoPlayback";
    }

    @Override
    public final void onDestroy() {
        // Playback stops before the base teardown runs.
        playbackView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The main video seeks to any saved position, including 0; the small one seeks only when
        // it is visible and its saved position is above 0.
        if (savedPosition >= 0) {
            playbackView.videoView.seekTo(savedPosition);
            if (selfPlaybackView.getVisibility() == View.VISIBLE && savedSelfPosition > 0) {
                selfPlaybackView.videoView.seekTo(savedSelfPosition);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The position is captured before pausing, so it records where playback stood when the
        // screen left view.
        savedPosition = playbackView.getCurrentPosition();
        playbackView.pausePlayback(false);
        if (selfPlaybackView.getVisibility() == View.VISIBLE) {
            savedSelfPosition = selfPlaybackView.getCurrentPosition();
        }
    }
}
