package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The plans comparison page's model: the plans it compares (one VipBenefitGroup each, as
 * ProHelper.getVipBenefitInfoList gives them for the page's filterVipTypes), which plan columns
 * show, and the benefit rows of the comparison.
 */
class VipBenefitsCompareViewModel(val vipBenefitInfoList: List<VipBenefitGroup>) : ViewModel() {

    /** The paid plans' column shows when a plan is compared. */
    val showVip: Boolean get() = vipBenefitInfoList.isNotEmpty()

    /** The basic (family member) column shows when a family plan is among the compared ones. */
    val showBasic: Boolean
        get() = vipBenefitInfoList.any { it.type == FamilyPlan.Family.value || it.type == FamilyPlan.PlatinumFamily.value }

    /** The free column always stands beside the paid ones. */
    val showFree: Boolean get() = showVip

    /** With the toggle on, only the rows that tell the compared plans apart are listed. */
    var onlyDifferences: Boolean = false
        private set

    /** The benefit rows: each benefit once, with the plans that include it. */
    var richMenuList: List<Pair<Any, List<String>>> = emptyList()
        private set

    fun toggleIgnoreCase(checked: Boolean) {
        onlyDifferences = checked
    }

    suspend fun updateRichMenuList() {
        richMenuList = withContext(Dispatchers.Default) {
            val plansOf = LinkedHashMap<Any, MutableList<String>>()
            for (plan in vipBenefitInfoList) {
                for (benefit in plan.groups.orEmpty()) {
                    plansOf.getOrPut(benefit!!) { mutableListOf() }.add(plan.type)
                }
            }
            plansOf.entries
                .filter { !onlyDifferences || it.value.size < vipBenefitInfoList.size }
                .map { it.key to it.value.toList() }
        }
    }
}
