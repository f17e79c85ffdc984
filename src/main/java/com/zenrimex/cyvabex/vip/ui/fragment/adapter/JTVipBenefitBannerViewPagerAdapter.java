/*
 * Binds VIP benefit banner pages for a looping ViewPager2, each with a title, description,
 * background and image. The first valid configuration of an item decides how it is drawn, checked
 * in this order: new remote config with full styling, older remote config that clears the page,
 * then local resources. Color and URL lists resolve against the light or dark theme read in the
 * constructor, and text maps resolve against the best matching language.
 */
package com.zenrimex.cyvabex.vip.ui.fragment.adapter;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.RequestManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.view.loopviewpager2.LoopViewPager2Adapter;
import com.cyvabex.kids.android.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import unnamed.LinearGradientHelper;
import unnamed.LocaleHelper;
import unnamed.VipBenefitBannerInfo;

public final class JTVipBenefitBannerViewPagerAdapter extends LoopViewPager2Adapter {

    /**
     * Read from R.bool.isLight once at construction, so a theme change takes effect only in a new
     * adapter.
     */
    public final boolean isLightTheme;

    public JTVipBenefitBannerViewPagerAdapter(Context context, List<VipBenefitBannerInfo> data) {
        super(R.layout.item_vip_benefit_banner_new, data);
        isLightTheme = context.getResources().getBoolean(R.bool.isLight);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object o) {
        VipBenefitBannerInfo item = (VipBenefitBannerInfo) o;
        // When none of the three flags is set, the holder's views are left as they are.
        if (item.remoteConfigNewValid) {
            AppCompatTextView tvTitle = holder.getView(R.id.tvTitle);
            tvTitle.setText(getLocalizedText(item.titles));
            // With a font spec, the size defaults to 16 sp and the style to bold. An unrecognised
            // style string keeps bold; for example, "light" ends as BOLD. Without a spec, a fixed
            // text appearance is used.
            if (item.titleFont != null) {
                Float textSize = item.titleFont.fontSize;
                tvTitle.setTextSize(textSize != null ? textSize : 16.0F);
                Typeface typeface = tvTitle.getTypeface();
                int textStyle = Typeface.BOLD;
                String fontStyle = item.titleFont.fontStyle;
                if (fontStyle != null) {
                    if (fontStyle.equalsIgnoreCase("NORMAL")) {
                        textStyle = Typeface.NORMAL;
                    } else if (fontStyle.equalsIgnoreCase("BOLD")) {
                        textStyle = Typeface.BOLD;
                    } else if (fontStyle.equalsIgnoreCase("ITALIC")) {
                        textStyle = Typeface.ITALIC;
                    } else if (fontStyle.equalsIgnoreCase("BOLD_ITALIC")) {
                        textStyle = Typeface.BOLD_ITALIC;
                    }
                }
                // Applies the style to the view's current typeface, so the family stays as the
                // layout or an earlier binding set it.
                tvTitle.setTypeface(typeface, textStyle);
            } else {
                tvTitle.setTextAppearance(R.style.JTTextAppearanceTitleMediumBold16);
            }
            tvTitle.setTextColor(getTextColor(item.titleColors));

            AppCompatTextView tvDescription = holder.getView(R.id.tvDescription);
            tvDescription.setText(getLocalizedText(item.descriptions));
            // Same rules as the title, but the defaults are 14 sp and normal style.
            if (item.descriptionFont != null) {
                Float textSize2 = item.descriptionFont.fontSize;
                tvDescription.setTextSize(textSize2 != null ? textSize2 : 14.0F);
                Typeface typeface2 = tvDescription.getTypeface();
                int textStyle2 = Typeface.NORMAL;
                String fontStyle2 = item.descriptionFont.fontStyle;
                if (fontStyle2 != null) {
                    if (fontStyle2.equalsIgnoreCase("NORMAL")) {
                        textStyle2 = Typeface.NORMAL;
                    } else if (fontStyle2.equalsIgnoreCase("BOLD")) {
                        textStyle2 = Typeface.BOLD;
                    } else if (fontStyle2.equalsIgnoreCase("ITALIC")) {
                        textStyle2 = Typeface.ITALIC;
                    } else if (fontStyle2.equalsIgnoreCase("BOLD_ITALIC")) {
                        textStyle2 = Typeface.BOLD_ITALIC;
                    }
                }
                tvDescription.setTypeface(typeface2, textStyle2);
            } else {
                tvDescription.setTextAppearance(R.style.JTTextAppearanceBodyMedium14);
            }
            tvDescription.setTextColor(getTextColor(item.descriptionColors));

            View v = holder.getView(R.id.clContainer);
            // Labelled block: a background URL wins and breaks out. Otherwise a gradient is used,
            // then a theme color, else no background.
            background:
            {
                String imgUrl = getBannerUrl(item.bgUrls);
                if (imgUrl != null) {
                    // The custom target sets the loaded image, the error drawable or the
                    // placeholder as the container's background, not as an image source.
                    RequestBuilder request = ((RequestManager) Glide.with(mContext)).load(imgUrl);
                    request.into(new CustomViewTarget<View, Drawable>(Objects.requireNonNull(v)) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            getView().setBackground(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            getView().setBackground(errorDrawable);
                        }

                        @Override
                        protected void onResourceCleared(Drawable placeholder) {
                            getView().setBackground(placeholder);
                        }
                    });
                    break background;
                }
                Drawable gradientDrawable;
                // The gradient is used only if LinearGradientHelper returns a drawable. A null
                // result falls through to the color list.
                if (item.bgGradient != null
                        && (gradientDrawable = LinearGradientHelper.vipPageStyleToDrawable(item.bgGradient, isLightTheme)) != null) {
                    v.setBackground(gradientDrawable);
                } else if (item.bgColors != null && !item.bgColors.isEmpty()) {
                    // Color.parseColor throws IllegalArgumentException for an unparseable string,
                    // so values must be in a form it accepts, such as #RRGGBB.
                    v.setBackgroundColor(Color.parseColor(pickThemeValue(item.bgColors)));
                } else {
                    v.setBackground(null);
                }
            }

            AppCompatImageView ivImage = holder.getView(R.id.ivImage);
            String imgUrl = getBannerUrl(item.imgUrls);
            // A missing URL clears the image, so a recycled page doesn't keep an earlier banner's
            // picture.
            if (imgUrl != null) {
                RequestBuilder request = ((RequestManager) Glide.with(mContext)).load(imgUrl);
                request.into(ivImage);
            } else {
                ivImage.setImageDrawable(null);
            }

        } else if (item.remoteConfigValid) {
            // Older remote items clear every field and show an empty page.
            holder
                    .setText(R.id.tvTitle, null)
                    .setText(R.id.tvDescription, null);
            holder.getView(R.id.clContainer).setBackground(null);
            ((AppCompatImageView) holder.getView(R.id.ivImage)).setImageDrawable(null);
        } else if (item.localConfigValid) {
            // Local items take the color, both texts and the image from resource ids.
            holder.getView(R.id.clContainer).setBackgroundColor(mContext.getColor(item.bgColorResId));
            holder
                    .setText(R.id.tvTitle, item.titleResId)
                    .setText(R.id.tvDescription, item.descriptionResId)
                    .setImageResource(R.id.ivImage, item.imgResId);
        }
    }

    // Text for the best matching language, else the English one, else empty; null without texts.
    private String getLocalizedText(Map<String, String> texts) {
        if (texts == null) {
            return null;
        }
        // For {"en": "Hi", "fr": "Salut"} with a best tag of "fr", this gives "Salut"; with no
        // match it gives "Hi". A map without "en" and with no match gives "".
        String language = LocaleHelper.findBestTag(texts.keySet());
        String text = language != null ? texts.get(language) : null;
        if (text == null) {
            text = texts.get("en");
            if (text == null) {
                text = "";
            }
        }
        return text;
    }

    private int getTextColor(List<String> colors) {
        if (colors == null || colors.isEmpty()) {
            // -1 is 0xFFFFFFFF, opaque white, used when no color is configured.
            return -1;
        }
        return Color.parseColor(pickThemeValue(colors));
    }

    /**
     * URLs follow the same theme rule, so a null or empty list gives null and the caller takes its
     * fallback.
     */
    private String getBannerUrl(List<String> urls) {
        String url = pickThemeValue(urls);
        return url;
    }

    // A single value serves both themes; otherwise the first is for the light theme, the second for the dark one.
    private String pickThemeValue(List<String> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        if (values.size() == 1) {
            return values.get(0);
        }
        // Example: ["#000000", "#FFFFFF"] gives #000000 in the light theme and #FFFFFF in the dark
        // one. Entries after the second are never read.
        return values.get(isLightTheme ? 0 : 1);
    }
}
