package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/**
 * Whether the app holds a runtime permission, and how often the media permission was asked for.
 */
public final class PermissionChecker {
    /** Counts the media-pick permission requests of this process; the first one is 0. */
    public static final AtomicInteger requestCount = new AtomicInteger();

    private PermissionChecker() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A permission a foreground service type needs (the microphone for calls): held, or not.
     */
    public static boolean hasRestrictedPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /** Asks for runtime permissions through the fragment (RxPermissions): the calls' and the chat's. */
    public static final PermissionChecker requester = new PermissionChecker();
    public static final PermissionChecker helper = requester;

    /** A video call's microphone and camera, as one answer. */
    public Observable<PermissionResult> requestVideoPermissions(Fragment fragment) {
        return requestCombined(fragment, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** A voice call's microphone. */
    public Observable<PermissionResult> requestVoicePermissions(Fragment fragment) {
        return requestCombined(fragment, Manifest.permission.RECORD_AUDIO);
    }

    private static Observable<PermissionResult> requestCombined(Fragment fragment, String... permissions) {
        return new RxPermissions(fragment).requestEachCombined(permissions)
                .map(p -> new PermissionResult(p.name, p.granted, p.shouldShowRequestPermissionRationale));
    }

    /** The photos and videos the chat's image button picks from (READ_MEDIA_* from Android 13). */
    public Observable<Permission> request(Fragment host) {
        String[] media = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        return new RxPermissions(host).requestEachCombined(media);
    }
}
