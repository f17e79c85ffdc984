/*
 * Forwards each call to b and rewrites the uids it returns. A period uid equal to second is
 * reported as NULL_PLACEHOLDER and mapped back to second on index lookup. A window uid equal to
 * identifierOfPlaceholder is reported as SINGLE_WINDOW_UID.
 */
package unnamed;

import java.util.Objects;

public final class PlaceholderTimeline extends sd3 {
  public static final Object NULL_PLACEHOLDER = new Object();

  public final Object identifierOfPlaceholder;
  public final Object second;

  public PlaceholderTimeline(TimelineSource timeline, Object identifierOfPlaceholder, Object second) {
    super(timeline);
    this.identifierOfPlaceholder = identifierOfPlaceholder;
    this.second = second;
  }

  @Override
  public final int getIndexOfPeriod(Object id) {
    // When second is null there is nothing to map back, so the placeholder id is passed through
    // unchanged.
    if (NULL_PLACEHOLDER == id && second != null) {
      id = second;
    }
    return b.getIndexOfPeriod(id);
  }

  @Override
  public final PeriodHolder getPeriod(int periodIndex, PeriodHolder period, boolean setIds) {
    b.getPeriod(periodIndex, period, setIds);
    if (Objects.equals(period.uid, second) && setIds) {
      period.uid = NULL_PLACEHOLDER;
    }
    return period;
  }

  @Override
  public final Object getUidOfPeriod(int periodIndex) {
    Object obj = b.getUidOfPeriod(periodIndex);
    return Objects.equals(obj, second) ? NULL_PLACEHOLDER : obj;
  }

  @Override
  public final WindowHolder getWindow(int windowIndex, WindowHolder window, long positionUs) {
    b.getWindow(windowIndex, window, positionUs);
    if (Objects.equals(window.uid, identifierOfPlaceholder)) {
      window.uid = WindowHolder.SINGLE_WINDOW_UID;
    }
    return window;
  }
}
