package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The plans comparison page's model: the plans it compares (one VipBenefitGroup each, as
 * ProHelper.getVipBenefitInfoList gives them for the page's filterVipTypes), which plan columns
 * show, and the benefit rows of the comparison.
 */
class VipBenefitsCompareViewModel(val vipBenefitInfoList: List<VipBenefitGroup>) : ViewModel() {

    // The page sums one plan column width per flag below: the columns are the compared plans in the
    // order listed (ProHelper lists at most three), each marking whether a benefit is in that plan.

    /** The first plan column shows when a plan is compared. */
    val showVip: Boolean get() = vipBenefitInfoList.isNotEmpty()

    /** The second plan column shows when a second plan is compared. */
    val showBasic: Boolean get() = vipBenefitInfoList.size > 1

    /** The third plan column shows when a third plan is compared. */
    val showFree: Boolean get() = vipBenefitInfoList.size > 2

    /** With the toggle on, only the rows that tell the compared plans apart are listed. */
    var onlyDifferences: Boolean = false
        private set

    /**
     * The benefit rows, each benefit (a BenefitCardItemData of the plans' cards) once with the
     * plans that include it; null until the page has asked for them.
     */
    val richMenuList = MutableStateFlow<List<Pair<Any, List<String>>>?>(null)

    /** The toggle lists the rows again once they were asked for. */
    fun toggleIgnoreCase(checked: Boolean) {
        onlyDifferences = checked
        if (richMenuList.value != null) viewModelScope.launch { updateRichMenuList() }
    }

    suspend fun updateRichMenuList() {
        richMenuList.value = withContext(Dispatchers.Default) {
            val plansOf = LinkedHashMap<String, Pair<BenefitCardItemData, MutableSet<String>>>()
            for (plan in vipBenefitInfoList) {
                for (card in plan.groups.orEmpty()) {
                    for (benefit in (card as BenefitGroupCard).items.orEmpty()) {
                        plansOf.getOrPut(benefit.id) { benefit to linkedSetOf() }.second.add(plan.type)
                    }
                }
            }
            plansOf.values
                .filter { !onlyDifferences || it.second.size < vipBenefitInfoList.size }
                .map { it.first to it.second.toList() }
        }
    }
}
