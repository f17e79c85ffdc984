/*
 * Pairs a clock with per-priority config values and computes retry backoff delays from them.
 * Equality, hashing and the string form all use both fields.
 */
package unnamed;

import java.util.HashMap;

public final class SchedulerConfig {
  public final TimeSource clock;
  public final HashMap<TransportPriority, ConfigValue> values;

  public SchedulerConfig(TimeSource clock,
      HashMap<TransportPriority, ConfigValue> values) {
    this.clock = clock;
    this.values = values;
  }

  public long backoffDelayFor(TransportPriority transportContext, long triesSoFar, int retryPolicyNumber) {
    // Subtracts the clock's current time from the passed value; the result later acts as the lower
    // bound of the delay.
    long timeSinceClockRestart = triesSoFar - clock.getTime();
    // The priority must have an entry, since a missing one leaves config null and reading delta
    // throws.
    ConfigValue config = values.get(transportContext);
    long backoffTime = config.delta;

    long b = backoffTime > 1 ? backoffTime : 2;
    // On the first try the log argument is 0, so the ratio is not positive and the multiplier
    // falls back to 1. For example, delta 1000 on try 2 gives log(10000)/log(1000) ≈ 1.33.
    double maxDelay = Math.log(MAX_BACKOFF_DELAY) / Math.log(b * (retryPolicyNumber - 1));
    double calculatedBackoffMultiplier = Math.max(1, maxDelay);

    // With delta 1000 on try 2 this gives 1000 × 3 × 1.33 ≈ 4000. The result is then raised to at
    // least the time difference and capped at maxAllowedDelay.
    double delay = backoffTime * Math.pow(3, retryPolicyNumber - 1) * calculatedBackoffMultiplier;
    return Math.min(Math.max((long) delay, timeSinceClockRestart), config.maxAllowedDelay);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SchedulerConfig) {
      SchedulerConfig that = (SchedulerConfig) o;
      return (this.clock.equals(that.clock) && this.values.equals(that.values));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes both fields with the multiplier 1000003, consistent with equals, which compares the
    // same two fields.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.clock.hashCode();
    h$ *= 1000003;
    h$ ^= this.values.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "SchedulerConfig{"
        + "clock=" + clock + ", "
        + "values=" + values
        + "}";
  }

  private static final long MAX_BACKOFF_DELAY = 10000;
}
