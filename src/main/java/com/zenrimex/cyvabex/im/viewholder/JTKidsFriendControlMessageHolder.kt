/*
 * Renders a chat row for a friend request that awaits a guardian's decision. The row shows the
 * request text with the friend's name as a link, the friend's avatar, an optional note and source
 * line, and then either approve and deny buttons or the recorded result. setMessage fills the row
 * from the CallLog's friend request. Taps on the name or avatar go to openRelationDetails, and the
 * buttons call the companion's approve and showDenyDialog. Both of those run confirmation dialogs
 * whose results arrive as Rx streams from RxBasicConfirmDialog.
 */
package com.zenrimex.cyvabex.im.viewholder

import com.zenrimex.cyvabex.exception.JTException

import com.zenrimex.cyvabex.utils.getAttrColor

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment

import com.cyvabex.R

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.im.ImNameUtils
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment

import hb.CallLogActions




import com.cyvabex.databinding.RowItemMessageKidsFriendControlBinding

import io.reactivex.Observable


import io.reactivex.exceptions.Exceptions



class JTKidsFriendControlMessageHolder(itemView: View, adapter: Int, fragment: ChatSupportFragment, recyclerView: RecyclerView) : MessageHolder(itemView, adapter, fragment, recyclerView) {

    /**
     * The item view must already be inflated through data binding with this row layout, otherwise
     * the non-null assertion throws when the holder is built.
     */
    val binding = DataBindingUtil.getBinding<RowItemMessageKidsFriendControlBinding>(itemView)!!
    init {
        // Without this movement method, the ClickableSpan that setMessage adds to this text view
        // would never receive taps.
        binding.tvMessage.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setMessage(callLog: CallLog, multipleMode: Boolean) {
        super.setMessage(callLog, multipleMode)
        val friend = callLog.getFriendRequest().getServerFriend()
        val jidWithName = context.getString(R.string.kids_friend_request_content, callLog.getPeerName(), friend.getDisplayName())
        val nameTextView = binding.tvMessage
        val spannableStringBuilder = SpannableStringBuilder(jidWithName)
        // Format with placeholders to find where the friend name lands in the real text
        val jidWithName2 = context.getString(R.string.kids_friend_request_content, "@@", "##")
        // Both placeholders are two characters long, so the friend's position in the real text
        // moves by peer name length minus 2 when the peer comes first. For example, "@@ added ##"
        // gives 9; with peer "Amy" the friend starts at 9 - 2 + 3 = 10, the length of "Amy added
        // ". If the friend placeholder comes first, no shift applies.
        var indexOfName = jidWithName2.indexOf("@@")
        var indexOfFriend = jidWithName2.indexOf("##")
        if (indexOfFriend >= indexOfName) {
            indexOfFriend -= 2
            indexOfFriend += callLog.getPeerName().length
        }
        val nameClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openRelationDetails(friend)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Takes the link colour from the current theme attribute and drops the underline,
                // so the name reads as a coloured link rather than default span styling.
                ds.color = context.getAttrColor(R.attr.link_color)
                ds.isUnderlineText = false
            }
        }
        // The span covers exactly the display name, and exclusive bounds keep text inserted at
        // either edge out of it.
        spannableStringBuilder.setSpan(nameClick, indexOfFriend, indexOfFriend + friend.getDisplayName().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        nameTextView.text = spannableStringBuilder
        val avatarView = binding.avatarView
        avatarView.bindFriend(friend)
        avatarView.setOnClickListener({ view: View ->
            run {
                openRelationDetails(friend)
            }
        })
        // Long-pressing the avatar triggers the same handler as long-pressing the message content.
        avatarView.setOnLongClickListener({ view: View -> run {
            onLongClickContent()
        } })
        val alias = binding.tvAlias
        // A null or empty note hides the alias line entirely, so a reused holder doesn't keep an
        // older note.
        if (friend.getNote().isNullOrEmpty()) {
            alias.visibility = View.GONE
        } else {
            alias.text = context.getString(R.string.kids_friend_note, friend.getNote())
            alias.visibility = View.VISIBLE
        }
        val numberText = binding.tvNumber
        val infoString = ImNameUtils.getSourceText(context, callLog.getFriendRequest().getSourceType(), callLog.getFriendRequest().getSourceValue())
        // An empty source description hides the number line instead of showing a blank row.
        if (infoString.isNotEmpty()) {
            numberText.text = infoString
            numberText.visibility = View.VISIBLE
        } else {
            numberText.visibility = View.GONE
        }
        val result = callLog.getFriendRequest().getResult()
        // A null or empty result means no decision yet, so both buttons show. Listeners are
        // reattached on every bind because holders are reused across requests.
        if (result.isNullOrEmpty()) {
            binding.tvDenyButton.visibility = View.VISIBLE
            binding.tvApproveButton.visibility = View.VISIBLE
            binding.tvResult.visibility = View.GONE
            binding.tvDenyButton.setOnClickListener({ view: View ->
                run {
                    showDenyDialog(fragment, callLog)
                }
            })
            binding.tvApproveButton.setOnClickListener({ view: View ->
                run {
                    approve(fragment, callLog)
                }
            })
        } else {
            binding.tvDenyButton.visibility = View.GONE
            binding.tvApproveButton.visibility = View.GONE
            binding.tvResult.visibility = View.VISIBLE
            // Only "true", in any letter case, counts as approved; any other non-empty value shows
            // the denied label.
            val approve = result.toBoolean()
            binding.tvResult.setText(if (approve) R.string.kids_friend_approved else R.string.kids_friend_denied)
        }
    }

    /**
     * Converts the server friend into a Person tagged with where the view was opened from, then
     * starts the relation details screen from the owning fragment.
     */
    fun openRelationDetails(friend: ServerFriend) {
        JTRelationDetailsSupportFragment.start(this.fragment, Person.fromServerFriend(friend).also {
            it.putUserInfoAddFrom("Stranger").putUserInfoSource("im").putUserInfoFromPage("chats")
        })
    }

    companion object {

        /**
         * If the user confirms, the dialog runs the approval action itself. A false answer is
         * turned into an error, and any error in the chain is replaced by a single-button failure
         * dialog. Cancelling simply completes with nothing else shown.
         */
        fun approve(fragment: Fragment, callLog: CallLog) {
            RxBasicConfirmDialog.Builder(fragment).setTitle(fragment.getString(R.string.kids_friend_approve_title))
                .setMessage(fragment.getString(R.string.kids_friend_approve_message, callLog.getFriendRequest().getServerFriend().getDisplayName()))
                .setPositiveButtonText(fragment.getString(R.string.approve))
                .setNegativeButtonText(fragment.getString(R.string.cancel))
                .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                    override fun apply(fragment: BasicConfirmDialogFragment): Observable<Boolean> {
                        // Once the action is subscribed, the dialog can no longer be dismissed and
                        // shows its loading state until the stream ends.
                        return CallLogActions.approveKidsFriend(callLog)
                            .doOnNext { approved ->
                                // A failed approval ends the dialog flow as a cancellation
                                if (!approved) throw Exceptions.propagate(JTException("kids friend request not approved"))
                            }
                            .doOnSubscribe {
                                fragment.setCancelable(false)
                                fragment.startLoading()
                            }
                    }
                })
                .build().request()
                .onErrorResumeNext { _: Throwable ->
                    RxBasicConfirmDialog.Builder(fragment)
                        .setMessage(fragment.getString(R.string.request_failed))
                        .setPositiveButtonText(fragment.getString(R.string.ok))
                        .build().request()
                }
                .subscribe()
        }

        /**
         * Only a positive button answer passes the filter, and then denyKidsFriend is called.
         * Unlike approve, there is no loading state or failure dialog here.
         */
        fun showDenyDialog(fragment: Fragment, callLog: CallLog) {
            RxBasicConfirmDialog.Builder(fragment).setTitle(fragment.getString(R.string.kids_friend_deny_title))
                .setMessage(fragment.getString(R.string.kids_friend_deny_message, callLog.getFriendRequest().getServerFriend().getDisplayName()))
                .setPositiveButtonText(fragment.getString(R.string.deny))
                .setNegativeButtonText(fragment.getString(R.string.cancel))
                .build().request()
                .filter { deny -> deny }
                .doOnNext { CallLogActions.denyKidsFriend(callLog) }
                .subscribe()
        }
    }
}
