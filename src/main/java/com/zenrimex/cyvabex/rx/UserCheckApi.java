package com.zenrimex.cyvabex.rx;

import com.zenrimex.cyvabex.utils.MtcExtUtils;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Which Facebook ids belong to users of the app: each id is looked up on the buddy server as a
 * "facebook" user uri (as contacts are as phone uris), and mapped to that user's uid; ids of no
 * user are left out.
 */
public final class UserCheckApi {
    private UserCheckApi() {
    }

    public static Observable<Map<String, String>> check(List<String> facebookIds) {
        return Observable.fromIterable(facebookIds)
                .concatMap(id -> RxUidManager.queryOneImpl(MtcExtUtils.Mtc_UserFormUriX("facebook", id))
                        .map(uid -> new RxPair<>(id, uid))
                        .onErrorResumeNext(Observable.empty()))
                .toMap(RxPair::getFirst, RxPair::getSecond)
                .toObservable();
    }
}
