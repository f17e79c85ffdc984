package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

public abstract class AvatarPlaceholders {
    public static final int[] backgroundResIds = {2131230873, 2131230874, 2131230875, 2131230876, 2131230877};
    public static final int[] avatarResIds = {2131230878, 2131230884, 2131230885, 2131230886, 2131230887, 2131230888, 2131230889,
            2131230890, 2131230891, 2131230879, 2131230880, 2131230881, 2131230882, 2131230883};
    public static final int avatarResCount = avatarResIds.length;
    /**
     * 5 backgrounds × 14 avatars = 70 distinct pairs.
     */
    public static final int combinationCount = backgroundResIds.length * avatarResIds.length;

    public static void applyPlaceholder(ImageView imageView, String key) {
        // A null or empty key leaves the image view unchanged.
        if (!TextUtils.isEmpty(key)) {
            // The hash picks one background/avatar pair out of all combinations.
            int nonNegativeHashCode = nonNegativeHashCode(key);
            int combinations = combinationCount;
            // For example, hash 143 gives 143 % 70 = 3, so background 3 / 14 = 0 and avatar 3 % 14
            // = 3. Because pairIndex < 70, pairIndex / 14 stays at 4 or below.
            int pairIndex = nonNegativeHashCode % combinations;
            int avatarCount = avatarResCount;
            imageView.setBackgroundResource(backgroundResIds[pairIndex / avatarCount]);
            // Recomputes the same hash, so this equals pairIndex % avatarCount.
            imageView.setImageResource(avatarResIds[(nonNegativeHashCode(key) % combinations) % avatarCount]);
        }
    }

    private static int nonNegativeHashCode(String key) {
        int hashCode = key.hashCode();
        // Negating MIN_VALUE overflows and stays negative, so it is mapped to 0 to keep the
        // indexes non-negative.
        if (hashCode == Integer.MIN_VALUE) {
            return 0;
        }
        return hashCode < 0 ? -hashCode : hashCode;
    }
}
