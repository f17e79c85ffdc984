/*
 * Runs one of several fixed jobs chosen by an integer action code set at construction: trimming
 * emoji lists to glyphs the device can draw, stopping a named foreground service, or building the
 * talkie notification and starting the talkie foreground service. The code is fixed once the
 * object is built, so each instance always does the same job each time run is called. Any
 * throwable raised along the way reaches the caller of run unchanged.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Paint;
import android.os.Build;


import androidx.core.app.NotificationCompat;

import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.notification.JTNotificationHelper;
import com.zenrimex.cyvabex.im.transcription.JTSpeechToTextModelDownloadService;
import com.zenrimex.cyvabex.livelocation.JTLiveLocationService;
import com.zenrimex.cyvabex.talkie.JTTalkieForegroundService;
import com.zenrimex.cyvabex.talkiepods.service.JTKidsTalkiePodsForegroundService;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DispatchRunnable2 implements Runnable {

    /**
     * Selects the branch taken in run; codes with no case of their own end in a thrown exception.
     */
    public final int action;

    // This constructor always selects the no-op action.
    public DispatchRunnable2(DispatchOwner owner, int i) {
        this.action = 26;
    }

    private final void runIdleFive() {
    }

    private final void runIdleFour() {
    }

    private final void runIdleOne() {
    }

    private final void runIdleThree() {
    }

    private final void runIdleTwo() {
    }

    @Override
    public final void run() {
        try {
            int i = 0;
            // Codes 25 and 26 return at once, and codes 3 to 5 leave the switch and fall out of
            // run; all five do nothing.
            switch (this.action) {
                case 3:
                case 4:
                case 5:
                    break;
                case 6: {
                    Paint paint = new Paint();
                    ArrayList glyphGroups = new ArrayList();
                    // Stores references to each category's own list, so removals below change the
                    // lists held by the categories.
                    for (EmojiCategory category : EmojiCategoryFactory.categories) {
                        glyphGroups.add(category.emojis);
                    }
                    int size = glyphGroups.size();
                    // Drops every entry the default paint has no glyph for.
                    while (i < size) {
                        List list = (List) glyphGroups.get(i);
                        // Walks from the end so a removal never shifts entries not yet checked:
                        // with size 3, removing index 2 leaves indices 0 and 1 where they were.
                        for (int size2 = list.size() - 1; -1 < size2; size2--) {
                            String glyph = String.valueOf((CharSequence) list.get(size2));
                            if (!paint.hasGlyph(glyph)) {
                                list.remove(size2);
                            }
                        }
                        i++;
                    }
                    return;
                }
                case 11:
                    TalkieService.stop(AppContext2.get(), JTKidsTalkiePodsForegroundService.class);
                    return;
                case 12:
                    TalkieService.stop(AppContext2.get(), JTLiveLocationService.class);
                    return;
                case 16:
                    TalkieService.stop(AppContext2.get(), JTSpeechToTextModelDownloadService.class);
                    return;
                case 18: {
                    Context context = AppContext2.get();
                    String string5 = context.getString(R.string.app_name);
                    String string6 = context.getString(R.string.Talkie_in_progress);
                    // Builds the notification with its title, text and timestamp before the flags
                    // and intent below are added.
                    NotificationCompat.Builder builder = JTNotificationHelper.createNotification(context, 2).setSmallIcon(R.drawable.ic_notify_icon)
                            .setContentTitle(string5).setContentText(string6).setWhen(System.currentTimeMillis());
                    builder.setTicker(string6);
                    // Ongoing and not auto-cancelled, so the notification stays up while the
                    // service runs.
                    builder.setOngoing(true);
                    builder.setAutoCancel(false);
                    int state = JTApp.initState;
                    // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one
                    // PendingIntent and refresh its intent, and FLAG_IMMUTABLE stops other apps
                    // from changing it.
                    PendingIntent activity = PendingIntent.getActivity(context, 0, new Intent(context, (Class<?>) IntermediateJumpEmptyActivity.class).setAction("com.zenrimex.cyvabex.ACTION_OPEN_TALKIE"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    builder.setContentIntent(activity);
                    builder.setCategory("social");
                    builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                    // On Android 12 and later without BLUETOOTH_CONNECT, the service starts with
                    // the microphone type only; every other case passes -1.
                    if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.S)) {
                        if (!PermissionChecker.hasPermission(context, "android.permission.BLUETOOTH_CONNECT")) {
                            TalkieService.startForeground(context, JTTalkieForegroundService.class, new Intent(), builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
                            return;
                        }
                    }
                    TalkieService.startForeground(context, JTTalkieForegroundService.class, new Intent(), builder.build(), -1);
                    return;
                }
                case 19:
                    TalkieService.stop(AppContext2.get(), JTTalkieForegroundService.class);
                    return;
                case 24:
                    throw null;
                case 25:
                    return;
                case 26:
                    return;
                default:
                    throw null;
            }
        } catch (Throwable thrown) {
            // Catching Throwable and rethrowing it through sneakyThrow lets checked exceptions
            // pass out of run without being declared or wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The two object arguments are ignored; only the action code is kept.
     */
    public DispatchRunnable2(int action, Object obj, Object obj2) {
        this.action = action;
    }

    public DispatchRunnable2(int action) {
        this.action = action;
    }

    /**
     * The object argument is ignored.
     */
    public DispatchRunnable2(Object obj, int action) {
        this.action = action;
    }

    // Rethrows any throwable, including checked ones, unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // With T inferred as RuntimeException at the call site, the cast is erased and never
        // checked, so the original object is thrown as it is; the RuntimeException return type
        // exists only so callers can write throw.
        throw (T) thrown;
    }
}
