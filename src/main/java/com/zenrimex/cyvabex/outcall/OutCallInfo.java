package com.zenrimex.cyvabex.outcall;

import com.zenrimex.cyvabex.session.JTSession;

/**
 * The state of the out-call panel: which layout it shows (1 buttons, 2 to 7 abnormal, 8 buttons
 * disabled), its status text and whether that text is animated, and the microphone mute. It is
 * the session of a call out to a phone number, named by the callee's display name.
 */
public class OutCallInfo extends JTSession {
    private String displayName;
    private int layoutState;
    private String stateText;
    private boolean animated;
    private boolean mute;

    public int getLayoutState() {
        return layoutState;
    }

    public void setLayoutState(int layoutState) {
        this.layoutState = layoutState;
    }

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
