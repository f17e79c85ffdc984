/*
 * Declares operations for rounding time values, rebasing them onto another zone, converting them
 * to Unix time and fetching field sets.
 */
package unnamed;

public interface ChronologyZone {
    long getOffset();

    long roundCeiling(long j);

    long roundFloor(long j);

    long set(ChronologyZone cz, long time);

    long toUnixTime(long time);

    boolean isSeekable();

    ChronologyZone getBase();

    long withBase(ChronologyZone chronology, long time);

    FieldSet getFieldSet(ChronologyZone chronology, boolean b0);
}
