package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.annotation.NonNull;
import com.google.android.flexbox.FlexboxLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_rating_bottom_sheet (normally generated): the rate-us sheet: title, subtitle, the stars, the emoji and its description (shown as one group), the feedback link and the close button.
 * The call-rating sheet binds the same layout: its titleView, subtitleView and closeButton are the title, subtitle and close views,
 * and it adds the tag group (divider + tag container) and the submit button.
 */
public abstract class FragmentRatingBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView etvEmoji;
    @NonNull
    public final TextView tvEmojiDesc;
    @NonNull
    public final Group groupEmoji;
    @NonNull
    public final TextView tvFeedback;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final Group tagGroup;
    @NonNull
    public final View divider;
    @NonNull
    public final FlexboxLayout tagContainer;
    @NonNull
    public final TextView submitButton;

    protected FragmentRatingBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, TextView tvTitle, TextView tvSubtitle, RatingBar ratingBar, TextView etvEmoji, TextView tvEmojiDesc, Group groupEmoji, TextView tvFeedback, Group tagGroup, View divider, FlexboxLayout tagContainer, TextView submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.ratingBar = ratingBar;
        this.etvEmoji = etvEmoji;
        this.tvEmojiDesc = tvEmojiDesc;
        this.groupEmoji = groupEmoji;
        this.tvFeedback = tvFeedback;
        this.titleView = tvTitle;
        this.subtitleView = tvSubtitle;
        this.closeButton = ivClose;
        this.tagGroup = tagGroup;
        this.divider = divider;
        this.tagContainer = tagContainer;
        this.submitButton = submitButton;
    }
}
