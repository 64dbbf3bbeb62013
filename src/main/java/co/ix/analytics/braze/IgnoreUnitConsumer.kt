/*
 * An Rx consumer that discards each Unit value it receives.
 */
package co.ix.analytics.braze

import io.reactivex.functions.Consumer

object IgnoreUnitConsumer : Consumer<Unit> {
    override fun accept(unit: Unit) {
    }
}
