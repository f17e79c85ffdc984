// Stand-in for GSYVideoPlayer's IGSYRenderView (com.shuyu:gsyVideoPlayer-java, not served): the view frames are drawn on.
package com.shuyu.gsyvideoplayer.render.view;

import android.view.View;

public interface IGSYRenderView {
    View getRenderView();
}
