package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_rating_bottom_sheet (normally generated): the rate-us sheet: title, subtitle, the stars, the emoji and its description (shown as one group), the feedback link and the close button.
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

    protected FragmentRatingBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, TextView tvTitle, TextView tvSubtitle, RatingBar ratingBar, TextView etvEmoji, TextView tvEmojiDesc, Group groupEmoji, TextView tvFeedback) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.ratingBar = ratingBar;
        this.etvEmoji = etvEmoji;
        this.tvEmojiDesc = tvEmojiDesc;
        this.groupEmoji = groupEmoji;
        this.tvFeedback = tvFeedback;
    }
}
