package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The comparison page's benefit rows: the benefit's name, then its plan columns, which share
 * planColumnsWidth (the width of the scrolled plan area).
 */
class VipBenefitsCompareMenuAdapter(var rows: List<Pair<Any, List<String>>>) :
    RecyclerView.Adapter<VipBenefitsCompareMenuAdapter.RowHolder>() {

    var planColumnsWidth: Int = 0

    class RowHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val (benefit, plans) = rows[position]
        val name = if (benefit is BenefitCardItemData) benefit.getName() else benefit.toString()
        holder.textView.text = name
        holder.textView.contentDescription = plans.joinToString()
        holder.textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
    }

    override fun getItemCount(): Int = rows.size
}
