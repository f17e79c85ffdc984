package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.JTUriKt;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;

import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * Builds the entries of the ringtone lists. A bundled tone plays from the app's raw resource of
 * its name; an encrypted tone keeps the fixed source it is given. The flag bits are the list's:
 * 8 premium, 32 new, 64 limited-time free, and FLAG_DEFAULT for the list's default entry.
 */
public abstract class SoundUriChecker {

    public static final int FLAG_DEFAULT = 1;

    /** The list entries built here, by key, so a stored tone can be matched to its entry. */
    public static final LinkedHashMap<String, RORingtone> entries = new LinkedHashMap<>();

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
        if (!TextUtils.isEmpty(ringtoneKey)) {
            synchronized (entries) {
                entries.put(ringtoneKey, ringtone);
            }
        }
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

    /** The list's default tone under the name KidsProHelper builds it with. */
    public static RORingtone buildRingtone(Context context, String ringtoneKey, String rawName, int nameResId) {
        return defaultRingtone(context, ringtoneKey, rawName, nameResId);
    }

    /** The value a group's ringtone property is stored under on the server: its sound's URI string. */
    public static String toServerValue(RORingtone ringtone) {
        return ringtone == null || ringtone.getUriString() == null ? "" : ringtone.getUriString();
    }

    /** Whether the sound can be opened (a missing raw resource or deleted file cannot). */
    public static boolean isAvailable(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return fd != null;
        } catch (IOException | RuntimeException e) {
            Log.w("SoundUriChecker", "sound unavailable: " + uri, e);
            return false;
        }
    }

    /**
     * The list entry for the tone (same key, or same URI when it has no key) among the entries
     * built here for the message and call lists, so its name and flags are the list's; the tone
     * itself when no list holds it.
     */
    public static RORingtone resolve(RORingtone ringtone, Context context) {
        synchronized (entries) {
            if (!TextUtils.isEmpty(ringtone.getRingtoneKey())) {
                RORingtone entry = entries.get(ringtone.getRingtoneKey());
                return entry != null ? entry : ringtone;
            }
            for (RORingtone entry : entries.values()) {
                if (TextUtils.equals(ringtone.getUriString(), entry.getUriString())) {
                    return entry;
                }
            }
        }
        return ringtone;
    }

    /** Fills a stored tone's name and flags from its list entry, before its row is shown. */
    public static void preload(RORingtone ringtone) {
        RORingtone entry = resolve(ringtone, null);
        if (entry != ringtone) {
            ringtone.nameResId = entry.nameResId;
            ringtone.nameString = entry.nameString;
            ringtone.flag = entry.flag;
        }
    }

    /** A copy outside Realm, which stays as it is when the stored tone changes. */
    public static RORingtone copy(RORingtone ringtone) {
        RORingtone copy = new RORingtone();
        copy.setRingtoneKey(ringtone.getRingtoneKey());
        copy.setUriString(ringtone.getUriString());
        copy.flag = ringtone.flag;
        copy.nameResId = ringtone.nameResId;
        copy.nameString = ringtone.nameString;
        copy.url = ringtone.url;
        return copy;
    }
}
