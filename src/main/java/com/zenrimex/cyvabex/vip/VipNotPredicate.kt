/*
 * A stateless Boolean negation that can serve as a predicate or mapper wherever the inverse of an
 * emitted flag is needed.
 */
package com.zenrimex.cyvabex.vip

object VipNotPredicate : (Boolean) -> Boolean {
    override fun invoke(boolean: Boolean) = !boolean
}
