/*
 * Bundles the steps of publishing a moment into one function, where the kind picks the step and
 * every step closes over the same Moment. Kind 2 handles photo and movie moments: it runs the file
 * list through upload steps, then passes the response to a kind 0 mapper. Kind 0 copies returned
 * URLs onto the moment's file records, uploads the records that are still missing (deduplicated by
 * MD5) and emits the moment. Kind 1 maps a server MomentBean through a sync step, and kinds 3, 4
 * and 6 log failure, start and success. The remaining kinds turn a result into a completion or a
 * stream for the moment.
 */
package unnamed;


import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import com.zenrimex.cyvabex.http.model.moment.MomentBean;
import com.zenrimex.cyvabex.http.model.oss.OSSListResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.db.MomentFile;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class MomentPublishMapper implements Function1 {
    public final int kind;
    /**
     * Every step reads or updates this moment, and its file records are matched to response
     * entries by list position.
     */
    public final Moment moment;

    public MomentPublishMapper(Moment momentRealm, int i) {
        this.kind = i;
        this.moment = momentRealm;
    }

    @Override
    public final Object invoke(Object obj) {
        Moment momentRealm = this.moment;
        switch (this.kind) {
            case 0:
                OSSListResponse response = (OSSListResponse) obj;
                OSSListResponse.OSSType data = (OSSListResponse.OSSType) response.getData();
                // Only the first storage provider is used, so an empty provider list throws
                // IndexOutOfBoundsException.
                OSSListResponse.OSSProvider provider = (OSSListResponse.OSSProvider) data.getOssList().get(0);
                List<OSSListResponse.OSSFile> fileList = data.getFileList();
                // Records whose file has no URL yet still need an upload.
                Collection nullList = new ArrayList();
                // Response files and the moment's records are paired by index, so a moment list
                // shorter than the response throws IndexOutOfBoundsException. For example, if
                // entry 1 has a blank URL, record 1 goes to nullList while records 0 and 2 get
                // their URLs set.
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).getFileUrl() == null || StringUtil.isBlank(fileList.get(i).getFileUrl())) {
                        MomentFile momentOssFileRecord = (MomentFile) momentRealm.getFileList().get(i);
                        nullList.add(momentOssFileRecord);
                    } else {
                        MomentFile momentOssFileRecord2 = (MomentFile) momentRealm.getFileList().get(i);
                        momentOssFileRecord2.setFileUrl(fileList.get(i).getFileUrl());
                    }
                }
                // Keeps only the first record for each MD5, because HashSet.add returns false on a
                // repeat; two identical files are therefore uploaded once.
                HashSet hashSet = new HashSet();
                List nullList2 = new ArrayList();
                for (Object obj2 : nullList) {
                    if (hashSet.add(((MomentFile) obj2).realmGet$md5())) {
                        nullList2.add(obj2);
                    }
                }
                // Sends each missing record through an upload step with the provider and collects
                // all the results into one list.
                Observable singleG = Observable.fromArray((MomentFile[]) nullList2.toArray(new MomentFile[0])).flatMap(new MomentFunction(new SwitchLambda(9, fileList, provider), 7)).toList().asSource();
                // After the uploads, a step given the provider, the deduplicated records and the
                // moment runs, and concat then emits whatever that step produces followed by the
                // moment itself.
                Observable singleM = new WrappedSource(Observable.concat(new CombinedSource(singleG, new MultiCallback2(new MomentActionFunction(1), 17), 3).flatMap(new MomentFunction(new SwitchingLambda(provider, nullList2, momentRealm, 1), 8)), Observable.just(momentRealm)), 0).asSource();
                return singleM.map(new MomentFunction(momentRealm, 9));
            case 1:
                MomentBean moment = (MomentBean) obj;
                LinkedHashSet activeKeys = MomentQueries.activeKeys;
                momentRealm.getClass();
                // Wraps the bean in a one-item stream and maps it with both the moment and the
                // bean.
                Observable mapped = Observable.just(moment).map(new MappingFunction(new SwitchLambda(20, momentRealm, moment), 3));
                LinkedHashMap entries = SyncRegistry.entries;
                Observable composed = mapped.compose(new GroupSyncTask(2));
                // Attaches a consumer to the composed stream, passing an empty action and an empty
                // consumer for the other two hooks.
                Observable peeked = new PeekSource(composed, new ConsumerAdapter(new MomentStepFunction(8), 23), NoOps.EMPTY_ACTION, NoOps.EMPTY_CONSUMER);
                return peeked.map(new MappingFunction(new MomentResultFunction(moment, 1), 4));
            case 2:
                Moment moment2 = (Moment) obj;
                // Only these two type strings carry files; any other moment is passed on
                // unchanged.
                if (Intrinsics.areEqual(moment2.realmGet$type(), "Moment.Photo") || Intrinsics.areEqual(moment2.realmGet$type(), "Moment.Movie")) {
                    // Runs the file list through two steps and then hands the result to a new kind
                    // 0 mapper built on moment2, so the response is matched against moment2's
                    // files.
                    return Observable.just(moment2.getFileList()).flatMap(new MomentFunction(new SwitchLambda(8, moment2, momentRealm), 3)).flatMap(new MomentFunction(new MomentActionFunction(0), 4)).flatMap(new MomentFunction(new MomentPublishMapper(moment2, 0), 5));
                }
                return Observable.just(moment2);
            case 3:
                // Logs the moment id with the error message and returns Unit, because a Kotlin
                // one-argument function must return a value.
                Logger.error("JTMoment", "【Moment】【" + momentRealm.getMomentId() + "】publish fail:" + ((Throwable) obj).getMessage());
                return kotlin.Unit.INSTANCE;
            case 4:
                Disposable it = (Disposable) obj;
                LogUtil.logJoined("【Moment】【$", 3, momentRealm.getMomentId(), "】publish", "JTMoment");
                return kotlin.Unit.INSTANCE;
            case 5:
                Moment it2 = (Moment) obj;
                // Ignores the emitted moment and returns a completion built from the stored
                // moment.
                return new CompletionSource(new MultiCallback2(momentRealm, 11), 5);
            case 6:
                MomentBean moment3 = (MomentBean) obj;
                LogUtil.logJoined("【Moment】【", 3, momentRealm.getMomentId(), "】publish ok", "JTMoment");
                return kotlin.Unit.INSTANCE;
            case 7:
                Boolean it3 = (Boolean) obj;
                EventLogger eventLogger = MomentDetailFragment.logger;
                return FlowFactoriesKt.forMoment(momentRealm);
            case 8:
                Boolean it4 = (Boolean) obj;
                KProperty[] kPropertyArr = MomentListSupportFragment.delegates;
                String momentId = momentRealm.getMomentId();
                // getClass is called only to throw NullPointerException early when the id is null,
                // before the lookup runs.
                momentId.getClass();
                // Looks the moment up again by id and feeds the result into a kind 9 mapper on the
                // same moment.
                return MomentQueries.findById(momentId).flatMap(new IndexedFunction(14, new MomentPublishMapper(momentRealm, 9)));
            case 9:
                Boolean it5 = (Boolean) obj;
                KProperty[] kPropertyArr2 = MomentListSupportFragment.delegates;
                return FlowFactoriesKt.forMoment(momentRealm);
            default:
                Boolean updated = (Boolean) obj;
                momentRealm.getClass();
                // Any kind not listed above, including 10, ends up here and returns a completion
                // for the stored moment.
                return new CompletionSource(new DispatchTask(24, momentRealm, ""), 5);
        }
    }
}
