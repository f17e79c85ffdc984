/*
 * Three entry points of a chat message's parental control, each callable from Java.
 * sendParentalControl builds the report JSON on the current work dispatcher and sends it on one of
 * two channels chosen by its infoType. It throws when the send answers false, and only after a
 * true answer updates the call log on the shared dispatcher. createSensitiveCheck turns a
 * membership gate into a stream with a side effect on each item and a handler on error.
 * checkParentalControl starts a check-filter-send chain only when a guard passes and the log has a
 * call target.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import kotlinx.coroutines.rx2.awaitFirst
import org.json.JSONObject

/**
 * The parental control of a chat's sensitive content: the allow/deny answer on a flagged message,
 * the upgrade check before it is shown, and the report sent to the kid or parent (moved here out of
 * a merged glue file whose rest is library internals).
 */
object ChatSensitivityChecks {
    /**
     * The function suspends while the report is built, then awaits the first item of the send
     * request; the log update runs only after a true answer, because a false answer throws
     * JTException first.
     */
    @JvmStatic
    suspend fun sendParentalControl(
        log: CallLog,
        sensitive: Boolean,
        person: Person
    ) {
        log.isManaged()
        val info = CoroutineBuilders.withContext(
            WorkDispatchers.current(),
            ParentalInfoTask(log, sensitive, null, 0)
        ) as JSONObject
        // Anything other than a sensitivity report goes to the kids channel
        val sent = if (info.optString("infoType") != "Sensitivity") {
            val request = MtcUserManager.sendParentalControl("ParentalControlKids", person, info.toString())
            // awaitFirst throws if the request completes without an item, and an item that is not
            // a Boolean fails the cast.
            request.awaitFirst() as Boolean
        } else {
            val request = MtcUserManager.sendParentalControl("ParentalControl", person, info.toString())
            request.awaitFirst() as Boolean
        }
        if (!sent) {
            throw JTException("send parental control message fail")
        }
        CoroutineBuilders.withContext(
            SharedDispatcher.INSTANCE,
            CallLogUpdateTask(log, info, sensitive, null, 2)
        )
    }

    @JvmStatic
    fun createSensitiveCheck(fragment: Fragment, addFire: Boolean): Observable<*> {
        val source = EventSources.combine("parentalControl", "im")
        val types = arrayOfNulls<String>(2)
        val family = MembershipType.Family
        val value = family.value
        types[0] = family.value
        types[1] = MembershipType.PlatinumFamily.value
        // Family's value is passed once on its own and again as the first entry of the types
        // array, with PlatinumFamily's value as the second entry.
        val membershipCheck = MembershipGate.check(
            fragment,
            source,
            null,
            "sensitive",
            false,
            value,
            false,
            false,
            types,
            32212
        )
        val mapped = membershipCheck.map(FunctionAdapter(StreamLambdas(11), 13))
        // The same addFire flag goes to both ParentalFlagLambda handlers: kind 6 runs on each
        // mapped item and kind 5 runs on an error.
        val onNext = ConsumerAdapter(ParentalFlagLambda(6, addFire), 2)
        val noOpAction = Functions.EMPTY_ACTION
        val withSideEffect = mapped.doOnNext(onNext)
        val onError = FunctionAdapter(ParentalFlagLambda(5, addFire), 29)
        return withSideEffect.doOnError(onError)
    }

    @JvmStatic
    fun checkParentalControl(
        fragment: Fragment,
        log: CallLog,
        sensitive: Boolean
    ) {
        if (ParentalControlGuard.check(fragment, Person.fromCallLog(log))) {
            val target = log.callTarget
            if (target != null) {
                val source = Observable.just(true)
                val checked = source.flatMap(FunctionAdapter(CallLogCheckLambda(log, fragment, 9), 11))
                val predicate = FunctionAdapter(27, StreamLambdas(10))
                val filtered = checked.filter(predicate)
                val send = ParentalControlSendLambda(2, fragment, target, log, sensitive)
                // subscribe() is called without an error callback, so an error anywhere in the
                // chain goes to RxJava's global error handler rather than to this caller.
                filtered.flatMap(FunctionAdapter(send, 12)).subscribe()
            }
        }
    }
}
