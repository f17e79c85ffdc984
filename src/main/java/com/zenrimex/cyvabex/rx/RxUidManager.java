package com.zenrimex.cyvabex.rx;


import io.reactivex.Observable;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Looks up the uids the server holds for user uris (a phone number's or a CyvaBex id's uri) through
 * the buddy service's user-id query, whose Ok notification carries the uid under
 * "MtcBuddyUserIdKey".
 */
public final class RxUidManager {

    private RxUidManager() {
    }

    /**
     * The uid of the user the uri names; fails when the server knows no such user.
     */
    public static Observable<String> queryOneImpl(String uri) {
        return RxMtcBuddy.Mtc_BuddyQueryUserId(uri)
                .map(info -> new JSONObject((String) info).getString("MtcBuddyUserIdKey"));
    }

    /**
     * Each uri (the contacts' phone uris, as ContactManager's sync gives them) mapped to its user's
     * uid; the uris of no user are left out.
     */
    public static Observable<Map<String, String>> queryImpl(List<String> uris) {
        return Observable.fromIterable(uris)
                .concatMap(uri -> queryOneImpl(uri)
                        .map(uid -> new RxPair<>(uri, uid))
                        .onErrorResumeNext(Observable.empty()))
                .toMap(RxPair::getFirst, RxPair::getSecond)
                .toObservable();
    }
}
