/*
 * Wraps the conference service's request calls in RxJava observables so callers can chain on their
 * results. Most methods subscribe by issuing a request that returns a request id. The emitter is
 * then parked in sCallback under that id, or the subscriber gets JTException(-102) at once when
 * the id is -1. A parked emitter waits until poolEmitter(id) takes it out, so whatever delivers
 * the answer must use the same id. start and join differ: they call the service when the method
 * itself is called and emit its immediate return value. Query results are enriched with friend or
 * group-member data read from Realm before reaching subscribers.
 */
package com.zenrimex.cyvabex.rx;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zenrimex.cloud.JCConferenceCandidate;
import com.zenrimex.cloud.JCConferenceReserveInfo;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.events.ConfTracker;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public abstract class RxConf {
    /**
     * Shared by every request method here. Keys are request ids returned by the service, and each
     * entry lives from subscription until poolEmitter removes it.
     */
    public static final SparseArray<ObservableEmitter<?>> sCallback = new SparseArray<>();

    @SuppressWarnings("unchecked")
    public static <T> ObservableEmitter<T> poolEmitter(int reqId) {
        final ObservableEmitter<T> e;
        try {
            e = (ObservableEmitter<T>) sCallback.get(reqId);
        } finally {
            sCallback.remove(reqId);
        }
        return e;
    }

    public static Observable<Integer> start(Map<String, String> configs) {
        // Observable.just evaluates its argument immediately, so the conference starts when
        // start() is called, even if nothing subscribes. On success the new conference id is
        // emitted; on failure -1 arrives as a normal value, not as onError.
        return Observable.just(ConfManager.getInstance().getConf().start("0", true,
                configs) ? ConfManager.getInstance().getConf().getConferenceInfo().getConfId() : -1);
    }

    public static Observable<Boolean> join(String number, Map<String, String> configs) {
        // Also runs eagerly, and the boolean from join is emitted as-is, so a failed join reaches
        // subscribers as false rather than as an error.
        return Observable.just(ConfManager.getInstance().getConf().join(number, true, configs));
    }

    public static Observable<ConfQuery> queryByConfNumber(String number) {
        return Observable.<ConfQuery>create(new RxObservableOnSubscribe<ConfQuery>(number) {

            @Override
            public void subscribe(ObservableEmitter<ConfQuery> e) {
                // The returned id names the pending answer; -1 means no request went out, which
                // becomes JTException(-102) unless the subscriber has already disposed.
                final int reqId = ConfManager.getInstance().getConf().queryGoingConf((String) getParamX());
                if (reqId != -1) {
                    // The emitter is left open here; the query result reaches it only through
                    // poolEmitter(reqId).
                    sCallback.append(reqId, e);
                } else if (!e.isDisposed()) {
                    e.onError(new JTException(-102));
                }
            }
        }).doOnNext(confQuery -> {
            // Each result opens its own Realm, which the try block closes. A participant whose
            // person matches a stored friend gets a Person built from that friend, and unknown
            // participants keep what the server sent.
            try (final Realm realm = RealmHelper.getInstance()) {
                for (ConfParticipant cp : confQuery.getParticipantList()) {
                    final ServerFriend friend = ServerFriendManager.getFriend(realm, cp.getPerson());
                    if (friend != null) {
                        cp.setPerson(Person.create(friend));
                    }
                }
            }
        });
    }

    public static Observable<ConfQuery> queryByGroupID(String groupID) {
        return Observable.<ConfQuery>create(new RxObservableOnSubscribe<ConfQuery>(groupID) {

            @Override
            public void subscribe(ObservableEmitter<ConfQuery> e) {
                // Prefixing the group id selects a query by group instead of by conference number,
                // e.g. "abc" is sent as "groupId:abc".
                final int reqId = ConfManager.getInstance().getConf().queryGoingConf("groupId:" + (String) getParamX());
                if (reqId != -1) {
                    sCallback.append(reqId, e);
                } else if (!e.isDisposed()) {
                    e.onError(new JTException(-102));
                }
            }
        }).zipWith(Observable.just(groupID), (confQuery, serverGroupId) -> {
            confQuery.setServerGroupId(serverGroupId);
            return confQuery;
        }).doOnNext(confQuery -> {
            try (final Realm realm = RealmHelper.getInstance()) {
                for (ConfParticipant cp : confQuery.getParticipantList()) {
                    // A group member record, found by the id generated from the group id and the
                    // participant's uid, takes priority over a friend record.
                    ServerMember member = realm.where(ServerMember.class)
                            .equalTo("id", ServerMember.generateId(confQuery.getServerGroupId(), cp.getPerson().getUid()))
                            .findFirst();
                    if (member != null) {
                        cp.setPerson(Person.create(member));
                    } else {
                        ServerFriend friend = ServerFriendManager.getFriend(realm, cp.getPerson());
                        if (friend != null) {
                            // The friend fallback keeps the display name the server reported for
                            // this participant instead of the friend's stored name.
                            Person friendPerson = Person.create(friend);
                            friendPerson.setDisplayName(cp.getPerson().getDisplayName());
                            cp.setPerson(friendPerson);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only after the service answers the import request does MtcUserManager.confInvite run with
     * info and the filtered participants, carried through an RxSource. The chain then emits true.
     * Any error is reported to ConfTracker with its JTException reason and turned into false, so
     * subscribers never see onError.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Observable<Boolean> invite(ConfInfo info, List<Person> persons) {
        List<ConfParticipant> cps = new ArrayList<>();
        // The current user is skipped by uid, so a list that holds only yourself imports an empty
        // candidate list.
        for (Person p : persons) {
            if (TextUtils.equals(p.getUid(), JTProfileManager.getInstance().getUeUid())) {
                continue;
            }
            cps.add(ConfParticipant.createFromPerson(p));
        }
        // Tracked with the filtered count when invite() is called, before any subscription.
        ConfTracker.invite(cps.size());
        // A fresh imdn id is set on info on every subscription. Order matters here: zip subscribes
        // to just(info) first, and it emits synchronously. The id is therefore set before the
        // inner subscribe reads getImdnId() for the invite parameters.
        return Observable.just(info)
                // 设置唯一的 imdn id
                .doOnNext(confInfo -> confInfo.setImdnId(UUID.randomUUID().toString()))
                .zipWith(Observable.create(new RxObservableOnSubscribe<Boolean>(info, cps) {

                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) {
                        // Each candidate carries only the uid and display name of a filtered
                        // participant.
                        List<JCConferenceCandidate> candidates = new ArrayList<>();
                        for (ConfParticipant cp : (List<ConfParticipant>) getParamY()) {
                            final JCConferenceCandidate c = new JCConferenceCandidate();
                            c.userId = cp.getPerson().getUid();
                            c.displayName = cp.getPerson().getDisplayName();
                            candidates.add(c);
                        }
                        // The invite parameters come from the same ConfInfo, using its video flag
                        // and the imdn id set above.
                        final int reqId = ConfManager.getInstance().getConf().importCandidates(
                                candidates, new JSONObject(ConfManager.getConfInfoInviteParam(((ConfInfo) getParamX()).isVideo(),
                                ((ConfInfo) getParamX()).getImdnId())).toString());
                        if (reqId != -1) {
                            sCallback.append(reqId, e);
                        } else if (!e.isDisposed()) {
                            e.onError(new JTException(-102));
                        }
                    }
                }), (confInfo, o) -> true).zipWith(Observable.just(new RxSource(info, cps)),
                (r, s) -> s)
                .doOnNext(s -> MtcUserManager.confInvite((ConfInfo) s.getParamX(),
                        (List) s.getParamY()))
                .map(r -> true) // 将从 RxSource 中获取结果强行改为一个固定结果
                .doOnNext(aBoolean -> ConfTracker.inviteResult(true, 0))
                .doOnError(throwable -> ConfTracker.inviteResult(false, ((JTException) throwable).getReason()))
                .onErrorReturnItem(false); // 这些行为不能让整个流报错
    }

    public static Observable<Integer> reserve(JCConferenceReserveInfo reserveInfo) {
        return Observable.<Integer>create(new RxObservableOnSubscribe<Integer>(reserveInfo) {

            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                // Only the -1 failure is decided here; the Integer result is whatever is later
                // pushed through the parked emitter.
                final int reqId = ConfManager.getInstance().getConf().reserve((JCConferenceReserveInfo) getParamX());
                if (reqId != -1) {
                    sCallback.append(reqId, e);
                } else if (!e.isDisposed()) {
                    e.onError(new JTException(-102));
                }
            }
        });
    }

    /**
     * Builds a reservation object without sending it. Null or empty strings leave uuid,
     * confNumber, title and password at their defaults, while the numeric and boolean fields are
     * always copied. allowSpeak is written to chairmanVideoOpen.
     */
    public static JCConferenceReserveInfo getJCConferenceReserveInfo(String id, String confNumber, String topic, String pwd,
                                                                     int count, long startTime, int duration, int type, boolean allowSpeak,
                                                                     boolean getInBeforeTheMaster, boolean includeMyself) {
        JCConferenceReserveInfo info = new JCConferenceReserveInfo();
        if (!TextUtils.isEmpty(id)) {
            info.uuid = id;
        }
        if (!TextUtils.isEmpty(confNumber)) {
            info.confNumber = confNumber;
        }
        if (!TextUtils.isEmpty(topic)) {
            info.title = topic;
        }
        if (!TextUtils.isEmpty(pwd)) {
            info.password = pwd;
        }
        info.memberMaxCount = count;
        info.startTime = startTime;
        info.duration = duration;
        info.mediaType = type;
        info.chairmanVideoOpen = allowSpeak;
        info.allowJoinBeforeChairman = getInBeforeTheMaster;
        // With includeMyself, members becomes a one-entry list holding the current user as
        // chairman; otherwise members is left as the new object had it.
        if (includeMyself) {
            List<JCConferenceReserveInfo.ReserveMember> list = new ArrayList<>();
            JCConferenceReserveInfo.ReserveMember member = new JCConferenceReserveInfo.ReserveMember();
            member.identify = JTProfileManager.getInstance().getUeUid();
            member.displayName = JTProfileManager.getInstance().getNickName();
            member.chairman = true;
            list.add(member);
            info.members = list;
        }
        return info;
    }

    public static Observable<JCConferenceReserveInfo> querySingleReserveConf(String uuid) {
        return Observable.<JCConferenceReserveInfo>create(new RxObservableOnSubscribe<JCConferenceReserveInfo>(uuid) {

            @Override
            public void subscribe(ObservableEmitter<JCConferenceReserveInfo> e) {
                // Looks up one reservation by uuid; the answer arrives through the parked emitter.
                final int reqId = ConfManager.getInstance().getConf().querySingleConf((String) getParamX());
                if (reqId != -1) {
                    sCallback.append(reqId, e);
                } else if (!e.isDisposed()) {
                    e.onError(new JTException(-102));
                }
            }
        });
    }

    public static Observable<Integer> editReserveInfo(JCConferenceReserveInfo reserveInfo) {
        return Observable.<Integer>create(new RxObservableOnSubscribe<Integer>(reserveInfo) {

            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                // The whole edited object is sent, and the Integer result arrives through the
                // parked emitter.
                final int reqId = ConfManager.getInstance().getConf().editReserve((JCConferenceReserveInfo) getParamX());
                if (reqId != -1) {
                    sCallback.append(reqId, e);
                } else if (!e.isDisposed()) {
                    e.onError(new JTException(-102));
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static Observable<Boolean> deleteReserveInfo(List<String> uuidList) {
        return Observable.<Boolean>create(new RxObservableOnSubscribe<Boolean>(uuidList) {

            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                // The whole list goes out as one request, so a single answer covers every uuid in
                // it.
                final int reqId = ConfManager.getInstance().getConf().deleteReserve((List<String>) getParamX());
                if (reqId != -1) {
                    sCallback.append(reqId, e);
                } else if (!e.isDisposed()) {
                    e.onError(new JTException(-102));
                }
            }
        });
    }

    public static Observable<Integer> reserveAddSelf(String uuid) {
        return Observable.<Integer>create(new RxObservableOnSubscribe<Integer>(uuid) {

            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                // The member is built from the current profile at subscription time, and chairman
                // is not set, unlike the self entry made by getJCConferenceReserveInfo.
                JCConferenceReserveInfo.ReserveMember member = new JCConferenceReserveInfo.ReserveMember();
                member.identify = JTProfileManager.getInstance().getUeUid();
                member.displayName = JTProfileManager.getInstance().getNickName();
                final int reqId = ConfManager.getInstance().getConf().
                        reserveAddMember((String) getParamX(), member);
                if (reqId != -1) {
                    sCallback.append(reqId, e);
                } else if (!e.isDisposed()) {
                    e.onError(new JTException(-102));
                }
            }
        });
    }

    public static Observable<Integer> reserveRemoveSelf(String uuid) {
        return Observable.<Integer>create(new RxObservableOnSubscribe<Integer>(uuid) {

            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                // Only the uuid is sent; no member entry is built for removal.
                final int reqId = ConfManager.getInstance().getConf().
                        reserveRemoveSelf((String) getParamX());
                if (reqId != -1) {
                    sCallback.append(reqId, e);
                } else if (!e.isDisposed()) {
                    e.onError(new JTException(-102));
                }
            }
        });
    }

    public static Observable<Integer> term(String confId) {
        return Observable.<Integer>create(new RxObservableOnSubscribe<Integer>(confId) {

            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                // Ends the conference named by confId once subscribed; the Integer result comes
                // through the parked emitter.
                final int reqId = ConfManager.getInstance().getConf().term((String) getParamX());
                if (reqId != -1) {
                    sCallback.append(reqId, e);
                } else if (!e.isDisposed()) {
                    e.onError(new JTException(-102));
                }
            }
        });
    }
}
