package unnamed;

/**
 * Base of a validity result; InvalidExpired is the failed result, with its expired flag.
 */
public abstract class ValidationResult {
}
