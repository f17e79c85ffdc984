package unnamed;

/**
 * Asks the benefit movie views to play the movie at url: the view showing that url toggles playback,
 * the others stop theirs. Posted on the app's Rx bus.
 */
public final class VideoPlayEvent {
    public final String url;

    public VideoPlayEvent(String url) {
        this.url = url;
    }
}
