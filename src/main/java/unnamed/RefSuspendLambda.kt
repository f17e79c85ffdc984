/*
 * Runs a two-argument suspend lambda as a state machine over the value held by a BitmapRef, and
 * type picks which step runs. create builds a fresh instance with the same ref and type for a new
 * completion, and invoke starts that copy from its first state. The label field tracks progress:
 * state 0 does the work and moves to state 1 before it can suspend, so a resume lands in state 1,
 * which rethrows a failure or finishes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

// Suspend lambda over a shared reference. Type 0 runs the referenced action;
// any other type closes the referenced scope and waits on it.
class RefSuspendLambda(
    @JvmField val ref: BitmapRef,
    completion: Continuation<Any?>,
    @JvmField val type: Int
) : SuspendLambda(2, completion), BinaryCallback {

    @JvmField var label = 0

    /**
     * Each invocation gets its own instance, so label progress is never shared between runs.
     */
    override fun create(obj: Any?, completion: Continuation<*>): Continuation<Unit> =
        RefSuspendLambda(ref, completion as Continuation<Any?>, type)

    override fun invoke(obj: Any?, obj2: Any?): Any? =
        (create(obj, obj2 as Continuation<*>) as RefSuspendLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (type) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val g = ref.value as SuspendAction
                        label = 1
                        // label is already 1 here, so a resume after suspending returns Unit
                        // through state 1.
                        if (g.run(this) === suspended) return suspended
                    }
                    1 -> result.throwOnFailure()
                    else -> {
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            else -> {
                val suspended = COROUTINE_SUSPENDED
                return when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val l = ref.value as SuspendResource
                        label = 1
                        val scope = l as ClosableScope
                        // The scope is closed before its source is awaited. The awaited value,
                        // whether immediate or delivered on resume, becomes this lambda's result.
                        scope.close()
                        val r = scope.source.await(this)
                        if (r === suspended) suspended else r
                    }
                    1 -> {
                        result.throwOnFailure()
                        result.value
                    }
                    else -> {
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
        }
    }
}
