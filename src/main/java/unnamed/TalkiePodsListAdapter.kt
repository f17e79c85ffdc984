/*
 * Binds stored pods records to list rows, showing a group label above the first row of each run of
 * equal kidsUid and, on the user's own rows, whether that row's MAC is the connected one. convert
 * works on positions shifted by the header count, so header views never count as items. The
 * label's top margin is read from the layout once and then cached, since convert overwrites it for
 * the first row. onCreateDefViewHolder applies the pro style and the wide-layout paddings once per
 * created holder, so convert never has to reset them.
 */
package unnamed

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId
import androidx.core.content.ContextCompat
import com.zenrimex.cyvabex.view.VectorCompatTextView
import com.cyvabex.kids.android.R
import io.realm.RealmResults

/**
 * Rows are grouped by kidsUid. Rows with a null or empty kidsUid are the user's own, and only they show
 * connection state.
 */
class TalkiePodsListAdapter(
    fragment: TalkiePodsListSupportFragment,
    data: RealmResults<ROTalkiePods>
) : BaseQuickAdapter<ROTalkiePods, BaseViewHolder>(
    R.layout.row_item_talkiepods_list, data
) {
    val fragment = fragment
    /**
     * Read at construction. The list reassigns it and rebinds the rows on each connection and close.
     */
    var connectedAddress: String? = TalkiePodsBleManager.getConnectedAddress()

    /**
     * Filled from the first label bound and kept, because a recycled label may already carry the
     * zero margin set for the first row.
     */
    private var labelTopMargin: Int? = null

    override fun convert(helper: BaseViewHolder, item: ROTalkiePods) {
        val pods = item

        // bindingAdapterPosition counts header views, so it is shifted to an index into the data.
        val position = helper.bindingAdapterPosition - headerLayoutCount
        // getItem(position - 1) is only reached when position is above zero, so the previous item
        // exists. A row whose kidsUid equals the previous row's shares that row's label.
        val isFirstOther = position == 0 || getItem(position - 1)!!.kidsUid != pods.kidsUid
        // True for the user's own rows; only those get the connection line.
        val isFailed = pods.kidsUid.isNullOrEmpty()

        helper.getView<View>(R.id.tvLabel).run {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            val defaultTopMargin = labelTopMargin ?: params.topMargin.also { labelTopMargin = it }
            // Only the first data row, and only when the fragment has no bannerConfig, gets a zero
            // margin; every other row gets the cached value.
            params.topMargin = if (helper.bindingAdapterPosition - headerLayoutCount == 0 && fragment.bannerConfig == null) 0 else defaultTopMargin
            layoutParams = params
        }

        // With this adapter's setGone a true flag keeps the view visible, so the label appears
        // only on group starts and the connection line only on the user's own rows.
        helper.setGone(R.id.tvLabel, isFirstOther)
            .setText(R.id.tvLabel, if (pods.kidsUid.isNullOrEmpty()) {
                mContext.getString(R.string.My_talkiePods)
            } else {
                // Other groups are named by the nickname on the row that starts the group.
                mContext.getString(R.string.Others_talkiePods, pods.kidsNickName)
            })
            .setImageResource(R.id.ivIcon, 2131233555)
            .setText(R.id.tvName, TalkiePodsUtils.getDisplayName(pods))
            .setGone(R.id.tvConnection, isFailed)
        if (isFailed) {
            helper.getView<VectorCompatTextView>(R.id.tvConnection).apply {
                // Plain string equality, case included; rebinding after connectedAddress changes
                // is what updates this line.
                if (pods.bluetoothMac == connectedAddress) {
                    setDrawableStart(ContextCompat.getDrawable(fragment.requireContext(), fragment.getAttrResId(R.attr.JTTalkiePodsConnectedIcon24)))
                    setText(R.string.TalkiePods_connected)
                    setTextColor(fragment.getAttrColor(R.attr.conditionSuccessTextColor))
                } else {
                    setDrawableStart(ContextCompat.getDrawable(fragment.requireContext(), fragment.getAttrResId(R.attr.JTTalkiePodsDisconnectedIcon24)))
                    setText(R.string.TalkiePods_disconnected)
                    setTextColor(fragment.getAttrColor(android.R.attr.textColorSecondary))
                }
            }
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Styling here runs once per holder, not per bind, so recycled rows keep it.
        val viewHolder = super.onCreateDefViewHolder(parent, viewType)
        if (ThemeAttrs.isProStyle(fragment)) {
            CardStyles.applyStyle(viewHolder.getView<MaterialCardView>(R.id.cardView))
            viewHolder.getView<View>(R.id.container).apply {
                ProHelper.getInstance().setBackgroundWithTalkiePodsListItemStyle(this, true)
            }
        }
        if (TalkiePodsUtil.isWideLayout(fragment)) {
            // Converts dp to px from the system display density and rounds: at density 2.0, 24 dp
            // gives 48.5, truncated to 48 px.
            val labelPadding = (Resources.getSystem().displayMetrics.density * 24.0f + 0.5f).toInt()
            viewHolder.getView<View>(R.id.tvLabel).run {
                setPadding(
                    labelPadding,
                    paddingTop,
                    labelPadding,
                    paddingBottom
                )
            }
            viewHolder.getView<View>(R.id.container).run {
                // The row content is inset 50 dp at the start and 24 dp at the end; at density 3.0
                // that is 150 and 72 px.
                setPadding(
                    (Resources.getSystem().displayMetrics.density * 50.0f + 0.5f).toInt(),
                    paddingTop,
                    (24.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                    paddingBottom
                )
            }
            viewHolder.getView<View>(R.id.tvName).run {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                // The name's start margin matches the container's 50 dp start padding.
                params.marginStart = (50.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                layoutParams = params
            }
        }
        return viewHolder
    }
}
