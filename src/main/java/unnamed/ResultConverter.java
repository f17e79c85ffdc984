package unnamed;

import io.reactivex.Observable;

/**
 * Converts a Observable into a ProcessorContext.
 */
public interface ResultConverter {
    ProcessorContext convert(Observable single);
}
