package com.zenrimex.cyvabex.event;

/** The chat history a web page asked for, picked by the user, as JSON. */
public class GetChatHistoryEvent {
    private final String chatHistoryJson;

    public GetChatHistoryEvent(String chatHistoryJson) {
        this.chatHistoryJson = chatHistoryJson;
    }

    public String getChatHistoryJson() {
        return chatHistoryJson;
    }
}
