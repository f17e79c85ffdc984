/*
 * Keeps a RecyclerView snapped so that the child nearest the middle of the scrolling axis ends up
 * centred. attachToRecyclerView installs the scroll and fling listeners and snaps once.
 * snapToTargetExistingView then picks a child through findSnapView, gets per-axis offsets from
 * calculateDistanceToFinalSnap and smooth-scrolls by them. Orientation helpers are cached and
 * rebuilt whenever the layout manager changes.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

public class SnapToCenterHelper extends FlingListener {
    public RecyclerView recyclerView;
    public AxisOrientationMetrics horizontalHelper;
    public AxisOrientationMetrics verticalHelper;
    /**
     * Added and removed together with the fling listener in attachToRecyclerView.
     */
    public final SnapScrollListener scrollListener = new SnapScrollListener(this);

    /**
     * Signed offset from the viewport centre to the child's centre. Example: a start of 100 and a
     * measurement of 200 give a child centre of 200; with padding start 0 and total space 1000 the
     * viewport centre is 500, so the result is -300, and scrolling by -300 brings the child to the
     * centre.
     */
    public static int distanceToCenter(View view, OrientationMetrics helper) {
        int start = helper.getDecoratedStart(view);
        return helper.getDecoratedMeasurement(view) / 2 + start - (helper.getStartAfterPadding() + helper.getTotalSpace() / 2);
    }

    public static View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationMetrics helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount != 0) {
            // Integer division, so an odd total space of 999 puts the centre at 499.
            int center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
            View closest = null;
            int minDistance = Integer.MAX_VALUE;

            for (int index = 0; index < childCount; index++) {
                View child = layoutManager.getChildAt(index);
                int start = helper.getDecoratedStart(child);
                // Strict less-than keeps the earliest child on a tie.
                int distance = Math.abs(start + helper.getDecoratedMeasurement(child) / 2 - center);
                if (distance < minDistance) {
                    minDistance = distance;
                    closest = child;
                }
            }

            return closest;
        } else {
            return null;
        }
    }

    public final void attachToRecyclerView(RecyclerView recyclerView) {
        // Reattaching the same view does nothing; the old view loses both listeners before the new
        // one is stored.
        if (this.recyclerView != recyclerView) {
            RecyclerView previous = this.recyclerView;
            if (previous != null) {
                previous.removeOnScrollListener(this.scrollListener);
                this.recyclerView.setOnFlingListener(null);
            }

            this.recyclerView = recyclerView;
            if (recyclerView != null) {
                // A view that already has another fling listener is refused rather than
                // overridden.
                if (recyclerView.getOnFlingListener() == null) {
                    this.recyclerView.addOnScrollListener(this.scrollListener);
                    this.recyclerView.setOnFlingListener(this);
                    new Scroller(this.recyclerView.getContext(), new DecelerateInterpolator());
                    // Snaps at once, so a list that is already scrolled is centred on attach.
                    this.snapToTargetExistingView();
                } else {
                    Preconditions2.fail("An instance of OnFlingListener already set.");
                }
            }

        }
    }

    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Index 0 holds the x offset and index 1 the y offset; an axis that cannot scroll stays 0.
        int[] distances = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            distances[0] = distanceToCenter(targetView, this.getHorizontalHelper(layoutManager));
        } else {
            distances[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            distances[1] = distanceToCenter(targetView, this.getVerticalHelper(layoutManager));
            return distances;
        } else {
            distances[1] = 0;
            return distances;
        }
    }

    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // When both axes can scroll, the vertical centre decides.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, this.getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, this.getHorizontalHelper(layoutManager));
        } else {
            return null;
        }
    }

    public final OrientationMetrics getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        OrientationMetrics helper = this.horizontalHelper;
        // Rebuilt when the cached helper belongs to a different layout manager; the 0 passed here
        // and the 1 in getVerticalHelper select the axis.
        if (helper == null || (RecyclerView.LayoutManager) helper.layoutManager != layoutManager) {
            this.horizontalHelper = new AxisOrientationMetrics(layoutManager, 0);
        }

        return this.horizontalHelper;
    }

    public final OrientationMetrics getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        OrientationMetrics helper = this.verticalHelper;
        if (helper == null || (RecyclerView.LayoutManager) helper.layoutManager != layoutManager) {
            this.verticalHelper = new AxisOrientationMetrics(layoutManager, 1);
        }

        return this.verticalHelper;
    }

    public final void snapToTargetExistingView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                View snapView = this.findSnapView(layoutManager);
                if (snapView != null) {
                    int[] distances = this.calculateDistanceToFinalSnap(layoutManager, snapView);
                    // Skips the scroll when the chosen view is already centred; a missing
                    // RecyclerView, layout manager or snap view also does nothing.
                    if (distances[0] != 0 || distances[1] != 0) {
                        this.recyclerView.smoothScrollBy(distances[0], distances[1]);
                    }
                }
            }
        }
    }
}
