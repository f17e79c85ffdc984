/*
 * Publishes launcher dynamic shortcuts for up to four friend conversations. refreshShortcutInfos
 * clears every dynamic shortcut on the calling thread. It then reads friend conversations from
 * Realm on an io thread, builds an icon for each from a cached avatar or a generated bitmap, and
 * adds one shortcut per conversation. Each shortcut opens IntermediateJumpEmptyActivity with the
 * conversation's uid, uri, display name and avatar URLs as extras.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.text.TextUtils;

import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationsKt;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.oss.OSSUtilsKt;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.view.AvatarView;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class JTShortcutManager {

    /**
     * Obtained once per instance; each static helper below creates a fresh instance.
     */
    public final ShortcutManager mShortcutManager;

    public JTShortcutManager(Context context) {
        mShortcutManager = ServiceUtilKt.getShortcutManager(context);
    }

    /**
     * Wraps the single shortcut in a list because addDynamicShortcuts takes a list. Each call adds
     * to the existing dynamic shortcuts rather than replacing them.
     */
    public void addShortcutInfo(String justalkid, String shortLabel, String longLabel, Icon icon, Intent intent) {
        List<ShortcutInfo> shortcutInfos = new ArrayList<>();
        ShortcutInfo shortcutInfo = createShortcutInfo(justalkid, shortLabel, longLabel, icon, intent);
        shortcutInfos.add(shortcutInfo);
        mShortcutManager.addDynamicShortcuts(shortcutInfos);
    }

    public void removeAllShortcutInfo() {
        mShortcutManager.removeAllDynamicShortcuts();
    }

    public final ShortcutInfo createShortcutInfo(String justalkid, String shortLabel, String longLabel, Icon icon, Intent intent) {
        // The ID is a fixed prefix followed by the uid, so uid "42" gives
        // "shortcut_manager_id_search42" and a given uid always maps to the same shortcut ID.
        String idSuffix = "shortcut_manager_id_search" + justalkid;
        ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(JTApp.sContext, idSuffix)
                .setLongLabel(longLabel)// 快捷方式长名称
                .setShortLabel(shortLabel)// 快捷方式短标签
                .setIcon(icon)// 设置快捷方式显示图标
                .setIntent(intent)// 快捷方式指定启动的intent
                .build();
        return shortcutInfo;
    }

    public static void refreshShortcutInfos(Context context) {
        final JTShortcutManager shortcutManager = new JTShortcutManager(context);
        // Clearing happens synchronously before the background rebuild, so conversations that have
        // dropped out of the first four lose their shortcuts.
        shortcutManager.removeAllShortcutInfo();
        // Zipping two single-item Observables only delivers the manager and the context together
        // to the lambda. The work runs on Schedulers.io(), and any exception ends the stream with
        // false, so shortcuts already added before the failure remain.
        Observable.just(shortcutManager).zipWith(Observable.just(context), (jtShortcutManager, context1) -> {
            // try-with-resources closes the Realm on this io thread after the loop, and the
            // RealmResults are read only inside it.
            try (Realm realm = RealmHelper.getInstance()) {
                RealmResults<Conversation> friendsConversations = JTConversationManager.INSTANCE.getFriendsConversations(realm);
                // Keeps at most the first four results, in the order getFriendsConversations
                // returns them.
                friendsConversations = friendsConversations.where().limit(4).findAll();
                for (int i = 0; i < friendsConversations.size(); i++) {
                    Conversation conversation = friendsConversations.get(i);
                    String displayName = ConversationsKt.getDisplayName(conversation);
                    String smallAvatar = conversation.getServerFriend() != null ? conversation.getServerFriend().getAvatarSmall() : null;
                    String largeAvatar = conversation.getServerFriend() != null ? conversation.getServerFriend().getAvatarLarge() : null;
                    // Uses the small avatar and falls back to the large one when the small URL is
                    // null or empty.
                    String avatarUrl = TextUtils.isEmpty(smallAvatar) ? largeAvatar : smallAvatar;
                    Bitmap bitmap = null;
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        // onlyRetrieveFromCache limits the load to Glide's cache, so no network
                        // request is made here.
                        bitmap = ImageLoader.getAvatarSmallBitmap(GlideApp.with(context).asBitmap()
                                .onlyRetrieveFromCache(true)
                                .load(OSSUtilsKt.guessUrl(avatarUrl)));
                    }
                    // A bitmap generated from the uid is used when there is no avatar URL or the
                    // cached load gave nothing.
                    if (bitmap == null) {
                        bitmap = AvatarView.newRuleBitmap(context, conversation.getUid());
                    }
                    // Uses an adaptive bitmap icon when SdkUtils.hasO() holds and a plain bitmap
                    // icon otherwise.
                    Icon icon = SdkUtils.hasO() ? Icon.createWithAdaptiveBitmap(bitmap) : Icon.createWithBitmap(bitmap);
                    Intent intent = new Intent(context, IntermediateJumpEmptyActivity.class);
                    intent.putExtra("extra_uid", conversation.getUid());
                    intent.putExtra("extra_uri", conversation.getUri());
                    intent.putExtra("extra_display_name", displayName);
                    intent.putExtra("extra_avatar_small", smallAvatar);
                    intent.putExtra("extra_avatar_large", largeAvatar);
                    intent.setAction("com.zenrimex.cyvabex.shortcut.ADD_SHORTCUT");
                    // These flags start the activity in a fresh task, clearing any existing one,
                    // with no transition animation.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("com.android.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION", false);
                    shortcutManager.addShortcutInfo(conversation.getUid(), displayName, displayName, icon, intent);
                }
            }
            return true;
        }).onErrorReturnItem(false).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Does the same clearing as the first step of refreshShortcutInfos, without rebuilding.
     */
    public static void removeShortcutInfos(Context context) {
        final JTShortcutManager shortcutManager = new JTShortcutManager(context);
        shortcutManager.removeAllShortcutInfo();
    }
}
