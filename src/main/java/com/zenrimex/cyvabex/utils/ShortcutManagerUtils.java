/*
 * Rebuilds the app's dynamic launcher shortcuts from friend conversations. setShortcutInfoM runs
 * its chain on the io scheduler: it clears all dynamic shortcuts, stops if no user is logged in,
 * then reads up to four friend conversations from Realm. For each one it builds an avatar icon and
 * an intent to IntermediateJumpEmptyActivity carrying the conversation's uid, uri, name and avatar
 * keys. Each shortcut is then added through an instance that wraps the system ShortcutManager.
 */
package com.zenrimex.cyvabex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationsKt;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.oss.OSSUtilsKt;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.view.AvatarView;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Collections;
import java.util.Objects;

public class ShortcutManagerUtils {

    /**
     * Fetched once from the given context in the constructor and used for every add and remove
     * call.
     */
    public final ShortcutManager mShortcutManager;

    public ShortcutManagerUtils(Context context) {
        mShortcutManager = ServiceUtilKt.getShortcutManager(context);
    }

    /**
     * Adds one shortcut at a time, built by createShortcutInfo with the same arguments.
     */
    public void addShortcutInfo(String id, String longLabel, String shortLabel, Icon icon, Intent intent) {
        mShortcutManager.addDynamicShortcuts(Collections.singletonList(createShortcutInfo(id, longLabel, shortLabel, icon, intent)));
    }

    public void removeAllShortcutInfo() {
        mShortcutManager.removeAllDynamicShortcuts();
    }

    /**
     * Needs API 25, where ShortcutInfo was introduced.
     */
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    public ShortcutInfo createShortcutInfo(String id, String longLabel, String shortLabel, Icon icon, Intent intent) {
        // The id gets a fixed prefix, so uid "42" becomes "shortcut_manager_id_search42"; the
        // builder uses JTApp.sContext rather than a passed context.
        return new ShortcutInfo.Builder(JTApp.sContext, "shortcut_manager_id_search" + id)
                .setLongLabel(longLabel)
                .setShortLabel(shortLabel)
                .setIcon(icon)
                .setIntent(intent)
                .build();
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    public static void setShortcutInfoM(Context context) {
        Observable.just(context)
                // 删除快捷方式
                .flatMap(c -> {
                    ShortcutManagerUtils instance = new ShortcutManagerUtils(c);
                    instance.removeAllShortcutInfo();
                    // Clearing comes before the login check, so a logged-out user ends with no
                    // shortcuts, and the empty Observable stops the chain before any Realm query.
                    if (MMKVUtils.getLoggedUser().isEmpty()) return Observable.empty();
                    return Observable.just(instance);
                })
                // 创建快捷方式参数
                .zipWith(Observable.just(context), (instance, c) -> {
                    // try-with-resources closes the Realm once the loop ends; the query results
                    // are not used after that.
                    try (Realm realm = RealmHelper.getInstance()) {
                        RealmResults<Conversation> conversations = JTConversationManager.INSTANCE.getFriendsConversations(realm)
                                .where().limit(4).findAll();
                        for (int i = 0; i < conversations.size(); i++) {
                            Conversation conversation = conversations.get(i);
                            String displayName = ConversationsKt.getDisplayName(Objects.requireNonNull(conversation));
                            String avatarSmall = null;
                            if (conversation.getServerFriend() != null) {
                                avatarSmall = conversation.getServerFriend().getAvatarSmall();
                            }
                            String avatarLarge = null;
                            if (conversation.getServerFriend() != null) {
                                avatarLarge = conversation.getServerFriend().getAvatarLarge();
                            }
                            String temp = avatarSmall;
                            // The small avatar is preferred, and the large one is used only when
                            // the small key is null or empty.
                            if (TextUtils.isEmpty(temp)) {
                                temp = avatarLarge;
                            }
                            Bitmap avatarBitmap = null;
                            // Load failures are swallowed so the code falls through to a bitmap
                            // generated from the uid.
                            try {
                                if (!TextUtils.isEmpty(temp)) {
                                    avatarBitmap = ImageLoader.getAvatarSmallBitmap(GlideApp.with(c).asBitmap().load(OSSUtilsKt.guessUrl(temp)));
                                }
                            } catch (Exception ignored) {
                            }
                            if (avatarBitmap == null) {
                                avatarBitmap = AvatarView.newRuleBitmap(c, conversation.getUid());
                            }
                            //noinspection ConstantConditions
                            Icon icon = SdkUtils.hasO() ?
                                    Icon.createWithAdaptiveBitmap(avatarBitmap) :
                                    Icon.createWithBitmap(avatarBitmap);
                            Intent intent = new Intent(c, IntermediateJumpEmptyActivity.class);
                            intent.putExtra("extra_uid", conversation.getUid());
                            intent.putExtra("extra_uri", conversation.getUri());
                            intent.putExtra("extra_display_name", displayName);
                            intent.putExtra("extra_avatar_small", avatarSmall);
                            intent.putExtra("extra_avatar_large", avatarLarge);
                            intent.setAction("com.zenrimex.cyvabex.shortcut.ADD_SHORTCUT");
                            // NEW_TASK with CLEAR_TASK starts the activity in a fresh task,
                            // replacing the app's existing one, and NO_ANIMATION suppresses the
                            // transition.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.putExtra("com.android.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION", false);
                            // The display name serves as both the long and the short label, and
                            // the uid becomes the shortcut id suffix.
                            instance.addShortcutInfo(conversation.getUid(), displayName, displayName, icon, intent);
                        }
                    }
                    // The result is discarded by the bare subscribe(); onErrorReturnItem(false)
                    // keeps a failure from reaching subscribe(), which has no error callback.
                    return true;

                }).onErrorReturnItem(false)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
