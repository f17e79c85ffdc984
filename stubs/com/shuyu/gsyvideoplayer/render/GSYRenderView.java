// Stand-in for GSYVideoPlayer's GSYRenderView (com.shuyu:gsyVideoPlayer-java, not served): holds the render view
// that a player view added to its surface container.
package com.shuyu.gsyvideoplayer.render;

import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView;

public class GSYRenderView {
    public IGSYRenderView showView;

    public GSYRenderView(IGSYRenderView showView) {
        this.showView = showView;
    }
}
