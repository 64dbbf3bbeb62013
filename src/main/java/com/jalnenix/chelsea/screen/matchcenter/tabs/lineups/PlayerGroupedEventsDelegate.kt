/*
 * Binds a LineupsPlayer to a row showing the number, short name, picture, a dimming overlay and
 * the player's match events grouped by kind. addEvents reuses child views: it first hides every
 * event row and time label, then fills them by index. A child that already exists is shown again,
 * and a new one is created only when the index has none yet. A rebind with a LineupsPlayerPayloads
 * redraws only the event groups and leaves the name, number and picture untouched.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.lineups

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import co.ix.chelsea.screens.common.ext.inflate
import co.ix.chelsea.screens.common.ext.visible

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.lineups.LineupsPlayer
import com.jalnenix.chelsea.model.lineups.LineupsPlayerPayloads
import com.wefika.flowlayout.FlowLayout

import io.swagger.client.model.MatchEvent
import io.swagger.client.model.MatchEvent.KindEnum.*

import kotlinx.android.synthetic.main.delegate_lineups_player_item.view.*

class PlayerGroupedEventsDelegate : SimpleDelegate<LineupsPlayer>(R.layout.delegate_lineups_player_item) {

    override fun suitFor(i: Int, data: Any): Boolean = data is LineupsPlayer

    override fun onBindViewHolder(holder: ViewHolder, data: LineupsPlayer) {
        val player = data.player

        val groupedEvents = data.groupedEvents

        // A null number gives empty text, so a recycled row never keeps the previous player's
        // number.
        holder.containerView.lineups_player_number.text = player.number?.toString() ?: ""
        holder.containerView.lineups_player_name.run {
            text = player.shortName
        }

        addEvents(holder, groupedEvents)

        // The overlay is shown exactly when the player is not highlighted.
        holder.containerView.lineups_substitute_status_overlay.isVisible = !data.isHighlighted

        holder.containerView.lineups_player_picture.run {
            val placeholder = data.player.imagePlaceholder
            // The same placeholder serves while loading and, through the failure image below, when
            // loading fails.
            setPlaceholderDrawable(placeholder)
            // the placeholder is shown on load failure as well
            hierarchy.setFailureImage(placeholder)
            imageModelLoadingManager.load(data.player.image)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, data: LineupsPlayer, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, data)
        } else {
            // Only the first LineupsPlayerPayloads counts; its groupedEvents may be null, which
            // hides the events container.
            payloads.filterIsInstance<LineupsPlayerPayloads>().firstOrNull()?.let { playerPayloads ->
                addEvents(holder, playerPayloads.groupedEvents)
            }
        }
    }

    // Each map entry becomes one row, in the map's iteration order, with an icon for the kind and
    // a label for each event. For example, GOAL with two events and then YELLOWCARD with one gives
    // two rows. The goal row has two labels, the first ending in a comma, and the card row has one
    // label.
    fun addEvents(holder: ViewHolder, eventsGrouped: Map<MatchEvent.KindEnum, List<MatchEvent>>?) {

        // Hiding every row first stops groups left over from a player with more kinds from showing
        // stale events.
        holder.containerView.lineups_player_events_container.run {
            (0 until childCount).forEach { position ->
                getChildAt(position).isGone = true
            }
        }

        eventsGrouped?.entries?.withIndex()?.forEach { (i, entry) ->
            val kind = entry.key
            val events = entry.value

            holder.containerView.lineups_player_events_container.run {
                (getChildAt(i) as? LinearLayout ?: inflate(R.layout.delegate_lineups_player_item_event, false).apply {
                    this@run.addView(this)
                }).apply {
                    isVisible = true

                    findViewById<ImageView>(R.id.lineups_player_event_icon).setImageResource(
                            when (kind) {
                                GOAL, PENALTYGOAL, OWNGOAL -> R.drawable.ic_lineups_event_goal
                                YELLOWCARD -> R.drawable.ic_lineups_event_yellow_card
                                REDCARD -> R.drawable.ic_lineups_event_red_card
                                SECONDYELLOWCARD -> R.drawable.ic_lineups_event_red_yellow_card
                                SUBSTITUTIONIN, SUBSTITUTIONOUT -> R.drawable.ic_lineups_event_substitute
                            }
                    )
                    // Time labels use the same scheme: hide them all, then reuse or create one per
                    // event by position.
                    findViewById<FlowLayout>(R.id.lineups_player_events_time_container).run {
                        (0 until childCount).forEach { position ->
                            getChildAt(position).isGone = true
                        }

                        // every time label except the last one gets a trailing comma
                        val labels =
                                events.withIndex().map { (i, event) ->
                                    when (event.kind) {
                                        // Penalty and own goals wrap the match time label in their
                                        // own format string, while the other kinds show the label
                                        // as it is.
                                        PENALTYGOAL -> resources.getString(R.string.penalty_goal_format, event.matchTime.label)
                                        OWNGOAL -> resources.getString(R.string.own_goal_format, event.matchTime.label)
                                        YELLOWCARD, REDCARD,
                                        SECONDYELLOWCARD, SUBSTITUTIONIN,
                                        SUBSTITUTIONOUT, GOAL -> event.matchTime.label
                                    } + if (i < events.size - 1) "," else ""

                                }


                        // The label at each position reuses the TextView there or appends a new
                        // one made by createTextView.
                        labels.withIndex().forEach { (position, label) ->
                            (getChildAt(position) as? TextView ?: context.createTextView().apply {
                                this@run.addView(this)
                            }).apply {
                                this.isVisible = true
                                text = label
                            }
                        }
                    }
                }
            }
        }

        // The container is hidden when the map is null or has no entries.
        holder.containerView.lineups_player_events_container.visible = !eventsGrouped.isNullOrEmpty()
    }

    // Builds a wrap-content label in the OnLightOtherPoints style, with a start margin so the
    // labels in the FlowLayout stand apart.
    private inline fun Context.createTextView()
    = TextView(this).apply textView@{
        TextViewCompat.setTextAppearance(this, R.style.OnLightOtherPoints)
        layoutParams = FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // this@textView is needed because inside the LayoutParams apply block, this refers to
            // the params.
            marginStart = this@textView.resources.getDimensionPixelSize(R.dimen.lineups_event_text_margin_left)
        }
    }
}
