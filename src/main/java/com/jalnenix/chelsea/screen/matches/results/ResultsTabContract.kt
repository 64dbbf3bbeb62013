/*
 * Defines the results tab contract: the presenter pushes rows and an empty-state string resource
 * to the view, and fixture clicks come back through onResultClick.
 */
package com.jalnenix.chelsea.screen.matches.results

import androidx.annotation.StringRes
import co.ix.chelsea.screens.common.loadingview.LoadingView
import com.jalnenix.common.base.mvp.MvpPresenter
import com.jalnenix.common.base.mvp.RefreshableMvpPresenter
import io.swagger.client.model.Fixture

interface ResultsTabContract {
    interface View : LoadingView {
        /**
         * The presenter fills this with Timestamp month headers, Fixture rows and
         * FixturesEmptyState entries.
         */
        fun setItems(items: List<Any>)
        fun setNoDataText(@StringRes textRes: Int)
    }

    interface Presenter : MvpPresenter<View>, RefreshableMvpPresenter {
        fun onResultClick(result: Fixture)
    }
}
