package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo

/**
 * The benefits page's model (VipBenefitsFragment2): the plans it offers (one VipBenefitGroup each,
 * as ProHelper.getVipBenefitInfoList gives them), the plan chosen, the header (price) state and a
 * benefit dialog asked for at launch.
 */
class VipBenefitsViewModel(@JvmField val groups: List<VipBenefitGroup>) : ViewModel() {

    /** What the page was opened for: a preselected plan type and the entry it came from (unset until given). */
    class LaunchArgs {
        @JvmField val vipType = MutableLiveData<String>()
        @JvmField val entry = MutableLiveData<String>()
        @JvmField val subEntry = MutableLiveData<String>()
    }

    @JvmField
    val launchArgs = LaunchArgs()

    /** The plan the page opened on. */
    @JvmField
    val initialGroup = MutableLiveData<VipBenefitGroup>()

    /** The plan shown now (the tab selected). */
    @JvmField
    val selectedGroup = MutableLiveData<VipBenefitGroup>()

    /** The header's price line for the selected plan. */
    @JvmField
    val headerState = MutableLiveData<Any>()

    @JvmField
    var pendingDialogInfo: JTVipBenefitDetailDialogInfo? = null

    /** Selects the plan of that type (the first plan when none has it); the first selection is the initial plan. */
    fun setVipType(type: String?) {
        val group = groups.firstOrNull { it.type == type } ?: groups.firstOrNull() ?: return
        if (initialGroup.value == null) {
            initialGroup.value = group
        }
        selectedGroup.value = group
    }
}
