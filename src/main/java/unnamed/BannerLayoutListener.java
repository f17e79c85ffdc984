/*
 * Acts as a one-shot layout listener. On its first layout pass it unregisters itself, then asks
 * Glide for the fragment's configured bannerUrl. The image is sized to the cover's measured width
 * and height, centre-cropped and given rounded corners, and a rounded solid placeholder shows
 * while it loads.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.cyvabex.kids.android.R;

/**
 * Loads the talkie pods banner image once its view has been laid out (the load is sized to the
 * measured view), as TalkiePodsListSupportFragment does when the view is already measured; then
 * stops listening.
 */
public final class BannerLayoutListener implements View.OnLayoutChangeListener {
    public final AppCompatImageView cover;
    public final TalkiePodsListSupportFragment fragment;
    public final Context context;

    public BannerLayoutListener(AppCompatImageView cover, TalkiePodsListSupportFragment fragment, Context context) {
        this.cover = cover;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener is removed first, so later layout passes, including any the loaded image
        // causes, do not start another load.
        v.removeOnLayoutChangeListener(this);
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setColor(context.getColor(R.color.sensitive_media_placeholder_color));
        // The placeholder corner is 20 dp turned into px with the system density and kept as a
        // float; for example, 20 × 2.75 = 55.0 px.
        placeholder.setCornerRadius(Resources.getSystem().getDisplayMetrics().density * 20.0F);
        // override needs the measured size, which is only known after layout. The transform's
        // radius is 20 dp rounded to the nearest whole px: (int) (20 × 2.75 + 0.5) = 55.
        Glide.with(cover).load(fragment.bannerConfig.optString("bannerUrl")).placeholder(placeholder)
                .override(cover.getMeasuredWidth(), cover.getMeasuredHeight())
                .transform(new MultiTransformation(new CenterCrop(),
                        new RoundedCorners((int) (20.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F))))
                .into(cover);
    }
}
