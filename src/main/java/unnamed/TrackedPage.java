package unnamed;

/**
 * A page that names itself to the app's tracking: its class name and the "from" value of the
 * events it starts.
 */
public interface TrackedPage {
    String getClassName();

    String getTrackFrom();
}
