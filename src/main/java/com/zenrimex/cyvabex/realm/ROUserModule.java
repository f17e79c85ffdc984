/*
 * Declares the Realm model classes that make up a signed-in user's database schema: call logs and
 * conversations, contacts, friend requests, groups and members, moments, stickers, polls,
 * ringtones, store content and related records. RealmHelper.getRealm clears the builder's default
 * modules and adds an instance of this module, so each per-account realm file holds only the
 * classes listed here. RealmHelper's dynamic queries name classes such as Conversation, CallLog
 * and JTROStoreContent as strings, so those have to stay in this list.
 */
package com.zenrimex.cyvabex.realm;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ROFriendRequestInfo;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.moment.db.MomentLink;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.poll.ROPoll;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.sticker.ROImSticker;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.zenrimex.cyvabex.sticker.ROStickerPack;
import com.zenrimex.cyvabex.sticker.ROStickerPackItem;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePodsControl;

import io.realm.annotations.RealmModule;

import com.zenrimex.cyvabex.db.RecentEmoji;
import unnamed.FriendRecord;
import unnamed.MessageChat;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.conf.db.JTDiscoverConfLog;
import com.zenrimex.cyvabex.calllog.CallLogWrapper;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.calllog.CallConversation;
import unnamed.UserRealmEntry;
import unnamed.KidsParentControl;
import unnamed.SensitivityConfig;
import unnamed.UserRealmData;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import com.zenrimex.cyvabex.db.JTOrg;
import com.zenrimex.cyvabex.moment.db.MomentFile;
import com.zenrimex.cyvabex.db.RecentDoodleSticker;
import com.zenrimex.cyvabex.moment.db.MomentLike;

/**
 * A class left out of this list cannot be stored in or queried from the user realm. Adding or
 * reshaping a class changes the schema, which for existing files means raising the schema version
 * and handling the change in the migration set in RealmHelper.
 */
@RealmModule(classes = {
        CallConversation.class,
        CallLog.class,
        CallLogWrapper.class,
        Conversation.class,
        FriendRecord.class,
        JTDiscoverConfLog.class,
        ConfScheduledLog.class,
        Contact.class,
        MessageChat.class,
        RecentDoodleSticker.class,
        RecentEmoji.class,
        ROFriendRequest.class,
        ROFriendRequestInfo.class,
        UserRealmEntry.class,
        KidsParentControl.class,
        SensitivityConfig.class,
        ROLink.class,
        JTOrg.class,
        ServerGroup.class,
        ServerMember.class,
        ServerFriend.class,
        Moment.class,
        MomentComment.class,
        MomentFile.class,
        MomentLike.class,
        MomentLink.class,
        MomentLog.class,
        RecollectionGroup.class,
        RecollectionItem.class,
        ROFileUrl.class,
        ROTalkiePods.class,
        UserRealmData.class,
        ROTalkiePodsControl.class,
        RORingtone.class,
        ROImSticker.class,
        ROPoll.class,
        ROSticker.class,
        ROStickerPack.class,
        ROStickerPackItem.class,
        JTROStoreContent.class
})
class ROUserModule {
    // RealmHelper creates a fresh module with this constructor each time it builds a
    // configuration; the module holds no state of its own.
    public ROUserModule() {
    }
}
