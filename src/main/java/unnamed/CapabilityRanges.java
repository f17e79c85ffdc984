/*
 * Declares queries for a capability's ranges: counts, support, default, maximum and per-index
 * android.util.Range values, plus two-value bound checks.
 */
package unnamed;

import android.util.Range;

public interface CapabilityRanges {
   int getCount();

   int getIndexCount();

   boolean isSupported();

   Range getMaxRange();

   Range getDefaultRange();

   Range getRangeAt(int index);

   Range getSupportedRange();

   Range getRangeForIndex(int index);

   boolean isWithinBounds(int first, int second);

   boolean isWithinRange(int first, int second);
}
