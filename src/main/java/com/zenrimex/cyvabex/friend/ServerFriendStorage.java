package com.zenrimex.cyvabex.friend;

import com.zenrimex.cyvabex.profile.JTProfileManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.realm.Realm;

/**
 * The stored friend list against the server's. recommendFlag keeps the relation the server last
 * had and syncTime the update time it last had; a row whose relationType or updateTime differs from
 * them holds a local change not yet uploaded (pending), which a refresh from the server keeps.
 */
public final class ServerFriendStorage {

    private ServerFriendStorage() {
    }

    /** Detached copies of the rows with a local change not yet uploaded. */
    public static List<ServerFriend> getPendingData(Realm realm) {
        List<ServerFriend> pending = new ArrayList<>();
        for (ServerFriend friend : realm.where(ServerFriend.class).findAll()) {
            if (isPending(friend)) {
                pending.add(realm.copyFromRealm(friend));
            }
        }
        return pending;
    }

    /**
     * The server's whole list: its rows are stored, and stored friends and blocked users it no
     * longer holds lose that relation. updateTime becomes the list's refresh time.
     */
    public static void refreshAll(Realm realm, long updateTime, List<ServerFriend> serverFriends) {
        Set<String> uids = new HashSet<>();
        for (ServerFriend friend : serverFriends) {
            uids.add(friend.getUid());
        }
        List<String> gone = new ArrayList<>();
        for (ServerFriend stored : realm.where(ServerFriend.class).findAll()) {
            int serverType = stored.getRecommendFlag();
            if (!uids.contains(stored.getUid()) && (serverType == 13 || serverType == 16)) {
                gone.add(stored.getUid());
            }
        }
        refreshPartial(realm, updateTime, serverFriends, new ArrayList<>(), gone);
    }

    /** Stores the added and updated rows and drops the relation of the removed uids. */
    public static void refreshPartial(Realm realm, long updateTime, List<ServerFriend> added,
                                      List<ServerFriend> updated, List<String> removedUids) {
        realm.beginTransaction();
        try {
            for (ServerFriend friend : added) {
                store(realm, friend);
            }
            for (ServerFriend friend : updated) {
                store(realm, friend);
            }
            for (String uid : removedUids) {
                ServerFriend stored = realm.where(ServerFriend.class).equalTo("uid", uid).findFirst();
                if (stored == null) {
                    continue;
                }
                boolean pending = isPending(stored);
                stored.setRecommendFlag(15);
                if (!pending) {
                    stored.changeRelation(15);
                }
            }
            realm.commitTransaction();
        } catch (Throwable e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            throw e;
        }
        JTProfileManager.getInstance().setServerFriendRefreshTime(updateTime);
    }

    private static void store(Realm realm, ServerFriend friend) {
        ServerFriend stored = realm.where(ServerFriend.class).equalTo("uid", friend.getUid()).findFirst();
        if (stored != null && isPending(stored)) {
            // The local change wins until it is uploaded; only the server's side is recorded.
            stored.setRecommendFlag(friend.getRecommendFlag());
            return;
        }
        ServerFriend.saveToRealm(realm, friend);
    }

    private static boolean isPending(ServerFriend friend) {
        return friend.getRelationType() != friend.getRecommendFlag() || friend.getUpdateTime() != friend.getSyncTime();
    }
}
