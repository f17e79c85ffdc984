package com.zenrimex.cyvabex.call.event;

/**
 * The call's video mode changed (0 full screen, 1 and 2 the split layouts), on JTRxBus: the call
 * screen applies the mode and refreshes its audio layout.
 */
public class CallStateEvent {

    private final int mode;

    public CallStateEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
