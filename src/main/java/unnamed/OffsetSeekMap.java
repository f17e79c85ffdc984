/*
 * Shifts a track's seek points by a stream offset. The source track supplies the two points for a
 * time, and each point's position gets offset.position added while its time passes through
 * unchanged.
 */
package unnamed;

public final class OffsetSeekMap extends SeekMapBase {

    public final StreamOffset offset;
    public final SeekableTrack source;

    public OffsetSeekMap(StreamOffset offset, SeekableTrack wrapped, SeekableTrack source) {
        super(wrapped);
        this.offset = offset;
        this.source = source;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        // offset.position is read on every call. E.g. a point at position 1000 with offset 200 is
        // returned at position 1200.
        SeekPoints seekPoints = this.source.seek(timeUs);
        SeekPoint firstSeekPoint = seekPoints.first;
        long offset = this.offset.position;
        return new SeekPoints(new SeekPoint(firstSeekPoint.timeUs, firstSeekPoint.position + offset),
                new SeekPoint(seekPoints.second.timeUs, seekPoints.second.position + offset));
    }
}
