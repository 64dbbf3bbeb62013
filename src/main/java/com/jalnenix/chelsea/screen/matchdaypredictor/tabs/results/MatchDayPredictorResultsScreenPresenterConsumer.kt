/*
 * Adapts a Kotlin function so it can be used where RxJava expects a Consumer.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.results

import io.reactivex.functions.Consumer

/* synthetic */ class `MatchDayPredictorResultsScreenPresenterKt$sam$io_reactivex_functions_Consumer$0`(@JvmField val function: (Any?) -> Any?) : Consumer<Any?> {

    override fun accept(value: Any?) {
        // The function's return value is discarded, because Consumer.accept returns nothing.
        function.invoke(value)
    }

}
