/*
 * Runs as a WorkManager job that writes one discount message from the official account into the
 * local Realm message store. createWork runs validate and then sendMessage on a single emitted
 * item, so a throw from either step skips the rest, goes to onSendError and becomes a failure
 * result. validate requires the job's stored uid to still match the logged-in account and requires
 * that no membership is held. sendMessage reads the message index and time from the job input and
 * passes them to saveMessage.
 */
package com.zenrimex.cyvabex.vip.discount

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.zenrimex.cyvabex.im.MessageManager as MessageSender
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.profile.JTProfileManager
import io.reactivex.Observable
import io.reactivex.Single
import com.zenrimex.cyvabex.vip.isMembership
import com.zenrimex.cyvabex.mmkv.MMKVUtils as Accounts
import kh.ContextHelper
import com.zenrimex.cyvabex.bean.JSONHelper as JsonUtils
import nh.StringRes
import io.reactivex.exceptions.Exceptions as RxUtils
import vc.DiscountEvents
import com.zenrimex.cyvabex.exception.JTException as WorkException
import com.zenrimex.cyvabex.utils.LogUtils as AppLogger
import unnamed.Clock
import java.util.UUID

class JTDiscountMessageWorker(appContext: Context, workerParameters: WorkerParameters) :
    RxWorker(appContext, workerParameters) {

    /**
     * The emitted value is ignored and only carries the steps. The cast lets success and failure
     * share the Result type, and singleOrError fits because exactly one item or one error reaches
     * it.
     */
    override fun createWork(): Single<Result> {
        return Observable.just(false).doOnNext { validate() }.doOnNext { sendMessage() }.map {
            Result.success() as Result
        }.doOnError { onSendError(it) }.onErrorReturnItem(Result.failure()).singleOrError()
    }

    /**
     * The discount count is set to index + 1 before the Realm write, so index 1 stores 2. Index 0
     * and 1 pick the first and second title and content; any other index, including a negative
     * one, falls through to the third.
     */
    private fun saveMessage(index: Int, expireAt: Long, messageId: String) {
        JTProfileManager.getInstance().setVipDiscountCount(index + 1)
        // use closes the Realm instance after the transaction, whether or not the transaction
        // throws.
        RealmHelper.getInstance().use {
            it.executeTransaction {
                val title: String
                when (index) {
                    0 -> title = applicationContext.getString(StringRes.discount_message_title_1)
                    1 -> title = applicationContext.getString(StringRes.discount_message_title_2)
                    else -> title = applicationContext.getString(StringRes.discount_message_title_3)
                }
                val content: String
                when (index) {
                    0 -> content = applicationContext.getString(StringRes.discount_message_content_1)
                    1 -> content = applicationContext.getString(StringRes.discount_message_content_2)
                    else -> content = applicationContext.getString(StringRes.discount_message_content_3)
                }
                val nick = applicationContext.getString(StringRes.official_account_nick)
                MessageSender.insertMessage(
                    it,
                    "9999~1001",
                    null,
                    nick,
                    "9999~1001",
                    nick,
                    title,
                    Clock.now(),
                    -1,
                    messageId,
                    false,
                    "Discount",
                    JsonUtils.toJson(JTDiscountMessageInfo(expireAt, content))
                )
            }
        }
    }

    /**
     * Each failed check throws, which ends the chain in createWork before any message is written.
     */
    private fun validate() {
        val uid = Accounts.getLoggedUser()
        if (uid.isEmpty()) {
            throw RxUtils.propagate(WorkException("not login"))
        }
        if (inputData.getString("arg_discount_message_self_uid") != JTProfileManager.getInstance().accountKey) {
            throw RxUtils.propagate(WorkException("login uid changed:" + inputData.getString("arg_discount_message_self_uid") + " -> " + JTProfileManager.getInstance().accountKey))
        }
        val hasMembership = isMembership()
        if (hasMembership) {
            throw RxUtils.propagate(WorkException("has membership"))
        }
    }

    private fun sendMessage() {
        val messageId = UUID.randomUUID().toString()
        // Missing inputs default to index 0 and time 0; the start-time input is the value
        // saveMessage stores as the expiry.
        val messageIndex = inputData.getInt("arg_discount_message_index", 0)
        saveMessage(
            messageIndex,
            inputData.getLong("arg_discount_message_start_time", 0),
            messageId
        )
        // Only the first message of the sequence fires the first-sent event, and only after it has
        // been saved.
        if (messageIndex == 0) {
            DiscountEvents.onFirstMessageSent()
        }
        AppLogger.info("JTDiscountMessageHelper", "discount message sent($messageIndex):$messageId")
    }

    private fun onSendError(throwable: Throwable) {
        val messageIndex = inputData.getInt("arg_discount_message_index", 0)
        AppLogger.error("JTDiscountMessageHelper", "discount message send error($messageIndex):$throwable")
        ContextHelper.handleError(applicationContext)
    }
}
