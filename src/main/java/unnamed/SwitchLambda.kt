/*
 * Dispatches one invocation to one of 30 branches chosen by caseId: 0 to 28 each have their own
 * branch, and every other value goes to the final else. Each branch casts first, second and input
 * to the types it expects, so a mismatched pairing fails with a ClassCastException before any work
 * is done. The branches cover VIP purchase handling, moment upload and Realm persistence, registry
 * and scope bookkeeping, tree cursor resolution, screen navigation and parent-account error
 * dialogs. Branches that continue a reactive chain return an Observable for the caller's flatMap.
 * The rest act for their side effects and return Unit, or a snapshot or null in case 24.
 */
package unnamed

import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.moment.db.MomentFile
import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableDoOnEach
import io.reactivex.internal.functions.Functions
import com.zenrimex.cyvabex.realm.RealmHelper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.zenrimex.cyvabex.db.ROFriendRequest
import com.zenrimex.cyvabex.http.model.PurchaseResponse
import com.zenrimex.cyvabex.http.model.moment.CommentBean
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.http.model.oss.OSSListResponse
import com.zenrimex.cyvabex.imageviewer.JTMediaStagingOverlayView
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity
import com.zenrimex.cyvabex.webview.BridgeWebViewActivity
import com.cyvabex.kids.android.R

import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPPurchaseInfo
import org.cyvabex.inapppurchase.IAPPurchaseState
import io.realm.Case

/**
 * Runs one of several captured callbacks, chosen by [caseId], with [first] and [second] as its captured values.
 */
class SwitchLambda(
    @JvmField val caseId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function1<Any?, Any?> {

    /**
     * Shortcut for the purchase-confirmation branch: it fixes caseId to 3, with the pending
     * purchase as first and a possibly null manager as second.
     */
    constructor(pendingPurchase: PendingPurchase, manager: IAPManager?) : this(3, pendingPurchase, manager)

    /**
     * Both the return type and the meaning of input depend on caseId. The caller must pair each
     * case with the captured types its branch casts to, because no branch checks types before
     * casting.
     */
    override fun invoke(input: Any?): Any? {
        // These no-op handlers fill the onError and onComplete slots of each ObservableDoOnEach
        // built below, so only the onNext consumer in those calls does anything.
        val emptyConsumer = Functions.emptyConsumer<Any?>()
        val emptyAction = Functions.EMPTY_ACTION
        when (caseId) {
            0 -> {
                val purchaseFlow = (first as PurchaseFlow)
                val manager = (second as IAPManager)
                val iapPurchaseInfo = (input as IAPPurchaseInfo)
                // A purchase that has not reached the Purchased state passes through unchanged as
                // a one-item stream, and no verification runs.
                val result = if (iapPurchaseInfo.getPurchaseState() != IAPPurchaseState.Purchased) {
                    Observable.just(iapPurchaseInfo)
                } else {
                    // Only the first product of the flow is verified. An empty products list
                    // throws IndexOutOfBoundsException here.
                    val product = purchaseFlow.products[0]
                    val verified = Observable.just(true)
                        .flatMap(VipRxFunction(24, VerifyPurchaseLambda(purchaseFlow, manager, iapPurchaseInfo, product, 13)))
                    // Verification and mapping are subscribed on the background scheduler. The
                    // outer TransformedStream then hands the result to the flow callback.
                    val mapped = MappedStream(verified, VipRxFunction(25, PurchaseFlowMapper(purchaseFlow, 1)), 5)
                        .subscribeOn(BackgroundScheduler.instance)
                    TransformedStream(mapped, PurchaseFlowCallback(purchaseFlow, 1), 2)
                }
                return result
            }

            1 -> {
                val emitter = (first as ResultEmitter)
                val request = (second as WebPurchaseRequest)
                val stagingJTMediaBeanCallback = (input as PlatinumFamilyWebFragment)
                // The cancellable is registered on the emitter and also stored on the fragment,
                // before the web page starts, so either side can end the pending result.
                val cancellable = ResultCancellable(stagingJTMediaBeanCallback, emitter)
                emitter.setCancellable(cancellable)
                stagingJTMediaBeanCallback.cancellable = cancellable
                val filePath = request.id
                val webViewUrl = request.url
                val from = request.from
                val initWebExtra = request.initWebExtra
                val exitConfirmInfo = request.exitConfirmInfo
                stagingJTMediaBeanCallback.requestId = filePath
                // The stored purchase record is looked up only when UiUtils.level() is above zero;
                // otherwise requestRecord is left as it was.
                if (UiUtils.level() > 0) {
                    val fileName = WebPurchaseRecord.find(filePath)
                    stagingJTMediaBeanCallback.requestRecord = fileName
                }
                val uActivity = stagingJTMediaBeanCallback.requireContext()
                val intent = Intent(uActivity, BridgeWebViewActivity::class.java)
                intent.putExtra("extra_url", webViewUrl)
                intent.putExtra("extra_from", from)
                intent.putExtra("extra_scene", "platinumFamily")
                intent.putExtra("extra_keyboard_adapted", false)
                intent.putExtra("extra_init_web_extra", initWebExtra)
                intent.putExtra("extra_exit_confirm_info", exitConfirmInfo)
                // Under Android's activity-result contract, the web view's result comes back to
                // this fragment tagged with request code 102.
                stagingJTMediaBeanCallback.startActivityForResult(intent, 102)
                return Unit
            }

            2 -> {
                val firstFlag = (first as BooleanHolder)
                val secondFlag = (second as BooleanHolder)
                val response = (input as PurchaseResponse)
                // Both flags are set before the VIP status update, so they are already true even
                // if the cast of the response data to VipData then throws.
                firstFlag.value = true
                secondFlag.value = true
                VipStatus.update(
                    (response.getData() as PurchaseResponse.VipData).getExpireTime(),
                    (response.getData() as PurchaseResponse.VipData).isVip()
                )
                return Unit
            }

            3 -> {
                val iAPManager = (second as IAPManager?)
                val pendingPurchase = (first as PendingPurchase)
                val baseResponse = (input as PurchaseResponse)
                try {
                    // A "product" purchase type is consumed and any other type is acknowledged.
                    // When the manager is null, neither call is made.
                    if ((baseResponse.getData() as PurchaseResponse.VipData).getPurchaseType() == "product") {
                        if (iAPManager != null) {
                            iAPManager.consume(pendingPurchase.purchase, callback = IapCallback(16))
                        }
                    } else if (iAPManager != null) {
                        iAPManager.acknowledge(pendingPurchase.purchase, callback = IapCallback(17))
                    }
                } catch (th: Throwable) {
                    // errors are ignored
                }
                return Unit
            }

            4 -> {
                val emitter = (first as ResultEmitter)
                val postProcessing = (second as PurchaseLaunchArgs)
                val payResultCallback = (input as VipPurchaseLauncherFragment)
                // The cancellable is linked to both the emitter and the fragment before launch, as
                // in case 1.
                val cancellable = ResultCancellable(payResultCallback, emitter)
                emitter.setCancellable(cancellable)
                payResultCallback.cancellable = cancellable
                // The launch arguments must carry a Bundle; their extras are forwarded as-is to
                // the purchase activity.
                val extras = (postProcessing.extras as Bundle)
                val uActivity2 = payResultCallback.requireActivity()
                val jtVipPurchaseSupportActivityResultLauncher = payResultCallback.activityResultLauncher
                val intent3 = Intent(uActivity2, JTVipPurchaseSupportActivity::class.java).putExtras(extras)
                jtVipPurchaseSupportActivityResultLauncher.launch(intent3, null)
                // Bundle.getBoolean yields false for a missing key, so without
                // "arg_horizontal_animation" the vertical enter and exit pair is used.
                if (extras.getBoolean("arg_horizontal_animation")) {
                    val enterAnim = R.anim.h_fragment_enter
                    val exitAnim = R.anim.left_slide_out
                    uActivity2.overridePendingTransition(enterAnim, exitAnim)
                } else {
                    val enterAnim2 = R.anim.v_fragment_enter
                    val exitAnim2 = R.anim.v_fragment_pop_exit
                    uActivity2.overridePendingTransition(enterAnim2, exitAnim2)
                }
                return Unit
            }

            5 -> {
                val signUpFragment = (first as SignUpFlowFragment)
                val base64AccountId = (second as String)
                val cyvaBexId = (input as String)
                val state = signUpFragment.stateViewModel()
                // Four entries go into the sign-up state, in this order: the input id, the literal
                // "username" beside "accountType", the captured account id, and the random-id
                // flag. Navigation runs only after all four are in place and carries arg_from set
                // to "signup".
                state.state.put(cyvaBexId, "cyvaBexId")
                signUpFragment.stateViewModel().state.put("username", "accountType")
                val state1 = signUpFragment.stateViewModel()
                state1.state.put(base64AccountId, "accountId")
                val state2 = signUpFragment.stateViewModel()
                state2.state.put(signUpFragment.isRandomCyvaBexId(), "isRandomCyvaBexId")
                val bundle = Bundles.of(KeyValue("arg_from", "signup"))
                signUpFragment.navigate(signUpFragment.nextDestination(), bundle)
                return Unit
            }

            6 -> {
                val registry = (first as ObserverRegistry)
                // The input is only type-checked. Registration adds the captured second value to
                // the registry's items, and the returned handle pairs that value with the
                // registry.
                input as ObserverScope
                registry.items.add(second)
                return ObserverHandle(registry, second)
            }

            7 -> {
                val owner = (first as RegistryOwner)
                val config = (second as RegistryConfig)
                val values = (input as Map<*, *>)
                return ObserverRegistry(owner, values, config)
            }

            8 -> {
                val moment = (first as Moment)
                val owner = (second as Moment)
                val realm = (input as CommentList)
                // The moment type only chooses which comment-lambda variant runs as the onNext
                // action. Both streams re-emit the input comment list itself and pass through the
                // same StreamTransformer(28).
                return if (moment.`realmGet$type`() == "Moment.Movie") {
                    ObservableDoOnEach(
                        Observable.just(realm),
                        MomentRxFunction(MomentCommentsLambda(realm, owner, 0), 18),
                        emptyConsumer,
                        emptyAction, Functions.EMPTY_ACTION
                    ).compose(StreamTransformer(28))
                } else {
                    ObservableDoOnEach(
                        Observable.just(realm),
                        MomentRxFunction(MomentCommentsLambda(realm, owner, 1), 19),
                        emptyConsumer,
                        emptyAction, Functions.EMPTY_ACTION
                    ).compose(StreamTransformer(28))
                }
            }

            9 -> {
                val cachedFiles = (first as List<*>)
                val platformInfo = (second as OSSListResponse.OSSProvider)
                val compressedFile = (input as MomentFile)
                // The upload source is the path part of the file's URI. The cached OSS entry that
                // matches by MD5 supplies the origin path.
                val url = Uri.parse(compressedFile.getUri())
                val path: String = url.getPath()
                val ossFile = cachedFiles.firstOrNull {
                    (it as OSSListResponse.OSSFile).fileMd5 == compressedFile.getMd5()
                } as OSSListResponse.OSSFile?
                val originPath = ossFile?.absolutePath!!
                val provider = platformInfo.provider
                // Provider "aliyun" goes to AliyunUploader and "linode" to LinodeUploader. Both
                // get the same seven values in the same order, with the moment file's object name
                // as the object key.
                val upload = if (provider == "aliyun") {
                    val realmId = compressedFile.getObjectName()
                    val endPoint = platformInfo.endPoint
                    val accessKeyId = platformInfo.accessKeyId
                    val accessKeySecret = platformInfo.accessKeySecret
                    val securityToken = platformInfo.securityToken
                    val bucketName = platformInfo.bucketName
                    AliyunUploader.upload(path, realmId, endPoint, accessKeyId, accessKeySecret, securityToken, bucketName, originPath)
                } else {
                    if (provider != "linode") {
                        // Any other provider name fails the branch with a CodedException instead
                        // of returning a stream.
                        throw CodedException(-116, null)
                    }
                    val realmId2 = compressedFile.getObjectName()
                    val endPoint2 = platformInfo.endPoint
                    val accessKeyId2 = platformInfo.accessKeyId
                    val accessKeySecret2 = platformInfo.accessKeySecret
                    val securityToken2 = platformInfo.securityToken
                    val bucketName2 = platformInfo.bucketName
                    LinodeUploader.upload(path, realmId2, endPoint2, accessKeyId2, accessKeySecret2, securityToken2, bucketName2, originPath)
                }
                // The upload result is transformed first. The doOnEach that follows then runs
                // UploadedFileLambda with the compressed file on each emitted item.
                val uploaded = TransformedStream(upload, MomentRxFunction(MomentResultLambda(2), 20), 3)
                return ObservableDoOnEach(
                    uploaded,
                    MomentRxFunction(UploadedFileLambda(compressedFile, 23), 21),
                    emptyConsumer,
                    emptyAction, Functions.EMPTY_ACTION
                )
            }

            10 -> {
                val notSendFileList = (first as Moment)
                val allSendFileList = (second as ArrayList<*>)
                input as List<*>
                // Changes are made in place on the moment's own file list, and the input list is
                // only type-checked.
                val notSendIterator = notSendFileList.getFileList().iterator()
                while (notSendIterator.hasNext()) {
                    val file = notSendIterator.next() as MomentFile
                    // only files without an uploaded url take the url of the matching sent file
                    if (file.getUrl().isNullOrBlank()) {
                        // Kotlin's first throws NoSuchElementException when no sent file shares
                        // the MD5, so every file still without a URL needs a matching sent file.
                        val sendFile = allSendFileList.first {
                            (it as MomentFile).getMd5() == file.getMd5()
                        } as MomentFile
                        file.setUrl(sendFile.getUrl())
                    }
                }
                return Unit
            }

            11 -> {
                val thenFolList = (first as ArrayList<*>)
                val thenMomentsList = (second as ArrayList<*>)
                input as List<*>
                // With nothing to sync in either list, the branch emits true at once and runs
                // neither sync step.
                val result = if (thenFolList.isEmpty() && thenMomentsList.isEmpty()) {
                    Observable.just(true)
                } else {
                    // The followed list is synced first, and its result is then flat-mapped into
                    // the moments sync, so the two steps always run in that order.
                    Observable.just(thenFolList)
                        .flatMap(MomentListRxFunction(ListSyncLambda(3, thenFolList), 21))
                        .flatMap(SyncRxFunction(ListSyncLambda(1, thenMomentsList), 29))
                }
                return result
            }

            12 -> {
                val view = (first as View)
                val moment = (second as Moment)
                input as Boolean
                val context = view.getContext()
                // The share link is normalized before opening, and the share info's title is
                // passed along with the "moments" tag.
                val link = moment.getShareInfo().getLink()
                MomentShare.open(context, LinkUtils.normalize(link), moment.getShareInfo().`realmGet$title`(), "moments", null, null, 112)
                return Unit
            }

            13 -> {
                val momentsFragment = (first as MomentsFragment)
                val bean = (second as MomentBean)
                val bindingResult = (input as MomentLoadResult)
                // Only the bean's update time is kept: it becomes the fragment's lastUpdateTime,
                // which later loads can compare against.
                momentsFragment.lastUpdateTime = bean.getUpdateTime()
                return Unit
            }

            14 -> {
                val moviesCommentResult = (first as MomentComment)
                val vmoviesCommentResultActivity2 = (second as MomentsFragment)
                val bindingResult2 = (input as Boolean)
                val content = moviesCommentResult.getContent()
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when this runs.
                val context = vmoviesCommentResultActivity2.requireContext()
                LinkOpener.open(context, content)
                return Unit
            }

            15 -> {
                val bindingResult3 = (first as Moment)
                val moviesCommentResult2 = (second as MomentComment?)
                val movieUtils = (input as String)
                val accountId = bindingResult3.getMomentId()
                // A reply targets the author of the captured comment. A null comment posts a
                // top-level comment with a null reply target.
                val replyToUuid = if (moviesCommentResult2 != null) Person.of(moviesCommentResult2.getAuthorId()) else null
                // The post chain is started right here on the background scheduler, and nothing is
                // returned to the caller apart from Unit.
                MomentStore.postComment(replyToUuid, accountId, movieUtils)
                    .flatMap(CommentRxFunction(12, MomentResultLambda(16)))
                    .subscribeOn(BackgroundScheduler.instance)
                    .start()
                return Unit
            }

            16 -> {
                val moviesDetail = (first as MomentComment)
                val movieUtils2 = (second as MomentDetailFragment)
                val bindingResult4 = (input as Boolean)
                val momentReplyToTag = moviesDetail.getContent()
                val replyId = movieUtils2.requireContext()
                LinkOpener.open(replyId, momentReplyToTag)
                return Unit
            }

            17 -> {
                val binding = (first as ObjectHolder)
                val jtMediaPreviewFragmentViewState = (second as MediaPreviewState)
                val jTMediaPreviewFragment = (input as View)
                (binding.value as JTMediaStagingOverlayView).refresh()
                if (jtMediaPreviewFragmentViewState.mediaList.size > 1) {
                    (binding.value as JTMediaStagingOverlayView).bindPager(
                        jTMediaPreviewFragment.findViewById<View>(R.id.imagesPager) as ViewPager2
                    )
                }
                return Unit
            }

            18 -> {
                val publishMomentResultList = (first as List<*>?)
                val publishJuidList = (second as List<String>?)
                val publishMovieId = (input as Boolean)
                // use closes the Realm after the block, and every write inside it shares one
                // transaction: either all beans are saved and all statuses changed, or none are.
                RealmHelper.getRealm().use { realm ->
                    realm.beginTransaction()
                    try {
                        // A null or empty bean list skips saving, and a null or empty id list
                        // skips the status update. With both skipped, an empty transaction is
                        // committed.
                        if (publishMomentResultList != null && !publishMomentResultList.isEmpty()) {
                            for (bean in publishMomentResultList) {
                                MomentStore.saveMoment(realm, bean as MomentBean)
                            }
                        }
                        if (publishJuidList != null && !publishJuidList.isEmpty()) {
                            // Every moment whose momentId is in the list and whose status is not
                            // 10 is set to 10. Moments already at 10 are left out of the update.
                            val query = realm.where(Moment::class.java)
                            query.notEqualTo("status", 10)
                            query.`in`("momentId", publishJuidList.toTypedArray())
                            query.findAll().setInt("status", 10)
                        }
                        realm.commitTransaction()
                    } catch (th2: Throwable) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction()
                        }
                        MomentLog.error("JTMoment", "onMomentRefreshOkObservable fail", th2)
                    }
                }
                return Unit
            }

            19 -> {
                val jTMomentMovieCommentBean = (first as MomentComment)
                val commentBean = (second as CommentBean)
                val isLast = (input as Boolean)
                return RealmHelper.getRealm().use { realm ->
                    val query = realm.where(MomentComment::class.java)
                    query.equalTo("commentUuid", jTMomentMovieCommentBean.getCommentUuid(), Case.SENSITIVE)
                    // The lookup runs before the transaction and outside the try. A missing
                    // comment therefore fails on this cast without being logged or wrapped.
                    val realm2 = query.findFirst() as MomentComment
                    realm.beginTransaction()
                    try {
                        realm2.setCommentId(commentBean.getCommentId())
                        realm2.setCreateTime(commentBean.getCreateTime())
                        // The comment is removed from its parent moment's list and re-added
                        // through MomentStore.addComment, which places it again after its ID and
                        // create time have changed.
                        val moment = realm2.getMoments().b() as Moment?
                        if (moment != null) {
                            val comments = moment.getComments()
                            if (comments != null) {
                                comments.remove(realm2)
                                MomentStore.addComment(comments, realm2)
                            }
                        }
                        realm.commitTransaction()
                        // After the commit, the managed comment is copied out of Realm, so the
                        // value returned stays usable once use has closed the instance.
                        realm.copyFromRealm(realm2) as MomentComment
                    } catch (th: Throwable) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction()
                        }
                        MomentLog.error("JTMoment", "onMomentCommentPostOkObservable fail", th)
                        // The failure is logged and then rethrown as a CodedException carrying the
                        // cause's message, so the caller's stream errors out.
                        throw CodedException("onMomentCommentPostOkObservable fail:" + th.message)
                    }
                }
            }

            20 -> {
                val serverMovies = (first as Moment)
                val insertBean = (second as MomentBean)
                val serverMoments = (input as MomentBean)
                return RealmHelper.getRealm().use { insertRealm ->
                    insertRealm.beginTransaction()
                    try {
                        val query = insertRealm.where(Moment::class.java)
                        query.equalTo("momentUuid", serverMovies.getMomentUuid(), Case.SENSITIVE)
                        // The locally saved moment is found by its UUID inside the try, so a
                        // missing match is rolled back, logged and rethrown like any other
                        // failure.
                        val savedMoment = query.findFirst() as Moment
                        savedMoment.setMomentId(insertBean.momentId)
                        savedMoment.setCreateTime(insertBean.createTime)
                        savedMoment.setServerUpdateTime(insertBean.updateTime)
                        savedMoment.setStatus(insertBean.showStatus)
                        // Files are matched by position. For index 0, the saved file takes fileUrl
                        // from server entry 0 and uri, md5 and suffix from local file 0. The
                        // server file list must not be null and needs at least as many entries as
                        // the saved list.
                        val fileCount = savedMoment.getFileList().size
                        for (i2 in 0 until fileCount) {
                            val publishMediaFile = savedMoment.getFileList().get(i2) as MomentFile
                            publishMediaFile.setUrl(insertBean.fileList!!.get(i2).fileUrl)
                            val publishMediaFileLocal = serverMovies.getFileList().get(i2) as MomentFile
                            publishMediaFile.setUri(publishMediaFileLocal.getUri())
                            publishMediaFile.setMd5(publishMediaFileLocal.getMd5())
                            publishMediaFile.setSuffix(publishMediaFileLocal.getSuffix())
                        }
                        insertRealm.commitTransaction()
                        // The result is a detached copy taken after the commit, as in case 19.
                        insertRealm.copyFromRealm(savedMoment) as Moment
                    } catch (th: Throwable) {
                        if (insertRealm.isInTransaction()) {
                            insertRealm.cancelTransaction()
                        }
                        Logger.error("JTMoment", "onMomentPublishOkObservable fail", th)
                        throw CodedException("onMomentPublishOkObservable fail:" + th.message)
                    }
                }
            }

            21 -> {
                val observer = (first as ScopeObserverRegistry)
                val androidObserver = (second as ScopeListener)
                // The change is only queued, as a pair of the captured listener and the input
                // value; applying it is left to whoever drains pendingChanges.
                observer.pendingChanges.add(PendingChange(androidObserver, input))
                return Unit
            }

            22 -> {
                val keySet = (first as Set<*>)
                val observer2 = (second as ScopeObserverRegistry)
                // Values outside the captured key set are ignored. For a known value, its scopes
                // are added to the registry's invalidated set.
                if (keySet.contains(input)) {
                    val grab = observer2.valueToScopes.get(input)
                    val forOneShot = observer2.invalidated
                    if (grab != null) {
                        // A scope entry can be a single listener or a ScopeSet. A set is scanned
                        // through its metadata words; a single listener is added directly.
                        if (grab is ScopeSet) {
                            val keys = grab.elements
                            val values = grab.metadata
                            // Scanning stops at the second-to-last metadata word. When the
                            // metadata has fewer than two words, nothing is added.
                            val to = values.size - 2
                            if (to >= 0) {
                                var i3 = 0
                                // each metadata word describes 8 slots; a byte below 0x80 marks a used slot
                                while (true) {
                                    var current = values[i3]
                                    // Words that fail this test are skipped whole without looking
                                    // at their bytes. Words that pass are walked byte by byte,
                                    // shifting one byte per slot.
                                    if (((current.inv() shl 7) and current and -9187201950435737472L) != -9187201950435737472L) {
                                        // end2 is 8 for each word before the stop word and 7 for
                                        // the stop word itself. With to = 3, word 3 gives ((3 −
                                        // 3).inv() ushr 31) = 1, so 7 slots are read, and the
                                        // branch returns afterwards.
                                        val end2 = 8 - ((i3 - to).inv() ushr 31)
                                        for (slot in 0 until end2) {
                                            if ((current and 0xffL) < 128L) {
                                                // The element index is word × 8 + slot. For example,
                                                // word 2 and slot 5 read keys[21].
                                                forOneShot.add(keys[(i3 shl 3) + slot] as ScopeListener)
                                            }
                                            current = current shr 8
                                        }
                                        if (end2 != 8) {
                                            return Unit
                                        }
                                    }
                                    if (i3 == to) {
                                        return Unit
                                    }
                                    i3++
                                }
                            }
                        } else {
                            forOneShot.add(grab as ScopeListener)
                        }
                    }
                }
                return Unit
            }

            23 -> {
                val currentEvent = (first as TreeNode)
                val eventState = (second as TreeHolder).cursor
                val aggregatedEvents = (input as TreeUpdate)
                val counters = aggregatedEvents.counters
                // The counters are reset on every call, even when the node is not a group and
                // nothing else changes.
                counters.start = 0
                counters.end = 0
                if (currentEvent is TreeGroup) {
                    // when no walked node is the parent of the current one, take the last node walked from the root
                    var matched = false
                    for (event in NodeWalker.walk(TreeWalkLambda(23), currentEvent)) {
                        val node = event as TreeNode
                        // A match is a walked node equal to the parent of the cursor's current
                        // node. A null current makes the right side null, so no node matches.
                        if (node == eventState.current()?.parent) {
                            matched = true
                            break
                        }
                    }
                    if (!matched) {
                        // This reproduces Kotlin's last(): with an empty walk from the root it
                        // throws NoSuchElementException, otherwise it keeps the final node.
                        val lastIterator = NodeWalker.walk(TreeWalkLambda(24), eventState.root()).iterator()
                        if (!lastIterator.hasNext()) {
                            throw NoSuchElementException("Sequence is empty.")
                        }
                        var last = lastIterator.next()
                        while (lastIterator.hasNext()) {
                            last = lastIterator.next()
                        }
                        // Only the unmatched case sets the target id and marks the update changed,
                        // so a matched parent leaves both fields alone.
                        aggregatedEvents.targetId = (last as TreeNode).info.id
                        aggregatedEvents.changed = true
                    }
                }
                return Unit
            }

            24 -> {
                val locator = (first as NodeLocator)
                val element = (second as NodeKey)
                val parent = (input as TreeSnapshot)
                val treeList = parent.scope
                val parentElement = parent.node
                if (parentElement != null) {
                    // A null node or an unsuccessful locate returns null. A hit on the snapshot's
                    // own node returns the input snapshot unchanged, and any other hit builds a
                    // new snapshot through the locator's factory.
                    val foundHeir = locator.locate(parentElement, treeList.value(), element)
                    if (foundHeir != null) {
                        if (foundHeir == parentElement) {
                            return parent
                        } else {
                            return locator.factory().create(foundHeir, foundHeir.copyWith(treeList.value()))
                        }
                    }
                }
                return null
            }

            25 -> {
                val job = (first as WorkJob)
                val continuation = (second as PendingCallback)
                val throwable = (input as ScopeEvent)
                // The job is cancelled before the callback gets the event, so the callback never
                // sees the job still running.
                job.cancel(null)
                continuation.handle(throwable)
                return Unit
            }

            26 -> {
                val hiddenEntrances = (second as NewFriendsSupportFragment)
                val restCountDown = (first as ROFriendRequest)
                val authTimerManager = (input as Boolean)
                // The branch emits false unless the input flag is true and the request's extra
                // type is "Join Family".
                if (!authTimerManager || restCountDown.getExtra().getType() != "Join Family") {
                    return Observable.just(false)
                }
                val keyToSecondaryUid = Person.fromId(restCountDown.getRequesterId())
                // Coroutine setup runs before the join task is wrapped as an Observable. A failure
                // of the task turns into false through fallbackTo instead of reaching the stream's
                // error.
                CoroutineSetup.init()
                return RxCoroutines.observable(EmptyContext.instance, JoinFamilyTask(keyToSecondaryUid, false, hiddenEntrances, null))
                    .fallbackTo(false)
            }

            27 -> {
                val withAnnounce = (first as DividerStyle)
                val noiseLevel = (second as DividerBrush)
                val requestCtx = (input as DrawContext)
                // The style's vertical flag chooses the draw direction. Both directions get the
                // style's thickness and a zero offset, each converted through UiUtils.offset.
                if (withAnnounce.vertical) {
                    DrawContext.drawVertical(requestCtx, noiseLevel, UiUtils.offset(requestCtx, withAnnounce.thickness), UiUtils.offset(requestCtx, 0.0f))
                } else {
                    DrawContext.drawHorizontal(requestCtx, noiseLevel, UiUtils.offset(requestCtx, withAnnounce.thickness), UiUtils.offset(requestCtx, 0.0f))
                }
                return Unit
            }

            28 -> {
                val executionType = (second as ObjectHolder)
                val bindAccountTag = (first as String)
                val t = (input as Throwable)
                // The cancel event is tracked with the captured tag and with the string held in
                // the object holder, which must hold a String. After that, the error message is
                // logged under "ParentAccount".
                ParentAccountTracker.track(bindAccountTag, "cancel", 0, null, executionType.value as String, null, 44)
                CommonUtils.logError("bind parent account error:", t.message, "ParentAccount")
                return Unit
            }

            else -> {
                // This branch handles every caseId not listed above. Its input must be a
                // CodedException, because the cast below throws ClassCastException for any other
                // Throwable.
                val uActivity3 = (first as androidx.fragment.app.FragmentActivity)
                val productsMap = (second as ParentAccountState)
                val iapError = (input as Throwable)
                // Delegate result based on error code
                val result = when ((iapError as CodedException).code) {
                    -1000, -152 -> {
                        // Codes −1000 and −152 share one dialog. Its title names the premium
                        // family or the parent account according to isPremiumFamily, and its
                        // message asks the user to check the network.
                        val networkDialog = DialogConfig(uActivity3).apply {
                            title = uActivity3.getString(
                                R.string.addition_was_unsuccessful_format,
                                uActivity3.getString(if (productsMap.isPremiumFamily) R.string.Premium_Family else R.string.Parent_account)
                            )
                            message = uActivity3.getString(R.string.Please_check_the_network_and_try_again)
                            positiveText = uActivity3.getString(R.string.OK)
                        }
                        // The dialog's result is mapped to true, and the error lambda then runs as
                        // the onNext action with the original error.
                        ObservableDoOnEach(
                            CommonUtils.mapTo(CommonUtils.showDialog(networkDialog), true),
                            ParentAccountRxFunction(ErrorLambda(1, iapError), 2),
                            emptyConsumer,
                            emptyAction, Functions.EMPTY_ACTION
                        )
                    }
                    -148 -> {
                        // Code −148 always names the premium family in the title, and its message
                        // refers to the parent account.
                        val accountDialog = DialogConfig(uActivity3).apply {
                            title = uActivity3.getString(
                                R.string.addition_was_unsuccessful_format,
                                uActivity3.getString(R.string.Premium_Family)
                            )
                            message = uActivity3.getString(
                                R.string.premium_family_addition_fail_dialog_subtitle_format,
                                uActivity3.getString(R.string.Parent_account)
                            )
                            positiveText = uActivity3.getString(R.string.OK)
                        }
                        ObservableDoOnEach(
                            CommonUtils.mapTo(CommonUtils.showDialog(accountDialog), true),
                            ParentAccountRxFunction(ErrorLambda(2, iapError), 3),
                            emptyConsumer,
                            emptyAction, Functions.EMPTY_ACTION
                        )
                    }
                    else ->
                        Observable.error(iapError)
                }
                return result
            }
        }
    }
}
