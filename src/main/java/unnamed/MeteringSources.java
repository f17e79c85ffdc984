/*
 * Sorts ScreenSpec sources into three lists by a mode bit mask. The ScreenSpec constructor sets
 * timeoutMillis to 5000 and adds the spec with mode 1. The no-argument constructor leaves the
 * lists empty and timeoutMillis at 0.
 */
package unnamed;

import java.util.ArrayList;

public final class MeteringSources {
    public final ArrayList firstSources = new ArrayList();
    public final ArrayList secondSources = new ArrayList();
    public final ArrayList thirdSources = new ArrayList();
    public long timeoutMillis;

    public MeteringSources(ScreenSpec screenSpec) {
        this.timeoutMillis = 5000;
        addSource(screenSpec, 1);
    }

    public void addSource(ScreenSpec screenSpec, int i) {
        uzb.b(i >= 1 && i <= 7, "Invalid metering mode " + i);
        // Each set bit adds the spec to one list. Mode 5 (binary 101) adds it to firstSources and
        // thirdSources but not secondSources, and mode 7 adds it to all three.
        if ((i & 1) != 0) {
            this.firstSources.add(screenSpec);
        }
        if ((i & 2) != 0) {
            this.secondSources.add(screenSpec);
        }
        if ((i & 4) != 0) {
            this.thirdSources.add(screenSpec);
        }
    }

    public MeteringSources() {}
}
