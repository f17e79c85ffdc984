/*
 * Holds an immutable DASH manifest: timing fields, a list of periods and program information. copy
 * filters the manifest down to a set of stream keys and returns a new manifest with only the
 * chosen representations. In that copy, period starts and the start time are shifted back by the
 * total length of the periods that were dropped. getPeriodStartOffsetUs gives a period's length as
 * the gap between neighbouring period starts, and getPeriodDurationMs passes that value through
 * ClassInitializer.msToUs.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import android.net.Uri;

import androidx.media3.common.StreamKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class DashManifest implements FilterableManifest {
    public final long durationMs;
    public final boolean dynamic;
    public final long minBufferTimeMs;
    public final long minUpdatePeriodMs;
    public final long publishTimeMs;
    public final List periods;
    public final long presentationOffsetUs;
    public final ImmutableList programInformation;
    public final ServiceLocation serviceLocation;
    public final ServiceDescription serviceDescription;
    public final long startTimeUs;
    public final long suggestedPresentationDelayMs;
    public final UtcTiming utcTiming;

    /**
     * Each argument goes straight into its field, so startTimeMs lands in startTimeUs and
     * availabilityStartTime in presentationOffsetUs. A null list2 becomes an empty list; any other
     * list2 is copied into programInformation.
     */
    public DashManifest(
            long durationMs,
            long startTimeMs,
            long availabilityStartTime,
            boolean dynamic,
            long minBufferTimeMs,
            long minUpdatePeriodMs,
            long suggestedPresentationDelayMs,
            long publishTimeMs,
            UtcTiming utcTiming,
            ServiceDescription serviceDescription,
            ServiceLocation serviceLocation,
            ArrayList list,
            List list2) {
        this.durationMs = durationMs;
        this.startTimeUs = startTimeMs;
        this.presentationOffsetUs = availabilityStartTime;
        this.dynamic = dynamic;
        this.minBufferTimeMs = minBufferTimeMs;
        this.minUpdatePeriodMs = minUpdatePeriodMs;
        this.suggestedPresentationDelayMs = suggestedPresentationDelayMs;
        this.publishTimeMs = publishTimeMs;
        this.utcTiming = utcTiming;
        this.serviceDescription = serviceDescription;
        this.serviceLocation = serviceLocation;
        this.periods = list;
        ImmutableList emptyList;
        if (list2 == null) {
            ImmutableListIterator emptyIterator = ImmutableList.EMPTY_ITERATOR;
            emptyList = ArrayImmutableList.EMPTY;
        } else {
            emptyList = ImmutableList.copyOf(list2);
        }
        this.programInformation = emptyList;
        if (list2 != null && !list2.isEmpty()) {
            Uri uri = ((UriHolder) CollectionsKt.last(list2)).uri;
        }
    }

    public final Period getPeriod(int i) {
        return (Period) this.periods.get(i);
    }

    /**
     * Below the last index, this returns the next period's startMs minus this period's startMs.
     * For the last period it returns startTimeUs minus its startMs, or the unset sentinel when
     * startTimeUs is unset. Example: starts 0, 5000 and 12000 with startTimeUs 20000 give 5000,
     * 7000 and 8000.
     */
    public final long getPeriodStartOffsetUs(int i) {
        long j;
        if (i == this.periods.size() - 1) {
            long j2 = this.startTimeUs;
            if (j2 == -9223372036854775807L) {
                return -9223372036854775807L;
            }
            j = j2;
        } else {
            j = ((Period) this.periods.get(i + 1)).startMs;
        }
        return j - ((Period) this.periods.get(i)).startMs;
    }

    /**
     * Any conversion or handling of the unset sentinel is left to ClassInitializer.msToUs.
     */
    public final long getPeriodDurationMs(int i) {
        return ClassInitializer.msToUs(getPeriodStartOffsetUs(i));
    }

    @Override
    public final Object copy(List list) {
        // The keys are sorted so that keys for the same period and adaptation set sit next to each
        // other, which the inner loops need. The key appended after them acts as an end marker, so
        // polling past the last requested key still yields an element.
        LinkedList linkedList = new LinkedList(list);
        Collections.sort(linkedList);
        linkedList.add(new StreamKey());
        ArrayList arrayList = new ArrayList();
        // j adds up the lengths of the periods that no key selects; each kept period and
        // startTimeUs are moved back by it. Example: starts 0, 5000 and 12000 with keys only for
        // period 2 give j = 5000 + 7000 = 12000, so period 2 starts at 0.
        long j = 0;
        int i = 0;
        while (true) {
            int size = this.periods.size();
            if (i >= size) {
                break;
            }
            StreamKey streamKey = (StreamKey) linkedList.peek();
            // This period is not selected, so its length joins the shift unless that length is
            // unset.
            if (streamKey.a != i) {
                long periodStartOffsetUs = getPeriodStartOffsetUs(i);
                if (periodStartOffsetUs != -9223372036854775807L) {
                    j += periodStartOffsetUs;
                }
            } else {
                // This period is selected: the loops below take every key for it and build trimmed
                // adaptation sets.
                Period period = getPeriod(i);
                List list2 = period.adaptationSets;
                StreamKey streamKey2 = (StreamKey) linkedList.poll();
                int i2 = streamKey2.a;
                ArrayList arrayList2 = new ArrayList();
                // Each pass builds one adaptation set from the consecutive keys that share its
                // period and group index b. It copies the set's id, type and descriptor lists, but
                // keeps only the chosen representations.
                while (true) {
                    int i3 = streamKey2.b;
                    AdaptationSet adaptationSet = (AdaptationSet) list2.get(i3);
                    List list3 = adaptationSet.representations;
                    ArrayList arrayList3 = new ArrayList();
                    int i4;
                    while (true) {
                        arrayList3.add((Representation) list3.get(streamKey2.c));
                        streamKey2 = (StreamKey) linkedList.poll();
                        i4 = streamKey2.a;
                        if (i4 != i2 || streamKey2.b != i3) {
                            break;
                        }
                    }
                    arrayList2.add(new AdaptationSet(adaptationSet.id, adaptationSet.type, arrayList3, adaptationSet.accessibilityDescriptors, adaptationSet.essentialProperties, adaptationSet.supplementalProperties));
                    // The trimmed period is emitted only when the next key's period differs; its
                    // start is shifted by the j gathered so far.
                    if (i4 != i2) {
                        // The key belongs to a later period; put it back for the outer loop.
                        linkedList.addFirst(streamKey2);
                        arrayList.add(new Period(period.id, period.startMs - j, arrayList2, period.eventStreams));
                        break;
                    }
                }
            }
            i++;
        }
        // The overall start time takes the same shift as the periods, unless it is unset.
        long j2 = this.startTimeUs;
        if (j2 != -9223372036854775807L) {
            j2 -= j;
        }
        // programInformation goes in as list2, so the constructor copies it again.
        return new DashManifest(this.durationMs, j2, this.presentationOffsetUs, this.dynamic, this.minBufferTimeMs, this.minUpdatePeriodMs, this.suggestedPresentationDelayMs, this.publishTimeMs, this.utcTiming, this.serviceDescription, this.serviceLocation, arrayList, this.programInformation);
    }
}
