/*
 * Serves two roles depending on the constructor. Built with three flags and a wrapper, it adds
 * system insets to a view's relative padding, swapping left and right for right-to-left layouts,
 * then forwards to the wrapper. Built with a mode, delegate is an ArrayDeque of Runnables drained
 * by runPending, or for mode 1 an ObjectHashSet emptied by clearAll. Each method casts delegate to
 * the type it needs, so calling one on the other kind of instance throws ClassCastException.
 */
package unnamed;

import android.view.View;

import java.util.ArrayDeque;

public final class PaddingInsetsListener implements InsetsPaddingCallback, WindowInsetsPaddingListener {
    public boolean applyBottom;
    public boolean applyStart;
    public boolean applyEnd;
    /**
     * Holds a DragEventWrapper, an ObjectHashSet or an ArrayDeque according to the constructor
     * used.
     */
    public final Object delegate;

    public PaddingInsetsListener(boolean applyBottom, boolean applyStart, boolean applyEnd, DragEventWrapper wrapper) {
        this.applyBottom = applyBottom;
        this.applyStart = applyStart;
        this.applyEnd = applyEnd;
        this.delegate = wrapper;
    }

    /**
     * Mode 1 gets an ObjectHashSet, any other value an ArrayDeque; applyBottom starts true and the
     * other two flags false.
     */
    public PaddingInsetsListener(int mode) {
        switch (mode) {
            case 1:
                this.applyBottom = true;
                this.delegate = new ObjectHashSet();
                return;
            default:
                this.applyBottom = true;
                this.delegate = new ArrayDeque();
                return;
        }
    }

    public void runPending() {
        ArrayDeque runQueue = (ArrayDeque) delegate;

        // applyEnd guards against reentry: a Runnable that calls runPending while the queue is
        // draining returns at once, and finally resets the flag even when a Runnable throws.
        if (applyEnd) {
            return;
        }

        try {
            applyEnd = true;

            // Drains only while applyStart is set or applyBottom is cleared; since the mode
            // constructor sets applyBottom, a queue built that way waits until applyStart becomes
            // true.
            while (!runQueue.isEmpty() && (applyStart || !applyBottom)) {
                Runnable nextRunnable = (Runnable) runQueue.poll();
                if (nextRunnable != null) {
                    nextRunnable.run();
                }
            }
        } finally {
            applyEnd = false;
        }
    }

    public void clearAll() {
        ObjectHashSet synchronizedTable = (ObjectHashSet) delegate;
        Object[] tableObj = synchronizedTable.elements;
        long[] ctrlBase = synchronizedTable.metadata;

        // Index of the last control word visited; with fewer than two words nothing is walked
        // before the clear.
        int lastIndex = ctrlBase.length + -2;

        if (lastIndex >= 0) {
            // Visits every occupied slot of the set before clearing it
            for (int index = 0; ; index++) {
                long ctrl = ctrlBase[index];

                if (!(((~ctrl << 7) & ctrl & -9187201950435737472L) == -9187201950435737472L)) {

                    // Full groups have 8 slots; at index == lastIndex the result is 7 because ~0
                    // >>> 31 is 1, while any earlier index gives a negative difference whose
                    // complement shifts to 0.
                    int slotCount = 8 - ((~(index - lastIndex)) >>> 31);

                    for (int slot = 0; slot < slotCount; slot++) {
                        // A low byte under 128 marks a slot whose element is read; shifting ctrl
                        // by 8 moves to the next slot's byte.
                        if ((ctrl & 255) < 128) {
                            Object ArrayList = tableObj[((index << 3) + slot)];
                            if (ArrayList instanceof ObjectArrayBuffer) {
                                ObjectArrayBuffer concurrentHashMap = (ObjectArrayBuffer) ArrayList;
                                Object[] items = concurrentHashMap.content;
                                int size = concurrentHashMap.size;
                                for (int position = 0; position < size; position++) {
                                    Object key = items[position];
                                }
                            }
                        }
                        ctrl >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }

                if (index == lastIndex) {
                    break;
                }
            }
        }
        synchronizedTable.clear();
    }

    @Override
    public SystemInsets onApplyWindowInsets(View view, SystemInsets windowInsets, RelativePaddingState relativePadding) {
        // Adds to the passed padding state in place, so the insets accumulate onto whatever it
        // already holds before being applied.
        if (applyBottom) {
            relativePadding.bottom += windowInsets.bottom();
        }
        boolean isRtl = ViewLayoutUtils.isLayoutRtl(view);
        if (applyStart) {
            // In right-to-left layouts the left inset belongs to the end edge and the right inset
            // to the start edge.
            if (isRtl) {
                relativePadding.end += windowInsets.left();
            } else {
                relativePadding.start += windowInsets.left();
            }
        }
        if (applyEnd) {
            if (isRtl) {
                relativePadding.start += windowInsets.right();
            } else {
                relativePadding.end += windowInsets.right();
            }
        }
        // Padding is set before the wrapper is called, so the wrapper receives the already updated
        // state.
        view.setPaddingRelative(
                relativePadding.start,
                relativePadding.top,
                relativePadding.end,
                relativePadding.bottom
        );
        ((DragEventWrapper) delegate).onApplyWindowInsets(view, windowInsets, relativePadding);
        return windowInsets;
    }
}
