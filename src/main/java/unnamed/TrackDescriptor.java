/*
 * Immutable holder pairing a media track with a name and an index, all set once in the
 * constructor.
 */
package unnamed;

public final class TrackDescriptor {
    public final int trackIndex;
    public final MediaTrack track;
    public final String name;

    public TrackDescriptor(MediaTrack track, String name, int trackIndex) {
        this.trackIndex = trackIndex;
        this.track = track;
        this.name = name;
    }
}
