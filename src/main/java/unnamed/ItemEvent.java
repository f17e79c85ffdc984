package unnamed;

/** The base of the media picker's item keys (ViewKey: an item id with its view). */
public abstract class ItemEvent {
}
