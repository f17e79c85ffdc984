package unnamed;

/**
 * Posted on the app bus on every change of the chat input, with the input's current text.
 */
public final class TextChangedEvent {
    public CharSequence text;
}
