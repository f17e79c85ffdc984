package unnamed;

/** Posted on the app's event bus when a sent message is recalled (ChatMessageSender.recall). */
public final class RecallEvent {

    public final int messageId;

    public RecallEvent(int messageId) {
        this.messageId = messageId;
    }
}
