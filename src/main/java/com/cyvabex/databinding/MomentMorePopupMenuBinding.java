/*
 * Holds the twenty-two views of the moment "more" popup menu as final fields. These are a like row
 * with five emoji text views, a more icon and a divider, and then a row, icon and label each for
 * comment, reply, copy and delete, plus top and bottom spacers. The constructor only stores the
 * views, and the subclass's casts decide which view goes to which parameter.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MomentMorePopupMenuBinding extends ViewDataBinding {

    /**
     * Typed as plain View, so callers get no widget-specific methods on it.
     */
    @NonNull
    public final View dividerLike;
    /**
     * Five emoji text views that take consecutive constructor parameters in numeric order, emoji1
     * to emoji5.
     */
    @NonNull
    public final androidx.emoji.widget.EmojiAppCompatTextView emoji1;
    @NonNull
    public final androidx.emoji.widget.EmojiAppCompatTextView emoji2;
    @NonNull
    public final androidx.emoji.widget.EmojiAppCompatTextView emoji3;
    @NonNull
    public final androidx.emoji.widget.EmojiAppCompatTextView emoji4;
    @NonNull
    public final androidx.emoji.widget.EmojiAppCompatTextView emoji5;
    /**
     * Five icons; ivMore has no matching row or label field, unlike the comment, copy, delete and
     * reply icons.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivComment;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivCopy;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivDelete;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivMore;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivReply;
    /**
     * The five row containers. Like has a container but no icon or label field of its own.
     */
    @NonNull
    public final android.widget.LinearLayout momentMorePopupMenuComment;
    @NonNull
    public final android.widget.LinearLayout momentMorePopupMenuCopy;
    @NonNull
    public final android.widget.LinearLayout momentMorePopupMenuDelete;
    @NonNull
    public final android.widget.LinearLayout momentMorePopupMenuLike;
    @NonNull
    public final android.widget.LinearLayout momentMorePopupMenuReply;
    /**
     * Spacers named for the menu's bottom and top margins; bottom comes first in the constructor
     * because the parameters are alphabetical.
     */
    @NonNull
    public final android.widget.Space spaceMenuBottomMargin;
    @NonNull
    public final android.widget.Space spaceMenuTopMargin;
    /**
     * Labels exist for comment, copy, delete and reply only.
     */
    @NonNull
    public final android.widget.TextView tvComment;
    @NonNull
    public final android.widget.TextView tvCopy;
    @NonNull
    public final android.widget.TextView tvDelete;
    @NonNull
    public final android.widget.TextView tvReply;

    /**
     * Parameters follow the alphabetical order of the field names, not the layout order, so each
     * bindings slot must be cast into the matching position.
     */
    public MomentMorePopupMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View dividerLike
        , androidx.emoji.widget.EmojiAppCompatTextView emoji1
        , androidx.emoji.widget.EmojiAppCompatTextView emoji2
        , androidx.emoji.widget.EmojiAppCompatTextView emoji3
        , androidx.emoji.widget.EmojiAppCompatTextView emoji4
        , androidx.emoji.widget.EmojiAppCompatTextView emoji5
        , androidx.appcompat.widget.AppCompatImageView ivComment
        , androidx.appcompat.widget.AppCompatImageView ivCopy
        , androidx.appcompat.widget.AppCompatImageView ivDelete
        , androidx.appcompat.widget.AppCompatImageView ivMore
        , androidx.appcompat.widget.AppCompatImageView ivReply
        , android.widget.LinearLayout momentMorePopupMenuComment
        , android.widget.LinearLayout momentMorePopupMenuCopy
        , android.widget.LinearLayout momentMorePopupMenuDelete
        , android.widget.LinearLayout momentMorePopupMenuLike
        , android.widget.LinearLayout momentMorePopupMenuReply
        , android.widget.Space spaceMenuBottomMargin
        , android.widget.Space spaceMenuTopMargin
        , android.widget.TextView tvComment
        , android.widget.TextView tvCopy
        , android.widget.TextView tvDelete
        , android.widget.TextView tvReply
        ) {
        // The parent is initialised first, and each of the 22 views is then stored once; since the
        // fields are final, none can be swapped later.
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerLike = dividerLike;
        this.emoji1 = emoji1;
        this.emoji2 = emoji2;
        this.emoji3 = emoji3;
        this.emoji4 = emoji4;
        this.emoji5 = emoji5;
        this.ivComment = ivComment;
        this.ivCopy = ivCopy;
        this.ivDelete = ivDelete;
        this.ivMore = ivMore;
        this.ivReply = ivReply;
        this.momentMorePopupMenuComment = momentMorePopupMenuComment;
        this.momentMorePopupMenuCopy = momentMorePopupMenuCopy;
        this.momentMorePopupMenuDelete = momentMorePopupMenuDelete;
        this.momentMorePopupMenuLike = momentMorePopupMenuLike;
        this.momentMorePopupMenuReply = momentMorePopupMenuReply;
        this.spaceMenuBottomMargin = spaceMenuBottomMargin;
        this.spaceMenuTopMargin = spaceMenuTopMargin;
        this.tvComment = tvComment;
        this.tvCopy = tvCopy;
        this.tvDelete = tvDelete;
        this.tvReply = tvReply;
    }

}
