// Stand-in for GSYVideoPlayer's IPlayerManager (com.shuyu:gsyVideoPlayer-java, not served): a player engine.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
    void setNeedMute(boolean needMute);
}
