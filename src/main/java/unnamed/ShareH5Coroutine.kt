/*
 * Runs a web page's share request as a suspending flow and reports exactly one result state to a
 * JS callback. run wraps share: cancellation reports "cancelled" and rethrows, other failures are
 * logged and report "unavailable", and otherwise share's returned state is reported. share takes
 * either text or a parsed link from the payload and picks a destination: always "IM" for JSON
 * content, else the "to" field or a bottom-sheet choice. It then opens moment publishing, launches
 * a share target, or sends to picked users. pendingState is shared with run: it becomes
 * "presented" once a destination is fixed, and run reports it only if logging a failure itself
 * throws.
 */
package unnamed

import com.zenrimex.cyvabex.utils.ToastUtils

import android.net.Uri
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROLink
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.moment.db.MomentLink
import com.zenrimex.cyvabex.webview.BridgeWebViewActivity
import com.cyvabex.kids.android.R
import org.json.JSONObject
import java.util.concurrent.CancellationException

class ShareH5Coroutine(
    private val hasJsonContent: Boolean,
    private val payload: JSONObject,
    private val shareType: String,
    private val activity: BridgeWebViewActivity,
    private val shareHelper: ShareBridge,
    private val callback: JsCallback,
) {

    // State reported when logging a failure throws in turn
    private var pendingState = "cancelled"

    suspend fun run() {
        val state = try {
            share()
        } catch (error: CancellationException) {
            // Answers the page before rethrowing, so cancellation still propagates while the
            // callback gets a result.
            callback.respond(shareHelper.resultFor("cancelled"))
            throw error
        } catch (error: Throwable) {
            // If the logger throws, the callback still receives pendingState, and the logging
            // error propagates, which skips the final respond.
            try {
                Logger.error("SuperJsWebView", "share H5 content error", error)
            } catch (logError: Throwable) {
                callback.respond(shareHelper.resultFor(pendingState))
                throw logError
            }
            "unavailable"
        }
        callback.respond(shareHelper.resultFor(state))
    }

    private suspend fun share(): String {
        // With JSON content the text stays empty, so only a link can carry the share; otherwise
        // "content" is read as a plain string.
        val content = if (hasJsonContent) "" else payload.optString("content")
        val linkRef = BitmapRef<ROLink>()
        if (hasJsonContent) {
            payload.optJSONObject("content")?.let {
                linkRef.value = JsonParser.parse(ROLink::class.java, it.toString())
            }
        } else {
            // Types other than "Video" and "Link" share text only.
            when (shareType) {
                "Video" -> payload.optJSONObject("extra")?.let {
                    // Video returns at once, without any destination choice: "presented" if
                    // shareVideo succeeds, "unavailable" if it fails or "extra" is missing.
                    return if (shareHelper.shareVideo(it)) "presented" else "unavailable"
                } ?: return "unavailable"
                "Link" -> payload.optJSONObject("extra")?.let {
                    val link = it.optString("link")
                    // A Link entry without a non-empty "link" field leaves no link.
                    if (link.isNotEmpty()) linkRef.value = JsonParser.parse(ROLink::class.java, it.toString())
                }
            }
        }
        // Example: JSON content whose "content" object is absent gives empty text and no link, so
        // nothing is shared.
        if (StringSearchUtils.isEmptyText(content) && linkRef.value == null) {
            return "unavailable"
        }

        val destination = if (hasJsonContent) {
            "IM"
        } else {
            // A non-empty "to" is used as given, and any value other than "Moments" or "More" goes
            // to the users branch.
            payload.optString("to").takeIf { it.isNotEmpty() } ?: run {
                val choices = CollectionUtils.toArrayList(
                    arrayOf(
                        SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                            0,
                            title = activity.getString(R.string.Send_to_chat)
                        ),
                        SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                            1,
                            title = activity.getString(R.string.Share_on_moments)
                        ),
                        SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(
                            2,
                            title = activity.getString(R.string.More)
                        ),
                    )
                )
                // Dismissing the sheet yields null and "cancelled"; id 0 and any unknown id map to
                // "IM".
                when (AwaitHelper.await(RxSingleChoiceBottomSheetDialog.SingleChoiceBottomSheetDialogSubscriber(activity.dialogHost(), choices, null, null))) {
                    null -> return "cancelled"
                    1 -> "Moments"
                    2 -> "More"
                    else -> "IM"
                }
            }
        }
        // Set after the choice, so a failure while sending, whose logging then throws, reports
        // "presented".
        pendingState = "presented"

        when (destination) {
            "Moments" -> {
                val link = linkRef.value?.let {
                    MomentLink().apply {
                        url = it.link
                        title = it.title
                        // Uses the cover when non-empty, otherwise a cover generated from the
                        // link.
                        text = it.cover?.takeIf(String::isNotEmpty) ?: CoverUrlGenerator.generate(it.link)
                    }
                }
                AwaitHelper.await(ProHelper.getInstance().openMomentPublish(activity, link, content, false))
            }
            "More" -> {
                val link = linkRef.value
                val context = shareHelper.context
                // A link is shared as type 6 with its unwrapped URL, and plain text as type 5 with
                // a formatted source URL.
                if (link != null) {
                    FileUriProvider.launch(context, CoroutineTarget(
                        type = 6,
                        content = ShareContent(1).apply {
                            title = link.title
                            url = extractInviteLink(link.link)
                            description = null
                        },
                    ))
                } else {
                    FileUriProvider.launch(context, CoroutineTarget(
                        type = 5,
                        content = ShareContent(1).apply {
                            title = content
                            url = context.getString(R.string.invite_via_share_url_source_format, "it")
                            description = null
                        },
                    ))
                }
            }
            else -> {
                val selected = AwaitHelper.await(ShareBuilder(PickUserDialogBuilder(activity.dialogHost(), "type_share", 1)).build())
                val people = selected?.entries
                // Nothing is sent when no user is picked, yet the method still returns
                // "presented".
                if (!people.isNullOrEmpty()) {
                    val linkJson = linkRef.value?.let { JsonParser.toJson(it) }
                    // Each user gets a Link call log when a link exists, else a text message; the
                    // toast shows once after all sends.
                    people.forEach {
                        if (linkJson != null) {
                            ChatMessageSender.sendRead(CallLog.create(it, "Link", linkJson).apply {
                                roLink = linkRef.value
                            }, true)
                        } else {
                            PushPayloads.sendTextLog(it, content)
                        }
                    }
                    ToastUtils.show(R.string.has_bean_sent)
                }
            }
        }
        return "presented"
    }

    private fun extractInviteLink(raw: String?): String? {
        if (raw == null) return null
        val uri = Uri.parse(raw)
        val host = uri.host
        val path = uri.path
        return if (host != null && host.endsWith("videochat.example") && (path == "/h5l" || path == "/h5l/")) {
            uri.getQueryParameter("link") ?: raw
        } else {
            raw
        }
    }
}
