package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class QuirkSettings {
  public final boolean enabledWhenDeviceHasQuirk;
  public final Set forceEnabledQuirks;
  public final Set forceDisabledQuirks;

  public QuirkSettings(boolean enabledWhenDeviceHasQuirk,
      HashSet forceEnabledQuirks,
      HashSet forceDisabledQuirks) {
    this.enabledWhenDeviceHasQuirk = enabledWhenDeviceHasQuirk;
    // Null becomes an empty set; otherwise the set is copied, so later changes to the caller's set
    // have no effect.
    this.forceEnabledQuirks =
        forceEnabledQuirks == null ? Collections.emptySet() : new HashSet<>(forceEnabledQuirks);
    this.forceDisabledQuirks =
        forceDisabledQuirks == null ? Collections.emptySet() : new HashSet<>(forceDisabledQuirks);
  }

  /**
   * Decides whether a quirk with the given {@code quirkClass} is enabled.
   *
   * <p>The {@code quirkClass} is enabled if it is in {@code forceEnabledQuirks} or if the
   * {@code enabledWhenDeviceHasQuirk} setting is enabled, the {@code quirkClass} is not
   * in {@code forceDisabledQuirks}, and {@code deviceHasQuirk} is {@code true}.
   */
  public boolean isQuirkEnabled(Class quirkClass,
                                boolean deviceHasQuirk) {
    // A force-enabled quirk wins even if it is also force-disabled or the device lacks it.
    return forceEnabledQuirks.contains(quirkClass)
        || (!forceDisabledQuirks.contains(quirkClass)
        && enabledWhenDeviceHasQuirk
        && deviceHasQuirk);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof QuirkSettings)) return false;
    QuirkSettings that = (QuirkSettings) o;
    // Sets compare by content, so a null constructor argument and an empty set give equal
    // settings.
    return enabledWhenDeviceHasQuirk == that.enabledWhenDeviceHasQuirk && Objects.equals(
        forceEnabledQuirks, that.forceEnabledQuirks) && Objects.equals(forceDisabledQuirks,
        that.forceDisabledQuirks);
  }

  @Override
  public int hashCode() {
    return Objects.hash(enabledWhenDeviceHasQuirk, forceEnabledQuirks, forceDisabledQuirks);
  }

  @Override
  public String toString() {
    return "QuirkSettings{" +
        "enabledWhenDeviceHasQuirk=" + enabledWhenDeviceHasQuirk +
        ", forceEnabledQuirks=" + forceEnabledQuirks +
        ", forceDisabledQuirks=" + forceDisabledQuirks +
        '}';
  }
}
