/*
 * Renders a goal scorer question as a scrollable arc of players and connects that arc to a
 * presenter shared across bindings. Creation gives each arc an adapter whose delegate manager
 * holds a player delegate. Binding fills the adapter with the question's players, stores the
 * players, question number and arc on the presenter, and scrolls to the user's earlier pick.
 * Recycling detaches the selection listener and clears the presenter's state only while it still
 * points at the recycled arc.
 */
package com.jalnenix.chelsea.delegate.predictions

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.view.arcview.ArcItemsView
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

class MatchDayGoalScorerDelegate(private val presenter: PresenterMatchDayGoalScorerDelegate) :
    PredictionsDelegate<MatchDayGoalScorerDelegateItem>(R.layout.delegate_match_day_goal_scorer) {
    override fun onCreateViewHolder(parent: ViewGroup, view: View): SimpleDelegate.ViewHolder {
        // The adapter is attached once per view holder, so each bind only swaps its items.
        with(view.findViewById<ArcItemsView>(R.id.match_day_goal_scorer_arc_items_view)) {
            val delegatesManager = defaultDelegatesManager
            adapter = ListDelegateAdapter<Any>().also { it.delegatesManager = delegatesManager }
        }
        return PredictionsViewHolder(view)
    }

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, item: MatchDayGoalScorerDelegateItem) {
        val pointsNumber = holder.containerView.findViewById<TextView>(R.id.match_day_goal_scorer_point_number)
        pointsNumber.text = item.questionNumber.toString()
        // The cast holds because onCreateViewHolder installs a ListDelegateAdapter<Any> on this
        // arc.
        @Suppress("UNCHECKED_CAST")
        (holder.containerView.findViewById<ArcItemsView>(R.id.match_day_goal_scorer_arc_items_view)
            .adapter as ListDelegateAdapter<Any>)
            .setItems(item.matchDayGoalScorerPlayers)

        with(presenter) {
            holder.containerView.findViewById<ArcItemsView>(R.id.match_day_goal_scorer_arc_items_view)
                .apply {
                    this@with.matchDayGoalScorerPlayers = item.matchDayGoalScorerPlayers
                    questionNumber = item.questionNumber
                    arcItemsView = this
                    // Scroll to the player already predicted for this question, or to the first one
                    val prediction = questionNumber?.let { number ->
                        val predictionId = predictionsHolder.userPredictions[number]?.prediction
                        this@with.matchDayGoalScorerPlayers
                            ?.indexOfFirst { player -> predictionId != null && player.playerId == predictionId }
                            ?.takeIf { it >= 0 }
                    } ?: 0
                    // Example: if the stored prediction matches the third player, index 2 is used;
                    // no prediction, no question number or no matching player falls back to 0.
                    this.scrollToPosition(prediction)
                    this.onItemSelectedListener = onItemsSelectedListener
                }
        }
    }

    override fun onViewRecycled(holder: SimpleDelegate.ViewHolder) {
        val recycledArcItemsView =
            holder.containerView.findViewById<ArcItemsView>(R.id.match_day_goal_scorer_arc_items_view)
        recycledArcItemsView.onItemSelectedListener = null
        with(presenter) {
            // A later bind may already have pointed the presenter at another arc; clearing only
            // when the recycled arc is the current one keeps that newer state intact.
            if (arcItemsView !== recycledArcItemsView) return
            arcItemsView = null
            questionNumber = null
            matchDayGoalScorerPlayers = null
        }
    }

    /**
     * One manager is shared by every adapter this delegate creates, so all arcs use the same
     * MatchDayPlayerDelegate instance.
     */
    private val defaultDelegatesManager = DefaultDelegatesManager().apply {
        addDelegate(MatchDayPlayerDelegate())
    }
}
