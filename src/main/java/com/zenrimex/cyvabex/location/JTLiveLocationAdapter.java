/*
 * RecyclerView adapter for a list of live-location sharings. Item 0's user location serves as the
 * viewer's own position (getMyLocation), and every later row measures its distance from that
 * point. convert binds the avatar, the name and the location. convertPayloads handles partial
 * refreshes tagged "sharingUpdate" or "mySharingUpdate", which notifySharingChanged posts so that
 * only the text changes and the full row is not rebound.
 */
package com.zenrimex.cyvabex.location;

import android.Manifest;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocation;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import java.util.List;

import unnamed.RuntimePermissions;
import unnamed.LocationFormatUtils;
import unnamed.DurationFormatter;
import unnamed.CollectionUtils;
import kotlin.jvm.internal.Intrinsics;

public final class JTLiveLocationAdapter extends BaseQuickAdapter<JTLiveLocationSharing, BaseViewHolder> {

    public JTLiveLocationAdapter(int layoutResId, List<JTLiveLocationSharing> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder holder, JTLiveLocationSharing item) {
        ServerFriend friend = item.getToUser().getServerFriend();
        AvatarView avatarView = holder.getView(R.id.avatar);
        avatarView.bindFriend(friend);
        JTNameTextView nameTextView = holder.getView(R.id.tvName);
        String name = DurationFormatter.formatName(friend, null);
        // When the row's friend is the logged-in user, the name is wrapped with the localized
        // "You" through a brackets format string.
        if (Intrinsics.areEqual(friend.getUid(), JTProfileManager.getInstance().getUeUid())) {
            name = mContext.getString(R.string.brackets_format_translate, name,
                    mContext.getString(R.string.You));
        }
        nameTextView.setText(name);
        nameTextView.setStatusObject(friend);
        bindLocation(holder, item);
    }

    @Override
    public final void convertPayloads(@NonNull BaseViewHolder holder, JTLiveLocationSharing item,
                                      @NonNull List<Object> payloads) {
        // If both tags are present, "sharingUpdate" wins and rebinds the whole location block.
        // "mySharingUpdate" recomputes only the distance, and only for a user who is sharing and
        // has a location.
        if (payloads.contains("sharingUpdate")) {
            bindLocation(holder, item);
        } else if (payloads.contains("mySharingUpdate")) {
            if (Intrinsics.areEqual(item.getToUser().getShareStatus(), "start")) {
                if (item.getToUser().getLocation() != null) {
                    // Here setGone is passed true together with a distance text, while every path
                    // that has no distance passes false.
                    holder.setGone(R.id.tvDistance, true)
                            .setText(R.id.tvDistance, LocationFormatUtils.formatDistance(mContext,
                                    LocationFormatUtils.toPoint(getMyLocation().getLatitude(), getMyLocation().getLongitude()),
                                    LocationFormatUtils.toPoint(item.getToUser().getLocation().getLatitude(), item.getToUser().getLocation().getLongitude())));
                }
            }
        }
    }

    /**
     * Refreshes the first row and, when my location changed, the distance of every other sharing row.
     */
    public final void notifySharingChanged(boolean hasMyLocationUpdate) {
        // The position is counted by hand alongside the for-each loop so that each item can be
        // matched to its adapter index.
        int position = 0;
        // Row 0 is refreshed unconditionally, even when hasMyLocationUpdate is false.
        this.notifyItemChanged(0, "sharingUpdate");
        if (hasMyLocationUpdate) {
            for (JTLiveLocationSharing item : mData) {
                int nextPosition = position + 1;
                // The counter can only turn negative by wrapping past Integer.MAX_VALUE, which
                // would make the index meaningless, so the loop aborts instead.
                if (position < 0) {
                    CollectionUtils.throwIndexOverflow();
                    throw null;
                }
                // 当自己的位置更新的时候，所有人的距离都需要更新
                if (position > 0 && Intrinsics.areEqual(item.getToUser().getShareStatus(), "start")
                        && item.getToUser().getLocation() != null) {
                    this.notifyItemChanged(position, "mySharingUpdate");
                }
                position = nextPosition;
            }
        }
    }

    public final void bindLocation(@NonNull BaseViewHolder holder, JTLiveLocationSharing item) {
        // There are three outcomes: sharing with a location shows the address and distance,
        // sharing without a location shows a waiting or no-location text, and not sharing shows
        // the stopped text with no distance.
        if (Intrinsics.areEqual(item.getToUser().getShareStatus(), "start")) {
            if (item.getToUser().getLocation() != null) {
                String addressShort = item.getToUser().getLocation().getAddressShort();
                if (addressShort != null) {
                    // The short address is joined with the formatted update time through a
                    // point-separated format string.
                    holder.setText(R.id.tvLocation,
                            mContext.getString(R.string.point_split_format,
                                    addressShort,
                                    LocationFormatUtils.formatUpdateTime(mContext, item.getToUser().getLocation().getUpdateTime()))
                    );
                } else {
                    holder.setText(R.id.tvLocation, R.string.Unknown_address);
                }
                // Rows after the first measure their distance from item 0. Row 0 never shows a
                // distance, because it would be measuring to itself.
                JTLiveLocation myLocation = holder.getAbsoluteAdapterPosition() > 0 ? getMyLocation() : null;
                if (myLocation != null) {
                    holder.setGone(R.id.tvDistance, true)
                            .setText(R.id.tvDistance, LocationFormatUtils.formatDistance(mContext,
                                    LocationFormatUtils.toPoint(myLocation.getLatitude(), myLocation.getLongitude()),
                                    LocationFormatUtils.toPoint(item.getToUser().getLocation().getLatitude(), item.getToUser().getLocation().getLongitude())));
                } else {
                    holder.setGone(R.id.tvDistance, false);
                }
            } else {
                int str;
                // A position of 0 or less covers row 0 and RecyclerView's NO_POSITION (-1). For
                // the viewer's own row, "getting location" appears only when the location
                // permission check passes.
                if (holder.getAbsoluteAdapterPosition() <= 0) {
                    if (RuntimePermissions.hasPermissionsLogged(mContext, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        str = R.string.Live_location_getting_location;
                    } else {
                        str = R.string.Live_location_no_location;
                    }
                } else {
                    str = R.string.Live_location_no_location;
                }
                holder.setText(R.id.tvLocation, str).setGone(R.id.tvDistance, false);
            }
        } else {
            holder.setText(R.id.tvLocation, R.string.Live_location_sharing_stop)
                    .setGone(R.id.tvDistance, false);
        }
    }

    public final JTLiveLocation getMyLocation() {
        // Returns null when getItem(0) yields null, when its user is null, or when that user has
        // no location.
        JTLiveLocationSharing myLocationSharing = getItem(0);
        return myLocationSharing != null && myLocationSharing.getToUser() != null ? myLocationSharing.getToUser().getLocation() : null;
    }

    @NonNull
    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // Registers the avatar as a child-click target, so the adapter's item-child click listener
        // receives taps on it.
        baseViewHolder.addOnClickListener(R.id.avatar);
        return baseViewHolder;
    }
}
