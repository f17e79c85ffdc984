/*
 * Helpers for TalkiePods records: one builds an identifier from a nickname and the Bluetooth MAC,
 * the other gives a readable name.
 */
package unnamed;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

public abstract class TalkiePodsUtils {
    public static final int VERSION = 0;
    public static final long MIN_TIME = Long.MIN_VALUE;

    public static void updateDisplayName(ROTalkiePods talkiePods) {
        CharSequence nickname = talkiePods.getKidsNickName();
        // Writes the id, not a display name. The kid's nickname is used when it is non-null and
        // non-empty, otherwise the profile owner's nickname. Either one is joined with "#" and the
        // Bluetooth MAC.
        talkiePods.setId(
                nickname != null && nickname.length() != 0 ? StringUtils2.join(talkiePods.getKidsNickName(), "#", talkiePods.getBluetoothMac()) :
                        StringUtils2.join(JTProfileManager.getInstance().getNickName(), "#", talkiePods.getBluetoothMac()));
    }

    public static String getDisplayName(ROTalkiePods talkiePods) {
        String name = talkiePods.getBluetoothName();
        // Only a leading "LE-" is cut, so "LE-Pods" becomes "Pods", while "Pods-LE-" stays
        // unchanged. A null Bluetooth name throws NullPointerException.
        if (name.startsWith("LE-")) {
            return name.substring(3);
        }
        return name;
    }
}
