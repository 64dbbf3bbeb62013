/*
 * Leaderboard tab fragment that hands its rows to a recycler loading view and opens a mini profile
 * dialog on request. The presenter pushes rows through setItems, and the injected recycler
 * configuration is applied once views are bound. Arguments reads the period and country filter
 * from the fragment bundle.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard

import android.os.Bundle
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import co.ix.chelsea.screens.miniprofile.UserMiniProfile
import co.ix.chelsea.screens.miniprofile.UserMiniProfileContract
import com.chelseafc.the5thstand.R
import com.jalnenix.common.storage.BundlePropertyDelegate
import io.swagger.client.model.PredictionsLeaderboardPeriod
import javax.inject.Inject
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class MatchDayPredictorLeaderboardScreenFragment : BaseScreenFragment<MatchDayPredictorLeaderboardScreenContract.Presenter>(), MatchDayPredictorLeaderboardScreenContract.View {

    @Inject
    lateinit var miniProfilePresenter: UserMiniProfileContract.Presenter

    private var userMenuDialog: UserMiniProfile? = null

    override val contentLayout: Int = R.layout.screen_match_day_predictor_leaderboard
    /**
     * Pull-to-refresh is switched off for this list.
     */
    override val loadingViewDelegate: RecyclerFragmentLoadingView = RecyclerFragmentLoadingView(this, swipeRefreshEnabled = false)

    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        recyclerViewConfiguration.configure(requireView().findViewById(R.id.recycler_view))
    }

    override fun openUserMenu() {
        // Without an attached context there is nothing to show, so the call is dropped.
        val context = context ?: return

        // Any open dialog is dismissed first, so at most one mini profile shows at a time.
        userMenuDialog?.dismiss()
        UserMiniProfile(context, miniProfilePresenter).apply {
            // The identity check stops an older dialog's late dismiss from clearing the newer
            // reference.
            setOnDismissListener { if (userMenuDialog === this) userMenuDialog = null }
            show()
            userMenuDialog = this
        }
    }

    override fun setItems(items: List<Any?>) {
        loadingViewDelegate.setItems(items)
    }

    class Arguments(override val bundle: Bundle) : BundlePropertyDelegate() {
        constructor() : this(Bundle())

        /**
         * Falls back to LAST_MATCH when the bundle holds no period.
         */
        var leaderboardPeriod: PredictionsLeaderboardPeriod by default(PredictionsLeaderboardPeriod.LAST_MATCH)
        /**
         * Null when the bundle has no value.
         */
        var deeplinkCountryFilter: String? by this
    }
}
