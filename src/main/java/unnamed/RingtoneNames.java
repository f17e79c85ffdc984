package unnamed;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;

/**
 * The string resource a ringtone is shown under: its list entry's name (a tone without one, such
 * as a stored tone no list holds, shows as Default).
 */
public final class RingtoneNames {

    private RingtoneNames() {
    }

    public static int getNameRes(RORingtone ringtone) {
        return ringtone.nameResId != 0 ? ringtone.nameResId : R.string.Default;
    }

    /** The title of a row of the ringtone picker. */
    public static int getDisplayNameRes(RORingtone ringtone) {
        return getNameRes(ringtone);
    }
}
