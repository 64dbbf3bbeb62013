/*
 * Predicate that rejects every value, so a filter using it passes nothing through.
 */
package co.ix.chelsea.repository.base

import io.reactivex.functions.Predicate

object SubscribeAndDisposeWithPredicate : Predicate<Any?> {
    override fun test(t: Any): Boolean {
        return false
    }
}
