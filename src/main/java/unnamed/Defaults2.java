/*
 * Provides two shared constants: a schedule of 0 and optional presence.
 */
package unnamed;

public abstract class Defaults2 {

    public static final ScheduleSpec DEFAULT_SCHEDULE = ScheduleSpecs.of(0);

    public static final PresenceMode DEFAULT_PRESENCE = PresenceMode.OPTIONAL;
}
