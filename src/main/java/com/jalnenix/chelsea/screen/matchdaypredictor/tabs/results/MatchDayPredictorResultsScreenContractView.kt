/*
 * View contract for the results tab: it inherits loading-state handling from LoadingView and adds
 * replacing the whole item list.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.results

import co.ix.chelsea.screens.common.loadingview.LoadingView

interface `MatchDayPredictorResultsScreenContract$View` : LoadingView {

    fun setItems(items: List<Any>)

}
