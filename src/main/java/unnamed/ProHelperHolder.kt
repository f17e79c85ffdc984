package unnamed

import com.zenrimex.cyvabex.helpers.ProHelper

/**
 * The flavour helper of this build. The app's package (com.cyvabex) is neither the kids nor the
 * family product, so it is the base ProHelper.
 */
object ProHelperHolder {
    @JvmField
    val instance: ProHelper = ProHelper()
}
