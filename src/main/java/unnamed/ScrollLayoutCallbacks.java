/*
 * Declares, with no default implementations, the per-layout calculations used with a
 * DiscreteScrollLayoutManager: conversions between offsets, indexes and positions, start and end
 * checks, a fling decision from a scroll vector and page distance, and filling or adjusting
 * positions held in Point objects.
 */
package unnamed;

import android.graphics.Point;

import com.zenrimex.cyvabex.view.discretescrollview.DiscreteScrollLayoutManager;

public interface ScrollLayoutCallbacks {

    boolean isCompatible(DiscreteScrollLayoutManager layoutManager);

    void bindItem(int priority, ItemHolder itemHolder);

    int getIndexFor(int offset);

    boolean canFling(Point scrollVec, int distPerPage, int offset, int firstOffset,
                     int lastOffset);
    boolean isAtStart();

    boolean isAtEnd();

    int getCenter(int offset, int itemLen);

    void fillPosition(Recycler recycler, int addDirection, Point position);

    int getOffsetFor(int itemLen, int viewLen);

    float getDistance(Point lastPos, int lastOffset, int index);

    void adjustPosition(Point scrollVec, int scrollOffset, Point mScrollPosition);

    int getOffsetBy(int start, int offset);

    int getPositionFor(int offset);
}
