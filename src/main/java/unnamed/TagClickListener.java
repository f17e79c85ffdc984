package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tag of the rating sheet, tapped: the tag is picked or unpicked, and the sheet's picked tags
 * (tagViews, which the feedback sends) follow.
 */
public final class TagClickListener implements View.OnClickListener {

    public final int kind;
    public final RatingBottomSheetFragment fragment;
    public final AppCompatTextView tagView;

    public TagClickListener(int kind, RatingBottomSheetFragment fragment, AppCompatTextView tagView) {
        this.kind = kind;
        this.fragment = fragment;
        this.tagView = tagView;
    }

    @Override
    public void onClick(View v) {
        tagView.setSelected(!tagView.isSelected());
        if (tagView.isSelected()) {
            fragment.getTagViews().add(tagView);
        } else {
            fragment.getTagViews().remove(tagView);
        }
    }
}
