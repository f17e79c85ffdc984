package unnamed;

/**
 * Receives the taps of the family tab's group header (JTFamilySensitiveGroupHeaderLayout.listener):
 * its holder hands them to the family tab fragment it wraps.
 */
public interface GroupHeaderListener {
}
