/*
 * Realm change listener for a CallsTabFragment, whose kind selects the job. Kind 0 receives
 * results whose rows carry readState and startTime, and keeps a header row at the top of the calls
 * list in step with them. It removes the row when the results are empty; otherwise it inflates the
 * row once, counts unread, started and soon-to-start rows, restyles the row and updates the unread
 * dot. Any other kind mirrors the result size into logBadgeCount. Both paths call
 * updateTabBadgeNumber only when badgeOffset or logBadgeCount actually changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;
import io.realm.RealmResults;

public final class ScheduledConfListener implements io.realm.OrderedRealmCollectionChangeListener {
    public final int kind;

    public ScheduledConfListener(CallsTabFragment tab, int kind) {
        this.kind = kind;
        this.tab = tab;
    }

    public final CallsTabFragment tab;

    @Override
    public final void onChange(Object t, io.realm.OrderedCollectionChangeSet changeSet) {
        switch (this.kind) {
            case 0: {
                // Kind 0 expects RealmResults, and the cast fails on any other collection type.
                RealmResults res = (RealmResults) t;
                int n = CallsTabFragment.DEFAULT_FLAG;
                long res1 = res.size();
                // With no results the badge offset drops to 0 and the header, held in the tab's
                // emptyView field, is detached from the adapter.
                if (res1 == 0L) {
                    if (this.tab.badgeOffset != 0) {
                        this.tab.badgeOffset = 0;
                        this.tab.updateTabBadgeNumber();
                    }
                    final View emptyView = this.tab.emptyView;
                    if (emptyView != null) {
                        tab.callsAdapter.removeHeaderView(emptyView);
                        tab.emptyView = null;
                    }
                } else {
                    // The time is taken once, so both time windows below use the same instant and
                    // cannot overlap.
                    final long currTime = TimeProvider.currentTime();
                    RealmQuery query = res.where();
                    // Unread means readState is false, and the count comes from a query on these
                    // results alone.
                    query.equalTo("readState", Boolean.FALSE);
                    final long unreadCount = query.count();
                    // The header is inflated and attached only when it is absent, so repeated
                    // changes reuse the same view.
                    if (tab.emptyView == null) {
                        View header = View.inflate(tab.requireContext(),
                                R.layout.row_item_message_log_conf_scheduled, null);
                        header.setOnClickListener(new ViewClickAction(tab, 22));
                        tab.emptyView = header;
                        tab.callsAdapter.addHeaderView(header);
                    }

                    // Meetings starting within the next 15 minutes
                    RealmQuery query2 = res.where();
                    // 900000 ms is 15 minutes. With now at T, a start in (T, T+15 min] counts as
                    // soon and a start at or before T counts as started; a start at T+20 min
                    // counts as neither.
                    query2.lessThanOrEqualTo("startTime", currTime + 900000L);
                    query2.greaterThan("startTime", currTime);
                    final long soonCount = query2.count();
                    // Meetings that have already started
                    RealmQuery query3 = res.where();
                    query3.lessThanOrEqualTo("startTime", currTime);
                    final long startedCount = query3.count();
                    Context context = tab.requireContext();
                    // Child views are looked up on every change, so the header layout must contain
                    // all five IDs.
                    final View background = (LinearLayout) tab.emptyView.findViewById(R.id.ll_item_bg);
                    final ImageView logResultIcon = (ImageView) tab.emptyView.findViewById(R.id.iv_icon);
                    final TextView convCount = (TextView) tab.emptyView.findViewById(R.id.tv_conf_scheduled_count);
                    final ImageView arcRightIcon = (ImageView) tab.emptyView.findViewById(R.id.iv_arrow_right);
                    final View convCheckIcon = tab.emptyView.findViewById(R.id.iv_dot_unread);
                    // Started rows take priority over soon ones; the neutral style with the total
                    // count applies only when neither exists.
                    if (startedCount > 0L) {
                        // The started and soon states share a bottom_scheduled_color card with a
                        // pressed ripple and corners of card_view_radius_small.
                        int bgColor = context.getColor(R.color.bottom_scheduled_color);
                        int pressedColor = tab.requireContext().getColor(R.color.pressed_color2);
                        int radius = context.getResources().getDimensionPixelOffset(R.dimen.card_view_radius_small);
                        background.setBackground(RippleDrawableFactory.createRoundedRipple(
                                background.getContext(),
                                radius,
                                bgColor,
                                pressedColor));
                        Drawable loadDrawable = SdkUtils.loadDrawable(context, R.drawable.ic_im_scheduled_meeting);
                        EmojiTile.getViewById(context.getColor(android.R.color.white), loadDrawable);
                        logResultIcon.setImageDrawable(loadDrawable);
                        // -1 is the opaque white color int.
                        convCount.setTextColor(-1);
                        // The count serves both as the plural quantity, cast to int, and as the
                        // format argument.
                        convCount.setText(tab.getResources().getQuantityString(R.plurals.conf_scheduled_start_count,
                                (int) startedCount, Long.valueOf(startedCount)));
                        arcRightIcon.setImageTintList(ColorStateList.valueOf(-1));
                    } else if (soonCount > 0L) {
                        int bgColor = context.getColor(R.color.bottom_scheduled_color);
                        int pressedColor = tab.requireContext().getColor(R.color.pressed_color2);

                        int radius = context.getResources().getDimensionPixelOffset(R.dimen.card_view_radius_small);

                        background.setBackground(RippleDrawableFactory.createRoundedRipple(
                                background.getContext(),
                                radius,
                                bgColor,
                                pressedColor));

                        // This state sets a separate icon resource instead of the loaded drawable
                        // that the other two states use.
                        logResultIcon.setImageResource(R.drawable.ic_im_scheduled_meeting_ring);

                        convCount.setTextColor(-1);
                        convCount.setText(
                                context.getResources().getQuantityString(R.plurals.conf_scheduled_about_start_count,
                                        (int) soonCount,
                                        Long.valueOf(soonCount)));

                        arcRightIcon.setImageTintList(ColorStateList.valueOf(-1));
                    } else {
                        int bgColor = context.getColor(R.color.background_secondary);
                        int pressColor = ColorTools.applyAlpha(0.5F, context.getColor(R.color.pressed_color));
                        int cardRadius = context.getResources().getDimensionPixelOffset(R.dimen.card_view_radius_small);
                        background.setBackground(RippleDrawableFactory.createRoundedRipple(background.getContext(), cardRadius, bgColor, pressColor));
                        Drawable loadDrawable = SdkUtils.loadDrawable(context, R.drawable.ic_im_scheduled_meeting);
                        EmojiTile.getViewById(context.getColor(R.color.bottom_scheduled_color), loadDrawable);
                        logResultIcon.setImageDrawable(loadDrawable);
                        convCount.setTextColor(context.getColor(R.color.text_color_primary));
                        // Uses the total result count, since no row is started or about to start.
                        convCount.setText(context.getResources().getQuantityString(R.plurals.conf_scheduled_count,
                                (int) res1, Long.valueOf(res1)));
                        arcRightIcon.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.text_color_secondary)));
                    }

                    // The unread dot shows when any row has readState false.
                    ViewUtils.setVisible(convCheckIcon, unreadCount > 0L);

                    // badgeOffset is 1 when anything is unread and 0 otherwise; the tab badge is
                    // refreshed only when it changes.
                    int hasUnread = unreadCount > 0L ? 1 : 0;
                    if (tab.badgeOffset != hasUnread) {
                        tab.badgeOffset = hasUnread;
                        tab.updateTabBadgeNumber();
                    }

                }
                return;
            }
            default: {
                RealmResults collection = (RealmResults) t;
                int n = CallsTabFragment.DEFAULT_FLAG;
                int count = collection.size();
                // The badge follows the result size, and an unchanged size skips the refresh.
                if (tab.logBadgeCount != count) {
                    tab.logBadgeCount = count;
                    tab.updateTabBadgeNumber();
                }
                return;
            }
        }
    }
}
