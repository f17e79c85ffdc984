/*
 * Binds scheduled-conference logs and their section headers into a sectioned list, drawing each
 * row as one piece of a rounded card group. Each entry is a SectionHeaderItem whose t field
 * carries a ConfScheduledLog. The log's itemType decides whether the row is a lone card or the
 * top, middle or bottom of a group. That choice sets the row's ripple background, shadow drawable
 * and vertical margins. The row then shows the title, a time range or start time with the
 * formatted conference number, and an Enter or Return button whose taps go to the adapter's
 * child-click listener.
 */
package com.zenrimex.cyvabex.conf.scheduled.adapter;

import android.content.Context;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.cyvabex.kids.android.R;

import java.text.DateFormat;
import java.util.concurrent.TimeUnit;

import unnamed.CardStyleUtil;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import unnamed.DensityUtils;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.cyvabex.ui.LanguageUtil;
import unnamed.RippleDrawableFactory;
import com.google.android.material.shape.RoundedCornerTreatment;
import unnamed.SectionHeaderItem;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.EdgeTreatment;

/**
 * Rows use two layouts: the item layout for logs and the header layout for date sections;
 * BaseSectionQuickAdapter sends headers to convertHead and every other entry to convert.
 */
public class ConfScheduledListAdapter extends BaseSectionQuickAdapter {

    /**
     * Starts with a null data list; entries are supplied later.
     */
    public ConfScheduledListAdapter() {
        super(R.layout.row_item_conf_schedule, R.layout.row_item_conf_schedule_header, null);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        // Every non-header entry must be a SectionHeaderItem holding a ConfScheduledLog, or these
        // casts throw ClassCastException.
        ConfScheduledLog log = (ConfScheduledLog) ((SectionHeaderItem) item).t;

        // itemType places the row in its card group: 0 a lone card, 1 the first row, 2 a middle
        // row, any other value the last row.
        int type = log.itemType;
        MaterialShapeDrawable backgroundDrawable;
        RippleDrawable rppleDrawable;
        // Margins default to 0 and are written on every bind, because a recycled holder would
        // otherwise keep the margins of the row it showed before.
        int marginT = 0;
        int marginB = 0;
        int backgroundRes;

        // Corner radius in pixels, shared by the rounded shape and the corner ripples so both use
        // the same curve.
        int radius = mContext.getResources().getDimensionPixelOffset(R.dimen.card_view_radius);
        Context context = mContext;
        if (type == 0) {
            // 整体
            backgroundDrawable = new MaterialShapeDrawable();
            RoundedCornerTreatment rightTop = new RoundedCornerTreatment();
            RoundedCornerTreatment leftTop = new RoundedCornerTreatment();
            RoundedCornerTreatment leftBottom = new RoundedCornerTreatment();
            RoundedCornerTreatment rightBottom = new RoundedCornerTreatment();
            EdgeTreatment topEdge = new EdgeTreatment();
            EdgeTreatment rightEdge = new EdgeTreatment();
            EdgeTreatment leftEdge = new EdgeTreatment();
            EdgeTreatment bottomEdge = new EdgeTreatment();

            // A lone card rounds all four corners by radius and gets 8dp above and 9dp below,
            // setting it apart from neighbouring groups.
            AbsoluteCornerSize topLeftCorner = new AbsoluteCornerSize(radius);
            AbsoluteCornerSize topRightCorner = new AbsoluteCornerSize(radius);
            AbsoluteCornerSize bottomLeftCorner = new AbsoluteCornerSize(radius);
            AbsoluteCornerSize bottomRightCorner = new AbsoluteCornerSize(radius);
            ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder();
            builder.setTopLeftCorner(rightTop);
            builder.setTopRightCorner(leftTop);
            builder.setBottomLeftCorner(leftBottom);
            builder.setBottomRightCorner(rightBottom);
            builder.setTopLeftCornerSize(topLeftCorner);
            builder.setTopRightCornerSize(topRightCorner);
            builder.setBottomLeftCornerSize(bottomLeftCorner);
            builder.setBottomRightCornerSize(bottomRightCorner);
            builder.setTopEdge(topEdge);
            builder.setRightEdge(rightEdge);
            builder.setLeftEdge(leftEdge);
            builder.setBottomEdge(bottomEdge);
            backgroundDrawable.setShapeAppearanceModel(builder.build());
            rppleDrawable = RippleDrawableFactory.applyDefaultRipple(context, backgroundDrawable);
            marginB = DensityUtils.dpToPx(9);
            marginT = DensityUtils.dpToPx(8);
            backgroundRes = R.drawable.ic_conf_schedule_list_whloe;
        } else if (type == 1) {
            // 头
            rppleDrawable = RippleDrawableFactory.createCornerRipple(context, radius, radius, 0, 0);
            // A first row needs only a top margin; createCornerRipple gets the radius as its first
            // two corner values and zero as the last two.
            marginT = DensityUtils.dpToPx(8);
            backgroundRes = R.drawable.ic_conf_schedule_list_top;
        } else if (type == 2) {
            // 中间
            backgroundDrawable = new MaterialShapeDrawable();
            RoundedCornerTreatment rightTop = new RoundedCornerTreatment();
            RoundedCornerTreatment leftTop = new RoundedCornerTreatment();
            RoundedCornerTreatment leftBottom = new RoundedCornerTreatment();
            RoundedCornerTreatment rightBottom = new RoundedCornerTreatment();
            EdgeTreatment topEdge = new EdgeTreatment();
            EdgeTreatment rightEdge = new EdgeTreatment();
            EdgeTreatment leftEdge = new EdgeTreatment();
            EdgeTreatment bottomEdge = new EdgeTreatment();

            // Middle rows use zero corner size, so the shape is a plain rectangle, and they keep
            // zero margins to sit flush against the rows around them.
            AbsoluteCornerSize topLeftCorner = new AbsoluteCornerSize(0);
            AbsoluteCornerSize topRightCorner = new AbsoluteCornerSize(0);
            AbsoluteCornerSize bottomLeftCorner = new AbsoluteCornerSize(0);
            AbsoluteCornerSize bottomRightCorner = new AbsoluteCornerSize(0);
            ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder();
            builder.setTopLeftCorner(rightTop);
            builder.setTopRightCorner(leftTop);
            builder.setBottomLeftCorner(leftBottom);
            builder.setBottomRightCorner(rightBottom);
            builder.setTopLeftCornerSize(topLeftCorner);
            builder.setTopRightCornerSize(topRightCorner);
            builder.setBottomLeftCornerSize(bottomLeftCorner);
            builder.setBottomRightCornerSize(bottomRightCorner);
            builder.setTopEdge(topEdge);
            builder.setRightEdge(rightEdge);
            builder.setLeftEdge(leftEdge);
            builder.setBottomEdge(bottomEdge);
            backgroundDrawable.setShapeAppearanceModel(builder.build());

            rppleDrawable = RippleDrawableFactory.applyDefaultRipple(context, backgroundDrawable);
            backgroundRes = R.drawable.ic_conf_schedule_list_middle;
        } else {
            // 底部
            rppleDrawable = RippleDrawableFactory.createCornerRipple(context, 0, 0, radius, radius);
            // Last row: only a bottom margin, and the radius goes to the last two corner values of
            // the ripple, mirroring the first row.
            marginB = DensityUtils.dpToPx(8);
            backgroundRes = R.drawable.ic_conf_schedule_list_bottom;
        }

        // The shadow frame gets the group-position drawable while the inner root view gets the
        // ripple, so shadow and touch feedback live on separate views.
        baseViewHolder.setBackgroundRes(R.id.fl_root_view_shadow_bg, backgroundRes);
        ViewGroup rootView = baseViewHolder.getView(R.id.cl_root_view);
        rootView.setBackground(rppleDrawable);
        // The root view's parent must be a ConstraintLayout, since its params are cast to that
        // type; setLayoutParams is called again so the new margins cause a relayout.
        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
        constraintLayoutParams.topMargin = marginT;
        constraintLayoutParams.bottomMargin = marginB;
        rootView.setLayoutParams(constraintLayoutParams);

        View tvState = baseViewHolder.getView(R.id.tv_state);
        CardStyleUtil.applyTouchFeedback(tvState);

        String duration;
        // Instant conferences show a start-end range where end = start + duration minutes in
        // milliseconds; a 45 minute duration adds 2,700,000 ms, so a 9:00 start reads 9:00-9:45 in
        // the app locale's short time style. Other conferences show only the start time. Both
        // append the formatted conference number after a space.
        if (log.isInstant()) {
            long timeStart = log.getStartTime();
            DateFormat df1 = DateFormat.getTimeInstance(DateFormat.SHORT, LanguageUtil.getAppLocale());
            String startTime = df1.format(timeStart);

            long timeStartOrigin = log.getStartTime();
            long timeDuration = log.getDuration();
            long durationMillis = TimeUnit.MINUTES.toMillis(timeDuration);
            long timeEnd = timeStartOrigin + durationMillis;
            String endTime = DateFormat.getTimeInstance(DateFormat.SHORT, LanguageUtil.getAppLocale()).format(timeEnd);

            String confNumber = log.getConfNumber();
            confNumber = ConfNumberFormatUtils.format(confNumber);
            duration = startTime + "-" + endTime + " " + confNumber;
        } else {
            long timeStart = log.getStartTime();
            DateFormat df1 = DateFormat.getTimeInstance(DateFormat.SHORT, LanguageUtil.getAppLocale());
            String timeStr = df1.format(timeStart);
            duration = timeStr + " " + ConfNumberFormatUtils.format(log.getConfNumber());
        }
        // The state button is shown only while the log is not canceled (setGone's flag means
        // visible) and reads Return when the user is already in the conference, Enter otherwise;
        // addOnClickListener sends its taps to the item-child click listener.
        baseViewHolder
                .setText(R.id.tv_title, log.realmGet$title())
                .setGone(R.id.tv_state, !log.isCanceled())
                .setText(R.id.tv_state, log.isInConf() ? mContext.getString(R.string.Return) : mContext.getString(R.string.Enter))
                .setText(R.id.tv_duration, duration)
                .addOnClickListener(R.id.tv_state);
    }

    /**
     * Header rows only put the section's header text into the time label; the entry must be a
     * SectionHeaderItem.
     */
    @Override
    public final void convertHead(BaseViewHolder baseViewHolder, SectionEntity sectionEntity) {
        baseViewHolder.setText(R.id.tv_time, ((SectionHeaderItem) sectionEntity).header);
    }
}
