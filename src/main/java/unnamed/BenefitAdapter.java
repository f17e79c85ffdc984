package unnamed;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;
import com.zenrimex.cyvabex.vip.view.JTVipBenefitDetailMovieView;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * One adapter with two layouts, fixed by the constructor. Mode 0 shows a single TalkiePods row and
 * keeps the TalkiePodsState in source. Mode 1 shows VIP benefit items and keeps a Lazy in
 * source. Every cast of source or of an item depends on mode.
 */
public final class BenefitAdapter extends BaseQuickAdapter {

    public final Object source;
    public final int mode;
    /** The pages shown (the adapter's data), read by the detail dialog's click handlers. */
    public final java.util.List items = mData;

    // ========== TalkiePods Mode ==========

    private static ROTalkiePods createK1Pods() {
        ROTalkiePods pods = new ROTalkiePods();
        pods.model = "K1";
        pods.name = "GIZNITY TalkiePods K1";
        return pods;
    }

    public static boolean isLightTheme(BenefitAdapter adapter) {
        return adapter.mContext.getResources().getBoolean(R.bool.isLight);
    }

    // ========== VIP Benefit Detail Mode ==========

    public BenefitAdapter(ArrayList data) {
        super(R.layout.item_vip_benefit_detail_dialog, data);
        this.mode = 1;
        // The lazy value is computed on first use and read in convert as a Boolean that picks
        // between image URLs.
        this.source = LazyKt.lazy(() -> !isLightTheme(this));
    }

    // ========== RecyclerView Lifecycle ==========

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only mode 0 restyles rows. The cast assumes the row layout's root view is a
        // MaterialCardView.
        switch (mode) {
            default:
                return super.onCreateDefViewHolder(parent, viewType);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only mode 1 registers tvLearnMore for child clicks, so item-child listeners fire only in
        // that mode.
        switch (mode) {
            case 1:
                return createBenefitViewHolder(parent, viewType);

            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    private BaseViewHolder createBenefitViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.addOnClickListener(R.id.tvLearnMore);
        return holder;
    }

    // ========== Data Binding ==========

    @Override
    public final void convert(BaseViewHolder holder, Object data) {
        switch (mode) {
            default:
                // VIP Benefit Detail Mode
                JTVipBenefitDetailDialogInfo info = (JTVipBenefitDetailDialogInfo) data;

                Integer errorImageRes = info.darkImageResId;
                List imageUrls = info.images;

                // Set basic info
                holder.setText(R.id.tvTitle, info.titleResId)
                        .setText(R.id.tvDescription, info.descResId);

                // Configure view visibility based on content type
                String movieUrl = info.url;
                // setGone shows a view when the flag is true and hides it otherwise. The movie
                // view and the image views are shown exclusively. Learn More shows only when
                // info.learnMoreUrl is set.
                holder.setGone(R.id.mvBenefit, movieUrl != null)
                        .setGone(R.id.ivBenefitImage, movieUrl == null)
                        .setGone(R.id.bgBenefitImage, movieUrl == null)
                        .setGone(R.id.tvLearnMore, info.learnMoreUrl != null);

                // Only one source is bound, in this priority: movie URL, then a non-empty URL
                // list, then errorImageRes as a static image. With none of these, nothing more is
                // bound.
                if (movieUrl != null) {
                    // Movie view
                    holder.setGone(R.id.pbLoading, false)
                            .setGone(R.id.tvLoadError, false);

                    JTVipBenefitDetailMovieView movieView = holder.getView(R.id.mvBenefit);
                    int movieId = info.imageResId;
                    movieView.bindMovie(movieId, movieUrl);

                } else if (imageUrls != null && !imageUrls.isEmpty()) {
                    // Image view
                    holder.setGone(R.id.pbLoading, true)
                            .setGone(R.id.tvLoadError, false);

                    Context ctx = this.mContext;
                    // Only in light theme is the error text's compound drawable tinted. API 24+
                    // uses the platform call. Older devices tint only if the view is an
                    // AppCompatTextView.
                    if (isLightTheme(this)) {
                        TextView errorText = holder.getView(R.id.tvLoadError);
                        int tintColor = mContext.getColor(R.color.vip_benefit_dialog_progress_color);
                        android.content.res.ColorStateList colorStateList = ColorStateList.valueOf(tintColor);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            errorText.setCompoundDrawableTintList(colorStateList);
                        } else if (errorText instanceof androidx.appcompat.widget.AppCompatTextView) {
                            ((androidx.appcompat.widget.AppCompatTextView) errorText).setSupportCompoundDrawablesTintList(colorStateList);
                        }
                    }

                    AppCompatImageView imageView = holder.getView(R.id.ivBenefitImage);
                    
                    // Select appropriate URL
                    String selectedUrl;
                    boolean isDarkTheme = ((Boolean) ((Lazy) source).getValue()).booleanValue();
                    // Index 0 is used when there is a single URL or the flag is true, otherwise
                    // index 1. For example, two URLs with the flag false load the second.
                    if (imageUrls.size() == 1 || isDarkTheme) {
                        selectedUrl = (String) imageUrls.get(0);
                    } else {
                        selectedUrl = (String) imageUrls.get(1);
                    }

                    // Load the image
                    RequestBuilder glideRequest = Glide.with(imageView)
                            .load(selectedUrl);
                    
                    // errorImageRes doubles as the placeholder shown while loading.
                    if (errorImageRes != null) {
                        int placeholder = errorImageRes.intValue();
                        glideRequest.placeholder(placeholder);
                    }

                    RequestBuilder request = ((RequestBuilder) glideRequest.centerCrop())
                            .addListener(new ImageLoadListener(info, imageView, holder, 1));
                    request.into(new com.bumptech.glide.request.target.DrawableImageViewTarget(imageView));

                } else if (errorImageRes != null) {
                    // Fallback: set the image resource directly
                    holder.setGone(R.id.pbLoading, false)
                            .setGone(R.id.tvLoadError, false);
                    
                    // Without URLs, the fallback drawable is set directly and no request is made.
                    AppCompatImageView imageView = holder.getView(R.id.ivBenefitImage);
                    int errorRes = errorImageRes.intValue();
                    imageView.setImageResource(errorRes);
                }
        }
    }

}
