package unnamed

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.cyvabex.kids.android.R
import com.zenrimex.cyvabex.vip.view.JTSyncHorizontalScrollView

/**
 * The comparison page's benefit rows: the benefit's name, then its plan columns, one a compared
 * plan (planTypes, in the header's order) marking whether the benefit is in it. The columns sit in
 * a scroller as wide as the page's plan area (planColumnsWidth) that scrolls with the header's and
 * the other rows' through scrollSync.
 */
class VipBenefitsCompareMenuAdapter(
    var rows: List<Pair<Any, List<String>>>,
    private val planTypes: List<String>,
    private val scrollSync: ScrollSyncSupportHost
) : RecyclerView.Adapter<VipBenefitsCompareMenuAdapter.RowHolder>() {

    var planColumnsWidth: Int = 0

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvName)
        val plans: JTSyncHorizontalScrollView = view.findViewById(R.id.hsvPlans)
        val marks: LinearLayout = view.findViewById(R.id.llPlans)

        /** Follows the shared scroll position without reporting it back. */
        val follow: (Int) -> Unit = { x -> scrollQuietly(plans, x) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val holder = RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vip_benefits_compare, parent, false))
        addColumns(holder.marks, planTypes.size)
        holder.plans.setOnScrollChangedListener { scrollSync.scrollTo(it) }
        return holder
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val (benefit, plans) = rows[position]
        holder.name.text = if (benefit is BenefitCardItemData) benefit.getName() else benefit.toString()
        if (holder.plans.layoutParams.width != planColumnsWidth) {
            holder.plans.updateLayoutParams { width = planColumnsWidth }
        }
        planTypes.forEachIndexed { i, type ->
            val included = type in plans
            val mark = holder.marks.getChildAt(i) as TextView
            mark.setText(if (included) R.string.vip_compare_included else R.string.vip_compare_not_included)
            mark.setTextColor(ContextCompat.getColor(mark.context, if (included) R.color.vip_compare_included else R.color.vip_compare_not_included))
        }
    }

    override fun onViewAttachedToWindow(holder: RowHolder) {
        scrollSync.listeners.add(holder.follow)
        // A scroller's position is bounded by its laid-out content, so it is set once laid out.
        holder.plans.doOnLayout { holder.follow(scrollSync.scrollX) }
    }

    override fun onViewDetachedFromWindow(holder: RowHolder) {
        scrollSync.listeners.remove(holder.follow)
    }

    override fun getItemCount(): Int = rows.size

    companion object {
        /** Adds count plan columns to container, each a centred cell one plan column wide, and returns them. */
        fun addColumns(container: LinearLayout, count: Int): List<TextView> {
            val width = container.resources.getDimensionPixelSize(R.dimen.vip_compare_membership_plans_vip_type_width)
            return List(count) {
                TextView(container.context).apply {
                    gravity = Gravity.CENTER
                    container.addView(this, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT))
                }
            }
        }

        /** Scrolls a plan scroller to x without it reporting the change to the shared position. */
        fun scrollQuietly(view: JTSyncHorizontalScrollView, x: Int) {
            view.ignoreScroll = true
            view.scrollTo(x, 0)
            view.ignoreScroll = false
        }
    }
}
