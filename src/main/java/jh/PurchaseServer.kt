package jh

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.purchase.PurchaseVerifyRequest
import com.zenrimex.cyvabex.purchase.purchase
import io.IapClient
import io.reactivex.Observable

/** The app server's verification of a store purchase (the purchase report HttpPurchaseManager sends). */
object PurchaseServer {
    fun verifyPurchase(request: PurchaseVerifyRequest, client: IapClient?): Observable<*> =
        if (client == null) Observable.error<Any>(JTException(-116, "No platform support"))
        else purchase(client.manager, client.platform, request.body)
}
