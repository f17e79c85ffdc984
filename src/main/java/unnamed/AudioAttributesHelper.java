/*
 * Static helpers that mark an AudioAttributes builder's content as not spatialized, or set the
 * builder's spatialization behavior to 0.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelper {

    public static void disableSpatialization(AudioAttributes.Builder builder) {
        builder.setIsContentSpatialized(false);
    }

    public static void setNoSpatialization(AudioAttributes.Builder builder) {
        builder.setSpatializationBehavior(0);
    }
}
