package com.google.android.cameraview;

import com.zenrimex.cyvabex.jtcamera.AspectRatio;
import com.zenrimex.cyvabex.jtcamera.Size;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Frame sizes grouped by their aspect ratio, each group sorted from the smallest size up.
 */
public class SizeMap {

    private final Map<AspectRatio, SortedSet<Size>> ratios = new LinkedHashMap<>();

    /** Adds the size to the group of its ratio; false when it is already there. */
    public boolean add(Size size) {
        for (Map.Entry<AspectRatio, SortedSet<Size>> entry : ratios.entrySet()) {
            if (entry.getKey().matches(size)) {
                return entry.getValue().add(size);
            }
        }
        SortedSet<Size> sizes = new TreeSet<>();
        sizes.add(size);
        ratios.put(AspectRatio.of(size.getWidth(), size.getHeight()), sizes);
        return true;
    }

    /** The sizes of that ratio, smallest first; null when there is none. */
    public SortedSet<Size> sizes(AspectRatio ratio) {
        return ratios.get(ratio);
    }

    public boolean isEmpty() {
        return ratios.isEmpty();
    }
}
