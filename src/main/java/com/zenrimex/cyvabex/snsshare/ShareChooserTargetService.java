/*
 * Supplies direct-share targets to the system share sheet, one per friend conversation read from
 * Realm, capped at eight. Each target uses the friend's avatar only if Glide already has it
 * cached; otherwise it uses a bitmap generated from the uid. Each target opens
 * IntermediateJumpEmptyActivity with the friend's uid, uri, name and avatar URL as extras. Any
 * throwable is swallowed, so the list returned holds whatever targets were built before it.
 */
package com.zenrimex.cyvabex.snsshare;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.chooser.ChooserTarget;
import android.service.chooser.ChooserTargetService;
import android.text.TextUtils;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.view.AvatarView;

import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationsKt;
import com.zenrimex.cyvabex.calllog.JTConversationManager;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import com.zenrimex.cyvabex.oss.OSSUtilsKt;

import com.zenrimex.cyvabex.utils.SdkUtils;

import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.ImageLoader;

public class ShareChooserTargetService extends ChooserTargetService {

    @Override
    public List<ChooserTarget> onGetChooserTargets(ComponentName targetActivityName, IntentFilter matchedFilter) {
        // Returned as is even when empty or partly filled.
        List<ChooserTarget> targets = new ArrayList<>();

        // Create a ComponentName referring to the Activity that
        // should receive the intent for this target.
        ComponentName componentName = new ComponentName(getPackageName(),
                IntermediateJumpEmptyActivity.class.getCanonicalName());

        // try-with-resources closes the Realm instance after the loop or after a throw.
        try (Realm realm = RealmHelper.getInstance()) {
            RealmResults<Conversation> allFriendList = JTConversationManager.INSTANCE.getFriendsConversations(realm);
            // At most eight targets, in the order the conversation query returns them.
            for (int i = 0; i < allFriendList.size() && i < 8; i++) {
                Conversation friendVO = allFriendList.get(i);
                String name = ConversationsKt.getDisplayName(friendVO);
                // Null when the conversation has no server friend.
                String imageUrl = friendVO.getServerFriend() != null ? friendVO.getServerFriend().getAvatarLarge() : null;
                Bitmap shortcutIcon = null;
                // No avatar download is attempted when there is no URL.
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Only an already cached avatar is used
                    shortcutIcon = ImageLoader.getAvatarSmallBitmap(GlideApp.with(this).asBitmap().onlyRetrieveFromCache(true).load(OSSUtilsKt.guessUrl(imageUrl)));
                }
                if (shortcutIcon == null) {
                    // Fallback when there is no URL or the cache lookup gave nothing.
                    shortcutIcon = AvatarView.newRuleBitmap(this, friendVO.getUid());
                }
                // Adaptive icons need API 26 or later, so plain bitmap icons are used when
                // SdkUtils.hasO() is false.
                Icon icon = SdkUtils.hasO() ? Icon.createWithAdaptiveBitmap(shortcutIcon) : Icon.createWithBitmap(shortcutIcon);

                // Extras handed to the receiving activity; the avatar URL may be null.
                Bundle bundle = new Bundle();
                bundle.putString("extra_uid", friendVO.getUid());
                bundle.putString("extra_uri", friendVO.getUri());
                bundle.putString("extra_display_name", name);
                bundle.putString("extra_avatar_large", imageUrl);
                // All targets get the same score of 1.0, so the list order alone distinguishes
                // them.
                ChooserTarget target = new ChooserTarget(name, icon, 1.0f, componentName, bundle);
                targets.add(target);
            }
        } catch (Throwable ignored) {}

        return targets;
    }
}
