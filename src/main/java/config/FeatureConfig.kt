package config

import com.zenrimex.cyvabex.utils.ChannelHelper

/**
 * Switches for features that depend on the build's channel.
 */
object FeatureConfig {

    /** Paid features (usage cards, upgrade pages) are offered unless the channel has no in-app purchase. */
    @JvmStatic
    fun enablePaymentFeatures(): Boolean {
        return !ChannelHelper.isIapDisabled()
    }
}
