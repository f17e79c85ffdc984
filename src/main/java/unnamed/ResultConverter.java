package unnamed;

/**
 * Converts a Single2 into a ProcessorContext.
 */
public interface ResultConverter {
    ProcessorContext convert(Single2 single);
}
