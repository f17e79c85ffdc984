package unnamed;

/** A click on a call-screen control, posted on the EventBus; type tells which control. */
public final class ClickEvent {
    public final int type;

    public ClickEvent(int type) {
        this.type = type;
    }
}
