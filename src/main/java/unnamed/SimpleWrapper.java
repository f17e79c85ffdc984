/*
 * Passes a DeviceClass2 to WrapperBase and adds nothing else.
 */
package unnamed;

public final class SimpleWrapper extends WrapperBase {
    public SimpleWrapper(DeviceClass2 deviceClass2) {
        super(deviceClass2);
    }
}
