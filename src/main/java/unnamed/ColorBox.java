/*
 * Holds the per-channel minima and maxima and the total pixel count for the packed 15-bit colors
 * stored in histogram.indices[firstIndex..lastIndex]. The constructor computes these right away.
 * Because lastIndex can change, code that changes it must call computeBounds again to refresh
 * them. getVolume returns how many 5-bit color cells the box spans.
 */
package unnamed;

public final class ColorBox {
    public int bMax;
    public int bMin;
    public int gMax;
    public int gMin;
    public final LoggerConfig histogram;
    public final int firstIndex;

    public int lastIndex;
    public int population;
    public int rMax;
    public int rMin;

    public ColorBox(final LoggerConfig histogram, final int firstIndex, final int lastIndex) {
        this.histogram = histogram;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.computeBounds();
    }

    public final void computeBounds() {
        // indices holds packed colors, and counts is indexed by the color value itself, so the
        // pixel count for color c is counts[c].
        final int[] histogramArray = (int[]) this.histogram.indices;
        final int[] pixelCount = (int[]) this.histogram.counts;
        int rMin = Integer.MAX_VALUE;
        int rMax = Integer.MIN_VALUE;
        int gMin = Integer.MAX_VALUE;
        int gMax = Integer.MIN_VALUE;
        int bMin = Integer.MAX_VALUE;
        int bMax = Integer.MIN_VALUE;
        int count = 0;
        int histogramIndex = firstIndex;
        final int lastIndex = this.lastIndex;
        // An empty slice (firstIndex > lastIndex) leaves each minimum at MAX_VALUE, each maximum
        // at MIN_VALUE, and population at 0.
        if (histogramIndex <= lastIndex) {
            do {
                final int color = histogramArray[histogramIndex];
                count += pixelCount[color];
                // 5 bits per channel: r in bits 10-14, g in bits 5-9, b in bits 0-4
                final int r = color >> 10 & 31;
                // Example: color 0x7C1F gives r=31, g=0 and b=31.
                final int g = color >> 5 & 31;
                final int b = color & 31;
                if (r > rMax) {
                    rMax = r;
                }

                if (r < rMin) {
                    rMin = r;
                }

                if (g > gMax) {
                    gMax = g;
                }

                if (g < gMin) {
                    gMin = g;
                }

                if (b > bMax) {
                    bMax = b;
                }

                if (b < bMin) {
                    bMin = b;
                }

                histogramIndex++;
            } while (histogramIndex <= lastIndex);
        }

        this.rMin = rMin;
        this.rMax = rMax;
        this.gMin = gMin;
        this.gMax = gMax;
        this.bMin = bMin;
        this.bMax = bMax;
        this.population = count;
    }

    /**
     * Each side is counted inclusively, so one color gives 1*1*1=1, and r 3..5, g 0..0, b 10..11
     * gives 3*1*2=6. For an empty box the sentinel bounds give no meaningful result.
     */
    public final int getVolume() {
        return (rMax - rMin + 1) * (gMax - gMin + 1) * (bMax - bMin + 1);
    }
}
