// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (com.shuyu:gsyVideoPlayer-java, not served): a player view whose
// play state can be copied to another view of the same class, which then takes the shared player over.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Copies URL, title, looping and state from one view to another. */
    public void G0(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.Z0 = from.Z0;
        to.b1 = from.b1;
        to.V0 = from.V0;
        to.g = from.g;
        to.bufferPercent = from.bufferPercent;
    }

    /** A detached copy of this view (same class) holding its play state. */
    @SuppressWarnings("unchecked")
    public <T extends GSYBaseVideoPlayer> T saveState() {
        try {
            GSYBaseVideoPlayer copy = getClass().getConstructor(Context.class, AttributeSet.class)
                    .newInstance(getContext(), null);
            G0(this, copy);
            return (T) copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes the state of from, and the shared player with it. */
    public void cloneState(GSYBaseVideoPlayer from) {
        G0(from, this);
        GSYVideoManager.instance().setListener(this);
        w();
        setStateAndUi(g);
    }
}
