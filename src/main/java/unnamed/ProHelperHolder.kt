package unnamed

import com.zenrimex.cyvabex.KidsProHelper
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.utils.ChannelHelper

/**
 * The flavour helper of this build: the kids edition's KidsProHelper when the app is the kids
 * edition (utils/ChannelHelper.init: "kids" in the package name), else the base ProHelper.
 */
object ProHelperHolder {
    @JvmField
    val instance: ProHelper = if (ChannelHelper.isKids()) KidsProHelper() else ProHelper()
}
