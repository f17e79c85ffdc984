package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;

import com.bumptech.glide.RequestBuilder;
import com.zenrimex.cyvabex.loader.GlideRequests;
import com.zenrimex.cyvabex.exception.JTException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Size;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import io.realm.RealmQuery;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Case;
import io.realm.Realm;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance serves one kind code. apply handles two-argument kinds, accept handles
 * one-argument kinds, and kind picks the branch in both.
 */
public final class CallLogHandler implements io.reactivex.functions.BiFunction, io.reactivex.functions.Consumer {
    public final int kind;

    public CallLogHandler(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(final Object o, final Object o2) {
        try {
            switch (this.kind) {
                case 21: {
                    final OssResponse ossResponse = (OssResponse) o;
                    final CallLog callLog = (CallLog) o2;
                    callLog.realmGet$fileUrl().setEncryptedUrl(ossResponse.uri);
                    // The expiry is now plus 1296000 seconds (15 × 86400), so an upload stays
                    // valid for 15 days.
                    callLog.realmGet$fileUrl().setFileExpiryDate(DurationFormatter2.toSeconds(Clock.now()) + 1296000);
                    // Kinds 20 and 21 write the file JSON into content, while kind 8 writes it
                    // into userData.
                    callLog.setContent(FileUrlFactory.toJson(callLog.realmGet$fileUrl()));
                    return callLog;
                }
                case 20: {
                    final OssResponse ossResponse = (OssResponse) o;
                    final CallLog callLog = (CallLog) o2;
                    callLog.realmGet$fileUrl().setEncryptedUrl(ossResponse.uri);
                    callLog.realmGet$fileUrl().setFileExpiryDate(DurationFormatter2.toSeconds(Clock.now()) + 1296000);
                    callLog.setContent(FileUrlFactory.toJson(callLog.realmGet$fileUrl()));
                    return callLog;
                }
                case 11: {
                    final OssResponse ossResponse = (OssResponse) o;
                    final CallLog callLog = (CallLog) o2;
                    // This runs only when the uri changed. userData must hold valid JSON, or
                    // JSONException is rethrown below.
                    if (!TextUtils.equals(callLog.realmGet$fileUrl().getEncryptedUrl(), ossResponse.uri)) {
                        callLog.realmGet$fileUrl().setEncryptedUrl(ossResponse.uri);
                        final JSONObject jsonObject = new JSONObject(callLog.getUserData());
                        jsonObject.put("encryptedUrl", ossResponse.uri);
                        callLog.setUserData(jsonObject.toString());
                    }
                    return callLog;
                }
                case 8: {
                    final OssResponse ossResponse = (OssResponse) o;
                    final CallLog callLog = (CallLog) o2;
                    callLog.realmGet$fileUrl().setEncryptedUrl(ossResponse.uri);
                    callLog.realmGet$fileUrl().setFileExpiryDate(DurationFormatter2.toSeconds(Clock.now()) + 1296000);
                    callLog.setUserData(FileUrlFactory.toJson(callLog.realmGet$fileUrl()));
                    return callLog;
                }
                case 5: {
                    final String text = (String) o;
                    final CallLog callLog = (CallLog) o2;
                    callLog.setContent(text);
                    return callLog;
                }
                case 4: {
                    // The third slot of the pair is always null.
                    return new Pair3((Boolean) o, (CallLog) o2, null);
                }
                case 1: {
                    // Unboxing fails with NullPointerException if a coordinate is null.
                    final FriendResult location = (FriendResult) o;
                    final FriendResult place = (FriendResult) o2;
                    final double latitude = (Double) location.first;
                    final double longitude = (Double) location.second;
                    final String name = (String) place.first;
                    final String address = (String) place.second;
                    final JSONObject jsonObject = new JSONObject();
                    // If a put fails, the keys already added are still returned.
                    try {
                        jsonObject.put("latitude", latitude);
                        jsonObject.put("longitude", longitude);
                        jsonObject.put("name", name);
                        jsonObject.put("address", address);
                    } catch (JSONException ex) {
                    }
                    return jsonObject.toString();
                }
                case 0: {
                    // This replaces the file url and mirrors it into userData.
                    final ROFileUrl fileUrl = (ROFileUrl) o;
                    final CallLog callLog = (CallLog) o2;
                    callLog.realmSet$fileUrl(fileUrl);
                    callLog.setUserData(FileUrlFactory.toJson(fileUrl));
                    return callLog;
                }
                default: {
                    // Unlike kinds 8, 20 and 21, this branch leaves the expiry date unchanged.
                    final OssResponse ossResponse = (OssResponse) o;
                    final CallLog callLog = (CallLog) o2;
                    callLog.realmGet$fileUrl().setEncryptedUrl(ossResponse.uri);
                    callLog.setUserData(FileUrlFactory.toJson(callLog.realmGet$fileUrl()));
                    return callLog;
                }
            }
        } catch (Throwable thrown) {
            // Every Throwable, checked ones included, is rethrown unchanged without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void accept(final Object o) throws IOException {
        // Progress stages by kind: 15 sets 0, 9 and 12 set 50, 16 sets 90, 13 and 18 set 99, and 3
        // and 19 set 100.
        switch (this.kind) {
            case 28: {
                final CallLog callLog = (CallLog) o;
                // The thread realm is closed when the block exits, even on failure.
                try (Realm realm = RealmHelper.getInstance()) {
                    CallLogRepository.updateDeliveryState(realm, callLog);
                }
                return;
            }
            case 27: {
                final CallLog callLog = (CallLog) o;
                final ServerFriend serverFriend = (ServerFriend) FriendFactory.queryFriends(RealmHelper.getInstance(), false).first();
                // The call log is added only when a friend is found.
                if (serverFriend != null) {
                    ChatHistoryStore.addCallLog(serverFriend, callLog);
                }
                return;
            }
            case 26: {
                final CallLog callLog = (CallLog) o;
                EventBusProvider.bus.post(new ConversationEvent(callLog.getPeerUid(), callLog.getConversationType(), callLog.getMessageId()));
                return;
            }
            case 25: {
                final CallLog callLog = (CallLog) o;
                final ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                File file;
                // A local copy is preferred. Otherwise the file is fetched with a blocking get,
                // and any failure is rethrown.
                if (!TextUtils.isEmpty(fileUrl.getLocalUriString())) {
                    file = new File(UriResolver.resolvePath(fileUrl.getLocalUriString()));
                } else {
                    final String downloadUrl = FileUrlFactory.getDownloadUrl(fileUrl);
                    try {
                        file = (File) ((RequestBuilder) ((GlideRequests) com.bumptech.glide.Glide.with(AppContext2.getContext())).v().Y(Intrinsics.of(downloadUrl))).o(true)
                                .a0(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    } catch (Exception e) {
                        throw sneakyThrow(e);
                    }
                }
                // Images above 9 KB get a smaller thumbnail named after the file's MD5
                if (file.length() > 9216L) {
                    // Hashing and compressing do disk I/O, so this must not run on the main
                    // thread.
                    PackageUtils.assertNotMainThread("get im image thumbnail file path must be in thread");
                    final ParcelFileDescriptor openFileDescriptor = AppContext2.getContext().getContentResolver().openFileDescriptor(Uri.fromFile(file), "r");
                    Objects.requireNonNull(openFileDescriptor);
                    final String calculateMd5Str;
                    try (ParcelFileDescriptor descriptor = openFileDescriptor) {
                        calculateMd5Str = BinaryUtil.calculateMd5Str(descriptor.getFileDescriptor());
                    }
                    // Any extension other than gif or webp becomes jpg. For example, "PHOTO.PNG"
                    // gets a jpg thumbnail.
                    final String lowerCase = file.getAbsolutePath().toLowerCase(Locale.US);
                    String extension;
                    if (lowerCase.endsWith("gif")) {
                        extension = "gif";
                    }
                    else if (lowerCase.endsWith("webp")) {
                        extension = "webp";
                    }
                    else {
                        extension = "jpg";
                    }
                    final StringBuilder sb = new StringBuilder();
                    sb.append(StorageHelper.getImageDir());
                    // The path is <imageDir>/IMG-THUMBNAIL-<md5>.<ext>, so identical content
                    // shares one thumbnail.
                    CollectionUtil.appendAll(sb, File.separator, "IMG-THUMBNAIL-", calculateMd5Str, ".");
                    sb.append(extension);
                    final String path = sb.toString();
                    final File thumbnailFile = new File(path);
                    File target;
                    // A file already at that name that is over 9216 bytes is not used; an
                    // alternate file is taken instead.
                    if (thumbnailFile.length() > 9216L) {
                        target = FileExtensionUtil.getAlternateFile(thumbnailFile);
                    }
                    else {
                        target = thumbnailFile;
                    }
                    // File.length() is 0 for a missing file, so this compresses only when no
                    // thumbnail exists yet.
                    if (target.length() == 0L) {
                        final Uri fromFile = Uri.fromFile(file);
                        fromFile.getClass();
                        final Size size = UriImageUtil.getImageSize(fromFile);
                        final int min = Math.min(size.getWidth(), size.getHeight());
                        final int max = Math.max(size.getWidth(), size.getHeight());
                        int[] dimensions;
                        // The long side is scaled to 160 unless that would push the short side
                        // below 72. For 1000×500 the scale is 0.16, giving 160×80. For 4000×1000
                        // the scale becomes 0.072, giving 288×72. Images no larger than 72 on the
                        // short side or 160 on the long side keep their size.
                        if (min > 72 && max > 160) {
                            float scale = 160.0f / max;
                            if (scale * min < 72.0f) {
                                scale = 72.0f / min;
                            }
                            dimensions = new int[]{(int) (size.getWidth() * scale), (int) (size.getHeight() * scale)};
                        }
                        else {
                            dimensions = new int[]{size.getWidth(), size.getHeight()};
                        }
                        final Bitmap.CompressFormat jpeg = Bitmap.CompressFormat.JPEG;
                        Bitmap.CompressFormat compressFormat = jpeg;
                        if (target.getAbsolutePath().endsWith("webp")) {
                            // WEBP_LOSSY exists only from API 30 on; older versions use WEBP.
                            if (SdkUtils.isAtLeast(30)) {
                                compressFormat = Bitmap.CompressFormat.WEBP_LOSSY;
                            }
                            else {
                                compressFormat = Bitmap.CompressFormat.WEBP;
                            }
                        }
                        ImageCompressor.compress(Uri.fromFile(file), target, dimensions[0], dimensions[1], 9216, 100, compressFormat);
                    }
                    // For large images the preview points at the thumbnail; smaller ones use the
                    // original file.
                    file = target;
                }
                fileUrl.setPreviewFilePath(file.getAbsolutePath());
                callLog.setContent(FileUrlFactory.toJson(callLog.realmGet$fileUrl()));
                return;
            }
            case 23: {
                com.zenrimex.cyvabex.manager.MtcUserManager.sendInfoImpl((CallLog) o);
                return;
            }
            case 22: {
                final CallLog callLog = (CallLog) o;
                try (Realm realm = RealmHelper.getInstance()) {
                    final CallLog markReacted = CallLogRepository.markReacted(realm, callLog);
                    // A null result from markReacted fails here with NullPointerException.
                    Objects.requireNonNull(markReacted);
                    if (!"React".equals(markReacted.realmGet$type())) {
                        MemberQuery.process(realm, markReacted);
                    }
                }
                return;
            }
            case 19: {
                ProgressNotifier.update(100, ((CallLog) o).getMessageId());
                return;
            }
            case 18: {
                ProgressNotifier.update(99, ((CallLog) o).getMessageId());
                return;
            }
            case 17: {
                if (!AccountIds.isServiceAccountUnderscore((String) o)) {
                    // Only service account ids pass; any other id fails with error -118.
                    throw new JTException(-118, null);
                }
                return;
            }
            case 16: {
                ProgressNotifier.update(90, ((CallLog) o).getMessageId());
                return;
            }
            case 15: {
                ProgressNotifier.update(0, ((CallLog) o).getMessageId());
                return;
            }
            case 14: {
                com.zenrimex.cyvabex.manager.MtcUserManager.sendInfoImpl((CallLog) o);
                return;
            }
            case 13: {
                ProgressNotifier.update(99, ((CallLog) o).getMessageId());
                return;
            }
            case 12: {
                ProgressNotifier.update(50, ((CallLog) o).getMessageId());
                return;
            }
            case 10: {
                final CallLog callLog = (CallLog) o;
                try (Realm realm = RealmHelper.getInstance()) {
                    final RealmQuery query = realm.where(CallLog.class);
                    final Case sensitive = Case.SENSITIVE;
                    query.equalTo("type", "Sticker", sensitive);
                    query.isNotNull("fileUrl");
                    query.equalTo("fileUrl.md5", callLog.realmGet$fileUrl().getMd5(), sensitive);
                    query.contains("userData", "fileUrl", sensitive);
                    final CallLog sticker = (CallLog) query.findFirst();
                    // When no matching sticker log is found, the call log is left unchanged.
                    if (sticker != null) {
                        callLog.setUserData(sticker.getUserData());
                        CallLogRepository.updateMessage(realm, callLog);
                    }
                }
                return;
            }
            case 9: {
                ProgressNotifier.update(50, ((CallLog) o).getMessageId());
                return;
            }
            case 7: {
                com.zenrimex.cyvabex.manager.MtcUserManager.sendInfoImpl((CallLog) o);
                return;
            }
            case 6: {
                com.zenrimex.cyvabex.manager.MtcUserManager.sendVoiceImpl((CallLog) o);
                return;
            }
            case 3: {
                ProgressNotifier.update(100, ((CallLog) o).getMessageId());
                return;
            }
            case 2: {
                final CallLog callLog = (CallLog) o;
                final String messageId = callLog.getMessageId();
                // A null message id fails here, before anything is registered.
                messageId.getClass();
                ProviderCache.register(messageId, new PersistentConfig(messageId, true, false));
                return;
            }
            default: {
                final CallLog callLog = (CallLog) o;
                final String peerUid = callLog.getPeerUid();
                ChatSupportFragment.Companion.getClass();
                // The tip is shown once, for the support peer only, and never for React or Recall
                // logs.
                if (TextUtils.equals(peerUid, ChatSupportFragment.supportUid) && !JTProfileManager.getInstance().settings.optBoolean("imStateTipsShowed", false) && AccountIds.isServiceAccountUnderscore(callLog.getPeerUid()) && !"React".equals(callLog.realmGet$type()) && !"Recall".equals(callLog.realmGet$type())) {
                    // The flag is saved before posting, so later logs skip the tip.
                    JTProfileManager.getInstance().save(Boolean.TRUE, "imStateTipsShowed");
                    FeatureFlags.handler.post(new LoadingRunnable(callLog, 2));
                }
                return;
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
