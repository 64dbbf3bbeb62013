/*
 * Binds a row of four leaderboard period filters and keeps exactly one of them selected. On bind,
 * the view matching the item's period is marked selected. A tap updates the selection at once and
 * reports the tapped period through the callback. When the holder is recycled, the listeners are
 * removed. The two private `when` mappings convert between periods and view ids and must be kept
 * in step.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord

import android.view.View

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R

import io.swagger.client.model.PredictionsLeaderboardPeriod

import kotlinx.android.synthetic.main.delegate_period_filter.*

class PeriodFilterDelegate(val updatePeriod: (PredictionsLeaderboardPeriod) -> Unit) : SimpleDelegate<PeriodFilterItem>(R.layout.delegate_period_filter) {
    override fun onBindViewHolder(holder: ViewHolder, data: PeriodFilterItem) = with(holder) {
        val filtersViews = listOfFilterViews(holder)

        // Selection comes from the item on every bind, so a recycled holder never keeps the
        // previous row's highlighted filter.
        selectView(filterViewId(data), filtersViews)

        filtersViews.forEach { view ->
            view.setOnClickListener {
                // The tapped view is highlighted before the callback runs, so the row reflects the
                // choice even if the caller never rebinds.
                selectView(view.id, filtersViews)
                updatePeriod(periodForFilterId(view.id))
            }
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Clearing the listeners stops a recycled holder's lambdas from keeping the old callback
        // and views reachable.
        listOfFilterViews(holder).forEach { it.setOnClickListener(null) }
    }

    private fun filterViewId(item: PeriodFilterItem) = when (item.period) {
        PredictionsLeaderboardPeriod.LAST_MATCH -> R.id.filter_last_match
        PredictionsLeaderboardPeriod.THIS_MONTH -> R.id.filter_this_month
        PredictionsLeaderboardPeriod.LAST_MONTH -> R.id.filter_last_month
        PredictionsLeaderboardPeriod.THIS_SEASON -> R.id.filter_season
    }

    // Any id other than the four filter ids falls back to LAST_MATCH, although only ids from
    // `listOfFilterViews` reach this method.
    private fun periodForFilterId(viewId: Int) = when (viewId) {
        R.id.filter_last_match -> PredictionsLeaderboardPeriod.LAST_MATCH
        R.id.filter_this_month -> PredictionsLeaderboardPeriod.THIS_MONTH
        R.id.filter_last_month -> PredictionsLeaderboardPeriod.LAST_MONTH
        R.id.filter_season -> PredictionsLeaderboardPeriod.THIS_SEASON
        else -> PredictionsLeaderboardPeriod.LAST_MATCH
    }

    fun listOfFilterViews(holder: ViewHolder): List<View> = with(holder) {
        listOf(filter_last_match, filter_last_month, filter_this_month, filter_season)
    }

    fun selectView(viewId: Int, filterViews: List<View>) {
        // Every view is set explicitly, so exactly one is selected when the id matches, and none
        // is selected when it does not.
        filterViews.forEach { view -> view.isSelected = view.id == viewId }
    }
}
