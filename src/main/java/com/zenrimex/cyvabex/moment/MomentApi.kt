/*
 * Wraps the moment API calls (publish, delete, comment, like, detail and timeline fetches) in
 * RxJava Observables and keeps the local Realm moment table in step with timeline responses.
 * Publish and comment-post calls run their own inner subscription inside Observable.create. That
 * inner Disposable is registered with putPublishTask under the moment or comment uuid and released
 * by completePublishTask in doFinally. Deleting an item that has no server id calls
 * cancelPublishTask with the same uuid. Both timeline fetches end in refreshMomentTimelineList,
 * which reads the response against Realm, collects changed and vanished ids, and then emits the
 * unchanged response list.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.http.model.moment.CommentBean
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentData
import com.zenrimex.cyvabex.moment.analysis.newMomentsPostResultCancel
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.httpTransformer
import com.zenrimex.cyvabex.rx.ioTransformer
import com.zenrimex.cyvabex.rx.realmTransformer
import com.zenrimex.cyvabex.utils.LogUtils
import io.reactivex.Observable

/**发布一个朋友圈*/
fun publishMoment(moment: Moment, trackFromPath: String = ""): Observable<MomentBean> {
    // The outer emitter e is passed to the chain's doOnNext and doOnError handlers, and
    // onErrorResumeNext(empty) stops errors from ending the inner chain. Results therefore reach
    // the caller only through those handlers, while the inner subscription's Disposable is kept as
    // the publish task for this uuid.
    return Observable.create { e ->
        Observable.just(moment)
            .flatMap(MomentPublishChain(moment))
            .flatMap(MomentPublishRequest(moment))
            .doOnNext(PublishOkLogger(moment))
            .doOnNext(TrackPostResultOk(trackFromPath))
            .doOnNext(BeanEmitterAlt(e))
            .doOnError(PublishFailLogger(moment))
            .doOnError(TrackPostResultFail(trackFromPath))
            .doOnError(DisposeGuardedError(e))
            .onErrorResumeNext(Observable.empty())
            .doOnSubscribe(PublishStartLogger(moment))
            .doOnSubscribe(TrackPostAction(trackFromPath))
            .doOnDispose { LogUtils.d("JTMoment", "【Moment】【$${moment.momentUuid}】publish canceled") }
            .doOnDispose { newMomentsPostResultCancel(trackFromPath, "post") }
            .doFinally { completePublishTask(moment.momentUuid) }
            .subscribe().also {
                // The registration key is momentUuid, the same key that doFinally passes to
                // completePublishTask and that deleteMoment passes to cancelPublishTask, so these
                // calls must keep using that one uuid.
                putPublishTask(moment.momentUuid, it)
            }
    }

}



/**删除一个朋友圈*/
fun deleteMoment(moment: Moment): Observable<Boolean> {
    val tid = moment.momentUuid
    val momentId = moment.momentId
    // A blank or null momentId means the server has not assigned an id. No delete request is sent:
    // the result is true, and the pending publish task for the uuid is cancelled when the caller
    // subscribes.
    return (if (momentId.isNullOrBlank()) {
        Observable.just(true)
            .doOnSubscribe {
                cancelPublishTask(tid)
            }
    } else {
        // The request chain swallows its own errors with onErrorResumeNext(empty). Only
        // DeleteMomentOnError and DeleteMomentResult, which hold the emitter, can decide what the
        // outer Observable emits.
        Observable.create<Boolean> { e ->
            ApiClientHelper.INSTANCE.momentDelete(momentId)
                .compose(httpTransformer())
                .doOnError(DeleteMomentOnError(e))
                .onErrorResumeNext(Observable.empty())
                .flatMap(DeleteMomentCheck(momentId))
                .doOnNext(DeleteMomentResult(e))
                .subscribe()
        }
    }).doOnNext {
        // These log and fallback steps apply to both branches; onErrorReturnItem(false) turns any
        // error reaching the outer chain into a false result.
        LogUtils.d("JTMoment", "【Moment】【$tid】delete ok")
    }.doOnError {
        LogUtils.e("JTMoment", "【Moment】【$tid】delete fail:${it.message}")
    }.onErrorReturnItem(false)
        .doOnSubscribe {
            LogUtils.d("JTMoment", "【Moment】【$tid】delete")
        }
}

/**发布一条朋友圈评论*/
fun postMomentComment(comment: MomentComment): Observable<CommentBean> {
    return Observable.create { e ->
        Observable.create<CommentBean> { e ->
            ApiClientHelper.INSTANCE.momentCommentPost(comment.momentId, comment.commentUuid, comment.commentInfo, comment.toUser?.uid)
                .compose(ioTransformer())
                .doOnError(PostMomentCommentOnError(e))
                .onErrorResumeNext(Observable.empty())
                .flatMap(PostMomentCommentPost(comment))
                .doOnNext(PostMomentCommentResult(e))
                .subscribe()
        }.doOnNext(PostMomentCommentOkLog(comment))
            .doOnNext(PostMomentCommentEmit(e))
            .doOnError(PostMomentCommentFailLog(comment))
            .doOnError(PostMomentCommentErrorForward(e))
            .onErrorResumeNext(Observable.empty())
            .doOnSubscribe(PostMomentCommentStartLog(comment))
            .doOnDispose { LogUtils.d("JTMoment", "【MomentComment】【$${comment.commentUuid}】publish canceled") }
            .doFinally { completePublishTask(comment.commentUuid) }
            .subscribe().also {
                putPublishTask(comment.commentUuid, it)
            }
    }
}

/**删除一条朋友圈评论*/
fun deleteMomentComment(comment: MomentComment): Observable<Boolean> {
    // A commentId of -1 is treated like a blank momentId in deleteMoment: no request is sent, true
    // is emitted and the comment's publish task is cancelled on subscribe.
    return if (comment.commentId == -1L) {
        Observable.just(true)
            .doOnSubscribe {
                cancelPublishTask(comment.commentUuid)
            }
    } else {
        // The request is keyed by momentId and commentUuid, not by commentId, so commentId is only
        // used to choose the branch.
        Observable.create<Boolean> { e ->
            ApiClientHelper.INSTANCE.momentCommentDelete(comment.momentId, comment.commentUuid)
                .compose(ioTransformer())
                .doOnError(DeleteMomentCommentOnError(e))
                .onErrorResumeNext(Observable.empty())
                .flatMap(DeleteMomentCommentCheck(comment))
                .doOnNext(DeleteMomentCommentResult(e))
                .subscribe()
        }.doOnNext {
            LogUtils.d("JTMoment", "【MomentComment】【${comment.commentUuid}】delete ok")
        }.doOnError {
            LogUtils.e("JTMoment", "【MomentComment】【${comment.commentUuid}】delete fail:${it.message}")
        }.onErrorReturnItem(false)
            .doOnSubscribe {
                LogUtils.d("JTMoment", "【MomentComment】【${comment.commentUuid}】delete")
            }
    }
}

/**获取朋友圈评论*/
fun fetchMomentComment(momentId: String, cursor: String?, count: Int): Observable<MomentGetCommentData> {
    // The emitter e is handed to the error and result handlers; the inner onErrorResumeNext(empty)
    // means nothing is emitted unless those handlers forward it.
    return Observable.create { e ->
        ApiClientHelper.INSTANCE.momentCommentList(momentId, cursor, count)
            .compose(ioTransformer())
            .doOnError(FetchMomentCommentOnError(e))
            .onErrorResumeNext(Observable.empty())
            .flatMap(FetchMomentCommentFetch(momentId, cursor))
            .doOnNext(FetchMomentCommentResult(e))
            .subscribe()
    }
}

/**喜欢或取消喜欢朋友圈*/
fun likeMoment(moment: Moment, isLike: Boolean, emoji: String): Observable<Boolean> {
    val tid = moment.momentUuid
    val momentId = moment.momentId
    val serverUpdateTime = moment.serverUpdateTime
    // serverUpdateTime is read from the moment before the request and passed to LikeMomentFetch
    // with momentId, isLike and emoji. There is no onErrorReturnItem here, so an error forwarded
    // through e reaches the subscriber.
    return Observable.create<Boolean> { e ->
        ApiClientHelper.INSTANCE.momentLike(momentId, isLike, emoji)
            .compose(ioTransformer())
            .doOnError(LikeMomentOnError(e))
            .onErrorResumeNext(Observable.empty())
            .flatMap(LikeMomentFetch(momentId, serverUpdateTime, isLike, emoji))
            .doOnNext(LikeMomentResult(e))
            .subscribe()
    }.doOnNext {
        LogUtils.d("JTMoment", "【Moment】【$tid】like ok")
    }.doOnError {
        LogUtils.e("JTMoment", "【Moment】【$tid】like fail:${it.message}")
    }.doOnSubscribe {
        LogUtils.d("JTMoment", "【Moment】【$tid】like")
    }
}

/**根据ID列表获取朋友圈详情列表*/
fun getMomentDetailList(momentIdList: MutableList<String>): Observable<List<MomentBean>> {
    // Errors from the request or from GetMomentDetailListFetch are not caught here and reach the
    // caller unchanged.
    return ApiClientHelper.INSTANCE.momentDetailList(momentIdList)
        .compose(ioTransformer())
        .flatMap(GetMomentDetailListFetch)
}

fun getMomentTimelineList(pageNum: Long): Observable<List<MomentBean>> {
    // maxTime is read once and used both as the request bound and as the local reconciliation
    // bound, so the server page and the Realm queries cover the same time window.
    val maxTime = ApiTimestamp.currentTimeMillis
    // The "0" argument is the only difference from getMomentTimelineOlderList, which passes null.
    // pageNum is passed as requestOffset and used there to spot a short page.
    return ApiClientHelper.INSTANCE.momentTimeline(maxTime.toString(), "0", pageNum)
        .compose(httpTransformer())
        .flatMap { refreshMomentTimelineList(maxTime, pageNum, it) }
}

fun getMomentTimelineOlderList(maxTime: Long, pageNum: Long): Observable<List<MomentBean>> {
    return ApiClientHelper.INSTANCE.momentTimeline(maxTime.toString(), null, pageNum)
        .compose(httpTransformer())
        .flatMap { refreshMomentTimelineList(maxTime, pageNum, it) }
}

/**刷新朋友圈列表*/
fun refreshMomentTimelineList(maxTime: Long, requestOffset: Long, momentBeanList: List<MomentBean>): Observable<List<MomentBean>> {
    // An empty response marks every local moment with a momentId, created before maxTime and not
    // already at status 10, as status 10.
    if (momentBeanList.isEmpty()) {
        return Observable.just(momentBeanList)
            .doOnNext {
                // 服务端未返回数据时，将 maxTime 之前的本地朋友圈状态置为 10
                RealmHelper.getInstance().use { realm ->
                    val realmResults = realm.where(Moment::class.java)
                        .lessThan("serverCreateTime", maxTime)
                        .notEqualTo("status", 10)
                        .isNotNull("momentId")
                        .findAll()
                    if (!realmResults.isEmpty()) {
                        realm.beginTransaction()
                        // A failure during setInt or commit cancels the open transaction and is
                        // not rethrown, so the Observable still emits the empty list.
                        try {
                            realmResults.setInt("status", 10)
                            realm.commitTransaction()
                        } catch (e: Throwable) {
                            if (realm.isInTransaction) {
                                realm.cancelTransaction()
                            }
                        }
                    }
                }
            }
            .compose(realmTransformer())
    }
    // Both lists are filled inside doOnNext and read in the later flatMap, so that flatMap must
    // stay after the Realm step.
    val refreshMomentIdList = mutableListOf<String>()
    val deletedMomentIdList = mutableListOf<String>()
    return Observable.just(momentBeanList)
        .doOnNext {
            RealmHelper.getInstance().use { realm ->
                val responseMomentIdList = mutableListOf<String>()
                it.forEach { bean ->
                    responseMomentIdList.add(bean.momentId)
                    // Each response moment is looked up by momentId. It is queued for refresh when
                    // it is missing locally, or when its status differs from showStatus or its
                    // serverUpdateTime differs from updateTime.
                    val moment = realm.where(Moment::class.java)
                        .equalTo("momentId", bean.momentId)
                        .findFirst()
                    if (moment == null) {
                        refreshMomentIdList.add(bean.momentId)
                        return@forEach
                    }
                    if (moment.status == bean.showStatus && moment.serverUpdateTime == bean.updateTime) {
                        return@forEach
                    }
                    refreshMomentIdList.add(bean.momentId)
                }
                // The last bean's createTime is the lower bound of the page. With maxTime as the
                // upper bound, any local moment in that range that the response did not contain is
                // collected as deleted; both bounds are strict.
                val oldestCreateTime = momentBeanList.last().createTime
                // 本地在该时间范围内存在、但服务端未返回的朋友圈视为已删除
                val momentIdList = realm.where(Moment::class.java)
                    .beginGroup()
                    .lessThan("serverCreateTime", maxTime)
                    .greaterThan("serverCreateTime", oldestCreateTime)
                    .notEqualTo("status", 10)
                    .isNotNull("momentId")
                    .not()
                    .`in`("momentId", responseMomentIdList.toTypedArray())
                    .endGroup()
                    .run {
                        // A page smaller than requestOffset also collects every older local moment
                        // not at status 10. For example, requestOffset 20 with 5 beans adds all
                        // moments created before the fifth bean's createTime.
                        if (momentBeanList.size < requestOffset) {
                            or()
                                .beginGroup()
                                .lessThan("serverCreateTime", oldestCreateTime)
                                .notEqualTo("status", 10)
                                .isNotNull("momentId")
                                .endGroup()
                        } else {
                            // A full page limits deletion to the window between oldestCreateTime
                            // and maxTime.
                            this
                        }
                    }
                    .findAll()
                    .mapTo(mutableListOf()) { it.momentId }
                // Each call to refreshMomentTimelineList creates new lists, but they persist for
                // the returned Observable, so the ids appended here are read by the later flatMap.
                deletedMomentIdList.addAll(momentIdList)
            }
        }
        .compose(realmTransformer())
        .flatMap {
            // When nothing changed or vanished, no detail request is made.
            if (refreshMomentIdList.isEmpty() && deletedMomentIdList.isEmpty()) {
                Observable.just(true)
            } else {
                // RefreshDetailFetcher receives the ids to refresh, and RefreshOkMapper then gets
                // the deleted ids.
                Observable.just(refreshMomentIdList)
                    .flatMap(RefreshDetailFetcher(refreshMomentIdList))
                    .flatMap(RefreshOkMapper(deletedMomentIdList))
            }
        }
        .map { momentBeanList }
}
