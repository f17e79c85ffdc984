/*
 * A callback contract with two report methods: one for named events with numeric payloads, and one
 * for tagged timing values.
 */
package unnamed;

public interface StatsListener {

    void reportEvent(String eventName, long number, int reportingInterval, Object reportValue, long data2, long data3);

    void reportTiming(long variable_name, long number, long session_info, String tag);
}
