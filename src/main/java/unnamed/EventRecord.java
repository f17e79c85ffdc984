/*
 * Immutable pair of an event type and a timestamp. equals compares both fields and hashCode mixes
 * both, so equal records hash alike.
 */
package unnamed;

public final class EventRecord {
    public final int eventType;
    public final long eventTimestamp;

    public EventRecord(int eventType, long eventTimestamp) {
        this.eventType = eventType;
        this.eventTimestamp = eventTimestamp;
    }

    @Override
    public final String toString() {
        return new StringBuilder("EventRecord{eventType=").append(this.eventType).append(", eventTimestamp=")
                .append(this.eventTimestamp).append("}").toString();
    }

    @Override
    public final int hashCode() {
        long timestamp = this.eventTimestamp;
        // The timestamp is folded to 32 bits by XORing its two halves, as Long.hashCode does:
        // 0x1_00000002 gives 1 ^ 2 = 3.
        return (this.eventType ^ 0xf4243) * 1000003 ^ (int) (timestamp ^ timestamp >>> 32);
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof EventRecord) {
                EventRecord eventRecord = (EventRecord)object;
                return this.eventType == eventRecord.eventType && this.eventTimestamp == eventRecord.eventTimestamp;
            }
            return false;
        }
        return true;
    }
}
