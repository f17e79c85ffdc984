/*
 * Static helpers for images, version checks and notifications. decodeSampledBitmap turns image
 * bytes into a Bitmap that is downsampled and rotated to match its EXIF orientation. The
 * *UpdateNeeded checks compare version integers stored in MMKV against bundled resource integers
 * or against remote sticker versions. The notification helpers judge login and profile state, and
 * syncNotificationSetting mirrors the notification channel state into the "settings_notification"
 * MMKV flag, posting an EventBus message when that flag changes.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.sticker.StickerHelper;
import com.cyvabex.kids.android.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class AppUtils {

    /**
     * Decodes the first length bytes of data. A maxSize of -1 skips sampling, and a null result
     * throws IOException. The sample size doubles until the halved longest side is no more than
     * maxSize: a 4000 px side with maxSize 1000 gives 2 (2000), then 4 (1000), so inSampleSize is
     * 4.
     */
    public static Bitmap decodeSampledBitmap(int length, int maxSize, byte[] data) throws IOException {
        BitmapFactory.Options options = null;
        if (maxSize != -1) {
            // First decode with inJustDecodeBounds=true to check dimensions
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            BitmapFactory.decodeByteArray(data, 0, length, options);

            // Calculate inSampleSize
            int max = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (max > maxSize) {
                options.inSampleSize *= 2;
                max /= 2;
            }
        }

        // Decode bitmap with inSampleSize set
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length, options);
        if (options != null) {
            // Resetting the option after the decode does not change the bitmap already returned.
            options.inSampleSize = 1;
        }

        if (bitmap == null) {
            throw new IOException("Could not decode image data",
                new IllegalStateException());
        } else {
            // EXIF is read from the whole data array through a stream that is closed once rotation
            // is done.
            try (InputStream is = new ByteArrayInputStream(data)) {
                androidx.exifinterface.media.ExifInterface exifReader = new androidx.exifinterface.media.ExifInterface(is);
                int rotate = 0;
                // EXIF orientation, 1 when the tag is missing
                switch (exifReader.getAttributeInt("Orientation", 1)) {
                    case 6:
                    case 7:
                        rotate = 90;
                        break;
                    case 3:
                    case 4:
                        rotate = 180;
                        break;
                    case 5:
                    case 8:
                        rotate = 270;
                        break;
                    default:
                        break;
                }
                if (rotate != 0) {
                    // Getting width & height of the given image.
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    Matrix mtx = new Matrix();
                    mtx.postRotate(rotate);
                    // Rotating Bitmap
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
                }
            }
        }

        return bitmap;
    }

    /**
     * Returns null when no user is logged in. Otherwise the key is "settings_sticker#" followed by
     * the profile uid, so each user stores their own sticker version.
     */
    public static String getStickerSettingKey() {
        if (MMKVUtils.getLoggedUser().isEmpty()) {
            return null;
        }
        return StringFormatter.concat("settings_sticker#", JTProfileManager.getInstance().getUeUid());
    }

    /**
     * Each *UpdateNeeded check is true when the stored version is lower than the bundled resource
     * integer. This one is also false whenever custom app icons are not supported.
     */
    public static boolean isAppIconUpdateNeeded(Context context) {
        return com.zenrimex.cyvabex.utils.FeatureUtilsKt.isSupportCustomAppIcon() && MMKVUtils.getInt("settings_app_icon")
            < context.getResources().getInteger(R.integer.settings_app_icon_version);
    }

    public static boolean isRingtoneUpdateNeeded(Context context) {
        return MMKVUtils.getInt("settings_ringtone")
            < context.getResources().getInteger(R.integer.settings_ringtone_version);
    }

    public static boolean isCustomCallRingtoneUpdateNeeded(Context context) {
        return MMKVUtils.getInt("settings_custom_call_ringtone")
            < context.getResources().getInteger(R.integer.settings_custom_call_ringtone_version);
    }

    public static boolean isCustomImRingtoneUpdateNeeded(Context context) {
        return MMKVUtils.getInt("settings_custom_im_ringtone")
            < context.getResources().getInteger(R.integer.settings_custom_im_ringtone_version);
    }

    public static boolean isThemeUpdateNeeded(Context context) {
        return MMKVUtils.getInt("settings_theme")
            < context.getResources().getInteger(R.integer.settings_theme_version);
    }

    /**
     * An empty or null key (no logged user) means no update.
     */
    public static boolean isStickerUpdateNeeded() {
        String key = getStickerSettingKey();
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        int currentVersion = MMKVUtils.getInt(key);
        int remoteVersion = ((Number) StickerHelper.remoteVersion.getValue()).intValue();
        int webVersion = MMKVUtils.getInt("settings_sticker_web_version");
        // A negative web version counts as 0. For example, current 3, remote 2 and web 5 gives 3 <
        // 5, so true; with web -1 the target is max(2, 0) = 2 and the result is false.
        return currentVersion < Math.max(remoteVersion, webVersion < 0 ? 0 : webVersion);
    }

    public static boolean isUpdateAvailable(Context context) {
        // A missing or empty new version means no update is available.
        String versionStr = com.zenrimex.cyvabex.model.VersionChecker.getNewVersion(context);
        if (versionStr == null || TextUtils.isEmpty(versionStr)) {
            return false;
        }
        final String PREF_VERSION_CHECKER_IGNORED_VERSION = "VersionCheckerIgnoredVersion";
        String ignoredVersion = MMKVUtils.getString(PREF_VERSION_CHECKER_IGNORED_VERSION, "");
        // With no ignored version the result is true. Otherwise it is true only when the ignored
        // version compares lower than the new one, so ignoring that exact version gives false.
        return TextUtils.isEmpty(ignoredVersion) || com.zenrimex.cyvabex.model.VersionChecker.compareVersions(ignoredVersion, versionStr) < 0;
    }

    // region notification

    public static boolean shouldShowNotification(boolean force) {
        JTProfileManager m = JTProfileManager.getInstance();
        String loginNumber = m.getAccountKey();
        // The result is the negation of the combined checks. It is true if the account key is
        // empty, or if the stored switch (default true) is off and force is false, or if
        // isAccountEmpty holds. Outside kids mode it is also true when both phone and email are
        // empty or when the login token is empty.
        if (FeatureFlags2.kidsMode) {
            return !(!TextUtils.isEmpty(loginNumber)
                && (force || MMKVUtils.getBoolean("settings_notification", true))
                && !isAccountEmpty(m));
        }
        return !(!TextUtils.isEmpty(loginNumber)
            && (force || MMKVUtils.getBoolean("settings_notification", true))
            && (!TextUtils.isEmpty(m.getPhoneNumber()) || !TextUtils.isEmpty(m.getUeEmail()))
            && !TextUtils.isEmpty(m.getLoginToken()));
    }

    /**
     * Returns true for an empty family id and false once the family join check passes. Otherwise
     * it returns true when any friend, group, message, moment or device count is above zero.
     */
    public static boolean isAccountEmpty(JTProfileManager m) {
        if (TextUtils.isEmpty(m.getFamilyId())) {
            return true;
        }
        if (FamilyJoinChecker.isJoined()) {
            return false;
        }
        JTProfileManager pm = JTProfileManager.getInstance();
        return pm.getFriendCount() > 0L
            || pm.getGroupCount() > 0L
            || pm.getMessageCount() > 0L
            || pm.getMomentCount() > 0L
            || pm.getDeviceCount() > 0L;
    }

    public static boolean syncNotificationSetting(Context context) {
        JTNotificationChannelManager m = JTNotificationChannelManager.INSTANCE;
        // Enabled only if channels 0, 1 and 3 are all enabled and channels 0 and 1 are both
        // noticeable.
        boolean enabled = JTNotificationChannelManager.isChannelEnabled(context, 0)
            && JTNotificationChannelManager.isChannelEnabled(context, 1)
            && JTNotificationChannelManager.isChannelEnabled(context, 3)
            && JTNotificationChannelManager.isChannelNoticeable(context, 0)
            && JTNotificationChannelManager.isChannelNoticeable(context, 1);
        // The flag is written and EventMessage(3, null) is posted only when the value differs from
        // the stored one (default true), so repeated calls with the same state post nothing.
        if (enabled != MMKVUtils.getBoolean("settings_notification", true)) {
            MMKVUtils.setBoolean("settings_notification", enabled);
            EventBus.getDefault().post(new EventMessage(3, null));
        }
        return enabled;
    }

    // endregion
}
