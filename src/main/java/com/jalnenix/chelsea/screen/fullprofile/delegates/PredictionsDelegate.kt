/*
 * Binds a predictor section made of a men/women radio selector, a horizontally snapping two-page
 * list and a leaderboard button. The selector and the list drive each other: checking a team
 * smooth-scrolls to page 0 or 1, and settling on a page checks the matching team with the listener
 * detached, so that check does not scroll again. Each bind replaces the holder's toggle callback,
 * which uses that item's empty flags to show or hide the button as pages change. Clicking the
 * button reports the checked team's roster, and recycling resets the selector to men.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.BaseDelegate
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.view.NestedLinearLayoutManager
import com.jalnenix.chelsea.view.SnapOnScrollListener
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.base.adapter.SimpleTextDelegate
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import io.swagger.client.model.PlayerRoster
import kotlinx.android.synthetic.main.delegate_full_profile_predictor_position.*
import kotlinx.android.synthetic.main.delegate_full_profile_predictor_position.view.*
import java.lang.reflect.ParameterizedType
import co.ix.chelsea.screens.common.ext.context

class PredictionsDelegate(
    val onLeaderBoardClicked: (PlayerRoster) -> Unit,
    val isTeamSelectorVisible: Boolean
) : BaseDelegate<PredictorPositionItem, PredictionsDelegate.PredictionsHolder>(R.layout.delegate_full_profile_predictor_position) {

    // Data type handled by this delegate, taken from the first generic argument of the superclass
    val typeClass: Class<*> by lazy {
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first() as Class<*>
    }

    override fun suitFor(position: Int, data: Any): Boolean = typeClass.isInstance(data)

    override fun onCreateViewHolder(parent: ViewGroup, view: View) =
        PredictionsHolder(view) { position ->
            view.predictor_team_selector.setOnCheckedChangeListener(null)
            // Page 0 selects men; any other snapped position selects women.
            when (position) {
                0 -> view.predictor_team_selector.check(R.id.predictor_team_selector_team_men)
                else -> view.predictor_team_selector.check(R.id.predictor_team_selector_team_women)
            }
            setupCheckedListener(view.predictor_team_selector, view.predictor_recycler)
        }.apply {
            containerView.predictor_leaderboard_cta.setOnClickListener {
                // With no button checked (id -1), neither branch matches and no callback fires.
                when (containerView.predictor_team_selector.checkedRadioButtonId) {
                    R.id.predictor_team_selector_team_men -> {
                        onLeaderBoardClicked.invoke(PlayerRoster.MEN)
                    }
                    R.id.predictor_team_selector_team_women -> {
                        onLeaderBoardClicked.invoke(PlayerRoster.WOMEN)
                    }
                }
            }
            // Hiding the selector leaves its listeners wired, so snapping still updates the
            // checked team that the button click reads.
            containerView.predictor_team_selector.visibility = if (isTeamSelectorVisible) View.VISIBLE else View.GONE
            setupCheckedListener(view.predictor_team_selector, view.predictor_recycler)
        }

    // Scrolls the predictions list to the page of the selected team
    private fun setupCheckedListener(teamSelector: RadioGroup, recyclerView: RecyclerView) {
        // An id other than the two teams maps to null and scrolls nothing.
        teamSelector.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.predictor_team_selector_team_men -> 0
                R.id.predictor_team_selector_team_women -> 1
                else -> null
            }?.let { recyclerView.smoothScrollToPosition(it) }
        }
    }

    override fun onBindViewHolder(
        holder: PredictionsHolder,
        data: PredictorPositionItem
    ) {
        // With both teams empty, the button is gone, and the toggle callback is cleared so later
        // snaps cannot make it visible.
        if (data.isMenPredictorEmpty && data.isWomenPredictorEmpty) {
            holder.containerView.predictor_leaderboard_cta.visibility = View.GONE
            holder.onToggleButtonListener = null
        } else {
            // INVISIBLE keeps the button's space, so the layout doesn't shift as pages change.
            // The women's selection takes the women's flag, any other selection the men's.
            holder.containerView.predictor_leaderboard_cta.visibility =
                if (if (holder.containerView.predictor_team_selector.checkedRadioButtonId == R.id.predictor_team_selector_team_women) data.isWomenPredictorEmpty else data.isMenPredictorEmpty) View.INVISIBLE else View.VISIBLE

            // Captures this bind's data, so a recycled holder never toggles with a previous item's
            // flags.
            holder.onToggleButtonListener = { position ->
                val isEmpty = if (position == 0) data.isMenPredictorEmpty else data.isWomenPredictorEmpty
                TransitionManager.beginDelayedTransition(holder.containerView as ViewGroup)
                holder.containerView.predictor_leaderboard_cta.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
            }
        }
        // This first access runs the lazy adapter setup, after the constructor has already set
        // snapHelper.
        holder.adapter.setItems(data.items)
    }

    override fun onViewRecycled(holder: PredictionsHolder) {
        // The checked listener is still attached, so switching back from women also scrolls the
        // list to page 0.
        with(holder.containerView.predictor_team_selector) {
            check(R.id.predictor_team_selector_team_men)
        }
        super.onViewRecycled(holder)
    }

    /**
     * The constructor callback keeps the selector in step with the snapped page;
     * onToggleButtonListener is set per bind.
     */
    class PredictionsHolder(itemView: View, onSnapPositionChangeListener: (Int) -> Unit) : SimpleDelegate.ViewHolder(itemView) {

        /**
         * Lazy because its setup wires the recycler, the snap helper and the scroll listener only
         * once per holder.
         */
        val adapter by lazy {
            ListDelegateAdapter<Any>().apply listAdapter@{
                delegatesManager = DefaultDelegatesManager().apply {
                    // Two delegates render the list: team prediction pages and an empty-section
                    // text row.
                    addDelegate(TeamPredictionsDelegate())
                    addDelegate(SimpleTextDelegate(R.layout.delegate_full_profile_section_empty, R.id.full_profile_section_empty_description))
                }
                containerView.predictor_recycler.apply {
                    adapter = this@listAdapter
                    layoutManager = NestedLinearLayoutManager(context, RecyclerView.HORIZONTAL)
                    snapHelper.attachToRecyclerView(predictor_recycler)
                    // Sends each snapped position first to the selector sync, then to the current
                    // toggle callback if one is set.
                    addOnScrollListener(SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE) { position ->
                        onSnapPositionChangeListener.invoke(position)
                        onToggleButtonListener?.invoke(position)
                    })
                }
            }
        }

        /**
         * Null when both teams are empty, which leaves the button's visibility unchanged on snap.
         */
        var onToggleButtonListener: ((position: Int) -> Unit)? = null

        val snapHelper = LinearSnapHelper()
    }
}
