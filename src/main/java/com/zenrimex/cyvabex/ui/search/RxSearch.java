/*
 * Two static Rx pipelines that match step for step: one keyed by CyvaBex id with "username" uris,
 * one keyed by phone with "phone" uris. Each starts with a map that builds a seed friend and
 * checks local storage in a Realm opened and closed within that step. Unless the friend is the
 * current user, flatMap stages then query the uid and zip it with the seed. Next, getFriend runs
 * again on the outcome, and finally user properties are fetched and zipped back onto the friend.
 * At most one friend is emitted per search.
 */
package com.zenrimex.cyvabex.ui.search;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxUidManager;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import io.reactivex.Observable;
import io.realm.Realm;

/**
 * Looks up a user by CyvaBex id or phone and emits a ServerFriend. For anyone but the current
 * user, Mtc user properties are attached.
 */
public abstract class RxSearch {

    public static Observable searchByCyvaBexId(String cyvabexId) {
        return Observable.just(cyvabexId).map(s -> {
            ServerFriend serverFriend;
            // A query equal to the profile's own id starts from the profile's record; any other id
            // starts from an empty friend with only that id set.
            if (s.equals(JTProfileManager.getInstance().getCyvabexId())) {
                serverFriend = JTProfileManager.getInstance().toServerFriend();
            } else {
                serverFriend = new ServerFriend();
                serverFriend.setCyvaBexId(s);
            }
            // try-with-resources closes this Realm before the map returns, so a found friend must
            // be copied out with copyFromRealm; a managed object could not be used after close.
            try (Realm realm = RealmHelper.getInstance()) {
                // The lookup person combines the seed with a username uri and the id; with no
                // stored match, the seed itself goes on.
                ServerFriend friend = ServerFriendManager.getFriend(realm, Person.create(serverFriend)
                        .setUri(MtcExtUtils.Mtc_UserFormUriX("username", cyvabexId))
                        .setCyvaBexId(cyvabexId));
                if (friend != null) {
                    serverFriend = realm.copyFromRealm(friend);
                }
            }
            return serverFriend;
        }).compose(RxUtilsKt.realmTransformer())
                .flatMap(o -> {
                    ServerFriend serverFriend = (ServerFriend) o;
                    // For the current user, the uid and property queries are skipped and the
                    // friend is emitted as it is.
                    if (serverFriend.isSelf()) {
                        return Observable.just(o);
                    } else {
                        return Observable.just(serverFriend)
                                .flatMap(o2 -> {
                                    // zipWith pairs the first uid from queryOneImpl with the
                                    // friend; if queryOneImpl completes without emitting, zip
                                    // emits nothing and the search completes empty.
                                    return RxUidManager.queryOneImpl(MtcExtUtils
                                            .Mtc_UserFormUriX("username", serverFriend.getCyvaBexId()))
                                            .zipWith(Observable.just(serverFriend), (s, o3) -> {
                                                // 当查询的用户与 uid 相同时，使用查询的对象
                                                if (s.equals(((ServerFriend) o3).getUid())) {
                                                    // Example: local uid "a" and queried uid "a" keep
                                                    // the local object with all its fields; queried uid
                                                    // "b" gives a new friend with uid "b".
                                                    return o3;
                                                } else {
                                                    // 否则新建一个 uid 为 s 的对象
                                                    ServerFriend friend = new ServerFriend();
                                                    friend.setUid(s);
                                                    // Only the CyvaBex id is carried over. Other fields
                                                    // of the local record are dropped.
                                                    friend.setCyvaBexId(((ServerFriend) o3).getCyvaBexId());
                                                    return friend;
                                                }
                                            })
                                            .flatMap(o1 -> Observable.just((ServerFriend) o1)
                                                    .doOnNext(s1 -> {
                                                        try (Realm realm = RealmHelper.getInstance()) {
                                                            // getFriend runs again with the resolved friend and
                                                            // its username uri; doOnNext passes the same friend
                                                            // downstream whatever getFriend returns.
                                                            ServerFriendManager.getFriend(realm, Person.create(s1)
                                                                    .setUri(MtcExtUtils.Mtc_UserFormUriX("username",
                                                                            s1.getCyvaBexId())));
                                                        }
                                                    }).compose(RxUtilsKt.realmTransformer()));
                                })
                                .flatMap(o2 -> MtcUserManager.queryMtcUserProp(((ServerFriend) o2).getUid())
                                        .zipWith(Observable.just(o2), (mtcUserInfo, o1) -> {
                                            return ((ServerFriend) o1).setMtcUserInfo(mtcUserInfo);
                                        }));
                    }
                });
    }

    /**
     * Same flow as searchByCyvaBexId, but matched against the profile's phone and using "phone"
     * uris.
     */
    public static Observable searchByPhone(String phone) {
        return Observable.just(phone).map(s -> {
            ServerFriend serverFriend;
            // Seeds the same way as the id search, but by comparing with the profile's phone and
            // setting the phone on a new friend.
            if (s.equals(JTProfileManager.getInstance().getPhone())) {
                serverFriend = JTProfileManager.getInstance().toServerFriend();
            } else {
                serverFriend = new ServerFriend();
                serverFriend.setPhone(s);
            }
            try (Realm realm = RealmHelper.getInstance()) {
                ServerFriend friend = ServerFriendManager.getFriend(realm, Person.create(serverFriend)
                        .setUri(MtcExtUtils.Mtc_UserFormUriX("phone", s)).setPhone(s));
                if (friend != null) {
                    serverFriend = realm.copyFromRealm(friend);
                }
            }
            return serverFriend;
        })
                .compose(RxUtilsKt.realmTransformer())
                .flatMap(o -> {
                    ServerFriend serverFriend = (ServerFriend) o;
                    if (serverFriend.isSelf()) {
                        return Observable.just(o);
                    } else {
                        return Observable.just(serverFriend)
                                .flatMap(o2 -> {
                                    return RxUidManager.queryOneImpl(MtcExtUtils
                                            .Mtc_UserFormUriX("phone", serverFriend.getPhone()))
                                            .zipWith(Observable.just(serverFriend), (s, o3) -> {
                                                // 当查询的用户与 uid 相同时，使用查询的对象
                                                if (s.equals(((ServerFriend) o3).getUid())) {
                                                    return o3;
                                                } else {
                                                    // 否则新建一个 uid 为 s 的对象
                                                    ServerFriend friend = new ServerFriend();
                                                    friend.setUid(s);
                                                    // When the uids differ, only the phone is carried to
                                                    // the rebuilt friend, and the stored record's other
                                                    // fields are dropped.
                                                    friend.setPhone(((ServerFriend) o3).getPhone());
                                                    return friend;
                                                }
                                            })
                                            .flatMap(o1 -> Observable.just((ServerFriend) o1)
                                                    .doOnNext(s1 -> {
                                                        try (Realm realm = RealmHelper.getInstance()) {
                                                            // Same second getFriend pass as the id search, keyed
                                                            // by a "phone" uri; the friend passes on unchanged.
                                                            ServerFriendManager.getFriend(realm, Person.create(s1)
                                                                    .setUri(MtcExtUtils.Mtc_UserFormUriX("phone",
                                                                            s1.getPhone())));
                                                        }
                                                    }).compose(RxUtilsKt.realmTransformer()));
                                })
                                .flatMap(o2 -> MtcUserManager.queryMtcUserProp(((ServerFriend) o2).getUid())
                                        .zipWith(Observable.just(o2), (mtcUserInfo, o1) -> {
                                            // Attaches the properties fetched for the resolved uid
                                            // and emits the result of setMtcUserInfo.
                                            return ((ServerFriend) o1).setMtcUserInfo(mtcUserInfo);
                                        }));
                    }
                });
    }
}
