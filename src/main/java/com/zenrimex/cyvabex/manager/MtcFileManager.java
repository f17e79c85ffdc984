/*
 * Uploads a new avatar image and records it on the profile. The upload stream is cut to its final
 * emission, whose URI is converted to an encrypted content URI and wrapped in a ServerFriend. For
 * that item, previously stored avatars that are non-empty and not valid encrypted URIs are deleted
 * from storage, with errors ignored, and both profile avatar fields are overwritten. The chain is
 * wrapped in a keep-awake transformer, and nothing runs until the caller subscribes.
 */
package com.zenrimex.cyvabex.manager;

import android.text.TextUtils;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.loader.JTEncryptedUtilsKt;
import com.zenrimex.cyvabex.oss.JTOSSManager;
import com.zenrimex.cyvabex.oss.mtc.MtcOSSHelperImpl;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxUtilsKt;

import io.reactivex.Observable;

/**
 * 媒体文件管理
 */
public abstract class MtcFileManager {

    /**
     * 上传头像
     */
    public static Observable uploadAvatar(String path) {
        // takeLast(1) keeps only the upload's last emission, so the steps below run once, after
        // the upload completes.
        return JTOSSManager.Companion.upload("avatar", path, "jpg")
                .takeLast(1)
                .map(resp -> {
                    return JTEncryptedUtilsKt.getEncryptedContentUri(resp.getUriString());
                })
                .map(uri -> {
                    ServerFriend friend = new ServerFriend();
                    // Only the large avatar is set; the small field keeps whatever the new object
                    // was constructed with, and that value is also written to the profile below.
                    friend.setAvatarLarge(uri);
                    return friend;
                })
                .doOnNext(data -> {
                    JTProfileManager profileManager = JTProfileManager.getInstance();

                    // Old avatars are deleted fire-and-forget; onErrorReturnItem(false) turns a
                    // failed delete into a value, so it never reaches this chain.
                    if (!TextUtils.isEmpty(profileManager.getAvatarSmall())
                            && !JTEncryptedUtilsKt.isValidEncryptedUri(profileManager.getAvatarSmall())) {
                        ((Observable<Object>) MtcOSSHelperImpl.Companion.remove(profileManager.getAvatarSmall())).onErrorReturnItem(false).subscribe();
                    }
                    if (!TextUtils.isEmpty(profileManager.getAvatarLarge())
                            && !JTEncryptedUtilsKt.isValidEncryptedUri(profileManager.getAvatarLarge())) {
                        ((Observable<Object>) MtcOSSHelperImpl.Companion.remove(profileManager.getAvatarLarge())).onErrorReturnItem(false).subscribe();
                    }

                    profileManager.setAvatarSmall(data.getAvatarSmall());
                    profileManager.setAvatarLarge(data.getAvatarLarge());
                })
                .compose(RxUtilsKt.keepWakeUpTransformer("uploadAvatar"));
    }
}
