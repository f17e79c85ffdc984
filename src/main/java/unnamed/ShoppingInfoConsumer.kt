/*
 * Adapter filling several RxJava and purchase roles around one untyped target, cast to whatever
 * the called method needs: a one-argument function for accept, an IAPManager for queryPurchase,
 * and a JTJushoppingInfo for subscribe. Calling a method whose expected type does not match the
 * target throws ClassCastException.
 */
package unnamed

import com.zenrimex.cyvabex.bean.ImSystemInfo
import com.zenrimex.cyvabex.jushopping.JTJushoppingInfo
import com.cyvabex.kids.android.R
import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPProductType

class ShoppingInfoConsumer(
    private val targetCallback: Any,
    private val call: Int,
) : io.reactivex.functions.Consumer<Any?>, PurchaseQueryListener, io.reactivex.ObservableOnSubscribe<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(data: Any?) {
        // Every index wraps a one-argument callback; each is invoked the same way.
        (targetCallback as (Any?) -> Unit).invoke(data)
    }

    /**
     * Emits the subscription purchases when the query callback fires, replacing null with an empty
     * map so onNext never gets null.
     */
    override fun queryPurchase(emitter: io.reactivex.ObservableEmitter<Any?>) {
        (targetCallback as IAPManager).queryPurchase(IAPProductType.Subs) { _, purchases ->
            emitter.onNext(purchases ?: emptyMap<String, Any>())
        }
    }

    /**
     * Serializes the shopping link fields to JSON and sends them as a Link message with the
     * localized label as text, passing the emitter on to ImMessageSender.
     */
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any?>) {
        val data = targetCallback as JTJushoppingInfo
        val linkParameters = ImSystemInfo.MtcImParametersKeyBean().apply {
            link = data.imInfo.linkUrl
            cover = data.imInfo.imgUrl
            title = data.imInfo.title
            button = data.imInfo.buttonText
            mtcImImdnIdKey = data.imInfo.imdnId
        }.let { JsonParser.toJson(it) }
        val imContent = AppContext2.get().getString(R.string.Ju_shopping)
        ImMessageSender.sendMessage(
            -1,
            Clock.now(),
            emitter,
            "9999~1000",
            null,
            imContent,
            "9999~1000",
            imContent,
            linkParameters,
            data.imInfo.imdnId,
            "Link",
            null,
            false
        )
    }
}
