package unnamed;

/**
 * Background colours of the initial avatars (AvatarView draws a name's initial on one of them,
 * chosen by the name's char sum % 13). Mid-tone colours, each distinct, that keep white initials
 * readable.
 */
public final class AvatarColors {

    public static final int[] palette = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6, 0xFF4FC3F7,
            0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFFFB74D, 0xFFFF8A65, 0xFFA1887F
    };

    private AvatarColors() {
    }
}
