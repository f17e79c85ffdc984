/*
 * Keeps the local Realm copy of moments, likes, comments, links, files and moment logs in step
 * with server data and with the user's own actions. Server beans come in through the
 * save-or-update helpers, which look up existing rows by server id, client uuid, url or a composed
 * key, and create rows only when nothing matches. The ...InTransaction helpers expect the caller
 * to already hold a write transaction and to commit it. The on...Observable functions wrap those
 * helpers: each opens its own Realm, begins a transaction, commits or cancels it, and passes its
 * result through realmTransformer. Local publish and comment posts first create rows keyed by a
 * random client uuid; the matching ...OkObservable later finds that row by the uuid and fills in
 * the server ids and times.
 */
@file:JvmName("MomentUtilsKt")

package com.zenrimex.cyvabex.moment

import android.net.Uri
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.db.JTOrg
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.http.model.moment.CommentBean
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.http.model.moment.MomentFileBean
import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentData
import com.zenrimex.cyvabex.http.model.moment.MomentLikeBean
import com.zenrimex.cyvabex.http.model.moment.MomentLinkBean
import com.zenrimex.cyvabex.http.model.moment.MomentPersonBean
import com.zenrimex.cyvabex.im.MessageManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.moment.bean.MomentInfoKeyInfo
import com.zenrimex.cyvabex.moment.bean.MomentPushInfo
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.moment.db.MomentLike
import com.zenrimex.cyvabex.moment.db.MomentLink
import com.zenrimex.cyvabex.moment.db.MomentLog
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.realm.getRealmUniqueLong
import com.zenrimex.cyvabex.realm.media.ROMediaFile as MediaFile
import com.zenrimex.cyvabex.rx.realmTransformer
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.getIconUrlFromUrl
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults
import io.realm.Sort
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Pending push payloads. checkMomentLogPush adds each accepted one, and handleMomentLogPushData
 * copies and then empties the set, so each entry goes into one batch only. Because this is a set,
 * a payload equal (by MomentInfoKeyInfo's equals) to one already waiting is kept once.
 */
val sMomentInfoKeyInfoSet = mutableSetOf<MomentInfoKeyInfo>()

/**
 * Unsent comment drafts, held only in memory and keyed by getMomentCommentDraftKey. Nothing here
 * writes them to storage, and only clearCommentDraft empties the map.
 */
private val commentDraftMap = mutableMapOf<String, CharSequence>()

/**
 * Running publish subscriptions keyed by task uuid. The concurrent map lets put, remove and
 * dispose lookups come from different threads. cancelPublishTask disposes but leaves the entry in
 * place; only completePublishTask removes it.
 */
internal val momentPublishTaskMap = ConcurrentHashMap<String, Disposable>()

/**
 * ===
 * 数据库存取相关
 * ===
 */
/**
 * 保存或更新服务端返回的moment
 */
fun saveMomentOrUpdateInTransaction(realm: Realm, serverBean: MomentBean): Moment {
    // Matches on either the server momentId or the momentUuid. A moment published from this device
    // was created with only a client uuid, so it is found again when the server echoes it back
    // with its new momentId. If several rows match, the first one wins.
    val existMoment = realm.where(Moment::class.java)
            // 1.1 先查询服务端返回的momentId
            .equalTo(Moment::momentId.name, serverBean.momentId)
            .or()
            // 1.2 查询服务端返回的momentUuid(如果不存在，放入插入的逻辑即可，注意uuid都不要用非幂等的)
            .equalTo(Moment::momentUuid.name, serverBean.momentUuid)
            .findFirst()
    var realmMoment = existMoment
    // For an existing row, nothing is written unless updateTime or showStatus changed, so a
    // repeated refresh with the same bean is a no-op. Description, type, link and files of an
    // existing row are not refreshed here; only saveMomentInTransaction sets them.
    if (realmMoment != null) {
        // 只有更新时间和状态不同之时，进行更新
        if (realmMoment.serverUpdateTime != serverBean.updateTime || realmMoment.status != serverBean.showStatus) {
            // momentId is rewritten because the row may have been matched by uuid alone.
            realmMoment.momentId = serverBean.momentId
            realmMoment.serverCreateTime = serverBean.createTime
            realmMoment.serverUpdateTime = serverBean.updateTime
            realmMoment.status = serverBean.showStatus

            var isLiked = false
            // 2.1 处理点赞列表
            if (serverBean.likeList.isNullOrEmpty()) {
                // An empty or missing server like list unlinks every local like and clears the
                // liked flag.
                realmMoment.likeList.clear()
                realmMoment.isLiked = false
            } else {
                // 2.1.1 本地之前无点赞记录，直接实体化添加
                if (realmMoment.likeList.isEmpty()) {
                    // With no local likes, each server like is resolved through
                    // saveMomentLikeInTransaction, which reuses any MomentLike with the same uid
                    // and emoji key. isLiked becomes true as soon as one like belongs to the
                    // current user.
                    serverBean.likeList?.forEach {
                        realmMoment.likeList.add(saveMomentLikeInTransaction(realm, it))
                        if (!isLiked && it.user.uid == JTProfileManager.getInstance().ueUid) {
                            isLiked = true
                        }
                    }
                    realmMoment.isLiked = isLiked
                } else {
                    // 2.1.2.1 将服务器返回的点赞列表的Uids单独拎出来
                    val likeIds = mutableListOf<String>()
                    // 2.1.2.2 区分出服务端返回的点赞列表中，哪些是本地缓存的点赞列表没有的、哪些是有的
                    val likeAdditionalBeans = mutableListOf<MomentLikeBean>()
                    // Diff pass over the server likes. A like whose uid has no local row is
                    // queued; a like whose emoji changed is unlinked and then queued. Example:
                    // local {a:x, b:y} and server {b:z, c:x} give likeIds [b, c], unlink b:y, and
                    // queue b:z and c:x. a is dropped in the next step because it is not in
                    // likeIds.
                    serverBean.likeList.forEach {
                        likeIds.add(it.user.uid)
                        val oldLike = realmMoment.likeList.where()
                                .equalTo(MomentLike::uid.name, it.user.uid)
                                .findFirst()
                        if (oldLike == null) {
                            likeAdditionalBeans.add(it)
                        } else if (oldLike.emoji != it.likeEmoji) {
                            realmMoment.likeList.remove(oldLike)
                            likeAdditionalBeans.add(it)
                        }
                        if (!isLiked && it.user.uid == JTProfileManager.getInstance().ueUid) {
                            isLiked = true
                        }
                    }
                    // 2.1.2.3.1 先更新已经存在的点赞状态
                    realmMoment.isLiked = isLiked
                    // 2.1.2.3.2 再移除已经取消的点赞(不在likeIds里的)
                    val cancelLikes = realmMoment.likeList.where()
                            .not().`in`(MomentLike::uid.name, likeIds.toTypedArray()).findAll()
                    // removeAll only unlinks these MomentLike rows from this moment's list; the
                    // rows stay in Realm. saveMomentLikeInTransaction looks likes up globally by
                    // likeId, so other moments may link the same rows.
                    realmMoment.likeList.removeAll(cancelLikes)
                    // 2.1.2.3.3 最后增加新增的点赞
                    likeAdditionalBeans.forEach {
                        realmMoment.likeList.add(saveMomentLikeInTransaction(realm, it))
                    }
                }
            }

            // 3.1 处理评论列表
            // 本地comment和传入的comment是否是连续一致的
            val commentBean = serverBean.comment
            // Comments are merged only when the bean carries comment data; a null comment leaves
            // the local list untouched.
            if (commentBean != null) {
                updateMomentCommentListInTransaction(realm, realmMoment, commentBean)
            }
        }
    } else {
        // When neither id nor uuid matches, a full new row is inserted with its likes, creator,
        // link, files and comments.
        realmMoment = saveMomentInTransaction(realm, serverBean)
    }
    return realmMoment
}

fun getMomentList(realm: Realm, fIsAsync: Boolean = false): RealmResults<Moment> {
    // Feed query. A row passes when userStatus is 0 and status is 0, or, for the current user's
    // own rows, status is anything but 10. The author must also have no serverFriend link, be the
    // current user, or have relationType 13 on that link. JTOrg::uid.name resolves to the plain
    // field name uid, which is the Moment's own uid field here. Results are sorted newest
    // createTime first.
    val query = realm.where(Moment::class.java)
            // 正常状态的moment
            .equalTo(Moment::userStatus.name, 0)
            .beginGroup()
            .equalTo(Moment::status.name, 0)
            .or()
            // 自己的moment，即使被删除了不可见，也需要显示
            .beginGroup()
            .notEqualTo(Moment::status.name, 10)
            .equalTo(Moment::uid.name, JTProfileManager.getInstance().ueUid)
            .endGroup()
            .endGroup()
            .beginGroup()
            // 不是好友也可以看到自己的moment
            .isNull("serverFriend")
            .or()
            .equalTo(JTOrg::uid.name, JTProfileManager.getInstance().ueUid)
            .or()
            .equalTo("serverFriend.relationType", 13)
            .endGroup()
            .sort(Moment::createTime.name, Sort.DESCENDING)
    // findAllAsync returns a result that starts empty and is filled later on a looper thread;
    // findAll loads the rows before returning.
    return if (fIsAsync) query.findAllAsync() else query.findAll()
}

fun getMomentDetailList(realm: Realm, momentId: String, fIsAsync: Boolean = false): RealmResults<Moment> {
    // Same visibility rule as getMomentList, but for one momentId and without the friend-relation
    // group, so a visible moment by a non-friend author still appears here.
    val query = realm.where(Moment::class.java)
            // 按服务端返回的momentId查询
            .equalTo(Moment::momentId.name, momentId)
            // 仅正常状态可见
            .beginGroup()
            .equalTo(Moment::userStatus.name, 0)
            .beginGroup()
            .equalTo(Moment::status.name, 0)
            .or()
            // 自己的moment，即使被删除了不可见，也需要显示
            .beginGroup()
            .notEqualTo(Moment::status.name, 10)
            .equalTo(Moment::uid.name, JTProfileManager.getInstance().ueUid)
            .endGroup()
            .endGroup()
            .endGroup()
            .sort(Moment::createTime.name, Sort.DESCENDING)
    return if (fIsAsync) query.findAllAsync() else query.findAll()
}

fun getMomentNotReadList(realm: Realm, fIsAsync: Boolean = false): RealmResults<MomentLog> {
    // Unread logs of the Moment and Moment.Text types, newest updateTime first.
    // onMomentMarkReadObservable uses only the size of this list to decide whether any work is
    // needed.
    val query = realm.where(MomentLog::class.java)
            .`in`(MomentLog::type.name, arrayOf("Moment", "Moment.Text"))
            .equalTo("read", false)
            .sort(MomentLog::updateTime.name, Sort.DESCENDING)
    return if (fIsAsync) query.findAllAsync() else query.findAll()
}

fun getMomentLogNotReadList(realm: Realm, fIsAsync: Boolean = false): RealmResults<MomentLog> {
    // Unread interaction logs: type exactly Moment.Like, or any type matching Moment.Comment.*
    // with Realm's like wildcard, where * matches any run of characters.
    val query = realm.where(MomentLog::class.java)
            .beginGroup()
            .equalTo(MomentLog::type.name, "Moment.Like")
            .or()
            .like(MomentLog::type.name, "Moment.Comment.*")
            .endGroup()
            .equalTo("read", false)
            .sort(MomentLog::updateTime.name, Sort.DESCENDING)
    return if (fIsAsync) query.findAllAsync() else query.findAll()
}

fun getMomentCommentNotReadList(realm: Realm): RealmResults<MomentLog> {
    // Unread comment logs sorted by momentId ascending, so logs of the same moment sit next to
    // each other. This query always runs async, unlike the other list queries.
    val query = realm.where(MomentLog::class.java)
            .equalTo("read", false)
            .like(MomentLog::type.name, "Moment.Comment.*")
            .sort(MomentLog::momentId.name)
    return query.findAllAsync()
}

fun saveMomentLogInTransaction(realm: Realm, infoKeyInfo: MomentInfoKeyInfo, isRead: Boolean): MomentLog {
    // Must run inside a caller-held write transaction. The log is filled unmanaged from the push
    // payload; the imdnId becomes its id, and the moment's updateTime becomes the log's
    // updateTime.
    val realmMomentLog = MomentLog()
    realmMomentLog.id = infoKeyInfo.imdnId
    realmMomentLog.type = infoKeyInfo.infoType
    realmMomentLog.uid = infoKeyInfo.fromUser.uid
    realmMomentLog.name = infoKeyInfo.fromUser.nickName
    realmMomentLog.momentId = infoKeyInfo.moment.momentId
    realmMomentLog.updateTime = infoKeyInfo.moment.updateTime
    realmMomentLog.momentType = infoKeyInfo.moment.momentType

    // 优先使用link的标题或地址作为描述
    realmMomentLog.description = infoKeyInfo.moment.link?.title ?: infoKeyInfo.moment.link?.url
            ?: infoKeyInfo.moment.description

    realmMomentLog.isRead = isRead

    if (infoKeyInfo.infoType == "Moment.Like") {
        // content!! throws if a like payload carries no content; the emoji is stored exactly as it
        // is sent.
        realmMomentLog.emoji = infoKeyInfo.content!!
    }

    // 主要用于保存至数据库
    val realmLog = realm.copyToRealm(realmMomentLog)

    // 1.1 保存serverFriend相关
    realmLog.serverFriend = ServerFriendManager.getFriend(realm,
            Person.create(null, infoKeyInfo.fromUser.uid, infoKeyInfo.fromUser.nickName))

    // 2.1 保存moment相关
    realmLog.moment = findMomentByMomentId(realm, realmLog.momentId)
    // Only the first file of the payload is kept with the log, as a new MomentFile row with a
    // fresh id each time.
    val fileList = infoKeyInfo.moment.fileList
    if (!fileList.isNullOrEmpty()) {
        realmLog.momentFile = saveMomentFileInTransaction(realm, fileList[0])
    }

    // 3.1 保存comment相关
    if (infoKeyInfo.infoType.startsWith("Moment.Comment")) {
        // Comment payloads carry the comment as JSON in content. Passing false keeps a comment
        // with userStatus 3 at 3, even when the log names it again.
        val commentBean = JSONHelper.fromJson(infoKeyInfo.content!!, CommentBean::class.java)
        realmLog.comment = saveOrUpdateMomentCommentInTransaction(realm, commentBean, realmLog.momentId, false)
    }

    // 4 对moment进行发表相关的更新
    // 仅当日志不早于本地moment的服务端更新时间时，才刷新本地点赞列表和评论列表
    if (realmLog.updateTime >= (realmLog.moment?.serverUpdateTime ?: 0L)) {
        // Reached only when the log is not older than the local moment's serverUpdateTime; a
        // missing moment counts as 0. Example: a moment at 1000 with a log at 900 changes nothing,
        // while a log at 1000 applies. A like is added only when that uid has no like yet, so a
        // changed emoji is not picked up here.
        if (realmLog.type == "Moment.Like") {
            realmLog.moment?.apply {
                if (likeList.where()
                                .equalTo(MomentLike::uid.name, realmLog.uid)
                                .findFirst() == null) {
                    likeList.add(saveMomentLikeInTransaction(realm, MomentLikeBean(realmLog.emoji, infoKeyInfo.fromUser)))
                }
            }
        } else if (realmLog.type.startsWith("Moment.Comment")) {
            realmLog.moment?.apply {
                // The comment is inserted in time order only when it is visible (userStatus 0) and
                // not already linked, so repeated pushes don't duplicate it.
                if (realmLog.comment.userStatus == 0
                        && !commentList.contains(realmLog.comment)) {
                    addComment2CommentListOrderedInTransaction(commentList, realmLog.comment)
                }
            }
        }
    }

    return realmLog
}

fun findMomentLogById(realm: Realm, id: String): MomentLog? {
    // Looks up a log by the id that saveMomentLogInTransaction set from the push imdnId; returns
    // null when no such log exists.
    return realm.where(MomentLog::class.java)
            .equalTo(MomentLog::id.name, id)
            .findFirst()
}

fun getDisplayCommentList(moment: Moment): RealmResults<MomentComment> {
    // Filters through the fromUser links: comments by the current user, or by users whose
    // serverFriend has relationType 13. Other comments stay in commentList but are not returned.
    return moment.commentList.where()
            // 自己的评论，也需要显示
            .equalTo(MomentComment::fromUser.name + '.' + JTOrg::uid.name, JTProfileManager.getInstance().ueUid)
            .or()
            // 好友之间的评论，也需要显示
            .equalTo(MomentComment::fromUser.name + '.' + JTOrg::serverFriend.name
                    + ".relationType", 13)
            .findAll()
}

fun checkMomentLogPush(pushTag: String, json: String): MomentInfoKeyInfo? {
    LogUtils.d(pushTag, "checkMomentLogPush, json=$json")
    // A payload that doesn't parse, whose infoTypeKey is outside SYSTEM_MOMENT_TYPES, or that
    // fails isMomentTypeSupported returns null and is not queued.
    val pushInfo = JSONHelper.fromJson(json, MomentPushInfo::class.java)
    if (pushInfo != null) {
        // 支持的数据类型才会接收
        if (MessageManager.SYSTEM_MOMENT_TYPES.contains(pushInfo.infoTypeKey)) {
            // The !! throws if infoKey parses to null, so that case reaches the caller as an
            // exception rather than as null.
            val infoKeyInfo = JSONHelper.fromJson(pushInfo.infoKey, MomentInfoKeyInfo::class.java)!!
            // 支持的数据类型才会收集存储
            if (infoKeyInfo.isMomentTypeSupported()) {
                sMomentInfoKeyInfoSet.add(infoKeyInfo)
                return infoKeyInfo
            }
        }
    }
    return null
}

fun handleMomentLogPushData(): Observable<Boolean> {
    // Snapshot, then clear. Pushes that arrive later land in the emptied set and wait for the next
    // call, so they are neither lost nor handled twice. The snapshot is taken when this function
    // runs, not when the Observable is subscribed.
    val pushSet = mutableListOf<MomentInfoKeyInfo>()
    pushSet.addAll(sMomentInfoKeyInfoSet)
    sMomentInfoKeyInfoSet.clear()
    return Observable.just(pushSet)
            .doOnNext {
                // 1. 处理推送的momentLog
                HandleMomentLogPushDataEmptyCheck(it)
            }
            .doOnNext {
                // The empty check and the save run in doOnNext before realmTransformer, and each
                // receives the whole snapshot list. The stream then emits whatever
                // HandleMomentLogPushDataAlwaysTrue returns.
                HandleMomentLogPushDataSave(it)
            }
            .compose(realmTransformer())
            .map {
                HandleMomentLogPushDataAlwaysTrue(it)
            }
}

/**
 * ===
 * 数据库增删改相关
 * ===
 */
/**
 * 必须在事务块或者子线程中使用。使用该方法必须自己commitTransaction。
 */
fun saveMomentInTransaction(realm: Realm, serverBean: MomentBean): Moment {
    // Fills an unmanaged Moment, copies it into Realm, and then links children to the managed
    // copy. Anything attached before copyToRealm would belong to the unmanaged object, which is
    // discarded.
    val newMoment = Moment()

    // 以服务端返回的为准
    newMoment.momentUuid = if (serverBean.momentUuid.isNullOrBlank()) {
        // A blank server uuid gets a fresh random one, so the row always has a uuid that
        // saveMomentOrUpdateInTransaction can match later.
        UUID.randomUUID().toString()
    } else {
        serverBean.momentUuid
    }
    // The local id comes from jtMomentId when the server sends one; otherwise getNewMomentId
    // supplies it.
    newMoment.momentId = serverBean.momentId
    // 保存至数据库前，获取一个唯一id关联进去
    newMoment.id = serverBean.jtMomentId ?: getNewMomentId(realm)

    // creator!! aborts this insert with an exception when the bean has no creator.
    newMoment.uid = serverBean.creator!!.uid
    newMoment.name = serverBean.creator.nickName
    newMoment.createTime = serverBean.createTime
    // For server moments, createTime and serverCreateTime start equal. For locally published ones,
    // both come from ApiTimestamp instead.
    newMoment.serverCreateTime = serverBean.createTime
    newMoment.serverUpdateTime = serverBean.updateTime

    newMoment.description = serverBean.description
    newMoment.type = serverBean.momentType
    newMoment.status = serverBean.showStatus

    // 主要用于保存至数据库
    val realmMoment = realm.copyToRealm(newMoment)

    // 1.1 保存点赞列表相关
    var isLiked = false
    serverBean.likeList?.forEach {
        realmMoment.likeList.add(saveMomentLikeInTransaction(realm, it))
        if (!isLiked && it.user.uid == JTProfileManager.getInstance().ueUid) {
            isLiked = true
        }
    }
    // The liked flag is true only when some server like belongs to the current user's uid.
    realmMoment.isLiked = isLiked

    // 1.2 保存发布者相关
    val serverCreator = serverBean.creator
    // The creator's friend link is built from the managed row, plus gender and birthday taken from
    // the bean.
    realmMoment.serverFriend = ServerFriendManager.getFriend(
            realm, Person.create(realmMoment)
            .setGender(serverCreator.gender).setBirthday(serverCreator.birthday))

    // 1.3 保存link相关(需要覆盖本地moment类型以及link相关信息)
    val serverLink = serverBean.link
    if (serverLink != null) {
        // A link forces the type to Moment.Link and strips a trailing newline plus the url from
        // the description. Example: "look" followed by a newline and the url becomes "look".
        // Without that exact suffix, the description is kept as is.
        realmMoment.type = "Moment.Link"
        realmMoment.description = serverBean.description?.removeSuffix("\n" + serverLink.url)

        realmMoment.link = saveMomentLinkInTransaction(realm, serverLink)
    }

    // 2.1 保存文件列表相关
    serverBean.fileList?.forEach {
        // Each file becomes a new MomentFile row; files are not deduplicated against existing
        // ones.
        realmMoment.fileList.add(saveMomentFileInTransaction(realm, it))
    }

    // 3.1 保存评论列表相关
    val serverComment = serverBean.comment
    if (serverComment != null) {
        // A new row has no comments yet, so the merge takes the empty-local branch and adds every
        // visible server comment.
        updateMomentCommentListInTransaction(realm, realmMoment, serverComment)
    }

    return realmMoment
}

/**
 * 查找指定momentId的moment
 */
fun findMomentByMomentId(realm: Realm, momentId: String): Moment? {
    // Returns the first row with this server momentId, or null when none exists.
    return realm.where(Moment::class.java).equalTo(Moment::momentId.name, momentId).findFirst()
}

fun saveMomentLikeInTransaction(realm: Realm, serverBean: MomentLikeBean): MomentLike {
    // MomentLike rows are keyed by uid plus emoji (see getMomentLikeId) and shared. An existing
    // row is reused as is, without refreshing its name or friend link. A new row gets its
    // serverFriend link only after copyToRealm.
    val likeId = getMomentLikeId(serverBean.user.uid, serverBean.likeEmoji)
    var realmMomentLike = realm.where(MomentLike::class.java)
            .equalTo(MomentLike::likeId.name, likeId).findFirst()
    if (realmMomentLike == null) {
        val newMomentLike = MomentLike()
        newMomentLike.likeId = likeId
        newMomentLike.uid = serverBean.user.uid
        newMomentLike.name = serverBean.user.nickName
        newMomentLike.emoji = serverBean.likeEmoji
        realmMomentLike = realm.copyToRealm(newMomentLike)
        realmMomentLike.serverFriend = ServerFriendManager.getFriend(realm,
                Person.create(null, realmMomentLike.uid, realmMomentLike.name)
                        .setGender(serverBean.user.gender).setBirthday(serverBean.user.birthday))
    }
    return realmMomentLike
}

fun saveMomentLinkInTransaction(realm: Realm, serverBean: MomentLinkBean): MomentLink {
    // Links are unique by url here: a second moment with the same url shares the same MomentLink
    // row.
    var realmMomentLink = realm.where(MomentLink::class.java)
            .equalTo(MomentLink::url.name, serverBean.url).findFirst()
    // 获取iconUrl
    val iconUrl = if (serverBean.iconUrl == null) getIconUrlFromUrl(serverBean.url) else serverBean.iconUrl
    // link如果之前已存在，overwrite服务端返回过来的
    if (realmMomentLink != null) {
        // For an existing link, the title and icon change only when the new value is non-empty and
        // different, so an empty server value never wipes stored data.
        if (!serverBean.title.isNullOrEmpty()
                && realmMomentLink.title != serverBean.title) {
            realmMomentLink.title = serverBean.title
        }
        if (!iconUrl.isNullOrEmpty()
                && realmMomentLink.iconUrl != iconUrl) {
            realmMomentLink.iconUrl = iconUrl
        }
    } else {
        // The icon falls back to getIconUrlFromUrl when the server gives none.
        val newMomentLink = MomentLink()
        newMomentLink.url = serverBean.url
        newMomentLink.title = serverBean.title
        newMomentLink.iconUrl = iconUrl
        realmMomentLink = realm.copyToRealm(newMomentLink)
    }
    return realmMomentLink
}

fun saveMomentFileInTransaction(realm: Realm, serverBean: MomentFileBean): MomentFile {
    // Always creates a new row with a fresh id from getNewMomentFileId. Uri, mime type, size and
    // duration are not set for server files.
    val newFile = MomentFile()
    newFile.id = getNewMomentFileId(realm)

    newFile.url = serverBean.fileUrl
    newFile.width = serverBean.fileWidth
    newFile.height = serverBean.fileHeight
    return realm.copyToRealm(newFile)
}

fun saveMomentFileInTransaction(realm: Realm, mediaFile: MediaFile): MomentFile {
    val newFile = MomentFile()
    newFile.id = getNewMomentFileId(realm)

    // Stored dimensions follow the displayed orientation. Example: a 1920x1080 capture with
    // orientation 90 is stored 1080 wide and 1920 high; orientations 0 and 180 keep width and
    // height.
    val isRotation = (mediaFile.orientation == 90 || mediaFile.orientation == 270)
    // 宽高需要做下调整，可能是旋转90或270度，需要进行width和height翻转
    if (isRotation) {
        newFile.width = mediaFile.height
        newFile.height = mediaFile.width
    } else {
        newFile.width = mediaFile.width
        newFile.height = mediaFile.height
    }
    // The uri is stored as its string form, alongside the mime type, size and duration from the
    // media file.
    newFile.uri = mediaFile.uri.toString()
    newFile.mimeType = mediaFile.mimeType
    newFile.size = mediaFile.size
    newFile.duration = mediaFile.duration
    return realm.copyToRealm(newFile)
}

/**
 * @param serverBean
 * @param localComment 本地最新一条评论，可能为null
 */
fun updateMomentCommentListInTransaction(realm: Realm, moment: Moment,
                                         serverBean: MomentGetCommentData, localComment: MomentComment? = null) {
    // Merges one page of server comments into the moment's list. localComment chooses which local
    // comments to compare, that set is trimmed to what the page can vouch for, and both lists are
    // then walked backwards like a merge of two lists ascending by commentId. The lists must stay
    // in that order, which addComment2CommentListOrderedInTransaction maintains.
    if (moment.isHasMoreComment != serverBean.moreComment) {
        moment.isHasMoreComment = serverBean.moreComment
    }
    // 1 处理评论列表
    // 1.1 取出待对比列表
    // 本地待对比列表里，可能有比服务端多的，但没关系，一定只会是排列在服务端后面，见1.4详述
    val localList = mutableListOf<MomentComment>()
    if (moment.commentList.isNotEmpty()) {
        var localWhere = moment.commentList.where()
        // 定位对比条件是，本地最新评论到更新时间截止前的所有评论(含)
        if (localComment == null) { // 获取moment的本地全量评论(含)进行对比
            // commentId >= 0 excludes local comments without a server id, so comments still being
            // sent are never marked or re-added by this merge.
            localWhere = localWhere.greaterThanOrEqualTo(MomentComment::commentId.name, 0)
        } else {
            // 传递了指定评论，获取其后的本地评论进行对比
            if (localComment.commentId >= 0) { // 指定评论已有服务端评论id
                // The margin comment has a server id, so only comments after it are compared.
                localWhere = localWhere.greaterThan(MomentComment::commentId.name, localComment.commentId)
            } else { // 指定评论还没有服务端评论id，按创建时间对比
                // The margin comment has no server id yet, so its createTime is the cut-off, still
                // limited to comments that do have server ids.
                localWhere = localWhere
                        .greaterThanOrEqualTo(MomentComment::commentId.name, 0)
                        .greaterThan(MomentComment::createTime.name, localComment.createTime)
            }
        }
        val localResults = localWhere.findAll()
        // 1.2 取出待对比的范围下标
        // 本地待对比列表可能比服务端列表长，也可能一样长。此处取小值
        val localRange = if (serverBean.moreComment) { // 服务端返回是不完整可信的
            // A partial page can vouch only for as many local comments as it holds. Example:
            // server page of 5, 8 local comments, moreComment true → compare the first 5 local
            // ones. With moreComment false, all 8 are compared.
            minOf(serverBean.commentList.size, localResults.size)
        } else { // 服务端返回是完整可信的(所有评论)
            localResults.size
        }
        // 1.3 转存部分结果集
        for (i in 0 until localRange) {
            // Takes the first localRange results in list order, which is ascending time.
            localList.add(localResults[i])
        }
    }
    // 1.4 对比本地与服务端缓存，进行本地数据库更新
    // 1.4.1 服务端没有返回任何评论
    if (serverBean.commentList.isEmpty()) {
        // 若本地有数据，则都标记为无权查看。正常情况本地拉取评论指定了bid或者更新时间，不应当有数据;异常情况为权限被服务端变更
        localList.forEach { markMomentCommentNoPermissionInTransaction(it) }
    } else if (localList.isEmpty()) {
        // 1.4.2 本地无待对比的评论列表，完全使用服务端返回的新增评论列表(和原列表相比)
        serverBean.commentList.forEach {
            // Every server comment is upserted by uuid; only visible ones not already in the list
            // are inserted in order.
            val newComment = saveOrUpdateMomentCommentInTransaction(realm, it, moment.momentId)
            if (newComment.userStatus == 0 && !moment.commentList.contains(newComment)) {
                addComment2CommentListOrderedInTransaction(moment.commentList, newComment)
            }
        }
    } else { // 1.4.3 本地有待对比的评论列表，则比较评论差异
        // Example with moreComment false: local ids [1,2,4] and server ids [2,3,4]. 4 and 4 match;
        // 2 is less than 3, so 3 is queued for adding; 2 and 2 match; the leftover local 1 is
        // queued for deletion. Result: 1 is marked userStatus 3 and unlinked, and 3 is added.
        val addServerComments = mutableListOf<CommentBean>()
        val delLocalComments = mutableListOf<MomentComment>()
        var i = localList.size - 1
        var j = serverBean.commentList.size - 1
        while (i >= 0 && j >= 0) {
            val localIt = localList[i]
            val serverIt = serverBean.commentList[j]
            if (localIt.commentId > serverIt.commentId) {
                // 删除评论(2.线)，不在服务端返回之前的结果集中
                // (如果不是最后一次拉取全量评论的情况下)排除掉服务端返回最后一条前的所有不在返回列表中的评论，可能是后续新增的评论
                if (!serverBean.moreComment || j != (serverBean.commentList.size - 1)) {
                    // When the page is partial and j is still at its last entry, local comments
                    // newer than the page's end are kept. Example: local [5,12] and server [5,10]
                    // with moreComment true keep 12, add 10 and match 5.
                    delLocalComments.add(localIt)
                }
                i--
            } else {
                // A server id smaller than the local one is a server comment missing locally.
                if (localIt.commentId < serverIt.commentId) {
                    // 新增评论，一定是在服务端返回列表，在本地列表不，即服务端lastComment前的和服务端返回时间后的
                    addServerComments.add(serverIt)
                } else { // 无差异
                    // Equal ids: nothing changes, and both indexes move on.
                    i--
                }
                j--
            }
        }
        // 1.4.3.3 补齐差异列表，有且只会多一个列表(最多)，会是在已有差异列表的尾部补齐
        while (i >= 0) {
            // Leftover local entries are older than every remaining server entry and absent from
            // the page.
            delLocalComments.add(localList[i--])
        }
        while (j >= 0) {
            // Leftover server entries are older than every remaining local entry and missing
            // locally.
            addServerComments.add(serverBean.commentList[j--])
        }
        // 1.4.3.4 最终更新
        delLocalComments.forEach { markMomentCommentNoPermissionInTransaction(it) }
        // Deletions are applied before additions; additions go through the same visibility and
        // duplicate check as the empty-local branch.
        addServerComments.forEach {
            val newComment = saveOrUpdateMomentCommentInTransaction(realm, it, moment.momentId)
            if (newComment.userStatus == 0 && !moment.commentList.contains(newComment)) {
                addComment2CommentListOrderedInTransaction(moment.commentList, newComment)
            }
        }
    }
}

fun saveOrUpdateMomentCommentInTransaction(realm: Realm, serverBean: CommentBean,
                                           momentId: String, fModifyUserStatus: Boolean = true): MomentComment {
    // 1.1 找到server对应的MomentComment
    val realmMomentComment: MomentComment?
    val existComment = realm.where(MomentComment::class.java)
            .equalTo(MomentComment::commentUuid.name, serverBean.commentUuid)
            .findFirst()
    // Matched by commentUuid, so a locally posted comment and its server echo share one row.
    if (existComment != null) {
        // 1.2 只看Id和时间的差异，创建时间和momentId都是不允许被篡改的，不需要增更新
        // 评论Id存在延迟，故存在服务端晚回的情况
        if (existComment.commentId != serverBean.commentId) {
            // commentId can arrive after the row was created, so it is patched whenever it
            // differs.
            existComment.commentId = serverBean.commentId
        }
        if (existComment.createTime != serverBean.createTime) {
            existComment.createTime = serverBean.createTime
        }
        // 无权查看的评论，恢复为正常状态
        if (fModifyUserStatus && existComment.userStatus == 3) {
            // Restores a row that markMomentCommentNoPermissionInTransaction hid (userStatus 3)
            // when the server returns it again. The values 1 and 2 set by the delete paths are
            // left alone.
            existComment.userStatus = 0
        }
        realmMomentComment = existComment
    } else {
        // 创建时间、更新时间和momentId都是不允许被篡改的
        val newComment = MomentComment()
        // commentInfo, momentId and toUser are set only on creation; later server beans do not
        // change them.
        newComment.commentUuid = serverBean.commentUuid
        newComment.momentId = momentId
        newComment.commentId = serverBean.commentId
        newComment.commentInfo = serverBean.commentInfo
        newComment.createTime = serverBean.createTime
        // 本地创建用户信息，没必要使用服务端返回的用户状态
        newComment.fromUser = getOrCreateJTOrgInTransaction(realm,
                serverBean.fromUser.uid, serverBean.fromUser.nickName)
        serverBean.toUser?.let {
            newComment.toUser = getOrCreateJTOrgInTransaction(realm, it.uid, it.nickName)
        }

        // 最后需要保存到数据库中去
        realmMomentComment = realm.copyToRealm(newComment)
    }
    return realmMomentComment
}

/**
 * 重新排序插入Comment到Moment的评论列表中
 */
fun addComment2CommentListOrderedInTransaction(commentList: RealmList<MomentComment>, comment: MomentComment) {
    // 需要按时间顺序排列，老的在前面，新的在后面
    val countQuery = commentList.where()
            .lessThanOrEqualTo(MomentComment::createTime.name, comment.createTime)
    // Counts list entries at or before this createTime and, when the comment has a server id, with
    // a smaller commentId; that count is the insert index. Example: times [100,200,300] with ids
    // [1,2,3] and a new comment at 250 with id 5 → count 2 → inserted at index 2. With a negative
    // id, only time is compared.
    if (comment.commentId >= 0) {
        countQuery.lessThan(MomentComment::commentId.name, comment.commentId)
    }
    // Calling lessThan modifies countQuery itself, so the conditional filter is part of this
    // count.
    val index = countQuery.count().toInt()
    commentList.add(index, comment)
}

/**
 * 将评论标记为无权查看，并从所属moment的评论列表中移除
 */
private fun markMomentCommentNoPermissionInTransaction(comment: MomentComment) {
    // Unlinks from the owning moment's list reached through realmMoment, then writes userStatus 3
    // only if it isn't already 3.
    comment.realmMoment?.commentList?.remove(comment)
    if (comment.userStatus != 3) {
        comment.userStatus = 3
    }
}

/**
 * 获取或创建用户信息
 */
fun getOrCreateJTOrgInTransaction(realm: Realm, uid: String, name: String): JTOrg {
    // An existing JTOrg is returned without renaming it. A new one gets a serverFriend link only
    // when it is not the current user.
    var realmOrg = realm.where(JTOrg::class.java).equalTo(JTOrg::uid.name, uid).findFirst()
    if (realmOrg == null) {
        val person = JTOrg()
        person.uid = uid
        person.name = name
        realmOrg = realm.copyToRealm(person)
        if (realmOrg.uid != JTProfileManager.getInstance().ueUid) {
            // 同步服务好友信息
            realmOrg.serverFriend = ServerFriendManager.getFriend(realm,
                    Person.create(null, realmOrg.uid, realmOrg.name))
        }
    }
    return realmOrg
}

/**
 * ===
 * 获取数据库相关唯一id
 * ===
 */
fun getNewMomentId(realm: Realm): Long {
    return getRealmUniqueLong(realm, Moment::class.java, Moment::id.name, 99L)
}

fun getNewMomentFileId(realm: Realm): Long {
    return getRealmUniqueLong(realm, MomentFile::class.java, MomentFile::id.name)
}

fun getMomentLikeId(uid: String, emoji: String?): String {
    // Example: uid u1 with emoji e gives "u1#e"; a null or empty emoji gives just "u1".
    return if (emoji.isNullOrEmpty()) uid else uid + '#' + emoji
}

/**
 * ===
 * 个性化相关
 * ===
 */
fun getMomentCommentDraftKey(momentUuid: String, uid: String?): String {
    // A top-level draft uses momentUuid alone. A reply draft appends '#' and the replied user's
    // uid, so each reply target keeps its own draft.
    return if (uid.isNullOrEmpty()) momentUuid else momentUuid + '#' + uid
}

fun saveCommentDraft(moment: Moment, comment: MomentComment?, draft: CharSequence) {
    val momentUuid = moment.momentUuid
    val uid = comment?.fromUser?.uid
    val draftKey = getMomentCommentDraftKey(momentUuid, uid)
    // Overwrites any earlier draft under the same key.
    commentDraftMap[draftKey] = draft
}

fun getCommentDraft(moment: Moment, comment: MomentComment?): CharSequence {
    val momentUuid = moment.momentUuid
    val uid = comment?.fromUser?.uid
    val draftKey = getMomentCommentDraftKey(momentUuid, uid)
    // Returns an empty string when no draft is stored.
    return commentDraftMap[draftKey] ?: ""
}

fun clearCommentDraft() {
    commentDraftMap.clear()
}

/**
 * ===
 * Service相关
 * ===
 */
fun onMomentPublishObservable(type: String, fileList: List<MediaFile>,
                              link: MomentLink?, description: String): Observable<Moment> {
    // Creates the local row for a moment before upload, in its own transaction, and emits a
    // detached copy. If any step throws, the transaction is cancelled and a JTException with the
    // message replaces the original error.
    return Observable.just(false)
            .map {
                RealmHelper.getInstance().use { realm ->
                    realm.beginTransaction()
                    try {
                        val newMoment = Moment()
                        // 客户端uuid，需要唯一
                        newMoment.momentUuid = UUID.randomUUID().toString()

                        // 先关联自己
                        newMoment.uid = JTProfileManager.getInstance().ueUid
                        newMoment.name = JTProfileManager.getInstance().nickName

                        // Local ids count down: the smallest existing id minus one, or 100 when
                        // the table is empty. Example: ids 100 and 99 exist → the new id is 98.
                        val maxId = realm.where(Moment::class.java)
                                .min(Moment::id.name)
                        // 保存客户端唯一id
                        newMoment.id = maxId?.toLong()?.minus(1L) ?: 100L

                        // 发布时间取服务端当前的时间校准，尽可能和服务端保持一致(忽略上传时间消耗)
                        newMoment.createTime = ApiTimestamp.getCurrentTimeMillis()
                        // 发布时间取服务端当前的时间，尽可能和服务端保持一致(忽略上传时间消耗)
                        newMoment.serverCreateTime = newMoment.createTime
                        newMoment.serverUpdateTime = newMoment.createTime

                        // 不管是link还是图片、视频类型，关联上内容
                        newMoment.description = description
                        newMoment.type = type

                        // Files and link are attached after copyToRealm so they belong to the
                        // managed row.
                        val realmMoment = realm.copyToRealm(newMoment)

                        // 1.1 临时文件关联
                        fileList.forEach {
                            // Each media file goes through the rotation-aware overload, which
                            // swaps width and height for orientations 90 and 270.
                            realmMoment.fileList.add(saveMomentFileInTransaction(realm, it))
                        }

                        // 1.2 link关联
                        if (link != null) {
                            // The given link is passed through as a bean, so an existing link row
                            // with the same url is reused and refreshed.
                            realmMoment.link = saveMomentLinkInTransaction(realm, MomentLinkBean(
                                    link.url, link.title, link.iconUrl))
                        }

                        // copyFromRealm before commit gives a detached object that stays usable
                        // after use closes the Realm.
                        val moment = realm.copyFromRealm(realmMoment)
                        realm.commitTransaction()
                        moment
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JTMoment", "onMomentPublishObservable fail", e)
                        throw JTException("onMomentPublishObservable fail:${e.message}")
                    }
                }
            }
            .compose(realmTransformer())
}

fun onMomentPublishOkObservable(moment: Moment, momentBean: MomentBean): Observable<MomentBean> {
    // Finds the row by the uuid from onMomentPublishObservable; !! throws, wrapped as JTException,
    // when that row is gone.
    return Observable.just(momentBean)
            .map {
                RealmHelper.getInstance().use { realm ->
                    realm.beginTransaction()
                    try {
                        val realmMoment = realm
                                .where(Moment::class.java)
                                .equalTo(Moment::momentUuid.name, moment.momentUuid)
                                .findFirst()!!

                        realmMoment.momentId = momentBean.momentId

                        realmMoment.serverCreateTime = momentBean.createTime
                        realmMoment.serverUpdateTime = momentBean.updateTime

                        realmMoment.status = momentBean.showStatus

                        // Files are paired by index: row file i, moment.fileList[i].filePath and
                        // momentBean.fileList[i]. All three must be in the same order, and the two
                        // lists must be at least as long as the row's list. momentBean.fileList
                        // must not be null when the row has files.
                        for (i in 0 until realmMoment.fileList.size) {
                            val realmFile = realmMoment.fileList[i]
                            // uri文件名强制变更为上传文件名
                            val localUri = moment.fileList[i].filePath
                            // The uri is rebuilt as a file uri from filePath.
                            realmFile.uri = Uri.fromFile(File(localUri)).toString()
                            realmFile.url = momentBean.fileList!![i].fileUrl
                        }

                        realm.commitTransaction()
                        // Copied out after commit so the emitted moment carries the committed ids
                        // and urls.
                        realm.copyFromRealm(realmMoment)
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JTMoment", "onMomentPublishOkObservable fail", e)
                        throw JTException("onMomentPublishOkObservable fail:${e.message}")
                    }
                }
            }
            .compose(realmTransformer())
            .doOnNext {
                // PublishOkMomentHandler receives the detached moment; the stream then ends with
                // the original server bean.
                PublishOkMomentHandler(it)
            }
            .map {
                momentBean
            }
}

fun onMomentRefreshOkObservable(refreshMomentBeanList: List<MomentBean>? = null,
                                deletedMomentIdList: List<String>? = null): Observable<Boolean> {
    // Upserts every refreshed bean, then sets status 10 on each listed momentId not already at 10,
    // all in one transaction. Failures are logged and swallowed, so the stream emits true either
    // way.
    return Observable.just(true)
            .doOnNext {
                RealmHelper.getInstance().use { realm ->
                    realm.beginTransaction()
                    try {
                        // 1.1 优先更新有效的moment
                        if (!refreshMomentBeanList.isNullOrEmpty()) {
                            refreshMomentBeanList.forEach {
                                saveMomentOrUpdateInTransaction(realm, it)
                            }
                        }

                        // 1.2 结合deletedMomentIdList更新异常的moment(不管之前是什么状态，都需要刷新成删除状态)
                        if (!deletedMomentIdList.isNullOrEmpty()) {
                            // setInt writes the field on every matched row in one call.
                            realm.where(Moment::class.java)
                                    .notEqualTo(Moment::status.name, 10)
                                    .`in`(Moment::momentId.name, deletedMomentIdList.toTypedArray())
                                    .findAll().setInt(Moment::status.name, 10)
                        }

                        realm.commitTransaction()
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JTMoment", "onMomentRefreshOkObservable fail", e)
                    }
                }
            }
            .compose(realmTransformer())
}

fun onMomentLikeOkObservable(momentId: String, updateTime: Long,
                             isLike: Boolean, emoji: String): Observable<Boolean> {
    return Observable.just(true)
            .doOnNext {
                // Skips when no moment matches, when the local row is newer than updateTime, or
                // when isLiked already equals isLike and, for a like, selfEmoji equals emoji.
                // Example: liked with the same emoji and isLike true → skipped; liked with a
                // different emoji → rewritten. The reads happen before the transaction begins.
                RealmHelper.getInstance().use { realm ->
                    val moment = findMomentByMomentId(realm, momentId) ?: return@use
                    // 传递的点赞状态或者时间戳，和本地moment数据库中的一致，无需处理
                    if (moment.serverUpdateTime > updateTime || moment.isLiked == isLike
                            && (!isLike || moment.selfEmoji() == emoji)) return@use

                    realm.beginTransaction()
                    try {
                        // 先删除本地已有的点赞记录
                        val selfLike = moment.likeList.where()
                                .equalTo(MomentLike::uid.name, JTProfileManager.getInstance().ueUid)
                                .findFirst()
                        // Remove, then add: the current user's like is unlinked and, for a like, a
                        // like for the given emoji is linked, so changing the emoji works.
                        if (selfLike != null) {
                            moment.likeList.remove(selfLike)
                        }

                        // 最后增一条点赞记录
                        if (isLike) {
                            val likePerson = MomentPersonBean(JTProfileManager.getInstance().ueUid,
                                    JTProfileManager.getInstance().nickName)
                            val realmLike = saveMomentLikeInTransaction(realm, MomentLikeBean(emoji, likePerson))
                            moment.likeList.add(realmLike)
                        }
                        // The flag follows the requested state even when no old like existed.
                        moment.isLiked = isLike
                        realm.commitTransaction()
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JTMoment", "onMomentLikeOkObservable fail", e)
                    }
                }
            }
            .compose(realmTransformer())
}

fun onMomentReportOkObservable(momentId: String): Observable<Boolean> {
    return Observable.just(true)
            .doOnNext {
                RealmHelper.getInstance().use { realm ->
                    val moment = findMomentByMomentId(realm, momentId) ?: return@use

                    // Returns early when userStatus is already 10, 30 or 1000; otherwise sets it
                    // to 1000.
                    if (moment.userStatus == 10 || moment.userStatus == 30 || moment.userStatus == 1000) return@use

                    realm.beginTransaction()
                    try {
                        moment.userStatus = 1000
                        realm.commitTransaction()
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JTMoment", "onMomentReportOkObservable fail", e)
                    }
                }
            }
            .compose(realmTransformer())
}

fun onMomentDeleteObservable(momentUuid: String): Observable<Boolean> {
    return Observable.just(true)
            .doOnNext {
                // Sets userStatus 10 before the server confirms. getMomentList and
                // getMomentDetailList require userStatus 0, so the row drops out of both.
                RealmHelper.getInstance().use { realm ->
                    val moment = realm.where(Moment::class.java)
                            .equalTo(Moment::momentUuid.name, momentUuid)
                            .notEqualTo(Moment::userStatus.name, 10)
                            .findFirst() ?: return@use

                    realm.beginTransaction()
                    try {
                        moment.userStatus = 10
                        realm.commitTransaction()
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JTMoment", "onMomentDeleteObservable fail", e)
                    }
                }
            }
            .compose(realmTransformer())
}

/* 根据旧moment信息进行软删除改变状态 */
fun onMomentDeleteOkObservable(momentId: String): Observable<Boolean> {
    return Observable.just(true)
            .doOnNext {
                // Rows already at status 10 are skipped, so a repeat call writes nothing.
                RealmHelper.getInstance().use { realm ->
                    val moment = realm.where(Moment::class.java)
                            .equalTo(Moment::momentId.name, momentId)
                            .notEqualTo(Moment::status.name, 10)
                            .findFirst() ?: return@use

                    realm.beginTransaction()
                    try {
                        moment.status = 10
                        realm.commitTransaction()
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JTMoment", "onMomentDeleteOkObservable fail", e)
                    }
                }
            }
            .compose(realmTransformer())
}

/**
 * @param momentId 被评论的momentId
 */
fun onMomentCommentPostObservable(momentId: String, commentInfo: String, toPerson: Person?): Observable<MomentComment> {
    // Creates the local comment before sending, links fromUser and toUser orgs, and inserts it by
    // time into the moment's list. If no moment matches momentId, the comment is still saved, just
    // not linked. commentId is not set here.
    return Observable.just(false)
            .map {
                RealmHelper.getInstance().use { realm ->
                    realm.beginTransaction()
                    try {
                        val newComment = MomentComment()
                        // 客户端uuid，需要唯一
                        newComment.commentUuid = UUID.randomUUID().toString()
                        newComment.momentId = momentId
                        newComment.commentInfo = commentInfo
                        newComment.createTime = ApiTimestamp.getCurrentTimeMillis()
                        // 2.1 先关联自己
                        newComment.fromUser = getOrCreateJTOrgInTransaction(realm,
                                JTProfileManager.getInstance().ueUid, JTProfileManager.getInstance().nickName)
                        // 2.2 再关联被回复的人
                        if (toPerson != null) {
                            newComment.toUser = getOrCreateJTOrgInTransaction(realm,
                                    toPerson.uid, toPerson.displayName)
                        }

                        // The row is copied first, so the list holds the managed comment.
                        val realmComment = realm.copyToRealm(newComment)

                        // 强制保存评论至本地数据库中去
                        val realmMoment = findMomentByMomentId(realm, momentId)
                        realmMoment?.commentList?.also {
                            addComment2CommentListOrderedInTransaction(it, realmComment)
                        }

                        realm.commitTransaction()
                        realm.copyFromRealm(realmComment)
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JTMoment", "onMomentCommentPostObservable fail", e)
                        throw JTException("onMomentCommentPostObservable fail:${e.message}")
                    }
                }
            }
            .compose(realmTransformer())
}

fun onMomentCommentPostOkObservable(comment: MomentComment, commentBean: CommentBean): Observable<CommentBean> {
    return Observable.just(true)
            .map {
                // The lookup and its !! sit outside the try, so a missing row throws a
                // NullPointerException without the JTException wrapping.
                RealmHelper.getInstance().use { realm ->
                    val realmComment = realm.where(MomentComment::class.java)
                            .equalTo(MomentComment::commentUuid.name, comment.commentUuid)
                            .findFirst()!!

                    realm.beginTransaction()
                    try {
                        realmComment.commentId = commentBean.commentId
                        realmComment.createTime = commentBean.createTime
                        // 重新排序插入所属moment的评论列表
                        realmComment.realmMoment?.commentList?.also {
                            // Removed and re-inserted because the server commentId and createTime
                            // can change its sorted position.
                            it.remove(realmComment)
                            addComment2CommentListOrderedInTransaction(it, realmComment)
                        }
                        realm.commitTransaction()
                        realm.copyFromRealm(realmComment)
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JTMoment", "onMomentCommentPostOkObservable fail", e)
                        throw JTException("onMomentCommentPostOkObservable fail:${e.message}")
                    }
                }
            }
            .compose(realmTransformer())
            .doOnNext {
                // MomentCommentPostOkDelete receives the detached comment; the stream then ends
                // with the server bean.
                MomentCommentPostOkDelete(it)
            }
            .map {
                commentBean
            }
}

fun onMomentCommentDeleteObservable(commentUuid: String): Observable<Boolean> {
    return Observable.just(true)
            .doOnNext {
                // Only a visible comment (userStatus 0) is handled. It is unlinked from its moment
                // and set to userStatus 1 before the server confirms.
                RealmHelper.getInstance().use { realm ->
                    val comment = realm.where(MomentComment::class.java)
                            .equalTo(MomentComment::commentUuid.name, commentUuid)
                            .equalTo(MomentComment::userStatus.name, 0)
                            .findFirst() ?: return@use

                    realm.beginTransaction()
                    try {
                        comment.realmMoment?.commentList?.remove(comment)
                        if (comment.userStatus != 1) {
                            comment.userStatus = 1
                        }
                        realm.commitTransaction()
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JTMoment", "onMomentCommentDeleteObservable fail", e)
                    }
                }
            }
            .compose(realmTransformer())
}

/* 根据旧moment信息进行软删除改变状态 */
fun onMomentCommentDeleteOkObservable(commentUuid: String): Observable<Boolean> {
    return Observable.just(true)
            .doOnNext {
                // Sets userStatus 2 whatever the current value. The !! lookup is outside the try,
                // so a missing row throws instead of being logged.
                RealmHelper.getInstance().use { realm ->
                    val comment = realm.where(MomentComment::class.java)
                            .equalTo(MomentComment::commentUuid.name, commentUuid)
                            .findFirst()!!

                    realm.beginTransaction()
                    try {
                        comment.userStatus = 2
                        realm.commitTransaction()
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JTMoment", "onMomentCommentDeleteOkObservable fail", e)
                    }
                }
            }
            .compose(realmTransformer())
}

fun onMomentCommentFetchOkObservable(commentData: MomentGetCommentData,
                                     momentId: String, commentUuid: String?): Observable<Boolean> {
    return Observable.just(true)
            .doOnNext {
                RealmHelper.getInstance().use { realm ->
                    val moment = findMomentByMomentId(realm, momentId) ?: return@use
                    // localMargin is null when no uuid was given or no row matches, which makes
                    // the merge compare every local comment that has a server id.
                    val localMargin = commentUuid?.let {
                        realm.where(MomentComment::class.java)
                                .equalTo(MomentComment::commentUuid.name, commentUuid)
                                .findFirst()
                    }
                    realm.beginTransaction()
                    try {
                        updateMomentCommentListInTransaction(realm, moment, commentData, localMargin)
                        realm.commitTransaction()
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JTMoment", "onMomentCommentFetchOkObservable fail", e)
                    }
                }
            }
            .compose(realmTransformer())
}

fun onMomentMarkReadObservable(realm: Realm): Observable<Boolean> {
    // With no unread post logs, the function returns false at once and touches nothing; otherwise
    // the handlers receive a fresh empty id list to fill and use.
    val notifications = getMomentNotReadList(realm)
    return if (notifications.size > 0) {
        Observable.just(arrayListOf<String>())
                .doOnNext {
                    MomentMarkReadSave(it)
                }
                .compose(realmTransformer())
                .doOnNext {
                    MomentMarkReadCancelNotifications(it)
                }
                .map {
                    MomentMarkReadAlwaysTrue(it)
                }
    } else {
        Observable.just(false)
    }
}

/**
 * Marks unread like and comment logs with updateTime at or before the given time, collecting their
 * ids into the emitted list for MomentLogMarkReadCancelMoments. If the commit fails it is logged,
 * and the list may already hold ids collected before the failure.
 */
fun onMomentLogMarkReadObservable(updateTime: Long): Observable<Boolean> {
    return Observable.just(arrayListOf<String>())
            .doOnNext {
                RealmHelper.getInstance().use { realm ->
                    val logs = getMomentLogNotReadList(realm)
                            .where().lessThanOrEqualTo(MomentLog::updateTime.name, updateTime).findAll()

                    realm.beginTransaction()
                    try {
                        logs.forEach { log ->
                            it.add(log.id)
                            log.isRead = true
                        }
                        realm.commitTransaction()
                    } catch (e: Throwable) {
                        if (realm.isInTransaction) {
                            realm.cancelTransaction()
                        }
                        LogUtils.e("JTMoment", "onInteractMarkReadObservable fail", e)
                    }
                }
            }
            .compose(realmTransformer())
            .doOnNext {
                MomentLogMarkReadCancelMoments(it)
            }
            .map {
                MomentLogMarkReadAlwaysTrue(it)
            }
}

/* 获取指定moment下待标记已读的日志 */
private fun getMomentLogListToMarkRead(realm: Realm, momentId: String, updateTime: Long): RealmResults<MomentLog> {
    // Unread logs of one moment that are either Moment or Moment.Text at any time, or any type
    // with updateTime at or before the given one.
    return realm.where(MomentLog::class.java)
            .equalTo(MomentLog::momentId.name, momentId)
            .equalTo("read", false)
            .beginGroup()
            .`in`(MomentLog::type.name,
                    arrayOf("Moment", "Moment.Text"))
            .or()
            .lessThanOrEqualTo(MomentLog::updateTime.name, updateTime)
            .endGroup()
            .findAll()
}

fun onMomentLogMarkReadObservable(realm: Realm, momentId: String, updateTime: Long): Observable<Boolean> {
    // The caller's Realm is used only to decide whether work exists. The write runs on a second
    // instance, since Realm objects belong to the instance that loaded them.
    val logs = getMomentLogListToMarkRead(realm, momentId, updateTime)
    return if (logs.size > 0) {
        Observable.just(arrayListOf<String>())
                .doOnNext {
                    RealmHelper.getInstance().use { realm1 ->
                        val logs1 = getMomentLogListToMarkRead(realm1, momentId, updateTime)

                        realm1.beginTransaction()
                        try {
                            logs1.forEach { log ->
                                it.add(log.id)
                                log.isRead = true
                            }
                            realm1.commitTransaction()
                        } catch (e: Throwable) {
                            if (realm1.isInTransaction) {
                                realm1.cancelTransaction()
                            }
                            LogUtils.e("JTMoment", "onMomentLogMarkReadObservable fail", e)
                        }
                    }
                }
                .compose(realmTransformer())
                .doOnNext {
                    MomentLogMarkReadCancelMomentsAgain(it)
                }
                .map {
                    MomentLogMarkReadAlwaysTrueCopy(it)
                }
    } else {
        Observable.just(false)
    }
}

fun onMomentPendingObservable(): Observable<Boolean> {
    // lastOrError followed by onErrorReturnItem(false): the stream emits only the chain's final
    // value, or false when the chain emits nothing or fails.
    return Observable.just(false)
            .map {
                MomentPendingLoader(it)
            }
            .compose(realmTransformer())
            .flatMap {
                MomentPendingSource(it)
            }
            .flatMap {
                PendingMomentHandler(it)
            }
            .lastOrError()
            .toObservable()
            .onErrorReturnItem(false)
}

fun putPublishTask(taskUuid: String, disposable: Disposable) {
    // Replaces any disposable already stored under this uuid without disposing it.
    momentPublishTaskMap[taskUuid] = disposable
}

fun completePublishTask(taskUuid: String) {
    // Removes the entry without disposing it.
    momentPublishTaskMap.remove(taskUuid)
}

fun cancelPublishTask(taskUuid: String) {
    // Disposes the stored subscription if there is one; an unknown uuid does nothing.
    momentPublishTaskMap[taskUuid]?.dispose()
}

fun onMomentCommentPendingObservable(): Observable<Boolean> {
    // Same shape as onMomentPendingObservable: false when the chain emits nothing or fails,
    // otherwise its last value.
    return Observable.just(false)
            .map {
                MomentCommentPendingLoader(it)
            }
            .compose(realmTransformer())
            .flatMap {
                MomentCommentPendingSource(it)
            }
            .flatMap {
                MomentCommentPendingSender(it)
            }
            .lastOrError()
            .toObservable()
            .onErrorReturnItem(false)
}

fun calculateMomentSingleRatio(width: Int, height: Int): Float {
    // Aspect ratio clamped to [1, 16/9]. Example: 1920x1080 gives 1.777...; 4000x1000 gives 4,
    // clamped to 16/9; 1080x1920 gives 0.5625, raised to 1. A height of 0 with a positive width
    // gives infinity, clamped to 16/9; 0x0 gives NaN, which fails both checks and is returned as
    // is.
    val ratio = width.toFloat() / height.toFloat()
    return when {
        ratio < 1.0f -> 1.0f
        ratio > 16.0f / 9.0f -> 16.0f / 9.0f
        else -> ratio
    }
}
