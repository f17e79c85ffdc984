package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JTUriKt;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;

/**
 * Builds the entries of the ringtone lists. A bundled tone plays from the app's raw resource of
 * its name; an encrypted tone keeps the fixed source it is given. The flag bits are the list's:
 * 8 premium, 32 new, 64 limited-time free, and FLAG_DEFAULT for the list's default entry.
 */
public abstract class SoundUriChecker {

    public static final int FLAG_DEFAULT = 1;

    /**
     * The list's default tone: a bundled tone with only the default bit set.
     */
    public static RORingtone defaultRingtone(Context context, String ringtoneKey, String rawName, int nameResId) {
        return ringtone(context, ringtoneKey, rawName, nameResId, FLAG_DEFAULT);
    }

    public static RORingtone ringtone(Context context, String ringtoneKey, String rawName, int nameResId, int flag) {
        return encryptedRingtone(ringtoneKey, nameResId, flag, JTUriKt.toRawUriString(rawName, context));
    }

    public static RORingtone buildRingtoneWithLevel(Context context, String ringtoneKey, String rawName, int nameResId, int flag) {
        return ringtone(context, ringtoneKey, rawName, nameResId, flag);
    }

    public static RORingtone buildEncryptedRingtone(String ringtoneKey, int nameResId, int flag, String uriString) {
        return encryptedRingtone(ringtoneKey, nameResId, flag, uriString);
    }

    public static RORingtone encryptedRingtone(String ringtoneKey, int nameResId, int flag, String uriString) {
        RORingtone ringtone = new RORingtone();
        ringtone.setRingtoneKey(ringtoneKey);
        ringtone.setUriString(uriString);
        ringtone.nameResId = nameResId;
        ringtone.flag = flag;
        return ringtone;
    }

    /**
     * A tone stored as its sound's URI string (a friend's or group's ringtone before it became a
     * RORingtone); null when none was stored.
     */
    public static RORingtone parseRingtone(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        RORingtone ringtone = new RORingtone();
        ringtone.setUriString(uriString);
        return ringtone;
    }

    public static boolean isDefault(RORingtone ringtone) {
        return (ringtone.flag & FLAG_DEFAULT) == FLAG_DEFAULT;
    }
}
