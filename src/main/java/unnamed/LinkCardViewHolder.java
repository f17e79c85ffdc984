/*
 * Binds a chat log entry that carries a link to a card. After the base bind it colours the card
 * and shows the title, summary and button only when they are not blank. It loads the cover image
 * at the link's aspect ratio once the image view has a measured size. It places an optional VIP
 * badge from size and bias values stored as strings, shows a header for the "kidsbooks" business
 * type, and finally logs that the message was shown. currentCoverRatio caches the ratio last
 * applied, so layout constraints are rebuilt only when it changes.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

import org.json.JSONException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

public final class LinkCardViewHolder extends CallLogViewHolder {
    /**
     * Created on first use by the factory, then reused as the cover placeholder for every later
     * load by this holder.
     */
    public final Lazy placeholderDrawable;
    public final ImageView coverImage;
    public final TextView titleView;
    public final TextView summaryView;
    public final TextView buttonView;
    public final AppCompatImageView vipIconView;
    public final VectorCompatTextView bizTitleView;
    /**
     * The ratio currently applied to the cover's constraint. It starts at "16:9", the same
     * fallback bind uses when a link gives no ratio.
     */
    public String currentCoverRatio;

    public LinkCardViewHolder(View view, int isGroup, ChatSupportFragment chatSupportFragment, RecyclerView recyclerView) {
        super(view, isGroup, chatSupportFragment, recyclerView);
        placeholderDrawable = LazyKt.lazy(new BindingLazyFactory(this, 14));
        coverImage = (ImageView) view.findViewById(R.id.ivCover);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        summaryView = (TextView) view.findViewById(R.id.tvSummary);
        buttonView = (TextView) view.findViewById(R.id.tvButton);
        vipIconView = (AppCompatImageView) view.findViewById(R.id.ivVipIcon);
        bizTitleView = (VectorCompatTextView) view.findViewById(R.id.tvBizTitle);
        currentCoverRatio = "16:9";
        // Applied once per holder in the constructor, not on each bind.
        CardStyleUtil.applyButtonStyle(buttonView);
    }

    @Override
    public final void bind(CallLog log, boolean selectMode) throws JSONException {
        // The base bind runs first. A log without a link then returns early, so the link views
        // keep whatever a previous bind set.
        super.bind(log, selectMode);
        ROLink link = log.getLink();
        if (link == null) {
            return;
        }
        View contentView = this.contentView;
        Float biasY = null;
        MaterialCardView cardView;
        // The colour step is skipped when the content view is not a MaterialCardView.
        if (contentView instanceof MaterialCardView) {
            cardView = (MaterialCardView) contentView;
        } else {
            cardView = null;
        }
        if (cardView != null) {
            boolean isLight = itemView.getContext().getResources().getBoolean(R.bool.isLight);
            int parseColor;
            // In a light theme, a "kidsbooks" link or a custom theme gets a fixed parsed colour.
            // Every other case resolves the incoming bubble colour from the theme.
            if (isLight && Intrinsics.areEqual(link.getBizType(), "kidsbooks")) {
                parseColor = Color.parseColor("");
            } else {
                if (isLight) {
                    Context context = itemView.getContext();
                    if (ThemeUtils.usesCustomTheme(context)) {
                        parseColor = Color.parseColor("");
                    } else {
                        parseColor = ThemeUtils.resolveColor(context, R.attr.imIncomingBubbleColor);
                    }
                } else {
                    Context context = itemView.getContext();
                    parseColor = ThemeUtils.resolveColor(context, R.attr.imIncomingBubbleColor);
                }
            }
            cardView.setCardBackgroundColor(parseColor);
            // The stroke gets the same colour as the fill.
            cardView.setStrokeColor(ColorStateList.valueOf(parseColor));
        }
        titleView.setText(link.getTitle());
        String title = link.getTitle();
        // 0 is VISIBLE and 8 is GONE. A null or whitespace-only title such as "  " hides the view.
        // The same rule holds for summary and button.
        titleView.setVisibility(title != null && !StringsKt.isBlank(title) ? 0 : 8);
        summaryView.setText(link.getSummary());
        String summary = link.getSummary();
        summaryView.setVisibility(summary != null && !StringsKt.isBlank(summary) ? 0 : 8);
        buttonView.setText(link.getButton());
        String button = link.getButton();
        buttonView.setVisibility(button != null && !StringsKt.isBlank(button) ? 0 : 8);
        ImageRequestManager requestManager = (AppImageRequests) com.bumptech.glide.Glide.with(itemView.getContext());
        // Any pending or finished load into the cover is cleared first, so a recycled holder does
        // not keep showing an earlier link's image.
        requestManager.clear(coverImage);
        String cover = link.getCover();
        if (cover != null && !StringsKt.isBlank(cover)) {
            coverImage.setVisibility(0);
            String coverRatio = link.getCoverRatio();
            // A null ratio becomes empty and then "16:9". A whitespace-only ratio is not
            // blank-checked and passes through as it is.
            if (coverRatio == null) {
                coverRatio = "";
            }
            if (coverRatio.length() == 0) {
                coverRatio = "16:9";
            }
            // The constraint set is rebuilt only when the ratio changes. For example, going from
            // cached "16:9" to "1:1" copies the constraints, sets the dimension ratio, applies it
            // and caches "1:1". The cover's parent must be a ConstraintLayout or the cast throws.
            if (!coverRatio.equals(currentCoverRatio)) {
                ViewParent parent = coverImage.getParent();
                ConstraintLayout constraintLayout = (ConstraintLayout) parent;
                LayoutConstraints constraints = new LayoutConstraints();
                constraints.copyFrom(constraintLayout);
                constraints.getConstraint(coverImage.getId()).layout.dimensionRatio = coverRatio;
                constraints.applyTo(constraintLayout);
                currentCoverRatio = coverRatio;
            }
            // The load is sized to the measured width and height, so it runs now only when a
            // layout pass has finished. Otherwise it waits for a layout change listener.
            if (coverImage.isLaidOut() && !coverImage.isLayoutRequested()) {
                AppImageRequests requests = (AppImageRequests) com.bumptech.glide.Glide.with(itemView.getContext());
                // The sender's uid is added to the cover URL before loading.
                String coverUrl = Intrinsics.stringOf(link.getCover());
                String fromUid = log.getFromUid();
                requests.load(EncryptedUrlUtils.appendFromUid(coverUrl, fromUid))
                        .placeholder((GradientDrawable) placeholderDrawable.getValue())
                        .resize(coverImage.getMeasuredWidth(), coverImage.getMeasuredHeight())
                        .prepare()
                        .into(coverImage);
            } else {
                // Load once the view has been measured
                coverImage.addOnLayoutChangeListener(new CoverImageLoader(this, link, log, coverImage));
            }
        } else {
            coverImage.setVisibility(8);
        }
        int vipIcon = ProHelper.getInstance().getVipBadgeIcon(link.getVipType());
        Float widthPercent;
        // A missing or non-numeric width percent becomes null and then 0, which keeps the badge
        // hidden.
        try {
            String vipIconWidthPercent = link.getVipIconWidthPercent();
            if (vipIconWidthPercent != null) {
                widthPercent = Float.parseFloat(vipIconWidthPercent);
            } else {
                widthPercent = null;
            }
        } catch (NumberFormatException unused) {
            widthPercent = null;
        }
        float percent;
        if (widthPercent != null) {
            percent = widthPercent;
        } else {
            percent = 0.0F;
        }
        Float biasX;
        try {
            String vipIconBiasX = link.getVipIconBiasX();
            if (vipIconBiasX != null) {
                biasX = Float.parseFloat(vipIconBiasX);
            } else {
                biasX = null;
            }
        } catch (NumberFormatException unused2) {
            biasX = null;
        }
        // biasY keeps its initial null when the string is missing or fails to parse.
        try {
            String vipIconBiasY = link.getVipIconBiasY();
            if (vipIconBiasY != null) {
                biasY = Float.parseFloat(vipIconBiasY);
            }
        } catch (NumberFormatException unused3) {
        }
        // The badge shows only when the icon differs from the constant checked here, the width
        // percent is positive and both biases parsed. For example, width "0.2", biasX "0.9" and
        // biasY "abc" leave biasY null, so the badge is hidden.
        if (vipIcon != 43981 && percent > 0.0F && biasX != null && biasY != null) {
            vipIconView.setVisibility(0);
            vipIconView.setImageResource(vipIcon);
            ViewGroup.LayoutParams layoutParams = vipIconView.getLayoutParams();
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
            // These edit the existing ConstraintLayout params in place, so the badge's parent must
            // be a ConstraintLayout.
            constraintLayoutParams.widthPercent = percent;
            constraintLayoutParams.horizontalBias = biasX;
            constraintLayoutParams.verticalBias = biasY;
        } else {
            vipIconView.setVisibility(8);
        }
        String bizType = link.getBizType();
        // Only the "kidsbooks" type shows the header, with its "Stories" text and its themed
        // colour and start icon. Every other type, including null, hides it.
        if (bizType != null && bizType.equals("kidsbooks")) {
            bizTitleView.setVisibility(0);
            bizTitleView.setText(R.string.Stories);
            Context context = itemView.getContext();
            bizTitleView.setTextColor(ThemeUtils.resolveColor(context, R.attr.JTKidsBooksLinkMessageTitleColor));
            Context iconContext = itemView.getContext();
            bizTitleView.setVectorDrawableStart(ThemeUtils.resolveResourceId(iconContext, R.attr.JTKidsBooksLinkMessageIcon));
        } else {
            bizTitleView.setVisibility(8);
        }
        // This runs on every bind that has a link, so binding the same log again logs it again.
        SysMsgTracker.logSysMsgShow(log, link);
    }
}
