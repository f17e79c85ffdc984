/*
 * Abstract typed item that passes 0 to the BaseFlagsBase constructor.
 */
package unnamed;

public abstract class BaseTypedItem extends BaseFlagsBase implements TypedItem {

    public static final int TYPE_NONE = 0x00000000;

    protected BaseTypedItem() {
        super(0);
    }

}
