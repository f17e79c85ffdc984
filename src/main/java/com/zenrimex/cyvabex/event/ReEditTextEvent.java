package com.zenrimex.cyvabex.event;

/**
 * Posted on EventBus when the user taps "re-edit" on a message they recalled: the chat input takes
 * the recalled text back (im/ChatSupportFragment).
 */
public class ReEditTextEvent {
    public final String text;

    public ReEditTextEvent(String text) {
        this.text = text;
    }
}
