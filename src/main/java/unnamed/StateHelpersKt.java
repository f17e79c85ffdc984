/*
 * Compose helpers. rememberCached keeps one ReleasableCache in the composer's slot and, whenever
 * the density changes, releases its current and listed entries through their owners. computeShift
 * and canReuse are pure functions.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class StateHelpersKt {
    public static final int computeShift(int value, int shift) {
        // Addition binds tighter than the shift, so the amount is (shift % 10) * 3 + 1; shift 2
        // gives value << 7, and value 1 becomes 128.
        return value << ((shift % 10) * 3) + 1;
    }

    public static final ReleasableCache rememberCached(int width, DensityInfo density, Composer composer) {
        Object rememberedValue = composer.rememberedValue();
        // DEFAULT_INSTANCE marks an empty slot. width is used only at creation, so later width
        // changes do not replace the cache.
        if (rememberedValue == SharedConstants.DEFAULT_INSTANCE) {
            rememberedValue = new ReleasableCache(width, true, density);
            composer.updateRememberedValue(rememberedValue);
        }
        ReleasableCache cache = (ReleasableCache) rememberedValue;
        if (!cache.density.equals(density)) {
            cache.density = density;
            // Caches created here always have releaseOnChange set to true, so a density change
            // releases every held entry.
            if (cache.releaseOnChange) {
                ReleasableEntry current = cache.current;
                if (current != null) {
                    EntryOwner owner = current.owner;
                    if (owner != null) {
                        owner.release(current, null);
                    }
                    cache.current = null;
                }
                ArrayList entries = cache.entries;
                if (entries != null) {
                    int size = entries.size();
                    for (int i = 0; i < size; i++) {
                        ReleasableEntry entry = (ReleasableEntry) entries.get(i);
                        EntryOwner entryOwner = entry.owner;
                        if (entryOwner != null) {
                            entryOwner.release(entry, null);
                        }
                    }
                    // Clearing the list after release keeps a later density change from releasing
                    // the same entries again.
                    entries.clear();
                }
            }
        }
        return cache;
    }

    public static final boolean canReuse(ReleasableEntry entry, ReleasableEntry other) {
        // Reuse is allowed when entry is null, detached, the same instance, or has a key equal to
        // other's key; areEqual also treats two null keys as equal.
        return entry == null || !entry.isAttached() || entry == other || Intrinsics.areEqual(entry.key, other.key);
    }
}
