/*
 * Feeds a RecyclerView with live location sharings, one row per sharing, in list or grid layout.
 * Row 0 is treated as the current user: its location is the reference for every other row's
 * distance. Full binds go through convert, while the notify methods send string payloads so
 * convertPayloads rebinds only the sharing text or only the distance. A new list is diffed by user
 * uid.
 */
package com.zenrimex.cyvabex.livelocation

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocation
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.view.AvatarView
import com.zenrimex.cyvabex.view.JTNameTextView
import com.cyvabex.R

class JTLiveLocationAdapter(data: List<JTLiveLocationSharing>) : BaseMultiItemQuickAdapter<JTLiveLocationSharing, BaseViewHolder>(data) {
    /**
     * Changed only through notifyGridModeChanged, which rebinds every row so getItemViewType can
     * swap layouts.
     */
    var gridMode = false
        private set

    companion object {
        /**
         * Makes convertPayloads refresh only the distance text; notifyMySharingUpdate sends it to
         * the other rows.
         */
        private const val PAYLOAD_FOR_SELF_SHARING_UPDATE = "mySharingUpdate"
        /**
         * Makes convertPayloads rebind the location and distance area through convertSharing, and
         * it wins when both payloads are queued.
         */
        private const val PAYLOAD_FOR_SHARING_UPDATE = "sharingUpdate"
    }

    init {
        // Type 1 is the list row and type 2 its grid counterpart; getItemViewType maps 1 to 2 in
        // grid mode.
        addItemType(1, R.layout.live_location_item)
        addItemType(2, R.layout.live_location_item_grid)
    }

    /**
     * Null when the list is empty or row 0 has no location, and convertSharing then hides every
     * distance.
     */
    val myLocation: JTLiveLocation?
        get() = getItem(0)?.toUser?.location

    fun notifyGridModeChanged(gridMode: Boolean) {
        this.gridMode = gridMode
        notifyDataSetChanged()
    }

    /**
     * Row 0 always has its sharing text rebound; with force, every other sharing row that has a
     * location also recomputes its distance against row 0's location.
     */
    fun notifyMySharingUpdate(force: Boolean = false) {
        notifyItemChanged(0, PAYLOAD_FOR_SHARING_UPDATE)
        if (force) {
            // Refresh the distance of every other user who shares a known location
            mData.forEachIndexed { index, sharing ->
                if (index > 0 && sharing.toUser.shareStatus == "start" && sharing.toUser.location != null) {
                    notifyItemChanged(index, PAYLOAD_FOR_SELF_SHARING_UPDATE)
                }
            }
        }
    }

    /**
     * A non-null list replaces the data through the uid diff; null rebinds the sharing text of all
     * current rows and does nothing on an empty list.
     */
    fun notifySharingListUpdate(list: List<JTLiveLocationSharing>? = null) {
        if (list != null) {
            setNewDiffData(JTLiveLocationDiff(list), true)
        } else {
            val count = itemCount
            if (count > 0) notifyItemRangeChanged(0, count, PAYLOAD_FOR_SHARING_UPDATE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        // Avatar taps are reported through the adapter's child click listener.
        viewHolder.addOnClickListener(R.id.avatar)
        return viewHolder
    }

    override fun convert(helper: BaseViewHolder, item: JTLiveLocationSharing) {
        convertServerFriend(helper, item)
        convertSharing(helper, item)
    }

    override fun convertPayloads(helper: BaseViewHolder, item: JTLiveLocationSharing, payloads: MutableList<Any>) {
        // Checked first, so a bind carrying both payloads runs convertSharing, which also
        // recomputes the distance.
        if (payloads.contains(PAYLOAD_FOR_SHARING_UPDATE)) {
            convertSharing(helper, item)
        } else if (payloads.contains(PAYLOAD_FOR_SELF_SHARING_UPDATE)) {
            convertDistance(helper, item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val type = super.getItemViewType(position)
        // Only type 1 is remapped; any other type passes through unchanged in either mode.
        return if (gridMode && type == 1) 2 else type
    }

    fun convertServerFriend(holder: BaseViewHolder, sharing: JTLiveLocationSharing) {
        // Avatar
        val serverFriend = sharing.toUser.serverFriend
        holder.getView<AvatarView>(R.id.avatar).load(serverFriend)
        // Grid rows bind only the avatar; convertSharing and convertDistance also return early in
        // grid mode.
        if (gridMode) return

        // Name
        val nameTextView = holder.getView<JTNameTextView>(R.id.tvName)
        // The row whose uid matches the current user gets the translated You label added through
        // the bracket format string.
        nameTextView.text = if (serverFriend.uid == JTProfileManager.getInstance().ueUid) {
            mContext.getString(R.string.brackets_format_translate, serverFriend.displayName, mContext.getString(R.string.You))
        } else {
            serverFriend.displayName
        }
        nameTextView.setStatusObject(serverFriend)
    }

    fun convertSharing(holder: BaseViewHolder, sharing: JTLiveLocationSharing) {
        if (gridMode) return
        if (sharing.toUser.shareStatus == "start") {
            // 正在共享
            if (sharing.toUser.location != null) {
                // 显示位置
                val address = sharing.toUser.location.addressShort
                if (address != null) {
                    holder.setText(R.id.tvLocation, mContext.getString(R.string.point_split_format, address, JTLiveLocationUtil.getTimeString(mContext, sharing.toUser.location.updateTime)))
                } else {
                    holder.setText(R.id.tvLocation, R.string.Live_location_unknown_address)
                }
                // 非自己的共享都需要显示距离
                val myLocation = if (holder.absoluteAdapterPosition > 0) myLocation else null
                if (myLocation != null) {
                    // Passing true to BaseViewHolder.setGone makes the view visible, so the
                    // distance shows only in this branch.
                    holder.setGone(R.id.tvDistance, true)
                    holder.setText(R.id.tvDistance,
                        JTLiveLocationUtil.getDistanceString(
                            mContext,
                            JTLiveLocationUtil.newLocation(myLocation.latitude, myLocation.longitude),
                            JTLiveLocationUtil.newLocation(sharing.toUser.location.latitude, sharing.toUser.location.longitude)))
                } else {
                    holder.setGone(R.id.tvDistance, false)
                }
            } else {
                // 没有位置，显示正在获取
                holder.setText(R.id.tvLocation,
                    if (holder.absoluteAdapterPosition > 0 || !JTLiveLocationUtil.isLocationGranted(mContext)) R.string.Live_location_no_location
                    else R.string.Live_location_getting_location)
                holder.setGone(R.id.tvDistance, false)
            }
        } else {
            // 不是正在共享
            holder.setText(R.id.tvLocation, R.string.Live_location_sharing_stop)
            holder.setGone(R.id.tvDistance, false)
        }
    }

    /**
     * Requires row 0 to have a location, because myLocation!! throws otherwise; rows reach this
     * method through notifyMySharingUpdate with force.
     */
    fun convertDistance(holder: BaseViewHolder, sharing: JTLiveLocationSharing) {
        if (gridMode) return
        if (sharing.toUser.shareStatus == "start" && sharing.toUser.location != null) {
            holder.setGone(R.id.tvDistance, true)
            holder.setText(R.id.tvDistance,
                JTLiveLocationUtil.getDistanceString(
                    mContext,
                    JTLiveLocationUtil.newLocation(myLocation!!.latitude, myLocation!!.longitude),
                    JTLiveLocationUtil.newLocation(sharing.toUser.location.latitude, sharing.toUser.location.longitude)))
        }
    }

    /**
     * Rows match by the shared user's uid; contents match when both share statuses and both
     * location update times are equal.
     */
    class JTLiveLocationDiff(data: List<JTLiveLocationSharing>) : BaseQuickDiffCallback<JTLiveLocationSharing>(data) {
        override fun areItemsTheSame(oldItem: JTLiveLocationSharing, newItem: JTLiveLocationSharing): Boolean {
            return oldItem.toUser.uid == newItem.toUser.uid
        }

        override fun areContentsTheSame(oldItem: JTLiveLocationSharing, newItem: JTLiveLocationSharing): Boolean {
            return oldItem.fromUser.shareStatus == newItem.fromUser.shareStatus
                && oldItem.toUser.shareStatus == newItem.toUser.shareStatus
                && oldItem.toUser.location?.updateTime == newItem.toUser.location?.updateTime
                && oldItem.toUser.location?.updateTimeValue == newItem.toUser.location?.updateTimeValue
        }

        /**
         * Every changed row gets the sharing payload, so a diff never rebinds the avatar or name.
         */
        override fun getChangePayload(oldItem: JTLiveLocationSharing, newItem: JTLiveLocationSharing): String {
            return PAYLOAD_FOR_SHARING_UPDATE
        }
    }
}
