/*
 * Applies the current user's like or unlike to a moment stored in Realm. Case 0 takes a Boolean
 * and returns an Observable that emits true. It passes that item to CallbackAdapter3 17, which
 * wraps a case-1 copy of this object, and that copy's default branch does the write. Nothing is
 * written until the returned Observable is subscribed. The write touches only a moment whose
 * server update time is not after cutoffTime, and only when the stored like would change.
 */
package unnamed;

import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import kotlin.Unit;

import com.zenrimex.cyvabex.http.model.moment.MomentLikeBean;
import com.zenrimex.cyvabex.http.model.moment.MomentPersonBean;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import io.realm.RealmQuery;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import io.realm.Case;
import io.realm.Realm;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;

public final class MomentLikeUpdater implements Function1 {

    public final int caseIndex;
    /**
     * Id used to look the moment up in Realm.
     */
    public final String entityId;
    /**
     * Moments with getServerUpdateTime() above this value are left alone. Example: cutoff 1000 and
     * server time 1200 means no write.
     */
    public final long cutoffTime;
    public final boolean liked;
    /**
     * Compared with the moment's selfEmoji and passed as the first MomentLikeBean argument.
     */
    public final String momentId;

    public MomentLikeUpdater(long cutoffTime, String entityId, String momentId, int caseIndex, boolean liked) {
        this.caseIndex = caseIndex;
        this.entityId = entityId;
        this.cutoffTime = cutoffTime;
        this.liked = liked;
        this.momentId = momentId;
    }

    @Override
    public final Object invoke(Object v) {
        switch(this.caseIndex) {
            case 0: {
                ((Boolean) v).getClass();
                String eid = this.entityId;
                // Both ids must be non-null here. The case-1 copy carries the same cutoff and
                // liked values.
                Objects.requireNonNull(eid);
                LinkedHashSet emptySet = MomentQueries.EMPTY_IDS;
                String mid = this.momentId;
                Objects.requireNonNull(mid);
                io.reactivex.Observable singleTrue = io.reactivex.Observable.just(Boolean.valueOf(true));
                MomentLikeUpdater saMapper = new MomentLikeUpdater(this.cutoffTime, eid, mid, 1, this.liked);
                final CallbackAdapter3 rxFunc = new CallbackAdapter3(saMapper, 17);
                ObservableDoOnEach resultChain = new ObservableDoOnEach(
                        singleTrue, rxFunc, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
                );
                LinkedHashMap emptyResultMap = EmptyCache.ENTRIES;
                return resultChain;
            }
            default: {
                String momentId = this.entityId;
                Boolean param = (Boolean) v;
                // The Realm instance is closed in the finally block by closeFinally, whether the
                // block ends normally or throws.
                Realm realm = RealmHelper.getInstance();
                Throwable excThrown = null;
                try {
                    Moment foundMoment = MomentUtilsKt.findMomentByMomentId(realm, momentId);
                    if (foundMoment != null && foundMoment.getServerUpdateTime() <= this.cutoffTime) {
                        boolean likeState = foundMoment.isLiked();
                        boolean shouldUpdate;

                        // Same state: only a like whose stored uid differs still needs rewriting
                        if (likeState != this.liked) {
                            shouldUpdate = true;
                        } else {
                            shouldUpdate = this.liked && !Intrinsics.areEqual(com.zenrimex.cyvabex.moment.MomentExtendKt.selfEmoji(foundMoment), this.momentId);
                        }
                        if (shouldUpdate) {
                            realm.beginTransaction();
                            try {
                                String currentUid = JTProfileManager.getInstance().getUeUid();
                                RealmQuery query = foundMoment.getLikeList().where();
                                // Finds the current user's existing like by exact, case-sensitive
                                // uid and removes it first, so a new like replaces it instead of
                                // being added beside it.
                                query.equalTo("uid", currentUid, Case.SENSITIVE);
                                com.zenrimex.cyvabex.moment.db.MomentLike existingLike = (com.zenrimex.cyvabex.moment.db.MomentLike) query.findFirst();
                                if (existingLike != null) {
                                    foundMoment.getLikeList().remove(existingLike);
                                }
                                // An unlike only removes the entry. A like saves a new entry
                                // carrying the user's uid and nickname and appends it to the list.
                                if (this.liked) {
                                    MomentLikeBean likeBean = new MomentLikeBean(this.momentId,
                                            new MomentPersonBean(Objects.requireNonNull(currentUid),
                                                    Objects.requireNonNull(JTProfileManager.getInstance().getNickName()), null, 0L));
                                    com.zenrimex.cyvabex.moment.db.MomentLike insertedLike = MomentUtilsKt.saveMomentLikeInTransaction(realm, likeBean);
                                    foundMoment.getLikeList().add(insertedLike);
                                }
                                foundMoment.setLiked(this.liked);
                                realm.commitTransaction();
                            } catch (Throwable t) {
                                boolean inTx = realm.isInTransaction();
                                if (inTx) {
                                    realm.cancelTransaction();
                                }
                                Logger.error("JTMoment", "onMomentLikeOkObservable fail", t);
                            }
                        }
                    }
                } catch (Throwable thr) {
                    excThrown = thr;
                    throw thr;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(realm, excThrown);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
