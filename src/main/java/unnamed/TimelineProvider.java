/*
 * A lifecycle owner that also exposes a Timeline through getTimeline.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public interface TimelineProvider extends LifecycleOwner {
    Timeline getTimeline();
}
