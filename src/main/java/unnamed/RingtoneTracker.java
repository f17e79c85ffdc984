package unnamed;

import com.zenrimex.cyvabex.events.RingtoneTrackerKt;
import com.zenrimex.cyvabex.settings.Ringtone;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;

/**
 * Reports a stored ringtone's pick through the app's ringtone tracking (newRingtoneSelection_result),
 * which reads its flag and uri.
 */
public final class RingtoneTracker {

    private RingtoneTracker() {
    }

    public static void track(String fromPath, String category, RORingtone ringtone, String result) {
        String uri = ringtone.uriString != null ? ringtone.uriString : "";
        RingtoneTrackerKt.newRingtoneSelectionResult(fromPath, category, new Ringtone(ringtone.flag, uri, ringtone.nameResId), result);
    }
}
