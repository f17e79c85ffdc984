package unnamed;

/**
 * Adds no members to BaseSource.
 */
public interface SectionSource extends BaseSource {
}
