/*
 * A stateless TypeMarker used through its single shared INSTANCE.
 */
package unnamed;

public final class ObserverStub extends TypeMarker
{
    public static final ObserverStub INSTANCE = new ObserverStub();
}
