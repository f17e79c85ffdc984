/*
 * Shows the membership plans side by side: a first column, then a horizontally scrollable area
 * with one column per plan. The scroll view reports its position to a shared scroll host, which is
 * also handed to the adapter. The host's listener here shows the edge shadow and keeps binding.hsv
 * at that position. Rows come from the view model's richMenuList flow and are shown only after
 * layout, because the column widths come from measured widths. A configuration change recomputes
 * those widths, and onDestroyView unhooks the listeners and the adapter.
 */
package unnamed

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.core.view.marginEnd
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.cyvabex.kids.android.R

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import kotlin.math.max

class VipBenefitsCompareFragment :
    BaseFragment2(R.layout.fragment_vip_benefits_compare) {

    private val binding: FragmentVipBenefitsCompareBinding by FragmentViewBindingDelegate()

    private val viewModel: VipBenefitsCompareViewModel by viewModels(
        factoryProducer = { ViewModelFactory(this, 11) }
    )

    private var adapter: VipBenefitsCompareMenuAdapter? = null

    /** Shared horizontal scroll state of the plan columns. */
    private val scrollDispatcher = ScrollSyncSupportHost()

    /**
     * Shows the edge shadow only while the plan columns are scrolled; the header's plan names
     * follow the rows' columns.
     */
    private val scrollListener: (Int) -> Unit = { scrollX ->
        binding.hsvProxy.isVisible = scrollX > 0
        VipBenefitsCompareMenuAdapter.scrollQuietly(binding.hsv, scrollX)
    }

    /**
     * Adds one fixed column width for each plan the view model shows. For example, with colWidth
     * 100 px and only showVip and showBasic set, the result is 200.
     */
    private fun getPlanColumnsWidth(): Int {
        val colWidth = resources.getDimensionPixelSize(R.dimen.vip_compare_membership_plans_vip_type_width)
        return (if (viewModel.showVip) colWidth else 0) +
            (if (viewModel.showBasic) colWidth else 0) + (if (viewModel.showFree) colWidth else 0)
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        binding.hsv.setOnScrollChangedListener { scrollX ->
            scrollDispatcher.scrollTo(scrollX)
        }
        scrollDispatcher.listeners.add(scrollListener)
        // The header names the compared plans, one a plan column.
        val plans = viewModel.vipBenefitInfoList
        VipBenefitsCompareMenuAdapter.addColumns(binding.root.findViewById(R.id.llPlanHeaders), plans.size)
            .forEachIndexed { i, header -> header.setText(plans[i].vipTabTitleResId) }

        // The first list builds the adapter; later ones (the toggle's) replace its rows.
        viewLifecycleOwner.lifecycleScope.launch {
            // The widths are measured ones, so the rows are shown once the page has been laid out,
            // or at once when the list comes in the page's layout (the update can end before it
            // suspends; the list then asks for a second pass): no later layout would show them.
            viewModel.richMenuList.filterNotNull().collect {
                if (view.isLaidOut || view.isInLayout) showRichMenuList(it) else view.doOnLayout { _ -> showRichMenuList(it) }
            }
        }

        binding.cbToggle.setOnCheckedChangeListener { _, isChecked ->
            viewModel.toggleIgnoreCase(isChecked)
        }

        // The first update waits for a finished layout so that adjustColumnWidths sees real
        // widths. It starts at once when the view is laid out with no request pending; otherwise
        // it starts after the next layout pass.
        if (view.isLaidOut && !view.isLayoutRequested) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.updateRichMenuList()
            }
        } else {
            view.doOnNextLayout {
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.updateRichMenuList()
                }
            }
        }
    }

    private fun showRichMenuList(rows: List<Pair<Any, List<String>>>) {
        val current = adapter ?: VipBenefitsCompareMenuAdapter(rows, viewModel.vipBenefitInfoList.map { it.type }, scrollDispatcher).also { adapter = it }
        current.rows = rows
        current.planColumnsWidth = adjustColumnWidths()
        // Setting the adapter for the first time already binds every row, so notifyDataSetChanged
        // is needed only when it was attached before, such as after the toggle emits a new list.
        if (binding.rvList.adapter !== current) binding.rvList.adapter = current else current.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        binding.hsv.setOnScrollChangedListener(null)
        // scrollDispatcher is a fragment field that lives on past this view, so the scroll
        // callback and its listener are detached here before super destroys the view.
        scrollDispatcher.listeners.remove(scrollListener)
        binding.rvList.adapter = null
        super.onDestroyView()
    }

    /**
     * Sizes the scrollable plan area next to the first column and returns its width.
     */
    private fun adjustColumnWidths(): Int {
        val hsv = binding.hsv
        val scrollLayoutWidth = binding.hsvLayout.width
        // The first column takes whatever width the plan columns leave, but no less than 160 dp,
        // and the scroll area gets the rest. Example: a 1000 px layout, three plans of 250 px and
        // density 2 give maxScrollParentWidth 250 and a minimum of 320. So the first column is
        // 320, scrollWidth is 680 and maxScrollX is 750 - 680 = 70.
        val maxScrollParentWidth = scrollLayoutWidth - getPlanColumnsWidth()
        val firstColumnMaxWidth = (160f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        val firstColumnWidth = max(firstColumnMaxWidth, maxScrollParentWidth)
        val scrollWidth = scrollLayoutWidth - firstColumnWidth

        if (hsv.width != scrollWidth) {
            hsv.updateLayoutParams { width = scrollWidth }
        }
        val proxyScrollView = binding.hsvProxy
        if (proxyScrollView.marginEnd != scrollWidth) {
            proxyScrollView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = scrollWidth - resources.getDimensionPixelSize(R.dimen.vip_compare_edge_shadow_width)
            }
        }
        // The difference is negative when every plan fits in the scroll area, so it is clamped to
        // zero.
        val scrollDiff = getPlanColumnsWidth() - scrollWidth
        scrollDispatcher.maxScrollX = if (scrollDiff < 0) 0 else scrollDiff
        scrollDispatcher.scrollTo(scrollDispatcher.scrollX)
        binding.hsvProxy.isVisible = scrollDispatcher.scrollX > 0
        return scrollWidth
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Widths are recomputed only against a settled layout, or else after the next pass. The
        // adapter is refreshed only when its width actually changed.
        if (binding.hsvLayout.isLaidOut && !binding.hsvLayout.isLayoutRequested) {
            val scrollWidth = adjustColumnWidths()
            adapter?.let {
                if (it.planColumnsWidth != scrollWidth) {
                    it.planColumnsWidth = scrollWidth
                    it.notifyDataSetChanged()
                }
            }
        } else {
            binding.hsvLayout.doOnNextLayout {
                val scrollWidth = adjustColumnWidths()
                adapter?.let {
                    if (it.planColumnsWidth != scrollWidth) {
                        it.planColumnsWidth = scrollWidth
                        it.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun getTrackFrom(): String = ""

    override fun getSupportToolbar(): Toolbar = binding.toolbar

    override fun getClassName(): String = "JTVipBenefitsCompareSupportFragment"

    override fun getSupportHideSoftInput(): Boolean = false

    companion object
}
