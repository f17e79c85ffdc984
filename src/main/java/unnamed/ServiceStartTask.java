package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.Fragment;

import com.cyvabex.R;
import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.ShortcutUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The steps launched as coroutine blocks: kinds 11 and 12 the live-location service's start and fix; kind 24 pins a home-screen shortcut to a
 * person or group (a details page's menu); kind 25 publishes the dynamic "talkie" shortcut when the
 * talkie's service starts (IntermediateJumpEmptyActivity opens the talkie for its action).
 */
public final class ServiceStartTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    private final int kind;
    private final Object owner;
    private final Person person;

    public ServiceStartTask(Object owner, Continuation<?> completion, int kind) {
        this(owner, (Person) null, completion, kind);
    }

    public ServiceStartTask(Object owner, Person person, Continuation<?> completion, int kind) {
        this.owner = owner;
        this.person = person;
        this.kind = kind;
    }

    private com.google.android.gms.location.LocationResult locationResult;

    /** Kind 12: the live-location service's new fix, sent to the server for those it is shared with. */
    public ServiceStartTask(Object owner, com.google.android.gms.location.LocationResult result, Continuation<?> completion, int kind) {
        this(owner, (Person) null, completion, kind);
        this.locationResult = result;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        if (kind == 12) {
            android.location.Location location = locationResult.getLastLocation();
            if (location != null) {
                com.zenrimex.cyvabex.http.ApiClientHelper.Companion.getINSTANCE()
                        .liveLocationUpdate(location.getLatitude(), location.getLongitude())
                        .onErrorReturnItem(false).subscribe();
            }
        } else if (kind == 11) {
            // Kind 11, the live-location service's start (zc/location's twin, launched beside its
            // fix channel): each fix reaches the server through kind 12, so this step has nothing
            // more to send, and the talkie's shortcut (kind 25) is not published for it.
            return Unit.INSTANCE;
        } else if (kind == 24) {
            new ShortcutUtils(((Fragment) owner).requireContext()).createPersonShortcut(person);
        } else {
            Context context = (Context) owner;
            String label = context.getString(R.string.com_tab_talkie);
            Intent intent = new Intent(context, IntermediateJumpEmptyActivity.class)
                    .setAction("com.zenrimex.cyvabex.shortcut.ADD_TALKIE_SHORTCUT")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, "talkie")
                    .setShortLabel(label)
                    .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher))
                    .setIntent(intent)
                    .build();
            ShortcutManagerCompat.pushDynamicShortcut(context, info);
        }
        return Unit.INSTANCE;
    }
}
