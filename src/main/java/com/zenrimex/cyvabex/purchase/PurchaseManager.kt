package com.zenrimex.cyvabex.purchase

import com.zenrimex.cyvabex.vip.manager.JTIAPProductInfoManager
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo
import io.IapClient

/** The products the app sells and the store's client the purchase pages buy them with. */
object PurchaseManager {

    /** The configured products (the bundled product list, with the remote config's entries first). */
    class ProductConfig(val products: List<JTIAPProductInfo>)

    val productConfig: ProductConfig by lazy { ProductConfig(JTIAPProductInfoManager().productInfoList) }

    /** The default platform's store (the first of the purchase managers); null when the app has none. */
    val iapClient: IapClient? by lazy {
        PurchaseManagerExecutor().let { manager ->
            if (manager.mBasePurchaseManagers.isEmpty()) null else IapClient(manager, manager.defaultPlatform)
        }
    }
}
