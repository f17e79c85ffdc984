/*
 * Binds each guide page to an item_talkie_guide row. It sets the picture and texts and makes the
 * learn-more text open the page's link. It fills the two fixed permission checkboxes from the
 * page's list, hiding any box without a permission.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

import java.util.List;

/**
 * The pages of the walkie-talkie guide: picture, title, description, a "learn more" link, and one
 * checkbox for each permission the page asks for (checked while it is missing; at most two).
 */
public final class TalkieGuideAdapter extends BaseQuickAdapter<TalkieGuideItem, BaseViewHolder> {
    /**
     * Box i shows permission i, so a page can show at most the first two of its permissions.
     */
    private static final int[] PERMISSION_BOXES = {R.id.cbPermissionFirst, R.id.cbPermissionSecond};

    public TalkieGuideAdapter(List<TalkieGuideItem> data) {
        super(R.layout.item_talkie_guide, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TalkieGuideItem item) {
        helper.setImageResource(R.id.ivGuide, item.imageRes)
                .setText(R.id.tvTitle, item.titleRes)
                .setText(R.id.tvDescription, item.descriptionRes);
        View learnMore = helper.getView(R.id.tvLearnMore);
        // Set again on every bind so a recycled row opens the link of the page it now shows.
        learnMore.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(v.getContext().getString(item.urlRes)));
            // Lets the viewer start even when the view's context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(intent);
        });
        List<TalkieGuidePermission> permissions = item.permissionItems;
        for (int i = 0; i < PERMISSION_BOXES.length; i++) {
            CheckBox box = helper.getView(PERMISSION_BOXES[i]);
            // A null or short list hides the boxes it has no entry for. With one permission, box 0
            // shows and box 1 is gone.
            if (permissions == null || i >= permissions.size()) {
                box.setVisibility(View.GONE);
                continue;
            }
            TalkieGuidePermission permission = permissions.get(i);
            // Made visible again because a recycled row may have hidden this box.
            box.setVisibility(View.VISIBLE);
            box.setText(permission.descriptionRes);
            box.setCompoundDrawablesRelativeWithIntrinsicBounds(permission.iconRes, 0, 0, 0);
            // A granted permission shows unchecked and disabled. Only a missing one is checked and
            // can be tapped.
            box.setChecked(permission.missing);
            box.setEnabled(permission.missing);
        }
    }
}
