/*
 * Shows a popup menu anchored to a moment or one of its comments and turns the user's choices into
 * an RxJava stream. Subscribing inflates the menu, reveals only the rows that fit the moment, the
 * comment and the current user, and shows the popup. Each tap emits a MomentMoreResult carrying
 * the popup and an action code, and leaves closing the popup to the subscriber. Closing the popup
 * completes the stream, while disposing the subscription closes the popup without completing it.
 */
package com.zenrimex.cyvabex.moment.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.zenrimex.cyvabex.db.RecentEmojiManager
import com.zenrimex.cyvabex.db.isSelf
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.moment.isSelfCreator
import com.zenrimex.cyvabex.moment.selfEmoji
import com.zenrimex.cyvabex.popup.EasyPopup
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.theme.DrawableBuilder
import com.zenrimex.cyvabex.utils.dp2px
import com.cyvabex.R
import com.cyvabex.databinding.MomentMorePopupMenuBinding
import com.cyvabex.ui.MtcThemeColor
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * Every subscription builds and shows its own popup. A null comment selects the moment menu, and a
 * non-null one selects the comment menu.
 */
class RxMomentMorePopupMenu(
    private val attachView: View,
    private val moment: Moment,
    private val comment: MomentComment? = null
) : Observable<MomentMoreResult>() {

    override fun subscribeActual(observer: Observer<in MomentMoreResult>) {
        val context = attachView.context
        val popup = EasyPopup.create(context).setAnimationStyle(R.style.RightScaleAnim)
        // Disposing the subscription closes the popup, and the dismiss listener below then sees
        // isDisposed and skips onComplete.
        val listener = object : MainThreadDisposable() {
            override fun onDispose() {
                popup.dismiss()
            }
        }
        val popupView: MomentMorePopupMenuBinding = DataBindingUtil.bind(
            View.inflate(
                context,
                R.layout.moment_more_popup_menu, null
            )
        )!!
        // Stays null in the comment menu; otherwise it holds the user's current reaction on the
        // moment, if there is one.
        var selfEmoji: String? = null
        // Reactions are offered only in the moment menu, and only once the moment has an id.
        if (comment == null && !moment.momentId.isNullOrEmpty()) {
            popupView.momentMorePopupMenuLike.visibility = View.VISIBLE
            popupView.dividerLike.visibility = View.VISIBLE
            val emojis = mutableListOf("❤️","\uD83D\uDE06","\uD83D\uDE0D","\uD83D\uDE02","\uD83D\uDC4D")
            // use closes the Realm handle once the recent reactions are read, and the default list
            // size of five is passed as the count.
            val recentReaction = RealmHelper.getInstance().use {
                RecentEmojiManager.getRecentEmojiResultsToShow(it, "moment", emojis.size)
            }
            // Walking the recent list backwards and inserting each entry at the front leaves the
            // first recent entry first. For example, defaults [A,B,C,D,E] and recent [X,C] first
            // move C to get [C,A,B,D,E] and then prepend X to get [X,C,A,B,D,E]. The list can grow
            // past five, and only the first five reach the views.
            recentReaction.reversed().forEach { recentEmoji ->
                val emoji = recentEmoji.emoji
                val index = emojis.indexOf(emoji)
                if (index == 0) {
                    return@forEach
                }
                if (index > 0) {
                    emojis.removeAt(index)
                }
                emojis.add(0, emoji!!)
            }
            selfEmoji = moment.selfEmoji()
            // The user's own reaction always goes first, ahead of the recent ones, and is marked
            // selected below.
            selfEmoji?.let {
                emojis.remove(it)
                emojis.add(0, it)
            }
            val emojiViews = listOf(
                popupView.emoji1,
                popupView.emoji2,
                popupView.emoji3,
                popupView.emoji4,
                popupView.emoji5
            )
            // Each button sends its own emoji, and emojis[i] is read at tap time, after the list
            // is final.
            for (i in emojiViews.indices) {
                val emojiTextView = emojiViews[i]
                emojiTextView.background = getMenuItemBackground(context)
                emojiTextView.isSelected = selfEmoji == emojis[i]
                emojiTextView.text = emojis[i]
                emojiTextView.setOnClickListener {
                    observer.onNext(
                        MomentMoreResult(
                            popupWindow = popup,
                            // emoji reaction
                            type = 1,
                            content = emojis[i]
                        )
                    )
                }
            }
            popupView.ivMore.background = getMenuItemBackground(context)
            popupView.ivMore.setOnClickListener {
                observer.onNext(
                    MomentMoreResult(
                        popupWindow = popup,
                        // more emoji reactions
                        type = 2,
                    )
                )
            }
        }

        if (comment == null && !moment.momentId.isNullOrEmpty()) {
            popupView.momentMorePopupMenuComment.visibility = View.VISIBLE
            popupView.momentMorePopupMenuComment.setOnClickListener {
                observer.onNext(
                    MomentMoreResult(
                        popupWindow = popup,
                        // comment
                        type = 3,
                    )
                )
            }
        }
        // Reply appears only for comments written by someone else.
        if (comment != null && !comment.fromUser.isSelf) {
            popupView.momentMorePopupMenuReply.visibility = View.VISIBLE
            popupView.momentMorePopupMenuReply.setOnClickListener {
                observer.onNext(
                    MomentMoreResult(
                        popupWindow = popup,
                        // reply to comment
                        type = 4,
                    )
                )
            }
        }
        // Copy is offered for every comment, whether the user wrote it or not.
        if (comment != null) {
            popupView.momentMorePopupMenuCopy.visibility = View.VISIBLE
            popupView.momentMorePopupMenuCopy.setOnClickListener {
                observer.onNext(
                    MomentMoreResult(
                        popupWindow = popup,
                        // copy comment
                        type = 5,
                    )
                )
            }
        }
        // Delete appears in either menu when the current user created the moment, and in a comment
        // menu when they wrote that comment.
        val isSelfComment = comment?.fromUser?.isSelf == true
        if (moment.isSelfCreator || isSelfComment) {
            popupView.momentMorePopupMenuDelete.visibility = View.VISIBLE
            popupView.momentMorePopupMenuDelete.setOnClickListener {
                observer.onNext(
                    MomentMoreResult(
                        popupWindow = popup,
                        // delete
                        type = 6,
                    )
                )
            }

        }
        popup.contentView = popupView.root
        // Completion is sent only when the popup closes and the subscription has not been
        // disposed.
        popup.setOnDismissListener { if (!listener.isDisposed) observer.onComplete() }
        // The placement arguments differ between the moment menu and the comment menu.
        popup.showAtAnchorView(
            attachView,
            if (comment == null) 1 else 0,
            if (comment == null) 3 else 2,
            0,
            0
        )
        // The disposable is handed over only after the popup is already showing.
        observer.onSubscribe(listener)
    }

    /**
     * Builds a new rounded background with an 8dp radius for one menu button, with a ripple and
     * separate colors for the disabled, selected and normal states.
     */
    fun getMenuItemBackground(context: Context): Drawable {
        val selectColor = ContextCompat.getColor(context, R.color.single_choice_item_selected)
        val builder = DrawableBuilder()
        builder.shape(GradientDrawable.RECTANGLE)
            .radius(context.dp2px(8f).toFloat())
        builder.ripple(selectColor)
        builder.disabled().color(
            MtcThemeColor.getColorAlpha(
                ContextCompat.getColor(
                    context,
                    R.color.day_night_black
                ), 0.12f
            )
        )
        builder.selected().color(selectColor)
        builder.normal().color(
            ContextCompat.getColor(
                context,
                R.color.dialog_background_color
            )
        )
        return builder.build()
    }
}
