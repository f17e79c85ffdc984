/*
 * An abstract base that holds two arbitrary values for subclasses that act as an RxJava Consumer
 * and a ResultConverter.
 */
package unnamed;

public abstract class PairedValues implements io.reactivex.functions.Consumer, ResultConverter {
    public final Object first;
    public final Object second;

    public PairedValues(Object first, Object second) {
        super();
        this.first = first;
        this.second = second;
    }
}
