/*
 * Shared base for conference pages hosted by ConfActivity. On view creation it copies the host's
 * conference info, half-screen state and safe bar height, and works out how many grid columns fit
 * the screen. The host pushes later changes through setMode, onHalfState and onLayoutChanged, and
 * getColumnCount clamps a requested count to the column limit.
 */
package com.zenrimex.cyvabex.conf.base;

import android.os.Bundle;
import android.view.View;

import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.SystemBarUtilsKt;
import com.cyvabex.ui.MtcUtils;

public abstract class BaseConfFragment extends BaseFragment {

    public int mMaxSupportedColumnCount;

    public ConfInfo confInfo;
    public boolean isHalf;
    public int halfScreenHeight;
    public int statusBarHeight;
    /** The page's mode as its host sets it (ConfViewFragment: in video mode, the container height in px). */
    public boolean isVideoMode;
    public int mode;

    public void setMode(int mode, boolean isVideoMode) {
        this.isVideoMode = isVideoMode;
        this.mode = mode;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a ConfActivity; any other activity makes this cast throw.
        ConfActivity activity = (ConfActivity) requireActivity();
        // One column per 80dp of display width, truncated: a 1080px display on which 80dp is 240px
        // gives 4.
        mMaxSupportedColumnCount = MtcUtils.getDisplayWidth(activity) / ExtendContextKt.dp2px(activity, 80.0F);
        // Info set before the view is created is kept; the host's info fills it only when it is
        // missing.
        if (confInfo == null) confInfo = activity.getConfInfo();
        isHalf = activity.isHalf();
        halfScreenHeight = activity.getHalfScreenHeight();
        statusBarHeight = SystemBarUtilsKt.getSafeBarHeight(activity);
    }

    public boolean supportBackPressed() {
        return false;
    }

    public void onHalfState(boolean half, int halfScreenHeight) {
        isHalf = half;
        this.halfScreenHeight = halfScreenHeight;
    }

    /** The host's screen changed (width in dp): the column limit follows the new width, one column per 80dp. */
    public void onLayoutChanged(boolean isLandscape, int screenWidth) {
        mMaxSupportedColumnCount = screenWidth / 80;
    }

    public void setLandscapeFullScreen() {
        if (getActivity() instanceof ConfActivity) ((ConfActivity) getActivity()).showFullScreen(false);
    }

    /**
     * The count is raised to at least 1, then capped at 6 and at the screen limit: count 8 with a
     * limit of 4 gives 4, and count 0 gives 1 while the limit is at least 1.
     */
    public int getColumnCount(int count) {
        return Math.min(Math.max(count, 1), Math.min(6, mMaxSupportedColumnCount));
    }

    @Override
    public String getTrackFrom() {
        return "conf";
    }
}
