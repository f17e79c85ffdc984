// Stand-in for GSYVideoPlayer's GSYMediaPlayerListener (com.shuyu:gsyVideoPlayer-java, not served): what the shared
// player reports to the view that currently owns it. Members carry the names the app's callers use.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onPrepared();

    /** Playback reached the end. */
    void onAutoCompletion();

    /** Another view took the player over, or all videos were released. */
    void onCompletion();

    void onBufferingUpdate(int percent);

    /** The first frame was rendered. */
    void a();

    /** Seek finished. */
    void L();

    /** Back pressed while fullscreen. */
    void M();

    /** Error: what, extra. */
    void J(int what, int extra);

    void onVideoPause();

    void onVideoResume();
}
