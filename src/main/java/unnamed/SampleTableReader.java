/*
 * Steps through a per-sample value table together with a run table, giving one value per moveNext
 * and keeping the size of the current run. Values are read as longs when wide, otherwise as
 * unsigned ints. Both readers are positioned at offset 12 before their counts are read.
 */
package unnamed;

public final class SampleTableReader {
    public final boolean wide;
    public final int sampleCount;
    public long sampleValue;
    public final ByteReader chunkReader, valueReader;
    public int remainingRuns;
    public int sampleIndex;
    public int runSize;
    public int nextChunkStart;

    public SampleTableReader(ByteReader chunkReader, ByteReader valueReader, boolean wide) throws BoxParseException {
        this.chunkReader = chunkReader;
        this.valueReader = valueReader;
        this.wide = wide;
        valueReader.seek(12);
        sampleCount = valueReader.readInt();
        chunkReader.seek(12);
        remainingRuns = chunkReader.readInt();
        AssertionChecks.check("first_chunk must be 1", chunkReader.readFirstInt() == 1);
        sampleIndex = -1;
    }

    public final boolean moveNext() {
        if (++sampleIndex == sampleCount) return false;

        sampleValue = wide ? valueReader.readLong() : valueReader.readUnsignedInt();

        // nextChunkStart starts at 0, so the first call reads the first run.
        if (sampleIndex == nextChunkStart) {
            runSize = chunkReader.readInt();
            chunkReader.skip(4);

            // A stored start of 5 puts the next boundary at index 4; once no runs remain, -1 never
            // matches, so the last run lasts to the end.
            nextChunkStart = --remainingRuns > 0 ? chunkReader.readInt() - 1 : -1;
        }

        return true;
    }
}
