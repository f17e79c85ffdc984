/*
 * Binds banner items into a looping multi-item pager by filling each item's optional title,
 * description and image into the holder's views. Part of the title is tinted only when a highlight
 * string is found in the title and a color is also given. Images load through Glide,
 * center-cropped with rounded corners.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.view.loopviewpager2.LoopViewPager2MultiItemAdapter;
import com.cyvabex.kids.android.R;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class BannerItemAdapter extends LoopViewPager2MultiItemAdapter {

    public BannerItemAdapter(List list) {
        super(list);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        // The cast throws ClassCastException if the pager list holds anything but BannerItem, and
        // the getClass calls throw NullPointerException at once for a null holder or item.
        BannerItem bannerItem = (BannerItem) item;
        baseViewHolder.getClass();
        bannerItem.getClass();
        Integer highlightColor = bannerItem.highlightColor;
        Number titleRes = bannerItem.titleRes;
        // Without a title resource the title view is not touched, so it keeps whatever text a
        // recycled holder already had.
        if (titleRes != null) {
            CharSequence title = mContext.getString(titleRes.intValue());
            Number highlightTextRes = bannerItem.highlightTextRes;
            kotlin.ranges.IntRange highlightRange;
            if (highlightTextRes != null) {
                String highlightText = mContext.getString(highlightTextRes.intValue());
                if (highlightText != null) {
                    // Case-sensitive search from index 0 for the first occurrence, giving -1 when
                    // the highlight is absent.
                    int index = kotlin.text.StringsKt.indexOf(title, highlightText, 0, false);
                    if (index >= 0 && highlightText.length() > 0) {
                        // until builds an end-exclusive range, so for the title "Learn fast" with
                        // the highlight "fast" the index is 6 and the range is 6..9.
                        highlightRange = kotlin.ranges.RangesKt.until(index, highlightText.length() + index);
                    } else {
                        highlightRange = null;
                    }
                } else {
                    highlightRange = null;
                }
            } else {
                highlightRange = null;
            }
            if (highlightRange != null && highlightColor != null) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
                int color = highlightColor;
                // Adding 1 to the inclusive last index gives back the exclusive end, so the
                // example span runs from 6 to 10 and covers exactly the four highlighted
                // characters.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color), highlightRange.getFirst(), highlightRange.getLast() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                title = spannableStringBuilder;
            }
            baseViewHolder.setText(R.id.tvTitle, title);
        }
        Number descriptionRes = bannerItem.descriptionRes;
        if (descriptionRes != null) {
            baseViewHolder.setText(R.id.tvDescription, descriptionRes.intValue());
        }
        String imageUrl = bannerItem.imageUrl;
        // With no URL no Glide request is made, so the image view keeps its previous drawable.
        if (imageUrl != null) {
            AppCompatImageView ivImage = (AppCompatImageView) baseViewHolder.getView(R.id.ivImage);
            // corner radius of 20dp converted to pixels
            RequestBuilder request = Glide.with(ivImage).load(imageUrl)
                    .transform(new com.bumptech.glide.load.MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) (20.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F))));
            request.into(ivImage);
        }
    }
}
