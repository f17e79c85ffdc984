/*
 * BaseHolder subclass that only forwards its source to the superclass and exposes one shared CODEC
 * TagValue.
 */
package unnamed;

public final class ParcelableCodecHolder extends BaseHolder {
    public static final TagValue CODEC = new TagValue(17);

    public ParcelableCodecHolder(HolderSource parcelableCodecHolder) {
        super(parcelableCodecHolder);
    }
}
